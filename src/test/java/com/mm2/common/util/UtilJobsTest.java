/*
 * Tests stand-alone utilities: stamping comments with time and user, building new comment text
 * from an exam, claim or patient's current text, UI date parsing and validation, JPEG to
 * single-page PDF conversion, the referral batch counter, and year options for HTML selects.
 * Stamped text is checked against STAMP; its time group must parse in the company zone to within
 * five seconds of now, and its last group must equal the comment.
 */
package com.mm2.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.webi.framework.BadDataException;
import com.webi.security.WebiUser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import start.Start;
import testsupport.Db;

class UtilJobsTest {

    private static final WebiUser SMITH = Start.user("jsmith", "Jane", "Smith", 1L);
    /**
     * Group 1 is the time and group 2 the comment after the user tag.
     */
    private static final Pattern STAMP = Pattern.compile("(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d) \\[Smith, J\\]: (.*)");

    /** Checks "<now in Chicago> [Smith, J]: <comment>". */
    private static void assertStamped(String comment, String stamped) throws Exception {
        Matcher m = STAMP.matcher(stamped);
        assertTrue(m.matches(), stamped);
        // Uses the formatter's own format constant, so the parser follows any change to the stamp
        // format.
        SimpleDateFormat f = new SimpleDateFormat(CommentsFormatter.DATE_FORMAT_NOW);
        f.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        assertTrue(Math.abs(f.parse(m.group(1)).getTime() - System.currentTimeMillis()) < 5000, stamped);
        assertEquals(comment, m.group(2));
    }

    private static byte[] image(int type, String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 800 by 600 image in the given pixel type, encoded by whichever ImageIO writer
        // the format name selects.
        ImageIO.write(new BufferedImage(800, 600, type), format, out);
        return out.toByteArray();
    }

    @Test
    void u1_stampCommentWithTimeAndUser() throws Exception {
        assertStamped("Patient arrived late",
                CommentsFormatter.format(SMITH, "Patient arrived late", TimeZone.getTimeZone("America/Chicago")));
        String text = CommentsFormatter.generate("first", "Pt late", "America/Chicago", SMITH);
        assertTrue(text.startsWith("first\n"), text);
        // Skips "first" and its newline, six characters, leaving only the stamp.
        assertStamped("Pt late", text.substring(6));
        // An empty old text still gets the newline separator, but an empty new comment returns the
        // old text unchanged.
        assertTrue(CommentsFormatter.generate("", "Pt late", "America/Chicago", SMITH).startsWith("\n"));
        assertEquals("first", CommentsFormatter.generate("first", "", "America/Chicago", SMITH));
    }

    @Test
    void u2_newCommentTextOfExamClaimPatient() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO Exams (pkExam) VALUES (?)", 7L);
        Db.exec("INSERT INTO Claims (pkClaim, comments) VALUES (?, ?)", 8L, " billed ");
        Db.exec("INSERT INTO Patients (pkPatient, comments) VALUES (?, ?)", 9L, "allergic");

