/*
 * Tests EsignExamRules: whether a user may edit an exam, and how e-sign and fax-sign records
 * follow a change of referring physician. Before each test, physicians 11 and 12 are active and 13
 * is inactive. Exams are 1000 (progress "X", batch 5, refTimes ""), 1001 ("O") and 1002 ("I"), all
 * signed. Exam 1000 has a signed xref row for 11 and 1001 an unsigned one for 12. There is also a
 * signed row for 1003, which has no Exams row. The fax batch counter starts at 41.
 */
package com.mm2.common.defines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm2.common.MM2DataSource;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.security.WebiUser;

import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testsupport.Db;

class EsignExamRulesTest {

    private EsignExamRules rules;

    @BeforeEach
    void data() throws Exception {
        Db.fresh();
        String doc = "INSERT INTO ReferringPhysicians (pkReferringPhysician, firstName, lastName, esignStatus) VALUES (?,?,?,?)";
        Db.exec(doc, 11, "Ann", "Old", "A");
        Db.exec(doc, 12, "Bob", "New", "A");
        Db.exec(doc, 13, "Cy", "Off", "I");
        String exam = "INSERT INTO Exams (pkExam, jobProgress, refBatchNum, refTimes, refSignedFlag) VALUES (?,?,?,?,?)";
        Db.exec(exam, 1000, "X", 5, "", "Y");
        Db.exec(exam, 1001, "O", 0, null, "Y");
        Db.exec(exam, 1002, "I", 0, null, "Y");
        String xref = "INSERT INTO MMeSignXref (fkExam, fkReferringPhysician, timeSigned, eSignature) VALUES (?,?,?,?)";
        Db.exec(xref, 1000, 11, Timestamp.valueOf("2015-03-03 10:00:00"), "sig-ann");
        Db.exec(xref, 1001, 12, null, null);
        Db.exec(xref, 1003, 12, Timestamp.valueOf("2015-03-04 09:00:00"), "sig-bob");
        Db.exec("UPDATE CounterNumbers SET refBatchNumber=? WHERE pkCounterID=1", 41);
        // The rules object reads the company settings stored under "company_info" in the
        // application properties.
        rules = new EsignExamRules(new MM2DataSource(),
                (CompanyInfo) AppProperties.getAppProperties().getProperty("company_info"));
    }

    /**
     * Builds a user holding the given groups; with no arguments the user has none.
     */
    private static WebiUser user(String... groups) {
        return new WebiUser("jdoe", "", null, List.of(groups));
    }

    @Test
    void b20_mayUserEditExam() throws Exception {
        // The one-element array acts as an output for the refusal message. Each call overwrites
        // it, and an allowed edit leaves "".
        String[] msg = new String[1];
        // Exam 1000 is completed ("X"). A user with no groups is refused, while "billing" or
        // "mgmt" may edit.
        assertFalse(rules.ruleEditExam(user(), 1000, msg));
        assertTrue(msg[0].startsWith("Cannot edit exam because the exam has been completed"));
        assertTrue(rules.ruleEditExam(user("billing"), 1000, msg));
        assertEquals("", msg[0]);
        assertTrue(rules.ruleEditExam(user("mgmt"), 1000, msg));
        // Exam 1001 ("O") may be edited by a user with no groups.
        assertTrue(rules.ruleEditExam(user(), 1001, msg));
        // Exam 1002 ("I") is refused even for "mgmt", with a message that the order is not
        // complete.
        assertFalse(rules.ruleEditExam(user("mgmt"), 1002, msg));
        assertTrue(msg[0].contains("the exam ORDER is not complete"));
        // A missing exam gives false and names the exam number.
        assertFalse(rules.ruleEditExam(user("mgmt"), 9, msg));
        assertEquals("No Exam found for exam # 9", msg[0]);
    }

    private static List<Object[]> xref(long exam) throws Exception {
        return Db.rows("SELECT fkReferringPhysician, timeSigned, eSignature FROM MMeSignXref WHERE fkExam=?", exam);
    }

