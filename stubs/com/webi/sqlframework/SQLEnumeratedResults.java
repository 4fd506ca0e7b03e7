// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.sqlframework;

import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A forward-only cursor over an open query, mapping one row per nextRecord() with the same rules
 * as SQLProcessor.executeQuery. hasRecord() looks ahead without consuming the row.
 */
public class SQLEnumeratedResults {

    private final PreparedStatement statement;
    private final ResultSet rs;
    private final Class<?> rowClass;
    private final Method[] plan;
    private boolean fetched;
    private boolean available;

    SQLEnumeratedResults(PreparedStatement statement, ResultSet rs, Class<?> rowClass) throws SQLException {
        this.statement = statement;
        this.rs = rs;
        this.rowClass = rowClass;
        this.plan = SQLProcessor.plan(rs.getMetaData(), rowClass);
    }

    public boolean hasRecord() throws SQLException {
        if (!fetched) {
            available = rs.next();
            fetched = true;
        }
        return available;
    }

    public Object nextRecord() throws SQLException {
        if (!hasRecord()) {
            throw new SQLException("No more records");
        }
        fetched = false;
        return SQLProcessor.mapRow(rs, rowClass, plan);
    }

    public void close() throws SQLException {
        try {
            rs.close();
        } finally {
            statement.close();
        }
    }
}
