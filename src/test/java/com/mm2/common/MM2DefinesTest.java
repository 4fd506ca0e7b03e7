/*
 * Tests the static helpers of MM2Defines against the shared AppProperties singleton and a test
 * database. Before each test the current "company_info" value is saved and replaced by a
 * CompanyInfo parsed from XML, and after each test the saved value is put back, so no test leaves
 * its company settings behind. The cases cover accession numbers, module flags, study due times
 * read from the Providers table, text and request-map conversions, fixed code tables and reading a
 * message-board file.
 */
package com.mm2.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.Providers;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.util.Dates;
import com.webi.util.Times;
import com.webi.util.Timestamps;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.Db;

class MM2DefinesTest {

    /**
     * One process-wide properties object: anything a test puts in it is seen by every later
     * caller, which is why setup and teardown save and restore.
     */
    private static final AppProperties APP = AppProperties.getAppProperties();

    private Object savedCompany;

    @BeforeEach
    void company() throws Exception {
        savedCompany = APP.getProperty("company_info");
        CompanyInfo ci = new CompanyInfo();
        // The expectations of b23 rest on the prefix AB and the name Mobile X, and those of b24 on
        // the module value 6; change them together.
        ci.restoreFromXML("<companyInfo><property name=\"profitCenterPrefix\" value=\"AB\"/>"
                + "<property name=\"profitCenter\" value=\"Mobile X\"/><property name=\"availableModules\" value=\"6\"/></companyInfo>");
        APP.setProperty("company_info", ci);
    }

    @AfterEach
    void restore() {
        APP.setProperty("company_info", savedCompany);
    }

    @Test
    void b23_accessionNumbersAndProfitCentre() {
        assertEquals("AB1234", MM2Defines.createAccessionNumber(1234));
        assertEquals("ABO1234", MM2Defines.createOutsideCompareAccessionNumber(1234));
        assertEquals("AB", MM2Defines.getProfitCenterPrefix());
        assertEquals("Mobile X", MM2Defines.getProfitCenter());
    }

    @Test
    void b24_moduleSwitch() {
        assertTrue(MM2Defines.hasModule(MM2Defines.MODULE_PPS));
        assertTrue(MM2Defines.hasModule(MM2Defines.MODULE_DISPATCH));
        assertFalse(MM2Defines.hasModule(MM2Defines.MODULE_INSURANCE));
    }

    /**
     * Builds a Dates from a "yyyy-MM-dd" string, used for the service dates below.
     */
    private static Dates date(String jdbc) throws Exception {
        Dates d = new Dates();
        d.setJDBCDate(jdbc);
        return d;
    }

    @Test
    void b25_studyDueTimeByPriority() throws Exception {
        Db.fresh(); // company row -1: stat 2, asap 4, routine 24; company_tz America/Chicago
        Times eight = new Times();
        eight.setJDBCTime("08:00:00");
        // past date: 08:00 Chicago (CST, GMT-6) + hours, returned in GMT
        assertEquals("2024-03-07 16:00:00", MM2Defines.getStudyDueTS("A", date("2024-03-07"), eight));
        // The priority letter is matched ignoring case: "b" gets the asap 4 hours, and 08:00 CST
        // is 14:00 GMT, so 14:00 + 4 gives 18:00.
        assertEquals("2024-03-07 18:00:00", MM2Defines.getStudyDueTS("b", date("2024-03-07"), eight));
        // Any other letter is routine: 14:00 GMT + 24 hours gives 14:00 the next day.
        assertEquals("2024-03-08 14:00:00", MM2Defines.getStudyDueTS("R", date("2024-03-07"), eight));
        // future date, no time: 07:00 Chicago + routine hours
        LocalDate future = LocalDate.now(ZoneOffset.UTC).plusDays(10);
        // Computed instead of written out because the date moves with today and the Chicago offset
        // depends on daylight saving; priority A still gets the 24 routine hours here.
        String expected = ZonedDateTime.of(future, LocalTime.of(7, 0), ZoneId.of("America/Chicago")).plusHours(24)
                .withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertEquals(expected, MM2Defines.getStudyDueTS("A", date(future.toString()), null));
        // no date: now (GMT)
        LocalDateTime now = LocalDateTime.parse(MM2Defines.getStudyDueTS("A", null, null).replace(' ', 'T'));
        // Allows two minutes between the call and the check so a slow run does not fail.
        assertTrue(Duration.between(now, LocalDateTime.now(ZoneOffset.UTC)).abs().toMinutes() < 2);

        Timestamps due = new Timestamps();
        due.setJDBCTimestamp("2024-03-08 14:00:00");
        // Matches taking off the 24 routine hours and adding the 2 stat hours: 2024-03-08 14:00
        // becomes 2024-03-07 16:00.
        assertEquals("2024-03-07 16:00:00", MM2Defines.getChangedDueTime("R", "A", due));

        assertEquals("2024-03-07 00:00:01", MM2Defines.getServiceDateAsTS(date("2024-03-07")).getDateTime("yyyy-MM-dd HH:mm:ss"));

        // no company row: the provider kept under "provider_info" is used
        Db.exec("DELETE FROM Providers WHERE pkProvider=?", -1);
        Providers p = new Providers();
        p.setStatDue(3);
        // With statDue 3: 14:00 GMT + 3 gives 17:00; the finally clears the property so it does
        // not leak into other tests.
        APP.setProperty("provider_info", p);
        try {
            assertEquals("2024-03-07 17:00:00", MM2Defines.getStudyDueTS("A", date("2024-03-07"), eight));
        } finally {
            APP.setProperty("provider_info", null);
        }
    }