    @Test
    void b21_esignRecordsFollowReferringDoctor() throws Exception {
        rules.ruleChangeEsignDoc(11, 1000); // same doctor: nothing
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM MMeSignArchive"));

        rules.ruleChangeEsignDoc(12, 1000); // signed, new doctor active: archived + new unsigned row
        Object[] a = Db.rows("SELECT fkExam, fkReferringPhysician, timeSigned, eSignature, comments, timeArchived"
                + " FROM MMeSignArchive").get(0);
        assertEquals(List.of(1000L, 11L, Timestamp.valueOf("2015-03-03 10:00:00"), "sig-ann"), Arrays.asList(a).subList(0, 4));
        // The comment holds the archive time formatted in US Central time (the regex accepts CST
        // or CDT), then the new doctor's id, name and e-sign status.
        assertTrue(((String) a[4]).matches("Archived on \\w{3}, \\w{3} \\d{1,2}, \\d{4} \\d\\d:\\d\\d:\\d\\d C[SD]T\n"
                + "Doctor Changed to ID= 12 \nName= Bob New with esign status of = A"), (String) a[4]);
        LocalDateTime archived = ((Timestamp) a[5]).toLocalDateTime();
        // timeArchived must be within two minutes of the current UTC time, while the comment text
        // carries Central time.
        assertTrue(Duration.between(archived, LocalDateTime.now(ZoneOffset.UTC)).abs().toMinutes() < 2);
        assertEquals(1, xref(1000).size());
        // The archived signed row is replaced by one unsigned row for doctor 12.
        assertEquals(Arrays.asList(12L, null, null), Arrays.asList(xref(1000).get(0)));

        rules.ruleChangeEsignDoc(13, 1001); // unsigned, new doctor inactive: removed
        assertTrue(xref(1001).isEmpty());
        rules.ruleChangeEsignDoc(12, 1002); // no record, active: added
        assertEquals(12L, xref(1002).get(0)[0]);

        rules.eSignRemoveUnsignedByDoctor(12); // unsigned rows of doctor 12 on 1000 and 1002 go; signed 1003 stays
        assertTrue(xref(1000).isEmpty() && xref(1002).isEmpty());
        assertEquals("sig-bob", xref(1003).get(0)[2]);

        rules.ruleChangeEsignDoc(13, 1003); // signed, new doctor inactive: archived only
        assertTrue(xref(1003).isEmpty());
        assertTrue(((String) Db.value("SELECT comments FROM MMeSignArchive WHERE fkExam=?", 1003))
                .endsWith("ID= 13 \nName= Cy Off with esign status of = I"));

        Db.exec("INSERT INTO MMeSignXref (fkExam, fkReferringPhysician, timeSigned, eSignature) VALUES (?,?,?,?)",
                1002, 12, Timestamp.valueOf("2015-03-05 08:00:00"), "sig-bob2");
        rules.ruleChangeEsignDoc(99, 1002); // signed, new doctor has no physician row: archived only
        assertTrue(xref(1002).isEmpty());
        // The archive keeps the old doctor 12 and the old signature.
        assertEquals(List.of(12L, "sig-bob2"), Arrays.asList(
                Db.rows("SELECT fkReferringPhysician, eSignature FROM MMeSignArchive WHERE fkExam=?", 1002).get(0)));
    }

    @Test
    void b22_newFaxSignBatchWhenDoctorChanges() throws Exception {
        // Columns read back for each exam: batch number, signed flag, and the refTimes note.
        String sel = "SELECT refBatchNum, refSignedFlag, refTimes FROM Exams WHERE pkExam=?";
        String note = "  New batch created and set to unsigned when referring physician changed.";
        // Arguments are old doctor 11, new doctor 12 and exam 1000. The counter goes from 41 to
        // 42, and 42 becomes the exam's batch. The flag turns "N", and the empty refTimes becomes
        // the note, including its two leading spaces.
        rules.ruleChangeFaxSignDoc(11, 12, 1000);
        assertEquals(List.of(42L, "N", note), Arrays.asList(Db.rows(sel, 1000).get(0)));
        assertEquals(42L, Db.value("SELECT refBatchNumber FROM CounterNumbers WHERE pkCounterID=1"));

        rules.ruleChangeFaxSignDoc(11, 12, 1001); // no batch yet: stays 0, NULL refTimes stays NULL
        assertEquals(Arrays.asList(0L, "N", null), Arrays.asList(Db.rows(sel, 1001).get(0)));
        assertEquals(42L, Db.value("SELECT refBatchNumber FROM CounterNumbers WHERE pkCounterID=1"));

        rules.ruleChangeFaxSignDoc(12, 12, 1002); // same doctor: unchanged
        assertEquals("Y", Db.rows(sel, 1002).get(0)[1]);
    }
}
