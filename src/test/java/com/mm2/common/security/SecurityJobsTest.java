/*
 * Covers login helpers and viewer tokens: browser and major version from user-agent strings, the
 * session login flag, day counts, PIN rules, viewer links whose token decrypts back to the user
 * fields, and the plain and short token formats. A viewer link ends in &token= followed by a
 * URL-encoded hard token; tokenOf decodes it, decrypts it with parseHardToken and splits the
 * pipe-separated clear text into named fields. A built clear token starts with a timestamp and
 * puts an int from a Random seeded with that timestamp between the named fields, and s6 recomputes
 * these to match buildToken exactly.
 */
package com.mm2.common.security;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.security.mmeye.MMEyeCipher;
import com.mm2.common.security.mmeye.MMEyeViewerHelper;
import com.mm2.common.security.mmeye.MMEyeViewerHelperWithIP;
import com.mm2.common.util.MediMatrixTokens;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.framework.Message;
import com.webi.security.WebiUser;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import standin.host.HostRequest;
import standin.host.HostSession;
import testsupport.Db;

class SecurityJobsTest {

    private static final String IE11 = "Mozilla/5.0 (Windows NT 10.0; Trident/7.0; rv:11.0) like Gecko";
    private static final String FIREFOX = "Mozilla/5.0 (X11; Linux x86_64; rv:109.0) Gecko/20100101 Firefox/115.0";
    private static final String IPAD = "Mozilla/5.0 (iPad; CPU OS 16_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko)";
    /**
     * Clear text that HARD must decrypt to; parseToken keeps only the named fields and drops the
     * numbers between them.
     */
    private static final String CLEAR = "1700000000000|jdoe|-1155484576|secret|-723955400|12345|1033096058|PROVIDER|-1690734402|a.a.a.a";
    private static final String HARD = "V5T7PuUac9r1wxOO7zZWuQHKYYTDqknY%2FmPcoSp6gGGaPmmLAsGpS2UrjyDXEa7NV86oCuzmEMFTFglVNI"
            + "CxYBVeXUapJvUnopTBuEAFmL%2FioHsdhm6C9y%2FFNRFVdy27";

    private static Message request(HostRequest r) {
        // Only the request is set and the other constructor arguments are null, which is enough
        // for the header and session reads used here.
        return new Message("login", "json", null, null, null, r.asRequest(), null);
    }

    /** The fields of the token at the end of a viewer link. */
    private static Map<String, String> tokenOf(String link) throws Exception {
        // Skips the 7 characters of "&token=" and URL-decodes the rest, so the token must be the
        // link's last parameter.
        String hard = URLDecoder.decode(link.substring(link.indexOf("&token=") + 7), StandardCharsets.UTF_8);
        return MMEyeCipher.parseToken(MMEyeCipher.parseHardToken(hard));
    }

    @Test
    void s1_browserAndMajorVersion() {
        // The IE11 agent carries Trident and rv:11.0 but no MSIE, and it is still reported as IE
        // version 11.
        assertEquals("IE", LoginHelper.getUserAgent(IE11));
        assertEquals(11, LoginHelper.getMajorVersion(IE11));
        assertEquals(11, LoginHelper.getMajorVersionAssumingIE(IE11));
        assertEquals("NS", LoginHelper.getUserAgent(FIREFOX));
        // Firefox reports 109 from rv:, not the 115 after Firefox/.
        assertEquals(109, LoginHelper.getMajorVersion(FIREFOX));
        // The IE-only parse gives -1 for a non-IE agent, and the iPad agent has no version either.
        assertEquals(-1, LoginHelper.getMajorVersionAssumingIE(FIREFOX));
        assertEquals("IPAD", LoginHelper.getUserAgent(IPAD));
        assertEquals(-1, LoginHelper.getMajorVersion(IPAD));
        assertEquals("IPAD", MMEyeViewerHelper.getBrowserAgent(request(new HostRequest(null, null).header("User-Agent", IPAD))));
        assertEquals("NS", MMEyeViewerHelperWithIP.getBrowserAgent(request(new HostRequest(null, null).header("User-Agent", FIREFOX))));
    }

    @Test
    void s2_isLoggedIn() {
        HostSession session = new HostSession();
        Message m = request(new HostRequest(null, session));
        // Without the session attribute the user counts as not logged in.
        assertFalse(LoginHelper.isLoggedIn(m));
        session.attributes().put("is_logged_in", Boolean.TRUE);
        assertTrue(LoginHelper.isLoggedIn(m));
    }

    @Test
    void s3_daysSinceDate() {
        // Today is taken in UTC, so an ISO date three days back yields 3.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        assertEquals(0, LoginHelper.calcDays(today.toString()));
        assertEquals(3, LoginHelper.calcDays(today.minusDays(3).toString()));
        // A slash-separated date fails with this message instead of being parsed.
        SecurityException e = assertThrows(SecurityException.class, () -> LoginHelper.calcDays("03/01/2024"));
        assertEquals("Bad date format", e.getMessage());
    }

