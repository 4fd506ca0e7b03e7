// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.sqlframework;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/** Binds positional parameters to a prepared statement. */
public class PopulatePreparedStatement {

    private PopulatePreparedStatement() {
    }

    /**
     * Binds values[i] to parameter i + 1. A null array binds nothing. SQLNullPlaceHolder becomes
     * setNull with its type, a plain null becomes setNull(VARCHAR), anything else goes to setObject
     * (strings holding JDBC date/time text are bound as strings and converted by the database).
     */
    public static void buildStatement(PreparedStatement ps, Object[] values) throws SQLException {
        if (values == null) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v instanceof SQLNullPlaceHolder) {
                ps.setNull(i + 1, ((SQLNullPlaceHolder) v).sqlType);
            } else if (v == null) {
                ps.setNull(i + 1, Types.VARCHAR);
            } else {
                ps.setObject(i + 1, v);
            }
        }
    }
}
