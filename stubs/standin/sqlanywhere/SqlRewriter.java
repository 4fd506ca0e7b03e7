// Stand-in for the SQL Anywhere server's SQL dialect: rewrites the SQL Anywhere forms that H2
// cannot parse into H2 forms with the same result. Regex-based, not a SQL parser.
package standin.sqlanywhere;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites (outside string literals): CURRENT DATE/TIME/TIMESTAMP (to CURRENT_DATE, LOCALTIME,
 * LOCALTIMESTAMP), CURRENT UTC TIMESTAMP (UTC wall-clock TIMESTAMP),
 * a trailing FOR XML RAW (dropped and flagged), SELECT TOP n START AT m (moved to OFFSET/FETCH,
 * parameters remapped), LATERAL (OPENXML(t.c,'xpath') WITH (...)) alias (joined to the
 * OPENXML_ROWS table function) and, on request, select-list aliases used in later select items
 * or in WHERE (replaced by their expression).
 */
public final class SqlRewriter {

    /** Result of a rewrite. */
    public static final class Rewritten {
        /** The H2 text. */
        public final String sql;
        /** For original parameter i (1-based), map[i-1] lists its new indexes; null when unchanged. */
        public final int[][] paramMap;
        /** True when a FOR XML RAW was dropped: the caller must turn the rows into one XML string. */
        public final boolean forXmlRaw;

        Rewritten(String sql, int[][] paramMap, boolean forXmlRaw) {
            this.sql = sql;
            this.paramMap = paramMap;
            this.forXmlRaw = forXmlRaw;
        }
    }

    private SqlRewriter() {
    }

    private static final char LIT = '\uE000', PAR = '\uE001';
    private static final String MARK = PAR + "\\d+" + PAR;
    private static final Pattern LITERAL = Pattern.compile("'(?:[^']|'')*'");
    private static final Pattern MASKED = Pattern.compile("([" + LIT + PAR + "])(\\d+)\\1");
    private static final Pattern LATERAL = Pattern.compile("(?is),\\s*LATERAL\\s*\\(\\s*OPENXML\\s*\\(\\s*(\\w+)\\.(\\w+)"
        + "\\s*,\\s*'((?:[^']|'')*)'\\s*(?:,\\s*\\d+\\s*)?\\)\\s*WITH\\s*\\(((?:[^()']|\\([^()]*\\)|'(?:[^']|'')*')*)\\)"
        + "\\s*\\)\\s*(?:AS\\s+)?(\\w+)");
    private static final Pattern CURRENT_UTC = Pattern.compile("(?i)\\bCURRENT\\s+UTC\\s+TIMESTAMP\\b");
    private static final Pattern CURRENT = Pattern.compile("(?i)\\bCURRENT\\s+(DATE|TIME|TIMESTAMP)\\b");
    private static final Pattern FOR_XML = Pattern.compile("(?is)\\s+FOR\\s+XML\\s+RAW\\s*;?\\s*$");
    private static final Pattern TOP_START = Pattern.compile("(?is)^(\\s*SELECT\\s+(?:DISTINCT\\s+)?)TOP\\s+("
        + MARK + "|\\d+)\\s+START\\s+AT\\s+(" + MARK + "|\\d+)\\s+(.*?)\\s*;?\\s*$");
    private static final Pattern ITEM_ALIAS = Pattern.compile("(?is)^\\s*(.*?)\\s+AS\\s+(\\w+)\\s*$");
    private static final Pattern PLAIN_COLUMN = Pattern.compile("[\\w.$#]+|\\*");

