/*
 * Fills form beans through the fill helper shared with FormBeanValidationTest and reads back their
 * UI and display getters. Every GMT_TS input is expected back as LOCAL_TS, while dates of birth
 * and service dates and times come back as given. Unset values read as an empty string, except a
 * few fields that default to the current time, which assertNow checks within a minute. setUp
 * prepares the database once for the whole class.
 */
package com.mm2.common.base.formbeans;

import static com.mm2.common.base.formbeans.FormBeanValidationTest.fill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm2.common.base.beans.InsurancePatientBean;
import com.mm2.common.base.beans.TechExamBean;
import com.mm2.common.base.beans.TechExamPlaced;
import com.mm2.common.base.beans.TimestampExportBean;
import com.webi.util.Timestamps;

import java.time.Instant;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Db;

/**
 * F display jobs: values set as the framework sets them (GMT base), read through the display
 * getters in company_tz America/Chicago. 02:15 PM GMT on 03/07/2024 is 08:15 AM CST.
 */
class FormBeanDisplayTest {

    /**
     * This is the stored form of a timestamp; LOCAL_TS is the same instant, six hours earlier on
     * the clock, which is the standard-time offset of America/Chicago.
     */
    private static final String GMT_TS = "03/07/2024 02:15:00 PM";
    private static final String LOCAL_TS = "03/07/2024 08:15:00 AM";

    @BeforeAll
    static void setUp() throws Exception {
        Db.fresh();
    }

    /** The UI text is within a minute of now, read in company_tz. */
    private static void assertNow(String ui) throws Exception {
        Timestamps t = new Timestamps("America/Chicago");
        // The UI text is parsed as Chicago local time, so a getter that defaulted to now but
        // returned GMT text would land six hours off and fail the 60-second bound; the text is
        // also the failure message.
        t.setUITimestamp(ui);
        assertTrue(Math.abs(System.currentTimeMillis() - t.getMillis()) < 60_000, ui);
    }

    @Test
    void f2_facilityStartDate() throws Exception {
        assertEquals("", new FacilityFormBean().getUiStartDate());
        assertEquals("03/07/2024", fill(new FacilityFormBean(), "startDate", "03/07/2024").getUiStartDate());
    }

    @Test
    void f7_assignmentTimes() throws Exception {
        // The assigned time of 02:20 PM GMT shifts by the same six hours to 08:20 AM, while the
        // service date and time come back exactly as they were set.
        AssignedFormBean b = fill(new AssignedFormBean(), "scheduleServiceDate", "03/07/2024",
            "scheduleServiceTime", "08:30 AM", "orderTS", GMT_TS, "orderAssignedTS", "03/07/2024 02:20:00 PM");
        assertEquals("03/07/2024", b.getUIScheduleServiceDate());
        assertEquals("08:30 AM", b.getUIScheduleServiceTime());
        assertEquals(LOCAL_TS, b.getUIOrderTS());
        assertEquals("03/07/2024 08:20:00 AM", b.getUIOrderAssignedTS());
        // Timestamps that were never filled read as an empty string, not null.
        assertEquals("", b.getUIStudyDueTS());
        assertEquals("", new AssignedFormBean().getUIOrderTS());
    }

    @Test
    void f9_completionTimes() throws Exception {
        OrderCompleteFormBean b = fill(new OrderCompleteFormBean(), "orderCompleteTS", GMT_TS,
            "orderAssignedTS", GMT_TS, "studyDueTS", GMT_TS, "techArriveTS", GMT_TS, "roomEnterTS", GMT_TS,
            "roomExitTS", GMT_TS, "dob", "01/02/1950", "scheduleServiceDate", "03/07/2024");
        for (String ui : new String[] {b.getUIOrderCompleteTS(), b.getUIOrderAssignedTS(), b.getUIStudyDueTS(),
            b.getUITechArriveTS(), b.getUIRoomEnterTS(), b.getUIRoomExitTS()}) {
            assertEquals(LOCAL_TS, ui);
        }
        assertEquals("01/02/1950", b.getUIDOB());
        assertEquals("03/07/2024", b.getUIScheduleServiceDate());
        OrderCompleteFormBean empty = new OrderCompleteFormBean();
        // Unlike the room and due times, an unset tech arrival time displays as the current time,
        // so only its closeness to now can be checked.
        assertNow(empty.getUITechArriveTS());
        // Joining the three getters checks in one assertion that all of them are empty.
        assertEquals("", empty.getUIRoomEnterTS() + empty.getUIRoomExitTS() + empty.getUIStudyDueTS());
    }

