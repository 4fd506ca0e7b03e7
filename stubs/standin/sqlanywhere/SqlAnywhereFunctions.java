// Stand-in for SQL Anywhere server functions: Java bodies for H2 CREATE ALIAS (GET_IDENTITY,
// INSERTSTR, DATE, and the OPENXML table used by the LATERAL rewrite). Not the real server.
package standin.sqlanywhere;

import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.h2.tools.SimpleResultSet;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Static methods registered as H2 functions by {@link StandInDataSource}. */
public final class SqlAnywhereFunctions {

    private SqlAnywhereFunctions() {
    }

    /** Alias name to method name, in the order they are created. */
    static final String[][] ALIASES = {
        {"GET_IDENTITY", "getIdentity"}, {"INSERTSTR", "insertStr"}, {"DATE", "date"},
        {"OPENXML_ROWS", "openXmlRows"}};

    /**
     * GET_IDENTITY('T'): reserves and returns the next key of T, drawn from the sequence T_seq and,
     * like an autoincrement column, above every key stored in T, however that row came in.
     */
    public static synchronized Long getIdentity(Connection conn, String table) throws SQLException {
        if (table == null || !table.matches("[A-Za-z_][\\w$#@]*(\\.[A-Za-z_][\\w$#@]*)?")) {
            throw new SQLException("GET_IDENTITY: bad table name " + table, "42000");
        }
        long max;
        try (PreparedStatement ps = conn.prepareStatement("SELECT k.COLUMN_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS t"
                + " JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE k ON k.CONSTRAINT_SCHEMA = t.CONSTRAINT_SCHEMA"
                + " AND k.CONSTRAINT_NAME = t.CONSTRAINT_NAME WHERE t.CONSTRAINT_TYPE = 'PRIMARY KEY'"
                + " AND t.TABLE_SCHEMA = SCHEMA() AND UPPER(t.TABLE_NAME) = UPPER(?)")) {
            ps.setString(1, table);
            try (ResultSet rs = ps.executeQuery(); Statement st = conn.createStatement();
                 ResultSet m = st.executeQuery(rs.next() ? "SELECT MAX(\"" + rs.getString(1) + "\") FROM " + table : "VALUES 0")) {
                m.next();
                max = m.getLong(1);
            }
        }
        try (Statement st = conn.createStatement()) {
            long next = nextValue(st, table);
            if (next <= max) {
                st.execute("ALTER SEQUENCE " + table + "_seq RESTART WITH " + (max + 1));
                next = nextValue(st, table);
            }
            return next;
        }
    }

    private static long nextValue(Statement st, String table) throws SQLException {
        try (ResultSet rs = st.executeQuery("SELECT NEXT VALUE FOR " + table + "_seq")) {
            rs.next();
            return rs.getLong(1);
        }
    }

    /** INSERTSTR(pos, str, ins): ins inserted into str after pos characters; NULL in, NULL out. */
    public static String insertStr(Integer pos, String str, String ins) {
        if (pos == null || str == null || ins == null) {
            return null;
        }
        int p = Math.max(0, Math.min(pos, str.length()));
        return str.substring(0, p) + ins + str.substring(p);
    }

    /** DATE(expr): the date part of a date, timestamp or date/time string. */
    public static java.sql.Date date(Timestamp ts) {
        return ts == null ? null : java.sql.Date.valueOf(ts.toLocalDateTime().toLocalDate());
    }

    private static final Pattern WITH_COL =
        Pattern.compile("\\s*(\\w+)\\s+(\\w+)\\s*(?:\\([^)]*\\))?\\s*(?:'((?:[^']|'')*)')?\\s*(?:,|$)");

    /**
     * The rows of OPENXML over every row of table: column OPENXML_ROWID is the _ROWID_ of the source
     * row, the other columns are those of the WITH list ("name TYPE 'path', ..."), read with
     * their XPath relative to each node matched by xpath. Values that are not well-formed XML give
     * no rows.
     */
    public static ResultSet openXmlRows(Connection conn, String table, String column, String xpath,
                                        String with) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("OPENXML_ROWID", java.sql.Types.BIGINT, 19, 0);
        List<String[]> cols = new ArrayList<>();
        Matcher m = WITH_COL.matcher(with);
        for (int at = 0; at < with.length() && m.find(at) && m.start() == at; at = m.end()) {
            String type = m.group(2).toUpperCase();
            int jdbc = type.equals("INT") ? java.sql.Types.INTEGER : JDBCType.valueOf(type).getVendorTypeNumber();
            cols.add(new String[] {m.group(1), m.group(3) == null ? m.group(1) : m.group(3).replace("''", "'"), type});
            out.addColumn(m.group(1), jdbc, jdbc == java.sql.Types.VARCHAR ? Integer.MAX_VALUE : 0, 0);
        }
        if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL())) {
            return out;
        }
        try (Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery("SELECT _ROWID_, " + column + " FROM " + table)) {
            XPath xp = XPathFactory.newInstance().newXPath();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (javax.xml.parsers.ParserConfigurationException e) {
                throw new SQLException(e);
            }
            while (rs.next()) {
                String xml = rs.getString(2);
                if (xml == null) {
                    continue;
                }
                try {
                    javax.xml.parsers.DocumentBuilder db = dbf.newDocumentBuilder();
                    db.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
                    Document doc = db.parse(new InputSource(new StringReader(xml)));
                    NodeList nodes = (NodeList) xp.evaluate(xpath, doc, XPathConstants.NODESET);
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Object[] row = new Object[cols.size() + 1];
                        row[0] = rs.getLong(1);
                        for (int c = 0; c < cols.size(); c++) {
                            Node n = (Node) xp.evaluate(cols.get(c)[1], nodes.item(i), XPathConstants.NODE);
                            row[c + 1] = n == null ? null : convert(n.getTextContent().trim(), cols.get(c)[2]);
                        }
                        out.addRow(row);
                    }
                } catch (Exception notXml) {
                    // like a row without matches
                }
            }
        }
        return out;
    }

    private static Object convert(String v, String type) {
        switch (type) {
            case "BIGINT": case "INT": case "INTEGER": case "SMALLINT": case "TINYINT":
                return Long.valueOf(v);
            case "DECIMAL": case "NUMERIC": case "DOUBLE": case "FLOAT": case "REAL":
                return new BigDecimal(v);
            default:
                return v;
        }
    }
}