    /** Rewrites sql; with aliases, select-list aliases are also replaced by their expressions. */
    public static Rewritten rewrite(String sql, boolean aliases) {
        // LATERAL OPENXML first: its pattern spans string literals.
        Matcher lm = LATERAL.matcher(sql);
        StringBuilder sb = new StringBuilder();
        while (lm.find()) {
            String a = lm.group(5);
            lm.appendReplacement(sb, Matcher.quoteReplacement(" INNER JOIN OPENXML_ROWS('" + lm.group(1) + "','"
                + lm.group(2) + "','" + lm.group(3) + "','" + lm.group(4).replace("'", "''") + "') " + a
                + " ON " + a + ".OPENXML_ROWID = " + lm.group(1) + "._ROWID_"));
        }
        lm.appendTail(sb);
        // Mask literals, then number the parameter markers so moved ones can be traced.
        List<String> lits = new ArrayList<>();
        Matcher m = LITERAL.matcher(sb.toString());
        sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(LIT + String.valueOf(lits.size()) + LIT));
            lits.add(m.group());
        }
        m.appendTail(sb);
        StringBuilder numbered = new StringBuilder();
        int nParams = 0;
        for (char c : sb.toString().toCharArray()) {
            if (c == '?') {
                numbered.append(PAR).append(++nParams).append(PAR);
            } else {
                numbered.append(c);
            }
        }
        String s = numbered.toString();
        s = CURRENT_UTC.matcher(s).replaceAll(
            "CAST(FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss.SSSSSS', 'en', 'UTC') AS TIMESTAMP)");
        s = CURRENT.matcher(s).replaceAll(r -> r.group(1).equalsIgnoreCase("DATE") ? "CURRENT_DATE" : "LOCAL" + r.group(1));
        Matcher xm = FOR_XML.matcher(s);
        boolean xml = xm.find();
        if (xml) {
            s = s.substring(0, xm.start());
        }
        Matcher tm = TOP_START.matcher(s);
        if (tm.matches()) {
            s = tm.group(1) + tm.group(4) + " OFFSET " + tm.group(3) + " - 1 ROWS FETCH NEXT " + tm.group(2) + " ROWS ONLY";
        }
        if (aliases) {
            s = substituteAliases(s);
        }
        // Restore literals and parameter markers; record where each original parameter went.
        List<List<Integer>> map = new ArrayList<>();
        for (int i = 0; i < nParams; i++) {
            map.add(new ArrayList<>());
        }
        Matcher mm = MASKED.matcher(s);
        StringBuilder out = new StringBuilder();
        int newIndex = 0;
        boolean identity = true;
        while (mm.find()) {
            int n = Integer.parseInt(mm.group(2));
            if (mm.group(1).charAt(0) == LIT) {
                mm.appendReplacement(out, Matcher.quoteReplacement(lits.get(n)));
            } else {
                map.get(n - 1).add(++newIndex);
                identity &= n == newIndex;
                mm.appendReplacement(out, "?");
            }
        }
        mm.appendTail(out);
        int[][] pm = null;
        if (!identity || newIndex != nParams) {
            pm = new int[nParams][];
            for (int i = 0; i < nParams; i++) {
                pm[i] = map.get(i).stream().mapToInt(Integer::intValue).toArray();
            }
        }
        return new Rewritten(out.toString(), pm, xml);
    }

    /**
     * In the outermost SELECT, replaces each later use (in a later select item or in the WHERE
     * clause) of the alias of a computed select item by the parenthesized expression.
     */
    private static String substituteAliases(String s) {
        for (int k = 0; ; k++) {
            int[] depth0 = depthZeroPositions(s);
            Matcher sel = Pattern.compile("(?is)^\\s*SELECT\\s+(?:DISTINCT\\s+)?").matcher(s);
            int from = keyword(s, depth0, "FROM", 0);
            if (!sel.find() || from < 0) {
                return s;
            }
            List<int[]> items = new ArrayList<>();
            int start = sel.end();
            for (int i = start; i < from; i++) {
                if (s.charAt(i) == ',' && depth0[i] == 0) {
                    items.add(new int[] {start, i});
                    start = i + 1;
                }
            }
            items.add(new int[] {start, from});
            if (k >= items.size()) {
                return s;
            }
            Matcher am = ITEM_ALIAS.matcher(s.substring(items.get(k)[0], items.get(k)[1]));
            if (!am.matches() || PLAIN_COLUMN.matcher(am.group(1).strip()).matches()) {
                continue;
            }
            Pattern use = Pattern.compile("(?i)(?<![\\w.])(?<!\\bAS\\s{1,20})" + Pattern.quote(am.group(2)) + "(?![\\w.(])");
            String expr = Matcher.quoteReplacement("(" + am.group(1).strip() + ")");
            int where = keyword(s, depth0, "WHERE", from);
            int whereEnd = where < 0 ? -1 : keyword(s, depth0, "GROUP|ORDER|HAVING|UNION|OFFSET|FETCH|LIMIT", where);
            whereEnd = whereEnd < 0 ? s.length() : whereEnd;
            String w = where < 0 ? "" : use.matcher(s.substring(where, whereEnd)).replaceAll(expr);
            s = s.substring(0, items.get(k)[1]) + use.matcher(s.substring(items.get(k)[1], from)).replaceAll(expr)
                + (where < 0 ? s.substring(from) : s.substring(from, where) + w + s.substring(whereEnd));
        }
    }

    /** depth[i] = parenthesis depth at i (literals are masked, so parentheses are real). */
    private static int[] depthZeroPositions(String s) {
        int[] d = new int[s.length()];
        int depth = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ')') {
                depth--;
            }
            d[i] = depth;
            if (c == '(') {
                depth++;
            }
        }
        return d;
    }

    /** Start of the first keyword (regex alternatives) at depth 0 from position from, or -1. */
    private static int keyword(String s, int[] depth, String words, int from) {
        Matcher m = Pattern.compile("(?i)\\b(?:" + words + ")\\b").matcher(s);
        while (m.find(from)) {
            if (depth[m.start()] == 0) {
                return m.start();
            }
            from = m.end();
        }
        return -1;
    }
}
