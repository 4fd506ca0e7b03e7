/*
 * Covers ExamsDAO reads, order placement, workflow updates, deletes, patient history and the
 * dispatch worklist filters. seed gives one region, one facility in it, two patients differing
 * only in last name, two referring physicians in one clinician group and one technician; exam adds
 * exams on top of that. Results are compared as strings: row formats the first element returned by
 * Db.rows, and keys joins exam keys in result order. Some calls run on an SQLProcessor that the
 * test opens, starts and commits itself, to exercise the overloads that work inside the caller's
 * transaction.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.OrderCompleteFormBean;
import com.mm2.common.base.formbeans.OrderFormBean;
import com.mm2.common.base.formbeans.PlacedFormBean;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.defines.FilterData;
import com.webi.framework.ApplicationException;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Dates;
import com.webi.util.Timestamps;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class ExamsDAOTest {

    private final MM2DataSource ds = new MM2DataSource();

    @BeforeEach
    void seed() throws Exception {
        Db.fresh();
        // Facility 3 lies in region 4, and physicians 12 and 13 share group 6; the region filter,
        // the joined names and the clinician-group links below depend on these keys.
        Db.exec("INSERT INTO DispatchRegions (pkDispatchRegion, name) VALUES (4, 'North')");
        Db.exec("INSERT INTO Facilities (pkFacility, name, addr1, addr2, city, state, postalCode, fkDispatchRegion) "
                + "VALUES (3, 'Acme', '1 Main', '', 'Austin', 'TX', '78701', 4)");
        // Only the last names differ, so the last-name filter is what separates the two patients.
        Db.exec("INSERT INTO Patients (pkPatient, lastName, suffix, firstName, middleName, addr1) "
                + "VALUES (1, 'Doe', 'Jr', 'John', 'Q', '1 Old'), (2, 'Roe', 'Jr', 'John', 'Q', '1 Old')");
        Db.exec("INSERT INTO ClinicianGroups (pkClinicianGroup, name) VALUES (6, 'Group')");
        Db.exec("INSERT INTO ReferringPhysicians (pkReferringPhysician, lastName, firstName, fkClinicianGroup) "
                + "VALUES (12, 'Who', 'Doc', 6), (13, 'Other', 'Al', 6)");
        Db.exec("INSERT INTO Technicians (pkTechnician, lastName, firstName) VALUES (2, 'Smith', 'Ann')");
    }

    /**
     * Each exam is fixed to facility 3 and technician 2 with progress 'A' and procedure 'XR';
     * tests that need other values change them with UPDATE afterwards.
     */
    private static void exam(long pk, long patient, long phys, String date) throws SQLException {
        Db.exec("INSERT INTO Exams (pkExam, fkPatient, fkReferringPhysician, fkFacility, fkTechnician, scheduleServiceDate, "
                + "jobProgress, procedureType) VALUES (?, ?, ?, 3, 2, ?, 'A', 'XR')", pk, patient, phys, date);
    }

    private static String row(String sql, Object... params) throws SQLException {
        return Arrays.toString(Db.rows(sql, params).get(0));
    }

    /**
     * An empty result yields the empty string, which the filter tests use to mean no match.
     */
    private static String keys(SQLResults r) {
        return ((List<?>) r.list()).stream().map(e -> "" + ((Exams) e).getPkExam()).collect(Collectors.joining(","));
    }

    private static Dates date(String jdbc) throws Exception {
        Dates d = new Dates();
        d.setJDBCDate(jdbc);
        return d;
    }

    @Test
    void d32_readAnExam() throws Exception {
        exam(7, 1, 12, "2024-01-05");
        assertEquals("2024-01-05", ((Exams) ExamsDAO.read(ds, 7).getSingleResultRecord()).getScheduleServiceDate().getJDBCDate());
        assertEquals("XR", ((Exams) ExamsDAO.read(ds, 7, Exams.class.getName()).getSingleResultRecord()).getProcedureType());
        // getExamByID fills the foreign keys but not procedureType, which reads null here even
        // though the row holds 'XR'.
        Exams k = (Exams) ExamsDAO.getExamByID(ds, 7).getSingleResultRecord();
        assertEquals("12 1 3 null", k.getFkReferringPhysician() + " " + k.getFkPatient() + " " + k.getFkFacility() + " " + k.getProcedureType());
        // The placed-exam read joins physician, facility and patient. Physician names come out as
        // last, first, and patient names as last suffix, first middle.
        PlacedFormBean p = (PlacedFormBean) ExamsDAO.readPlacedExam(ds, 7).getSingleResultRecord();
        assertEquals("Who, Doc|Acme|Doe Jr, John Q", p.getPhysicianName() + "|" + p.getFacilityName() + "|" + p.getPatientName());
        assertEquals("Who, Doc", ((OrderCompleteFormBean) ExamsDAO.readPlacedExam(ds, 7, OrderCompleteFormBean.class.getName())
                .getSingleResultRecord()).getPhysicianName());
        assertEquals(2, ((Exams) ExamsDAO.readOrder(ds, 7).getSingleResultRecord()).getFkTechnician());
    }

    @Test
    void d33_examComments() throws Exception {
        exam(7, 1, 12, "2024-01-05");
        // The embedded newline survives the round trip unchanged.
        assertEquals(1, ExamsDAO.updateComments(ds, 7, "first\nPt late"));
        assertEquals("first\nPt late", ((Exams) ExamsDAO.getExamComments(ds, 7).getSingleResultRecord()).getExamComments());
    }

    /**
     * Builds an order for physician 12 at facility 3 with a far-future schedule date and priority
     * 'C'. Only patient and place-of-service code vary, and addr1 lets the tests see whether the
     * patient's address is overwritten.
     */
    private static OrderFormBean order(long patient, String pos) throws Exception {
        OrderFormBean o = new OrderFormBean();
        o.setFkPatient(patient);
        o.setFkReferringPhysician(12);
        o.setFkFacility(3);
        o.setExamRequested("71010");
        o.setReasonOrdered("cough");
        o.setScheduleServiceDate(date("2099-01-02"));
        o.setServicePriority("C");
        o.setPlaceOfServiceCode(pos);
        o.setAddr1("9 Elm");
        return o;
    }

    @Test
    void d34_placeAnOrder() throws Exception {
        OrderFormBean o = order(2, "12");
        // insertOrder writes the new exam key back into the bean, which the query below uses.
        ExamsDAO.insertOrder(ds, o);
        // Future date, routine: 07:00 America/Chicago + 24 h, stored as GMT.
        assertEquals("[2, REQUESTED:\n71010\n\nREASON:\ncough, Clinician, Y, 2099-01-03 13:00:00.0, null]",
                row("SELECT fkPatient, origOrder, orderTakenBy, orderedOnLine, studyDueTS, autoFaxNumber FROM Exams WHERE pkExam = ?", o.getPkExam()));
        // The order's address was copied onto patient 2.
        assertEquals("9 Elm", Db.value("SELECT addr1 FROM Patients WHERE pkPatient = 2"));
        // A second order for the same patient; the final count of 2 links below shows it adds no
        // duplicate group link.
        ExamsDAO.insertOrder(ds, order(2, "12"));
        assertEquals("[6, 2]", row("SELECT fkClinicianGroup, fkPatient FROM ClinicianPatientXref"));

        exam(7, 1, 12, "2024-01-05");
        // Exam 7's patient 1 is linked to its physician's group 6; an exam key with no row throws
        // instead.
        ExamsDAO.checkAutoAssignPatient(ds, 7);
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM ClinicianPatientXref WHERE fkPatient = 1"));
        assertThrows(SQLException.class, () -> ExamsDAO.checkAutoAssignPatient(ds, 99));

        // The overload on the caller's transaction threw after the insert.
        SQLProcessor sp = new SQLProcessor();
        sp.openConnection(ds);
        sp.startTransaction();
        OrderFormBean p = order(1, "11");
        // Here patient 1 keeps its address, and the total of two links shows this order added none
        // for a patient already linked.
        ExamsDAO.insertOrder(sp, p);
        sp.commitTransaction();
        sp.closeConnection();
        assertEquals("[1, 1 Old, 2]", row("SELECT fkPatient, (SELECT addr1 FROM Patients WHERE pkPatient = 1), "
                + "(SELECT COUNT(*) FROM ClinicianPatientXref) FROM Exams WHERE pkExam = ?", p.getPkExam()));
    }

    @Test
    void d35_examWorkflowUpdates() throws Exception {
        exam(7, 1, 12, "2024-01-05");
        Timestamps due = new Timestamps();
        due.setJDBCTimestamp("2024-05-01 10:00:00");
        // Both timestamps are stored exactly as given, and a null completion time clears the
        // column.
        ExamsDAO.updateStudyDue(ds, 7, due);
        ExamsDAO.updateOrderCompletedTS(ds, 7, due);
        assertEquals("[2024-05-01 10:00:00.0, 2024-05-01 10:00:00.0]", row("SELECT studyDueTS, orderCompleteTS FROM Exams"));
        ExamsDAO.updateOrderCompletedTS(ds, 7, null);
        assertNull(Db.value("SELECT orderCompleteTS FROM Exams"));

        OrderCompleteFormBean c = new OrderCompleteFormBean();
        c.setPkExam(7);
        c.setExamRequested("none");
        c.setScheduleServiceDate(date("2024-05-01"));
        c.setTechArriveTS(due);
        c.setCptCountProvider(2);
        // A requested exam of 'none' is refused with ApplicationException.
        assertThrows(ApplicationException.class, () -> ExamsDAO.completeTechnicianExam(ds, c));
        c.setExamRequested("71010 (LT) chest");
        // The stored examRequested keeps the code and the laterality in parentheses and drops the
        // trailing word. The provider CPT count lands in cptCountRadiologist, progress becomes
        // 'O', the completion time is set and room entry stays null.
        ExamsDAO.completeTechnicianExam(ds, c);
        assertEquals("[O, 71010 (LT), 2, true, 2024-05-01 10:00:00.0, null, 2024-05-01]", row("SELECT jobProgress, examRequested, "
                + "cptCountRadiologist, orderCompleteTS IS NOT NULL, techArriveTS, roomEnterTS, scheduleServiceDate FROM Exams"));
        // Reassigning clears technician and assign time, sets techConfirmed to N and sets progress
        // to 'I'.
        ExamsDAO.reassignUpdate(ds, 7);
        assertEquals("[null, N, null, I]", row("SELECT fkTechnician, techConfirmed, orderAssignedTS, jobProgress FROM Exams"));
        // Cancelling sets progress 'X' and moduleMask -2, and replaces the comments with the
        // reason.
        ExamsDAO.cancelOrder(ds, 7, "pt refused");
        assertEquals("[X, -2, pt refused]", row("SELECT jobProgress, moduleMask, examComments FROM Exams"));

        exam(8, 2, 12, "2024-01-05");
        exam(9, 2, 12, "2024-01-05");
        ExamsDAO.delete(ds, 7);
        SQLProcessor sp = new SQLProcessor();
        sp.openConnection(ds);
        sp.startTransaction();
        // Removes exams 8 and 9 of patient 2 inside the caller's transaction; after exam 7's
        // delete and the commit, the table is empty.
        ExamsDAO.deleteByPatientID(sp, 2);
        sp.commitTransaction();
        sp.closeConnection();
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM Exams"));
    }

    @Test
    void d36_patientExamHistory() throws Exception {
        exam(7, 1, 12, "2024-01-05");
        exam(8, 1, 13, "2024-03-01");
        exam(9, 1, 12, "2023-12-01");
        exam(10, 2, 12, "2023-12-01");
        // This is the latest of patient 1's three service dates; a patient with no exams gives
        // null rather than throwing.
        assertEquals("2024-03-01", ExamsDAO.getLastServiceDate(ds, 1).getJDBCDate());
        assertNull(ExamsDAO.getLastServiceDate(ds, 5));
        // Each physician appears once, 13 before 12, though patient 1 has two exams with physician
        // 12.
        assertEquals(List.of(13L, 12L), ExamsDAO.getReferringPhysicianListforPatient(ds, 1));
        assertEquals(2, ExamsDAO.getExamsByRefPhys(ds, 12).list().size());
    }

    @Test
    void d37_dispatchWorklistFilters() throws Exception {
        exam(1, 1, 12, "2024-03-01");
        exam(4567, 2, 12, "2024-01-05");
        exam(5, 1, 12, "2024-01-05");
        // Exam 1 becomes procedure 'US', exam 5 gets progress 'O', and the others stay 'A'.
        Db.exec("UPDATE Exams SET procedureType = CASE pkExam WHEN 1 THEN 'US' ELSE procedureType END, "
                + "jobProgress = CASE pkExam WHEN 5 THEN 'O' ELSE 'A' END");
        FilterData f = new FilterData();
        // 'Do' matches patient 1 only. Patient 1's exam 5, the one with progress 'O', is missing
        // from the result.
        f.setFilterLastName("Do");
        SQLResults quick = ExamsDAO.filterExamsQuick(ds, f);
        assertEquals("1", keys(quick));
        OrderCompleteFormBean b = (OrderCompleteFormBean) quick.getSingleResultRecord();
        // The facility cell is name, street and city line joined with HTML line breaks; technician
        // and physician are last, first.
        assertEquals("North|Who, Doc|Smith, Ann|Acme<br>1 Main <br>Austin, TX 78701",
                b.getDispatchRegionName() + "|" + b.getPhysicianName() + "|" + b.getTechnicianName() + "|" + b.getFacilityName());
        // An empty last-name filter returns no rows rather than all of them.
        f.setFilterLastName("");
        assertEquals("", keys(ExamsDAO.filterExamsQuick(ds, f)));

        // Prefix "123": "45" -> key 1; "4567" and "1234567" -> key 4567.
        for (String[] c : new String[][] {{"45", "1", "1231"}, {"4567", "4567", "1234567"}, {"1234567", "4567", "1234567"}}) {
            // Each case checks both the keys found and the accession that the call writes back
            // into the filter.
            f.setFilterAccession(c[0]);
            assertEquals(c[1], keys(ExamsDAO.filterExamsByAccession(ds, f, "123")));
            assertEquals(c[2], f.getFilterAccession());
        }

        f.setFilterOrder(0);
        // Order 0 lists exam 4567 before exam 1, whose schedule date is later; exam 5 is again
        // absent.
        assertEquals("4567,1", keys(ExamsDAO.filterExams(ds, f)));
        f.setFilterFacilityRegion(new long[] {4});
        f.setFilterTech(new long[] {2});
        // 'us' finds procedure 'US', so procedure names match regardless of case; 'CT' matches
        // nothing and does not narrow the result.
        f.setFilterProcedureName(new String[] {"us", "CT"});
        assertEquals("1", keys(ExamsDAO.filterExams(ds, f)));
        // Region 5 has no facility, so the result is empty even with the procedure filter removed.
        f.setFilterFacilityRegion(new long[] {5});
        f.setFilterProcedureName(null);
        assertEquals("", keys(ExamsDAO.filterExams(ds, f)));
    }
}