        // The new comment is trimmed, " Pt late " becoming "Pt late", and stored text is trimmed
        // too, as the claim's " billed " is read as "billed".
        String exam = CommentsFormatter.generateExamComments(7, " Pt late ", "America/Chicago", ds, SMITH);
        assertTrue(exam.startsWith("\n"), exam); // NULL column read as ""
        assertStamped("Pt late", exam.substring(1));
        assertStamped("sent", CommentsFormatter.generateClaimComments(8, "sent", "America/Chicago", ds, SMITH)
                .substring("billed\n".length()));
        assertStamped("Called", CommentsFormatter.generatePatientComments(9, "Called", "America/Chicago", ds, SMITH)
                .substring("allergic\n".length()));
        assertNull(Db.value("SELECT examComments FROM Exams WHERE pkExam = ?", 7L)); // nothing written
    }

    @Test
    void u3_uiDateToDatesOrCheck() throws Exception {
        Pattern p = MM2Defines.DATE_PATTERN_SLASH;
        // Slash input becomes a Dates object whose JDBC form is ISO, while validateUIDate returns
        // the input unchanged.
        assertEquals("2024-01-02", DateUtils.transformUIDate("01/02/2024", p, "Start Date").getJDBCDate());
        assertEquals("01/02/2024", DateUtils.validateUIDate("01/02/2024", p, "Start Date"));
        // Empty input reports the field as missing, wrong shape reports the pattern, and a day
        // that does not exist asks for a valid date.
        assertEquals("Start Date missing.",
                assertThrows(BadDataException.class, () -> DateUtils.transformUIDate("", p, "Start Date")).getMessage());
        assertEquals("Invalid 'Start Date' entry format, use format " + p,
                assertThrows(BadDataException.class, () -> DateUtils.validateUIDate("2024-01-02", p, "Start Date")).getMessage());
        // 02/30/2024 fits the pattern but names no real day.
        assertEquals("Invalid 'Start Date' entry, please verify date is valid",
                assertThrows(BadDataException.class, () -> DateUtils.transformUIDate("02/30/2024", p, "Start Date")).getMessage());
    }

    @Test
    void u4_isDateValidForPattern() {
        assertTrue(DateUtils.isDateValid("2024-02-28", "uuuu-MM-dd"));
        // A leap day passes and a 30th of February fails, so day-of-month ranges are enforced.
        assertTrue(DateUtils.isDateValid("2024-02-29", "uuuu-MM-dd"));
        assertFalse(DateUtils.isDateValid("2024-02-30", "uuuu-MM-dd"));
        assertFalse(DateUtils.isDateValid("", "uuuu-MM-dd"));
        assertFalse(DateUtils.isDateValid("02/28/2024", "uuuu-MM-dd"));
        // The pattern argument selects the format, so slash dates pass under MM/dd/yyyy.
        assertTrue(DateUtils.isDateValid("12/31/2024", "MM/dd/yyyy"));
    }

    @Test
    void u5_jpegToOnePageA4Pdf() throws Exception {
        byte[] pdf = new JPG2PDF().convertImage(image(BufferedImage.TYPE_INT_RGB, "jpg"));
        assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));
        PdfReader reader = new PdfReader(pdf);
        assertEquals(1, reader.getNumberOfPages());
        Rectangle page = reader.getPageSize(1);
        // 595 by 842 points is the A4 page size in PDF units.
        assertEquals(595f, page.getWidth());
        assertEquals(842f, page.getHeight());
        byte[] alphaPng = image(BufferedImage.TYPE_INT_ARGB, "png");
        // A PNG with an alpha channel makes the conversion throw IIOException.
        assertThrows(IIOException.class, () -> new JPG2PDF().convertImage(alphaPng));
    }

    @Test
    void u6_nextReferralBatchNumber() throws Exception {
        Db.fresh();
        Db.exec("UPDATE CounterNumbers SET refBatchNumber = ? WHERE pkCounterID = ?", 41L, 1L);
        // A stored counter of 41 returns 42, writes 42 back and leaves lockID at N.
        assertEquals(42, new NewReferBatchNumber().getNewRefBatchNumber());
        assertEquals("[42, N]", Arrays.toString(
                Db.rows("SELECT refBatchNumber, lockID FROM CounterNumbers WHERE pkCounterID = ?", 1L).get(0)));
        Db.exec("DELETE FROM CounterNumbers");
        // With no counter row the call fails with SQLException.
        assertThrows(SQLException.class, () -> new NewReferBatchNumber().getNewRefBatchNumber());
    }

    @Test
    void u7_yearOptionLists() {
        int now = Calendar.getInstance().get(Calendar.YEAR);
        String years = UIOptionsYearRange.generate(2022, 2023);
        // The list runs from the first argument to two years after the current year, with the
        // second argument selected.
        assertTrue(years.startsWith("<option value='2022'>2022</option>\n<option value='2023' selected >2023</option>\n"), years);
        assertTrue(years.endsWith("<option value='" + (now + 2) + "'>" + (now + 2) + "</option>\n"), years);
        // With current year Y the list has Y + 2 - 2022 + 1 lines.
        assertEquals(now + 2 - 2022 + 1, years.split("\n").length);
        // generateRange(1) lists last year and this year and selects this year; the two-argument
        // form selects the given year instead.
        assertEquals("<option value='" + (now - 1) + "'>" + (now - 1) + "</option>\n<option value='" + now + "' selected >"
                + now + "</option>\n", UIOptionsYearRange.generateRange(1));
        assertEquals("<option value='" + (now - 1) + "' selected >" + (now - 1) + "</option>\n<option value='" + now + "'>"
                + now + "</option>\n", UIOptionsYearRange.generateRange(1, now - 1));
    }
}
