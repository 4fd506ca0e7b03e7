// Stand-in for the SQL Anywhere server's connection behaviour on top of H2: rewrites SQL text,
// builds FOR XML RAW results and reports foreign-key violations with SQL Anywhere's code -198.
package standin.sqlanywhere;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Base64;
import org.h2.tools.SimpleResultSet;

/** java.lang.reflect.Proxy wrappers for Connection and its statements. */
public final class ConnectionWrapper {

    /** SQL Anywhere's "primary key for row in table ... is referenced in foreign key ...". */
    public static final int SQLA_FK_REFERENCED = -198;
    private static final int H2_FK_CHILD_EXISTS = 23503;
    private static final int H2_COLUMN_NOT_FOUND = 42122;

    private ConnectionWrapper() {
    }

    /** Wraps an H2 connection; closing the wrapper closes it. */
    public static Connection wrap(Connection h2) {
        return (Connection) proxy(Connection.class, new ConnHandler(h2));
    }

    private static Object proxy(Class<?> iface, InvocationHandler h) {
        return Proxy.newProxyInstance(ConnectionWrapper.class.getClassLoader(), new Class<?>[] {iface}, h);
    }

    /** The exception the caller sees: FK child-exists violations get error code -198. */
    static Throwable translate(Throwable t) {
        if (t instanceof InvocationTargetException) {
            t = t.getCause();
        }
        // Only H2's child-exists code (23503) is mapped to -198. Other foreign-key violations,
        // such as inserting a row whose parent key is missing, keep H2's error code in this stub,
        // whereas SQL Anywhere reports that case as -194.
        if (t instanceof SQLException && ((SQLException) t).getErrorCode() == H2_FK_CHILD_EXISTS) {
            SQLException e = (SQLException) t;
            return new SQLIntegrityConstraintViolationException(e.getMessage(), e.getSQLState(), SQLA_FK_REFERENCED, e);
        }
        return t;
    }

    /** Common Object-method and unwrap handling; returns NONE when the call is not one of them. */
    private static final Object NONE = new Object();

    private static Object objectMethod(Object proxy, Object target, Method m, Object[] a) throws SQLException {
        switch (m.getName()) {
            case "equals": return proxy == a[0];
            case "hashCode": return System.identityHashCode(proxy);
            case "toString": return "StandIn[" + target + "]";
            case "unwrap": return ((Class<?>) a[0]).isInstance(proxy) ? proxy : ((java.sql.Wrapper) target).unwrap((Class<?>) a[0]);
            case "isWrapperFor": return ((Class<?>) a[0]).isInstance(proxy) || ((java.sql.Wrapper) target).isWrapperFor((Class<?>) a[0]);
            default: return NONE;
        }
    }

    /** Runs call with sql rewritten; retries once with select-list aliases substituted on 42122. */
    private interface SqlCall {
        Object run(SqlRewriter.Rewritten r) throws Exception;
    }

    private static Object withRewrite(String sql, SqlCall call) throws Throwable {
        SqlRewriter.Rewritten r = SqlRewriter.rewrite(sql, false);
        try {
            return call.run(r);
        } catch (InvocationTargetException | SQLException e) {
            Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
            if (t instanceof SQLException && ((SQLException) t).getErrorCode() == H2_COLUMN_NOT_FOUND) {
                SqlRewriter.Rewritten r2 = SqlRewriter.rewrite(sql, true);
                if (!r2.sql.equals(r.sql)) {
                    try {
                        return call.run(r2);
                    } catch (InvocationTargetException | SQLException ignored) {
                        // report the first error
                    }
                }
            }
            throw translate(t);
        }
    }

    private static final class ConnHandler implements InvocationHandler {
        private final Connection c;

        ConnHandler(Connection c) {
            this.c = c;
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
            Object o = objectMethod(proxy, c, m, a);
            if (o != NONE) {
                return o;
            }
            String n = m.getName();
            try {
                if (n.equals("prepareStatement") && a[0] instanceof String) {
                    return withRewrite((String) a[0], r -> {
                        Object[] b = a.clone();
                        b[0] = r.sql;
                        return proxy(PreparedStatement.class, new StmtHandler((PreparedStatement) m.invoke(c, b), (Connection) proxy, r));
                    });
                }
                return m.invoke(c, a);
            } catch (InvocationTargetException e) {
                throw translate(e);
            }
        }
    }

    private static final class StmtHandler implements InvocationHandler {
        private final PreparedStatement s;
        private final Connection conn;
        private final SqlRewriter.Rewritten prepared;

        StmtHandler(PreparedStatement s, Connection conn, SqlRewriter.Rewritten prepared) {
            this.s = s;
            this.conn = conn;
            this.prepared = prepared;
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
            Object o = objectMethod(proxy, s, m, a);
            if (o != NONE) {
                return o;
            }
            String n = m.getName();
            Class<?>[] pt = m.getParameterTypes();
            try {
                if (n.equals("getConnection")) {
                    return conn;
                }
                if (pt.length >= 2 && pt[0] == int.class && n.startsWith("set")
                        && prepared.paramMap != null && (int) a[0] >= 1 && (int) a[0] <= prepared.paramMap.length) {
                    for (int to : prepared.paramMap[(int) a[0] - 1]) {
                        Object[] b = a.clone();
                        b[0] = to;
                        m.invoke(s, b);
                    }
                    return null;
                }
                if (prepared.forXmlRaw && pt.length == 0 && n.equals("executeQuery")) {
                    return forXmlRaw(s.executeQuery());
                }
                return m.invoke(s, a);
            } catch (InvocationTargetException e) {
                throw translate(e);
            }
        }
    }

    /**
     * FOR XML RAW: all rows as {@code <row label="value" .../>} concatenated into one string in one
     * row and column; NULL columns are left out; no rows give an empty result (no row).
     */
    static ResultSet forXmlRaw(ResultSet rs) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("xml", Types.VARCHAR, Integer.MAX_VALUE, 0);
        StringBuilder sb = new StringBuilder();
        try (ResultSet r = rs) {
            ResultSetMetaData md = r.getMetaData();
            while (r.next()) {
                sb.append("<row");
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = r.getObject(i);
                    if (v != null) {
                        sb.append(' ').append(xmlName(md.getColumnLabel(i))).append("=\"").append(escape(text(v))).append('"');
                    }
                }
                sb.append("/>");
            }
        }
        if (sb.length() > 0) {
            out.addRow(sb.toString());
        }
        return out;
    }

    /** Values as SQL Anywhere converts them to strings by default. */
    private static String text(Object v) {
        if (v instanceof java.sql.Timestamp) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(v);
        }
        if (v instanceof java.time.LocalDateTime || v instanceof java.time.OffsetDateTime) {
            return text(java.sql.Timestamp.valueOf(v instanceof java.time.LocalDateTime ? (java.time.LocalDateTime) v
                : ((java.time.OffsetDateTime) v).toLocalDateTime()));
        }
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).toPlainString();
        }
        if (v instanceof byte[]) {
            return Base64.getEncoder().encodeToString((byte[]) v);
        }
        return v.toString();
    }

    private static String escape(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Characters not valid in an XML name become _xHHHH_. */
    private static String xmlName(String label) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            boolean ok = Character.isLetterOrDigit(c) && (i > 0 || !Character.isDigit(c)) || c == '_' || c == ':'
                || (i > 0 && (c == '-' || c == '.'));
            boolean escUnderscore = c == '_' && i + 1 < label.length() && label.charAt(i + 1) == 'x';
            sb.append(ok && !escUnderscore ? String.valueOf(c) : String.format("_x%04X_", (int) c));
        }
        return sb.toString();
    }
}
