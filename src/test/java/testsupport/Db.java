package testsupport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import standin.sqlanywhere.StandInDataSource;
import start.Start;

/** Sets the framework up as the start does, on a new in-memory database, and reads or writes rows. */
public final class Db {

    private static final AtomicInteger COUNT = new AtomicInteger();
    private static StandInDataSource ds;

    private Db() {
    }

    /** A new, empty database with the shipped schema; AppProperties, JNDI and company_info set as by the start. */
    public static StandInDataSource fresh() throws Exception {
        Properties p = Start.settings();
        p.setProperty("jdbc.url", "jdbc:h2:mem:test" + COUNT.incrementAndGet() + ";DB_CLOSE_DELAY=-1");
        ds = Start.configure(p);
        return ds;
    }

    private static PreparedStatement prepare(Connection c, String sql, Object[] params) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }

    /** Runs one statement with positional parameters; returns the update count. */
    public static int exec(String sql, Object... params) throws SQLException {
        try (Connection c = ds.getConnection(); PreparedStatement ps = prepare(c, sql, params)) {
            return ps.executeUpdate();
        }
    }

    /** The rows of a query, each as an Object[] of its columns. */
    public static List<Object[]> rows(String sql, Object... params) throws SQLException {
        try (Connection c = ds.getConnection(); PreparedStatement ps = prepare(c, sql, params)) {
            List<Object[]> out = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                int n = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    Object[] row = new Object[n];
                    for (int i = 0; i < n; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    out.add(row);
                }
            }
            return out;
        }
    }

    /** The first column of the first row, or null when there is none. */
    public static Object value(String sql, Object... params) throws SQLException {
        List<Object[]> r = rows(sql, params);
        return r.isEmpty() ? null : r.get(0)[0];
    }
}