    @Test
    void b26_textAndRequestMapConversions() {
        // The expected text shows the apostrophe, angle brackets, ampersand and quotes escaped,
        // CRLF turned into <br> and the trailing space dropped.
        assertEquals("O&#39;Brien &lt;b&gt;&amp;<br>&quot;x&quot;", MM2Defines.parse2HTML("O'Brien <b>&\r\n\"x\" "));
        // The dashes are dropped, then the first five of the nine digits become #; blank input
        // gives "".
        assertEquals("#####6789", MM2Defines.maskSSNum("123-45-6789"));
        assertEquals("", MM2Defines.maskSSNum("  "));
        Exams e = new Exams();
        e.setExamRequested("71010 Chest");
        e.setReasonOrdered("cough");
        assertEquals("REQUESTED:\n71010 Chest\n\nREASON:\ncough", MM2Defines.makeOrigOrder(e));
        assertEquals("", MM2Defines.noNulls(null));
        assertEquals(" a ", MM2Defines.noNulls(" a "));
        assertEquals("Sep", MM2Defines.monthFromNbr(9));
        assertEquals("", MM2Defines.monthFromNbr(13));
        String[] multi = {"a", "b"};
        // Values are trimmed, inner spaces become underscores, and a null value becomes "".
        assertEquals(Map.of("name", "John_Smith", "x", ""),
                MM2Defines.buildMapFromRequestData(Map.of("name", new String[] {"  John Smith "}, "x", new String[] {null})));
        assertArrayEquals(multi, (String[]) MM2Defines.buildMapFromRequestDataMultiSelect(Map.of("k", multi)).get("k"));
    }

    @Test
    void b27_codeTables() {
        assertEquals("Medicare Part B", MM2Defines.getInsClaimInd("MB"));
        // Lookups match exactly: a lower-case or unpadded code returns "" instead of failing.
        assertEquals("", MM2Defines.getInsClaimInd("mb"));
        assertEquals("Spouse", MM2Defines.getRelationship("01"));
        assertEquals("", MM2Defines.getRelationship("1"));
        assertEquals("Home Patient", MM2Defines.placeOfServiceCodes.get("12"));
        // EDI times are 24-hour (no caller in the library)
        GregorianCalendar t = new GregorianCalendar(2024, 2, 7, 14, 5, 9);
        assertEquals("140509", new SimpleDateFormat(MM2Defines.EDI_TIME_FORMAT).format(t.getTime()));
        assertEquals("1405", new SimpleDateFormat(MM2Defines.EDI_ISA_TIME_FORMAT).format(t.getTime()));
    }

    @Test
    void b28_messageBoardText(@TempDir Path dir) throws Exception {
        String app = dir.resolve("app").toString();
        // With no file present, messageBoard returns an error text instead of throwing.
        assertEquals("Error - No Messages Read", MM2Defines.messageBoard(app));
        // The Windows-style relative path is one file name on Linux.
        Files.writeString(Path.of(app + "\\..\\..\\messageboard\\messageboard.html"), "<p>Closed Monday</p>");
        assertEquals("<p>Closed Monday</p>", MM2Defines.messageBoard(app));
    }
}
