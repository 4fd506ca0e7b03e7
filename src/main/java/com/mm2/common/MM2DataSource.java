/*
 * Supplies JDBC connections to the SQL framework from one of two sources, chosen by dsnName. When
 * no name is set, it takes the application's default DataSource from AppProperties. Otherwise it
 * looks the name up under java:comp/env in JNDI. Each readData and updateData call creates its own
 * SQLProcessor, opens it through getConnection, runs one statement and closes it in finally,
 * ignoring errors from the close. Unlike the compare and static sources, all five readData
 * overloads are implemented here, including the one with an IColumnConverter. updateData is
 * synchronized, so updates made through one instance run one at a time; reads are not serialized.
 */
package com.mm2.common;

import com.webi.framework.AppProperties;
import com.webi.sqlframework.IColumnConverter;
import com.webi.sqlframework.IConnectionManager;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class MM2DataSource implements IConnectionManager {

    /**
     * Stays null when the no-argument constructor is used, which selects the application default
     * data source.
     */
    private String dsnName = null;

    public MM2DataSource() {

    }

    public MM2DataSource(String dsnName) {
        this.dsnName = dsnName;
    }

    public Connection getConnection() throws SQLException {
        Connection connection = null;

        // When nullOrEmpty reports no name, the connection comes from the data source held by
        // AppProperties. That path does no JNDI lookup, so it cannot raise NamingException.
        if (GeneralUtils.nullOrEmpty(dsnName)) {
            DataSource ds = AppProperties.getAppProperties().getAppDataSource();
            connection = ds.getConnection();
        } else {
            try {
                InitialContext initCtx = new InitialContext();
                // Here the connection is taken inside the inner try, so the naming context is
                // closed only after the pool has handed out the connection.
                try {
                    //lookup connection pool link
                    Context envCtx = (Context) initCtx.lookup("java:comp/env");
                    //get the data source
                    DataSource ds = (DataSource) envCtx.lookup(dsnName);
                    //get a connection from the datasource
                    connection = ds.getConnection();
                } finally {
                    initCtx.close();
                }
            } catch (NamingException ne) {
                // A failed lookup, for example an unbound name, is turned into SQLException
                // carrying only its message.
                throw new SQLException(ne.getMessage());
            }
        }

        return connection;
    }

    /**
     * Gives true only if getConnection returned a non-null connection; that connection is closed
     * at once. A failure to connect or to close yields false or is ignored, never thrown.
     */
    public boolean isDBRunning() {
        Connection connection = null;
        boolean isConnected = false;
        try {
            connection = getConnection();

            if (connection != null) {
                isConnected = true;
            }
        } catch (SQLException sqle) {
            isConnected = false;
            //Do nothing
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException se) {
            } //Do nothing
        }
        return isConnected;
    }

    /**
     * Opens a processor on this manager, runs the query and closes it in finally before returning
     * the results. A query SQLException is rethrown unchanged, and close errors are ignored.
     */
    @Override
    public SQLResults readData(String strSQLCall, String className) throws SQLException {
        SQLProcessor sqlProcessor = new SQLProcessor();
        SQLResults sqlResults = null;

        try {
            sqlProcessor.openConnection(this);
            sqlResults = sqlProcessor.executeQuery(strSQLCall, className);
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            try {
                sqlProcessor.closeConnection();
            } catch (SQLException e) {
            }
        }
        return sqlResults;
    }

    /**
     * Same as the two-argument read, with maxRows passed on to executeQuery.
     */
    @Override
    public SQLResults readData(String strSQLCall, String className, int maxRows) throws SQLException {
        SQLProcessor sqlProcessor = new SQLProcessor();
        SQLResults sqlResults = null;

        try {
            sqlProcessor.openConnection(this);
            sqlResults = sqlProcessor.executeQuery(strSQLCall, className, maxRows);
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            try {
                sqlProcessor.closeConnection();
            } catch (SQLException e) {
            }
        }
        return sqlResults;
    }

    /**
     * Parameterised read with a row limit; params go straight to executeQuery.
     */
    public SQLResults readData(String strSQLCall, Object[] params, String className, int maxRows) throws SQLException {
        SQLProcessor sqlProcessor = new SQLProcessor();
        SQLResults sqlResults = null;

        try {
            sqlProcessor.openConnection(this);
            sqlResults = sqlProcessor.executeQuery(strSQLCall, params, className, maxRows);
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            try {
                sqlProcessor.closeConnection();
            } catch (SQLException e) {
            }
        }
        return sqlResults;
    }

    /**
     * Parameterised read without a row limit, using the same open, run and close flow.
     */
    @Override
    public SQLResults readData(String strSQLCall, Object[] params, String className) throws SQLException {
        SQLProcessor sqlProcessor = new SQLProcessor();
        SQLResults sqlResults = null;

        try {
            sqlProcessor.openConnection(this);
            sqlResults = sqlProcessor.executeQuery(strSQLCall, params, className);
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            try {
                sqlProcessor.closeConnection();
            } catch (SQLException e) {
            }
        }
        return sqlResults;
    }

    /**
     * Passes tableName, the converter and maxRows unchanged to the processor's executeQuery.
     */
    public SQLResults readData(String query, Object[] params, String tableName, IColumnConverter converter, int maxRows) throws SQLException {
        SQLProcessor sqlProcessor = new SQLProcessor();
        SQLResults sqlResults = null;

        try {
            sqlProcessor.openConnection(this);
            sqlResults = sqlProcessor.executeQuery(query, params, tableName, converter, maxRows);
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            try {
                sqlProcessor.closeConnection();
            } catch (SQLException e) {
            }
        }
        return sqlResults;
    }

    /**
     * Synchronized on this instance: two threads sharing one MM2DataSource cannot update at the
     * same time. Each call still uses its own processor and connection. It commits on success and
     * attempts a rollback on SQLException, ignoring a failed rollback, before rethrowing.
     */
    @Override
    public synchronized int updateData(String strSQLCall, Object[] inParam) throws SQLException {
        int rows = 0;
        SQLProcessor sqlProcessor = new SQLProcessor();

        try {
            sqlProcessor.openConnection(this);

            sqlProcessor.startTransaction();
            rows = sqlProcessor.executeDBUpdate(strSQLCall, inParam);
            sqlProcessor.commitTransaction();
        } catch (SQLException sqle) {
            try {
                sqlProcessor.rollbackTransaction();
            } catch (SQLException es) {
            }
            throw sqle;
        } finally {
            try {
                sqlProcessor.closeConnection();
            } catch (SQLException e) {
            }
        }
        return rows;

    }

}