    @Test
    void s4_pinRule() {
        // 11235 repeats 1 twice and passes; 11231 has three 1s and fails; the length and digit
        // checks have their own messages.
        assertNull(LoginHelper.checkPin("11235"));
        assertEquals("Pin can contain only 2 of the same number. 11231 Bad, 11235 OK", LoginHelper.checkPin("11231"));
        assertEquals("Pin must be 5 numeric characters", LoginHelper.checkPin("1234"));
        assertEquals("Pin must contain only numbers 0 to 9", LoginHelper.checkPin("12a45"));
    }

    @Test
    void s5_viewerLinkTokenDecryptsToItsFields() throws Exception {
        Db.fresh(); // company_info: customerdomain localhost, profitCenterPrefix MMX
        CompanyInfo ci = (CompanyInfo) AppProperties.getAppProperties().getProperty("company_info");
        String link = MMEyeViewerHelper.getMMEyeLink("jdoe", "secret", "12345", ci, 42, "PROVIDER");
        // The link is https, the customer domain, the controller path, an accession of the prefix
        // plus the exam id, then the token.
        assertTrue(link.startsWith("https://localhost/mmeye/controller?msg_id=login&accession=MMX42&token="), link);
        Map<String, String> t = tokenOf(link);
        assertEquals(List.of("jdoe", "secret", "12345", "PROVIDER", "a.a.a.a"),
                List.of(t.get("USERNAME"), t.get("PASSWORD"), t.get("PIN"), t.get("APP_ID"), t.get("IPADDRESS")));
        // The overload without an exam id leaves out the accession parameter.
        assertTrue(MMEyeViewerHelper.getMMEyeLink("jdoe", "secret", "12345", ci, "PROVIDER")
                .startsWith("https://localhost/mmeye/controller?msg_id=login&token="));

        WebiUser u = new WebiUser("jdoe", "pw", Map.of("userID", "jdoe", "pin", "24680"), List.of());
        // The password and PIN come from the user object, the IP address from the last argument.
        link = MMEyeViewerHelperWithIP.getMMEyeLink(u, ci, 7, "CLINICIAN", "10.0.0.9");
        assertTrue(link.contains("&accession=MMX7&token="), link);
        t = tokenOf(link);
        assertEquals(List.of("jdoe", "pw", "24680", "CLINICIAN", "10.0.0.9"),
                List.of(t.get("USERNAME"), t.get("PASSWORD"), t.get("PIN"), t.get("APP_ID"), t.get("IPADDRESS")));
    }

    @Test
    void s6_buildAndReadViewerTokens() throws Exception {
        // HARD is kept URL-encoded as it would appear in a link, so it is decoded before
        // decryption.
        assertEquals(CLEAR, MMEyeCipher.parseHardToken(URLDecoder.decode(HARD, StandardCharsets.UTF_8)));
        Map<String, String> t = MediMatrixTokens.parseToken(CLEAR);
        assertEquals(Map.of("TS", "1700000000000", "USERNAME", "jdoe", "PASSWORD", "secret", "PIN", "12345",
                "APP_ID", "PROVIDER", "IPADDRESS", "a.a.a.a"), t);

        String clear = MMEyeCipher.buildToken("jdoe", "secret", "12345", "PROVIDER", "a.a.a.a");
        // The timestamp is the first field; seeding Random with it regenerates the filler ints in
        // the same order.
        long ts = Long.parseLong(clear.substring(0, clear.indexOf('|')));
        Random r = new Random(ts);
        assertEquals(ts + "|jdoe|" + r.nextInt() + "|secret|" + r.nextInt() + "|12345|" + r.nextInt() + "|PROVIDER|"
                + r.nextInt() + "|a.a.a.a", clear);
        // Both parsers produce the same map from one clear token.
        assertEquals(MediMatrixTokens.parseToken(clear), MMEyeCipher.parseToken(clear));
        assertThrows(SecurityException.class, () -> MMEyeCipher.parseHardToken("not a token"));
    }

    @Test
    void s7_shortToken() {
        // Only the first three fields are kept; the sample's last field matches the rule in the
        // next check, 499298 / 24 = 20804.
        Map<String, String> t = MediMatrixTokens.parseShortToken("499298|jdoe|42|20804");
        assertEquals(Map.of("TS", "499298", "USER_ID", "jdoe", "EXAM_ID", "42"), t);

        long hours = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis());
        String[] p = MediMatrixTokens.buildShortToken("jdoe", "42").split("\\|");
        // The first field is hours since the epoch, no more than one above the value read just
        // before.
        assertTrue(Long.parseLong(p[0]) - hours <= 1, p[0]);
        // The last field is the first divided by 24 with integer division.
        assertEquals(List.of("jdoe", "42", Long.toString(Long.parseLong(p[0]) / 24)), List.of(p[1], p[2], p[3]));
    }
}
