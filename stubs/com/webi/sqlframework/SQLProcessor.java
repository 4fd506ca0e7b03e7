// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.sqlframework;

import com.webi.framework.PropertyReflect;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;

/**
 * Holds one connection taken from an IConnectionManager and runs statements on it, optionally
 * inside a transaction.
 *
 * Query rows become new instances of the named class (public no-arg constructor). Each column
 * LABEL goes to the setter "set" + label (exact case first, then ignoring case); columns without
 * a setter are skipped. The value is read according to the setter's parameter type: String via
 * getString for any column type; long/int/double/boolean and their boxes, BigDecimal, byte[],
 * java.sql.Timestamp/Date/Time via the typed getters; ByteArrayInputStream from the column bytes;
 * com.webi.util Dates/Timestamps/Times from the column text read as GMT wall-clock time (base zone
 * GMT), so the JVM zone never shifts it. SQL NULL leaves primitives untouched and sets objects to null.
 */
public class SQLProcessor {

    private Connection connection;
    private boolean initialAutoCommit = true;

    public void openConnection(IConnectionManager manager) throws SQLException {
        closeConnection();
        Connection c = manager.getConnection();
        if (c == null) {
            throw new SQLException("The connection manager returned no connection");
        }
        initialAutoCommit = c.getAutoCommit();
        connection = c;
    }

    /** Turns auto-commit off; the work up to commitTransaction/rollbackTransaction is one unit. */
    public void startTransaction() throws SQLException {
        open().setAutoCommit(false);
    }

    /** Commits the open transaction, if any. May be called repeatedly; later work stays in a transaction. */
    public void commitTransaction() throws SQLException {
        if (connection != null && !connection.getAutoCommit()) {
            connection.commit();
        }
    }

    /** Rolls back the open transaction, if any; a no-op without connection or transaction. */
    public void rollbackTransaction() throws SQLException {
        if (connection != null && !connection.getAutoCommit()) {
            connection.rollback();
        }
    }

    /** Gives the connection back: uncommitted work is rolled back, auto-commit restored. Null-safe. */
    public void closeConnection() throws SQLException {
        Connection c = connection;
        connection = null;
        if (c == null) {
            return;
        }
        try {
            if (!c.getAutoCommit()) {
                c.rollback();
            }
            if (c.getAutoCommit() != initialAutoCommit) {
                c.setAutoCommit(initialAutoCommit);
            }
        } finally {
            c.close();
        }
    }

    /** Runs an INSERT/UPDATE/DELETE (or call) and returns the update count. */
    public int executeDBUpdate(String sql, Object[] params) throws SQLException {
        try (PreparedStatement ps = prepare(sql, params)) {
            return ps.executeUpdate();
        }
    }

    public SQLResults executeQuery(String sql, String className) throws SQLException {
        return executeQuery(sql, null, className, 0);
    }

    public SQLResults executeQuery(String sql, String className, int maxRows) throws SQLException {
        return executeQuery(sql, null, className, maxRows);
    }

    public SQLResults executeQuery(String sql, Object[] params, String className) throws SQLException {
        return executeQuery(sql, params, className, 0);
    }

    /** maxRows <= 0 means no limit. */
    public SQLResults executeQuery(String sql, Object[] params, String className, int maxRows) throws SQLException {
        return query(sql, params, loadClass(className), maxRows);
    }

    /** Only forwarded by the library (MM2DataSource); the converter is not consulted and tableName names the row class. */
    public SQLResults executeQuery(String sql, Object[] params, String tableName, IColumnConverter converter,
            int maxRows) throws SQLException {
        return executeQuery(sql, params, tableName, maxRows);
    }

    /** Streams rows one at a time; the caller closes the result before closing the connection. */
    public SQLEnumeratedResults executeBigQuery(String sql, String className) throws SQLException {
        Class<?> cls = loadClass(className);
        PreparedStatement ps = prepare(sql, null);
        try {
            return new SQLEnumeratedResults(ps, ps.executeQuery(), cls);
        } catch (SQLException | RuntimeException e) {
            ps.close();
            throw e;
        }
    }

