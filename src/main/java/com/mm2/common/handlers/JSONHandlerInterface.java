/*
 * Declares the CRUD-style operations a JSON message handler exposes, plus an error method for
 * sending a failure reply.
 */
package com.mm2.common.handlers;

import com.webi.framework.FrameworkException;
import com.webi.framework.Message;

import java.sql.SQLException;

public interface JSONHandlerInterface  {

    public void create(Message message) throws SQLException, FrameworkException;

    public void read(Message message) throws SQLException, FrameworkException;

    public void update(Message message) throws SQLException, FrameworkException;

    public void delete(Message message) throws SQLException, FrameworkException;

    public void list(Message message) throws SQLException, FrameworkException;

    /**
     * Takes the error text to report; implementations put it into the message's reply.
     */
    public void error(Message message, String error) throws FrameworkException;
}
