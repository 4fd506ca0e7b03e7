/*
 * Exercises work list, job progress and auto-fax support against a database reset before every
 * test. The seed rows are facility 3; exam 7 with an ordering name, a fax number and progress o;
 * exam 8 with no fax number and progress C; radiology group 5 with auto fax on; and exam document
 * 100 for exam 7 and group 5. The auto-fax tests check the queue row, the document's faxed time in
 * UTC, the history stamped in the company zone on a repeat send, and the error raised at each
 * gate.
 */
package com.mm2.common.radsupport;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.dbclasses.ExamDocuments;
import com.mm2.common.dbclasses.FaxDocumentQueue;
import com.mm2.common.dbclasses.SignedDocsRemoved;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class WorkListSupportTest {

    private static final String EXAM = "INSERT INTO Exams (pkExam, fkFacility, orderPersonName, autoFaxNumber, jobProgress)"
            + " VALUES (?, ?, ?, ?, ?)";
    private static final String WL = "INSERT INTO RadWorkList (pkRadWorkListExam, radGroup) VALUES (?, ?)";

    @BeforeEach
    void setUp() throws Exception {
        Db.fresh();
        // The facility name becomes the first part of the default fax target.
        Db.exec("INSERT INTO Facilities (pkFacility, name) VALUES (?, ?)", 3L, "Sunny Acres");
        Db.exec(EXAM, 7L, 3L, "Dr Who", "555-1212", "o");
        Db.exec(EXAM, 8L, 3L, "Dr No", null, "C");
        // Lowercase y here and uppercase Y in the gate test both allow faxing.
        Db.exec("INSERT INTO Providers (pkProvider, name, radAutoFaxFlag) VALUES (?, ?, ?)", 5L, "Rad Group", "y");
        Db.exec("INSERT INTO ExamDocuments (pkExamDocument, fkExam, fkRadiologyGroup) VALUES (?, ?, ?)", 100L, 7L, 5L);
    }

    private static void assertNowGmt(Object ts) {
        LocalDateTime at = ((Timestamp) ts).toLocalDateTime();
        // Compared against now in UTC, so these times are expected as UTC wall time, unlike the
        // company-zone history text.
        assertTrue(Duration.between(at, LocalDateTime.now(ZoneOffset.UTC)).abs().getSeconds() < 60, at.toString());
    }

    @Test
    void u13_readWorkListItem() throws Exception {
        Db.exec(WL, 7L, 5L);
        assertEquals(5L, new WorkListSupport().getWorkListItem(7).getRadGroup());
        // An exam with no work list row gives null.
        assertNull(new WorkListSupport().getWorkListItem(99));
    }

    @Test
    void u14_takeExamOffWorkList() throws Exception {
        Db.exec(WL, 7L, 5L);
        Db.exec(WL, 8L, 5L);
        String compare = "INSERT INTO RadCompareList (fkRadWorkList, radCompareExam) VALUES (?, ?)";
        Db.exec(compare, 7L, 2L);
        Db.exec(compare, 8L, 3L);
        // Removing exam 7 deletes its work list row and its compare rows, and leaves exam 8's rows
        // untouched.
        new WorkListSupport().removeFromWL(7);
        assertEquals(8L, Db.value("SELECT pkRadWorkListExam FROM RadWorkList"));
        assertEquals(8L, Db.value("SELECT fkRadWorkList FROM RadCompareList"));
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM RadCompareList"));
    }

    @Test
    void u15_moveWorkListItemToGroup() throws Exception {
        Db.exec(WL, 7L, 5L);
        new WorkListSupport().updateGroupsInRadWL(7, 9);
        new WorkListSupport().updateGroupsInRadWL(8, 9); // not on the list: nothing added
        // The existing row is moved to group 9 in place.
        assertEquals(9L, Db.value("SELECT radGroup FROM RadWorkList WHERE pkRadWorkListExam = ?", 7L));
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM RadWorkList"));
    }

    @Test
    void u16_advanceJobProgressFromOrderCompleteOnly() throws Exception {
        WorkListSupport wls = new WorkListSupport();
        // Exam 7 starts at o and moves to R, while exam 8 starts at C and keeps it.
        wls.updateJobProgressFromOrderComplete(7, "R");
        wls.updateJobProgressFromOrderComplete(8, "R");
        assertEquals("R", Db.value("SELECT jobProgress FROM Exams WHERE pkExam = ?", 7L));
        assertEquals("C", Db.value("SELECT jobProgress FROM Exams WHERE pkExam = ?", 8L));
    }

    @Test
    void u17_queueReportForAutoFax() throws Exception {
        new WorkListSupport().autoFaxReport(100);
        // get(0) throws if nothing was queued.
        Object[] fax = Db.rows("SELECT pkFaxExamDocument, queueTS, nameAndFaxNumbers FROM FaxQueue").get(0);
        assertEquals(100L, fax[0]);
        assertNowGmt(fax[1]);
        // The target is the facility name, a space, the ordering name, a comma, then the fax
        // number.
        assertEquals("Sunny Acres Dr Who,555-1212", fax[2]);
        assertNowGmt(Db.value("SELECT faxedTS FROM ExamDocuments WHERE pkExamDocument = ?", 100L));

        Db.exec("DELETE FROM FaxQueue"); // sent by the gateway; a second fax goes to the history
        new WorkListSupport().autoFaxReport(100);
        // After the queue is cleared, the second send records its time as 12-hour text in the
        // company zone; the check allows 5 seconds.
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        f.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        String history = (String) Db.value("SELECT resultsFaxHistory FROM ExamDocuments WHERE pkExamDocument = ?", 100L);
        assertTrue(Math.abs(f.parse(history).getTime() - System.currentTimeMillis()) < 5000, history);

        // the queue entry and the documents it carries serialize with their document set
        FaxDocumentQueue entry = new FaxDocumentQueue();
        entry.setDocumentData(new ByteArrayInputStream(new byte[] {1}));
        SignedDocsRemoved removed = new SignedDocsRemoved();
        removed.setDocument(new ByteArrayInputStream(new byte[] {1}));
        ExamDocuments doc = new ExamDocuments();
        doc.setDocument(new ByteArrayInputStream(new byte[] {1}));
        for (Object o : new Object[] {entry, removed, doc}) {
            // Each object holds a stream set from a byte array, and writing it must still succeed.
            assertDoesNotThrow(() -> new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(o));
        }
    }

    @Test
    void u17_autoFaxGates() throws Exception {
        Db.exec("UPDATE Providers SET radAutoFaxFlag = ? WHERE pkProvider = ?", "N", 5L);
        // The group flag is checked first, and N blocks the fax with this message.
        assertEquals("Cannot auto fax for this radiology group.",
                assertThrows(SQLException.class, () -> new WorkListSupport().autoFaxReport(100)).getMessage());
        Db.exec("UPDATE Providers SET radAutoFaxFlag = ? WHERE pkProvider = ?", "Y", 5L);
        // Moving the document to exam 8, which has no fax number, reaches the next gate.
        Db.exec("UPDATE ExamDocuments SET fkExam = ? WHERE pkExamDocument = ?", 8L, 100L);
        assertEquals("No auto fax number found for study id 8",
                assertThrows(SQLException.class, () -> new WorkListSupport().autoFaxReport(100)).getMessage());

        CompanyInfo noFax = new CompanyInfo();
        // With faxThreshold 0 the call fails with the gateway message even though the group flag
        // and the number are both valid.
        noFax.restoreFromXML("<companyInfo><property name=\"faxThreshold\" value=\"0\"/></companyInfo>");
        AppProperties app = AppProperties.getAppProperties();
        Object saved = app.getProperty("company_info");
        app.setProperty("company_info", noFax);
        try {
            Db.exec("UPDATE ExamDocuments SET fkExam = ? WHERE pkExamDocument = ?", 7L, 100L);
            assertTrue(assertThrows(SQLException.class, () -> new WorkListSupport().autoFaxReport(100))
                    .getMessage().contains("fax service gateway is not installed"));
        } finally {
            // Restores the original company_info so later tests see the usual settings.
            app.setProperty("company_info", saved);
        }
        // None of the failed calls left a queue row.
        assertNull(Db.value("SELECT pkFaxExamDocument FROM FaxQueue"));
    }

    @Test
    void u18_defaultFaxTarget() throws Exception {
        assertEquals("Sunny Acres Dr Who,555-1212", new WorkListSupport().getDefaultFaxNumber(7));
        // An exam without a fax number yields an empty string, not the facility name alone.
        assertEquals("", new WorkListSupport().getDefaultFaxNumber(8));
    }
}