    private Connection open() throws SQLException {
        if (connection == null) {
            throw new SQLException("No open connection");
        }
        return connection;
    }

    private PreparedStatement prepare(String sql, Object[] params) throws SQLException {
        PreparedStatement ps = open().prepareStatement(sql);
        try {
            PopulatePreparedStatement.buildStatement(ps, params);
            return ps;
        } catch (SQLException | RuntimeException e) {
            ps.close();
            throw e;
        }
    }

    private SQLResults query(String sql, Object[] params, Class<?> cls, int maxRows) throws SQLException {
        try (PreparedStatement ps = prepare(sql, params)) {
            if (maxRows > 0) {
                ps.setMaxRows(maxRows);
            }
            try (ResultSet rs = ps.executeQuery()) {
                SQLResults results = new SQLResults();
                Method[] plan = plan(rs.getMetaData(), cls);
                for (int n = 0; (maxRows <= 0 || n < maxRows) && rs.next(); n++) {
                    results.addRecordResult(mapRow(rs, cls, plan));
                }
                return results;
            }
        }
    }

    private static Class<?> loadClass(String className) throws SQLException {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new SQLException("Unknown row class " + className, e);
        }
    }

    /** The setter for each column (index = column - 1), null where the class has none. */
    static Method[] plan(ResultSetMetaData md, Class<?> cls) throws SQLException {
        Method[] plan = new Method[md.getColumnCount()];
        for (int c = 1; c <= plan.length; c++) {
            plan[c - 1] = PropertyReflect.findSetter(cls, md.getColumnLabel(c));
        }
        return plan;
    }

    /** Maps the current row to a new instance of cls. */
    static Object mapRow(ResultSet rs, Class<?> cls, Method[] plan) throws SQLException {
        Object bean;
        try {
            bean = cls.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new SQLException("Cannot create " + cls.getName(), e);
        }
        for (int c = 1; c <= plan.length; c++) {
            Method setter = plan[c - 1];
            if (setter == null) {
                continue;
            }
            Class<?> type = setter.getParameterTypes()[0];
            Object value = readColumn(rs, c, type);
            if (value == null && type.isPrimitive()) {
                continue;
            }
            try {
                setter.invoke(bean, value);
            } catch (InvocationTargetException e) {
                throw new SQLException(setter + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                throw new SQLException(setter + " is not accessible", e);
            }
        }
        return bean;
    }

    private static Object readColumn(ResultSet rs, int c, Class<?> type) throws SQLException {
        Object v;
        if (type == String.class) {
            return rs.getString(c);
        } else if (type == long.class || type == Long.class) {
            v = rs.getLong(c);
        } else if (type == int.class || type == Integer.class) {
            v = rs.getInt(c);
        } else if (type == double.class || type == Double.class) {
            v = rs.getDouble(c);
        } else if (type == boolean.class || type == Boolean.class) {
            v = rs.getBoolean(c);
        } else if (type == BigDecimal.class) {
            return rs.getBigDecimal(c);
        } else if (type == java.sql.Timestamp.class) {
            return rs.getTimestamp(c);
        } else if (type == java.sql.Date.class) {
            return rs.getDate(c);
        } else if (type == java.sql.Time.class) {
            return rs.getTime(c);
        } else if (type == byte[].class) {
            return rs.getBytes(c);
        } else if (type == ByteArrayInputStream.class) {
            byte[] bytes = rs.getBytes(c);
            return bytes == null ? null : new ByteArrayInputStream(bytes);
        } else if (PropertyReflect.isDateType(type)) {
            String text = rs.getString(c);
            try {
                return text == null ? null : PropertyReflect.toDateType(type, text, true);
            } catch (ParseException e) {
                throw new SQLException("Column " + c + ": cannot read '" + text + "' as " + type.getSimpleName(), e);
            }
        } else {
            v = rs.getObject(c);
            if (v != null && !type.isInstance(v)) {
                throw new SQLException("Column " + c + ": " + v.getClass().getName() + " does not fit " + type.getName());
            }
            return v;
        }
        return rs.wasNull() ? null : v;
    }
}