    @Test
    void f11_placedOrder() throws Exception {
        PlacedFormBean b = fill(new PlacedFormBean(), "orderAssignedTS", GMT_TS, "dob", "01/02/1950",
            "scheduleServiceDate", "03/07/2024", "orderTS", GMT_TS);
        assertEquals(LOCAL_TS, b.getUIOrderAssignedTS());
        assertEquals(LOCAL_TS, b.getUIOrderTS());
        assertEquals("01/02/1950", b.getUIDOB());
        assertEquals("03/07/2024", b.getUIScheduleServiceDate());
        assertEquals("", b.getUIStudyDueTS());
    }

    @Test
    void f14_patientDisplay() throws Exception {
        PatientFormBean b = fill(new PatientFormBean(), "dob", "01/02/1950", "insVerifiedOnTS", GMT_TS);
        assertEquals("01/02/1950", b.getUIDOB());
        assertEquals("", b.getUIDisplayDOD());
        // The duplicate-check forms of the birth date are the ISO year-month-day text and the year
        // alone, and both are empty when no birth date is set.
        assertEquals("1950-01-02", b.getDupDOB());
        assertEquals("1950", b.getDupDOBYear());
        assertEquals(LOCAL_TS, b.getUIInsVerifiedOnTS());
        PatientFormBean empty = new PatientFormBean();
        assertEquals("", empty.getDupDOB() + empty.getDupDOBYear() + empty.getUIInsVerifiedOnTS());
    }

    @Test
    void f17_esignLastMailed() throws Exception {
        // Here the UI setter takes local text and the stored value is GMT, the reverse of the
        // other tests, so 08:15 AM Chicago is stored as 14:15:00.
        ReferringFormBean b = fill(new ReferringFormBean(), "uiEsignLastMailed", LOCAL_TS);
        assertEquals("2024-03-07 14:15:00", b.getEsignLastMailed().getJDBCTimestamp());
        // An empty UI value sets the stored time to now instead of clearing it.
        b.setUiEsignLastMailed("");
        assertTrue(Math.abs(System.currentTimeMillis() - b.getEsignLastMailed().getMillis()) < 60_000);
    }

    @Test
    void f23_tempLoginExpiry() throws Exception {
        // 08:00 CST on Monday 01/05/2099 plus 48 h
        ClinicianTempPublishFormBean b = fill(new ClinicianTempPublishFormBean(),
            "startTime", "01/05/2099 02:00:00 PM", "expiresIn", "48");
        // A start of 02:00 PM GMT is 08:00 CST, and adding 48 hours gives 08:00 CST two days
        // later, shown with the weekday and the zone name.
        assertEquals("Wed, Jan 7, 2099 08:00:00 CST", b.getDisplayExpiresTime());
        // showing the expiry leaves the start time where it was
        assertEquals("Wed, Jan 7, 2099 08:00:00 CST", b.getDisplayExpiresTime());
        assertEquals("2099-01-05 14:00:00", b.getStartTime().getJDBCTimestamp());
        // A start more than 48 hours in the past yields the expired text instead of a time.
        assertEquals("Time Expired", fill(new ClinicianTempPublishFormBean(),
            "startTime", GMT_TS, "expiresIn", "48").getDisplayExpiresTime());
    }

    @Test
    void f32_emrReviewRows() throws Exception {
        EMRReviewFormBean b = fill(new EMRReviewFormBean(), "scheduleServiceDate", "03/07/2024",
            "savedTS", GMT_TS, "dob", "01/02/1950");
        assertEquals("03/07/2024", b.getUIScheduleServiceDate());
        assertEquals(LOCAL_TS, b.getUISavedTS());
        assertEquals("01/02/1950", b.getUIDOB());
    }

    @Test
    void f33_otherDisplayValues() throws Exception {
        assertEquals(LOCAL_TS, fill(new TechExamPlaced(), "studyDueTS", GMT_TS).getUIStudyDueTS());
        assertEquals("", new TechExamPlaced().getUIStudyDueTS());
        // getOrderAssignedMS gives the epoch millis of the GMT value, so it is compared with the
        // same instant parsed as UTC.
        assertEquals(Instant.parse("2024-03-07T14:15:00Z").toEpochMilli(),
            fill(new TechExamBean(), "orderAssignedTS", GMT_TS).getOrderAssignedMS());
        InsurancePatientBean ins = fill(new InsurancePatientBean(), "DOB", "01/02/1950");
        assertEquals("01/02/1950", ins.getDisplayDOBPatient());
        // With no verification time the display reads Not Verified; filling the same bean again
        // then adds that time to it.
        assertEquals("Not Verified", ins.getDisplayInsVerifiedOnTS());
        assertEquals(LOCAL_TS, fill(ins, "insVerifiedOnTS", GMT_TS).getDisplayInsVerifiedOnTS());
        // The accession number is the MMX prefix followed by the exam key.
        assertEquals("MMX1234", fill(new TimestampExportBean(), "pkExam", "1234").getAccessionNumber());
    }
}
