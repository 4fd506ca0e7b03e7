/*
 * Tests the static triggers of eMessageHelper, each of which queues rows into EventMetaMessages
 * and returns how many it queued, and the eMessageEventTypes lookup. Before each test, exam 7 is
 * set up at facility 3 in dispatch region 6, with referring physician 12, technician 4 and
 * priority "a". queued() renders every queued row as an array string in insertion order. Each
 * assertion checks the message id, which target columns a trigger fills, and which it leaves at 0
 * or -1.
 */
package com.mm2.common.emessage;

import static com.mm2.common.emessage.eMessageHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.db.dao.ExamsDAO;
import com.mm2.common.dbclasses.Exams;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class EventMessagesTest {

    private MM2DataSource ds;

    @BeforeEach
    void setUp() throws Exception {
        Db.fresh();
        ds = new MM2DataSource();
        Db.exec("INSERT INTO DispatchRegions (pkDispatchRegion, name) VALUES (?, ?)", 6L, "North");
        Db.exec("INSERT INTO Facilities (pkFacility, name, fkDispatchRegion) VALUES (?, ?, ?)", 3L, "Sunny Acres", 6L);
        Db.exec("INSERT INTO ReferringPhysicians (pkReferringPhysician) VALUES (?)", 12L);
        Db.exec("INSERT INTO Technicians (pkTechnician) VALUES (?)", 4L);
        // A lowercase "a" still counts as non-routine: results-saved for this exam also queues the
        // stat message.
        Db.exec("INSERT INTO Exams (pkExam, fkFacility, fkReferringPhysician, fkTechnician, servicePriority)"
                + " VALUES (?, ?, ?, ?, ?)", 7L, 3L, 12L, 4L, "a");
    }

    /** Queued rows: messageId, examid, patientid, facilityid, techid, claimid, referid, providerid,
     *  radGroupid, ansServiceid, radiologistid, dispatchRegionid, otherLongInfo, otherStringInfo. */
    private static List<String> queued() throws SQLException {
        return Db.rows("SELECT messageId, examId, patientid, facilityId, techId, claimId, referId, providerId,"
                + " radGroupId, ansServiceId, radiologistId, dispatchRegionId, otherLongInfo, otherStringInfo"
                + " FROM EventMetaMessages ORDER BY pkEventMetaMessage").stream()
                .map(Arrays::toString).collect(Collectors.toList());
    }

    @Test
    void e1_criticalFindings() throws Exception {
        // Critical findings (type 1) takes facility 3 and referrer 12 from the exam row and sets
        // providerId to -1.
        assertEquals(1, triggerCriticalFindingsMessage(ds, 7));
        assertEquals(List.of("[1, 7, 0, 3, 0, 0, 12, -1, 0, 0, 0, 0, 0, null]"), queued());
        // Every queued row gets a savedTS.
        assertNotNull(Db.value("SELECT savedTS FROM EventMetaMessages"));
    }

    @Test
    void e2_resultsSavedAndStat() throws Exception {
        // Two rows: type 2 with facility and referrer, then type 5 ("Stat Results Saved") carrying
        // only the exam.
        assertEquals(2, triggerResultsSavedMessage(ds, 7));
        Exams routine = (Exams) ExamsDAO.read(ds, 7).getSingleResultRecord();
        // The bean overload reads the priority from the passed Exams. With "R" it queues only type
        // 2.
        routine.setServicePriority("R");
        assertEquals(1, triggerResultsSavedMessage(ds, routine));
        assertEquals(List.of("[2, 7, 0, 3, 0, 0, 12, -1, 0, 0, 0, 0, 0, null]",
                "[5, 7, 0, 0, 0, 0, 0, -1, 0, 0, 0, 0, 0, null]",
                "[2, 7, 0, 3, 0, 0, 12, -1, 0, 0, 0, 0, 0, null]"), queued());
    }

    @Test
    void e3_radiologistAndReferrerAdded() throws Exception {
        // The ids passed land in radiologistId (type 3) and referId (type 4).
        assertEquals(1, triggerRadiologistAddedMessage(ds, 9));
        assertEquals(1, triggerReferringPhysAddedMessage(ds, 12));
        assertEquals(List.of("[3, 0, 0, 0, 0, 0, 0, -1, 0, 0, 9, 0, 0, null]",
                "[4, 0, 0, 0, 0, 0, 12, -1, 0, 0, 0, 0, 0, null]"), queued());
    }

    @Test
    void e4_facilityNotices() throws Exception {
        // Arguments are message id, facility, text and long value. The text goes to
        // otherStringInfo and 55 to otherLongInfo.
        assertEquals(1, triggerInternalUnbilledMessage(ds, 50005, 3, "inv 55", 55));
        // The invoice notice has no text, so otherStringInfo stays null.
        assertEquals(1, triggerInternalInvoiceNoticeMessage(ds, 50006, 3, 88));
        assertEquals(List.of("[50005, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 55, inv 55]",
                "[50006, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 88, null]"), queued());
    }

    @Test
    void e5_clinicianUserNotice() throws Exception {
        assertEquals(1, triggerInternalClinicianUserMessage(ds, 50007, "dr x", 5));
        assertEquals(List.of("[50007, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, dr x]"), queued());
    }

    @Test
    void e6_dispatchNoticeForExamRegion() throws Exception {
        // The dispatch notice looks up exam 7's facility and stores its region, 6. The facility
        // column itself stays 0.
        assertEquals(1, triggerInternalDispatchMessage(ds, 50000, 7));
        assertEquals(List.of("[50000, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 0, null]"), queued());
    }

    @Test
    void e7_esignNotice() throws Exception {
        // The trigger supplies the id 50008 itself; only the physician is passed.
        assertEquals(1, triggerInternalEsignMessage(ds, 12));
        assertEquals(List.of("[50008, 0, 0, 0, 0, 0, 12, -1, 0, 0, 0, 0, 0, null]"), queued());
    }

    @Test
    void e8_technologistNotices() throws Exception {
        // The exam variant takes technician 4 from exam 7, while the tech-only variant is given it
        // directly.
        assertEquals(1, triggerInternalTechExamMessage(ds, 50002, 7));
        assertEquals(1, triggerInternalTechOnlyMessage(ds, 50004, 4));
        assertEquals(List.of("[50002, 7, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, null]",
                "[50004, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, null]"), queued());
    }

    @Test
    void e9_errorNotices() throws Exception {
        // The long-term error (50009) puts 11 in otherLongInfo. The HL7 error (50011) puts 33 in
        // providerId and 12 in otherLongInfo.
        assertEquals(1, triggerInternalLongTermErrorNoticeMessage(ds, 11, "ftp down"));
        assertEquals(1, triggerInternalILINKHL7ErrorNoticeMessage(ds, 33, 12, "bad msh"));
        assertEquals(List.of("[50009, 0, 0, 0, 0, 0, 0, -1, 0, 0, 0, 0, 11, ftp down]",
                "[50011, 0, 0, 0, 0, 0, 0, 33, 0, 0, 0, 0, 12, bad msh]"), queued());
    }

    @Test
    void e10_radGroupNotice() throws Exception {
        // The rad group notice (50010) stores group 5 in radGroupId, 1 in otherLongInfo and "read"
        // in otherStringInfo.
        assertEquals(1, triggerInternalRadGroupNotifyMessage(ds, 5, 1, "read"));
        assertEquals(List.of("[50010, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0, 1, read]"), queued());
    }

    @Test
    void e11_targetSetsAndSqlErrors() throws Exception {
        // The target-set calls write only the message id and its target columns: facility and
        // referrer for type 1, providerId -1 for 50009, and rad group 5 for 50010.
        assertEquals(1, triggerMessageFRPOTarget(ds, 1, 3, 12));
        assertEquals(1, triggerMessagePTarget(ds, 50009));
        assertEquals(1, triggerMessageRGTarget(ds, 50010, 5));
        assertEquals(List.of("[1, 0, 0, 3, 0, 0, 12, -1, 0, 0, 0, 0, 0, null]",
                "[50009, 0, 0, 0, 0, 0, 0, -1, 0, 0, 0, 0, 0, null]",
                "[50010, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0, 0, null]"), queued());

        // Without the table every insert fails. The target-set call lets the SQLException out.
        Db.exec("DROP TABLE EventMetaMessages");
        assertThrows(SQLException.class, () -> triggerMessagePTarget(ds, 50009));
        assertEquals(0, triggerInternalEsignMessage(ds, 12)); // the trigger logs it and gives 0
    }

    @Test
    void e12_eventTypeDetails() {
        // findById returns the event constant holding mime type, target and label. A type's target
        // may be a "|"-separated list, as for type 1.
        eMessageEventTypes esign = eMessageEventTypes.findById(50008);
        assertEquals("text/html", esign.getMimeType());
        assertEquals("referringphysicians", esign.getTarget());
        assertEquals("facilities|referringphysicians|providers", eMessageEventTypes.findById(1).getTarget());
        assertEquals("Stat Results Saved", eMessageEventTypes.findById(5).getLabel());
        // Id 0 maps to EMESSAGE_EVT_NONE, while an unknown id such as 6 throws
        // IllegalArgumentException.
        assertEquals(eMessageEventTypes.EMESSAGE_EVT_NONE, eMessageEventTypes.findById(0));
        assertThrows(IllegalArgumentException.class, () -> eMessageEventTypes.findById(6));
    }
}
