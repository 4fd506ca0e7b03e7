/*
 * Supplies default JSON replies for the CRUD-style operations in JSONHandlerInterface, each of
 * which puts the JSON text "{}" into the message's ReplyAjaxJson and sets it as the reply. error
 * builds a JSON error body instead, and subclasses call it from their own handleMessage when a
 * request fails.
 */
package com.mm2.common.handlers;

import com.webi.framework.AbstractMessageHandler;
import com.webi.framework.FrameworkException;
import com.webi.framework.Message;
import com.webi.framework.ReplyAjaxJson;
import com.webi.util.JSONWebiHelper;

import java.sql.SQLException;

public class AbstractJSONMessageHandler extends AbstractMessageHandler implements JSONHandlerInterface {

    /**
     * Wraps the error text in a JSONWebiHelper and sends that helper's error-string rendering as
     * the reply, so the client gets JSON even on failure.
     */
    @Override
    public void error(Message message, String error) throws FrameworkException {
        
        JSONWebiHelper jsonHelper = new JSONWebiHelper();
        
        jsonHelper.setErrorMsg(error);
        
        String jsonStr = jsonHelper.jsonToErrorString();
        
        ReplyAjaxJson ajax = message.getReplyAjaxJson();
        // The reply object is taken from the message, filled in, then handed back through
        // setReply; every method in this class follows that same three-step order.
        ajax.setJSON(jsonStr);
        message.setReply(ajax);
        
    }

    /**
     * Default create, read, update, delete and list all answer with an empty JSON object unless a
     * subclass overrides them.
     */
    @Override
    public void create(Message message) throws SQLException, FrameworkException {
        
        ReplyAjaxJson ajax = message.getReplyAjaxJson();
        ajax.setJSON("{}");
        message.setReply(ajax);
        
    }

    @Override
    public void read(Message message) throws SQLException, FrameworkException {
        
        ReplyAjaxJson ajax = message.getReplyAjaxJson();
        ajax.setJSON("{}");
        message.setReply(ajax);
        
    }

    @Override
    public void update(Message message) throws SQLException, FrameworkException {
        
        ReplyAjaxJson ajax = message.getReplyAjaxJson();
        ajax.setJSON("{}");
        message.setReply(ajax);
        
    }

    @Override
    public void delete(Message message) throws SQLException, FrameworkException {
        
       ReplyAjaxJson ajax = message.getReplyAjaxJson();
       ajax.setJSON("{}");
       message.setReply(ajax);
        
    }

    @Override
    public void list(Message message) throws SQLException, FrameworkException {
        
       ReplyAjaxJson ajax = message.getReplyAjaxJson();
       ajax.setJSON("{}");
       message.setReply(ajax);
        
    }

}
