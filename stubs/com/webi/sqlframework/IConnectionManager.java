// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.sqlframework;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A source of connections that can also run simple reads and updates itself. SQLProcessor takes its
 * connection from getConnection(); the library's data sources implement the read/update methods.
 */
public interface IConnectionManager {

    Connection getConnection() throws SQLException;

    SQLResults readData(String sql, String className) throws SQLException;

    SQLResults readData(String sql, String className, int maxRows) throws SQLException;

    SQLResults readData(String sql, Object[] params, String className) throws SQLException;

    int updateData(String sql, Object[] params) throws SQLException;
}
