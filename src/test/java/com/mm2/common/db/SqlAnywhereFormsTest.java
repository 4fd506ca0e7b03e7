/*
 * Runs data-access jobs against the test database, with one scenario per test. Each test resets
 * the database with Db.fresh, seeds rows with Db.exec and calls a DAO or handler with a new
 * MM2DataSource. It then checks either the returned records, reduced to primary keys by keys, or
 * rows read back through Db.value and Db.rows. The audit test passes every DBLogHandler fetch
 * through snapshot, which also checks that unknown keys give an empty string. The tests share
 * nothing but the database.
 */
package com.mm2.common.db;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.FacilityBean;
import com.mm2.common.base.beans.LogBean;
import com.mm2.common.base.beans.TechExamBean;
import com.mm2.common.base.beans.TechExamPlaced;
import com.mm2.common.base.formbeans.ClinicianAssignReferFormBean;
import com.mm2.common.base.formbeans.EMRReviewFormBean;
import com.mm2.common.db.dao.ClinicianUsersDAO;
import com.mm2.common.db.dao.DBLogDAO;
import com.mm2.common.db.dao.EMRReviewDAO;
import com.mm2.common.db.dao.FacilityDAO;
import com.mm2.common.db.dao.TechExamDAO;
import com.mm2.common.db.scroll.SQLNextPrevious;
import com.mm2.common.dbclasses.ClinicianUsers;
import com.mm2.common.dbclasses.Facilities;
import com.mm2.common.dbclasses.Logs;
import com.mm2.common.dbclasses.ReferringPhysicians;
import com.mm2.common.defines.FilterData;
import com.mm2.common.handlers.DBLogHandler;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Timestamps;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;
import java.util.function.LongFunction;
import java.util.stream.Collectors;
import java.util.stream.LongStream;
import org.junit.jupiter.api.Test;
import testsupport.Db;

/** Jobs whose SQL uses SQL Anywhere forms (FOR XML RAW, TOP START AT, CURRENT ..., aliases, LATERAL OPENXML). */
class SqlAnywhereFormsTest {

    /**
     * The unchecked cast lets a method reference such as ClinicianUsers::getPkUserID pull each
     * row's key. List order is kept, so comparing against List.of also checks row order.
     */
    private static <T> List<Long> keys(SQLResults r, Function<T, Long> key) {
        @SuppressWarnings("unchecked")
        List<T> l = r.list();
        return l.stream().map(key).collect(Collectors.toList());
    }

    /**
     * Both ends are included, so range(21, 25) is the five keys 21 to 25.
     */
    private static List<Long> range(long from, long to) {
        return LongStream.rangeClosed(from, to).boxed().collect(Collectors.toList());
    }

    /**
     * Requires the fetch for id to return one self-closed row element that contains part. Both 0
     * and 999, which no seeded row uses, must give an empty string rather than null or an
     * exception.
     */
    private static void snapshot(LongFunction<String> fetch, long id, String part) {
        String xml = fetch.apply(id);
        assertTrue(xml.startsWith("<row ") && xml.endsWith("/>") && xml.contains(part), xml);
        assertEquals("", fetch.apply(0));
        assertEquals("", fetch.apply(999));
    }

    @Test
    void h8_d25_auditSnapshotsAsXmlRows() throws Exception {
        Db.fresh();
        // The ampersand in the facility name shows up escaped as &amp; in every snapshot that
        // includes the facility.
        Db.exec("INSERT INTO Facilities (pkFacility, name, city, state) VALUES (?,?,?,?)", 3L, "Oak & Elm", "Dallas", "TX");
        Db.exec("INSERT INTO CorpFacilities (pkCorpFacility, name, city, state) VALUES (?,?,?,?)", 4L, "Corp", "Austin", "TX");
        Db.exec("INSERT INTO Patients (pkPatient, lastName, firstName, dob, genderCode, fkFacility) VALUES (?,?,?,?,?,?)",
            100L, "Doe", "Jane", Date.valueOf("1950-02-03"), "F", 3L);
        Db.exec("INSERT INTO Technicians (pkTechnician, lastName, firstName) VALUES (?,?,?)", 21L, "Tech", "Tom");
        Db.exec("INSERT INTO Providers (pkProvider, name) VALUES (?,?)", 2L, "Rad Group");
        Db.exec("INSERT INTO ReferringPhysicians (pkReferringPhysician, lastName, firstName, physicianID) VALUES (?,?,?,?)",
            16L, "Smith", "Ann", "1234567890");
        // Exam 7 ties patient 100, facility 3, technician 21 and provider 2 together, so the exam,
        // release and document snapshots can pull names from all of them.
        Db.exec("INSERT INTO Exams (pkExam, fkPatient, fkFacility, fkTechnician, fkReviewEntityID, scheduleServiceDate, examRequested)"
            + " VALUES (?,?,?,?,?,?,?)", 7L, 100L, 3L, 21L, 2L, Date.valueOf("2024-03-01"), "Chest");
        Db.exec("INSERT INTO ExamDocuments (pkExamDocument, fkExam, fkRadiologyGroup, mimeType, description) VALUES (?,?,?,?,?)",
            9L, 7L, 2L, "application/pdf", "Report");
        Db.exec("INSERT INTO Claims (pkClaim, fkExam, billedStatusCodes) VALUES (?,?,?)", 11L, 7L, "U");
        Db.exec("INSERT INTO ClaimsDetail (pkClaimDetail, fkClaim, serviceDateFrom, procedureCode) VALUES (?,?,?,?)",
            12L, 11L, Date.valueOf("2024-03-01"), "71020");
        Db.exec("INSERT INTO ResponsibleParties (pkResponsibleParty, lastName, firstName, relationShip) VALUES (?,?,?,?)",
            13L, "Doe", "John", "Son");
        Db.exec("INSERT INTO Payers (pkPayer, payerName, city, state) VALUES (?,?,?,?)", 14L, "Medicare", "Dallas", "TX");
        Db.exec("INSERT INTO InsurancePlans (pkInsurancePlan, fkPatient, fkPayer, payerResponsibilityCode) VALUES (?,?,?,?)",
            15L, 100L, 14L, "P");

        DBLogHandler h = new DBLogHandler(DBLogHandler.APP_PROVIDER);
        // The attribute tail shared by the three exam-based snapshots. It starts at the value
        // Chest, so the name of the first attribute is left unpinned.
        String exam = "=\"Chest\" PatientLast=\"Doe\" PatientFirst=\"Jane\"";
        snapshot(h::rpFetch, 13, "<row LastName=\"Doe\" FirstName=\"John\" RelationShip=\"Son\"/>");
        snapshot(h::payerFetch, 14, "<row PayerName=\"Medicare\" City=\"Dallas\" State=\"TX\"/>");
        // The plan snapshot carries the payer's name, city and state from payer 14, then the
        // patient key and the responsibility code P as PlanType.
        snapshot(h::insPlanFetch, 15, "<row PayerName=\"Medicare\" City=\"Dallas\" State=\"TX\" PatientID=\"100\" PlanType=\"P\"/>");
        snapshot(h::patientFetch, 100,
            "<row PatientID=\"100\" LastName=\"Doe\" FirstName=\"Jane\" DOB=\"1950-02-03\" Gender=\"F\" Facility=\"Oak &amp; Elm\"/>");
        // The release snapshot adds the group name from provider 2, which exam 7 points to.
        snapshot(h::releaseFetch, 7, exam + " FacilityName=\"Oak &amp; Elm\" GroupName=\"Rad Group\"/>");
        snapshot(h::examFetch, 7, exam + " FacilityName=\"Oak &amp; Elm\"/>");
        snapshot(h::examTechFetch, 7, exam + " TechLastName=\"Tech\" TechFirstName=\"Tom\" FacilityName=\"Oak &amp; Elm\"/>");
        snapshot(h::facilityFetch, 3, "<row FacilityName=\"Oak &amp; Elm\" FaciltiyCity=\"Dallas\" FacilityState=\"TX\"/>");
        snapshot(h::corpfacilityFetch, 4, "<row CorpFacilityName=\"Corp\" CorpFaciltiyCity=\"Austin\" CorpFacilityState=\"TX\"/>");
        snapshot(h::techFetch, 21, "<row TechLastName=\"Tech\" TechFirstName=\"Tom\"/>");
        snapshot(h::referringFetch, 16, "<row ReferringLastName=\"Smith\" ReferringFirstName=\"Ann\" ReferringNPI=\"1234567890\"/>");
        // Only the description, the radiology group name and the exam key as StudyID are pinned
        // for document 9.
        snapshot(h::examDocumentFetch, 9, "=\"Report\" RadioligyGroup=\"Rad Group\" StudyID=\"7\"");
        snapshot(h::claimFetch, 11, "<row ClaimNumber=\"11\" BillingStatus=\"U\" StudyID=\"7\"");
        // Only the leading claim number is pinned for the detail row, and the next line checks
        // that its null column is absent.
        snapshot(h::claimDetailFetch, 12, "<row ClaimNumber=\"11\" ");
        // NULL columns are left out (serviceDateTo); a failing statement also gives "".
        assertFalse(h.claimDetailFetch(12).toLowerCase().contains("servicedateto"));
        Db.exec("DROP TABLE ClaimsDetail");
        assertEquals("", h.claimDetailFetch(12));
    }

    @Test
    void d24_auditLogRowsOlderThanDaysAndDelete() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        // Each entry is days back, log type and entry text: three type-4 entries at 0, 30 and 31
        // days, and one type-501 entry at 40 days.
        for (Object[] r : new Object[][] {{0, 4L, "today"}, {30, 4L, "30 days"}, {31, 4L, "31 days"}, {40, 501L, "kept"}}) {
            Timestamps ts = new Timestamps();
            // A negative day increment moves the timestamp back from now by that many days.
            ts.addIncrement(Calendar.DAY_OF_MONTH, -(int) r[0]);
            LogBean b = new LogBean();
            b.setLogTS(ts);
            // Application 1, entity -1 and user jdoe must match the arguments delete receives
            // below.
            b.setApplication(1);
            b.setEntityID(-1);
            b.setLogType((long) r[1]);
            b.setUserID("jdoe");
            b.setLogEntry((String) r[2]);
            DBLogDAO.addLog(ds, b);
        }
        // Only the 31-day type-4 entry comes back: the 30-day entry does not count as older than
        // 30 days, and the 40-day type-501 entry is not returned either.
        List<?> old = DBLogDAO.getLastLogEntriesByDays(ds, 30).list();
        assertEquals(1, old.size());
        Logs log = (Logs) old.get(0);
        assertEquals("31 days", log.getLogEntry());
        // The delete is keyed on timestamp, application, entity, log type and user, and it removes
        // exactly one row.
        assertEquals(1, DBLogDAO.delete(ds, log.getLogTS(), 1, -1, 4, "jdoe"));
        // The three remaining entries, read back sorted by text.
        assertEquals(List.of("30 days", "kept", "today"),
            Db.rows("SELECT logEntry FROM Logs ORDER BY logEntry").stream().map(x -> x[0]).collect(Collectors.toList()));
    }

    @Test
    void d12_d68_pagesClinicianUsers() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO ClinicianGroups (pkClinicianGroup, name) VALUES (?,?)", 5L, "Heart Group");
        for (long i = 1; i <= 27; i++) {   // 26 inactive, 27 without a group
            Db.exec("INSERT INTO ClinicianUsers (pkUserID, userID, lastName, firstName, statusFlag, fkMainEntityID) VALUES (?,?,?,?,?,?)",
                i, "u" + i, String.format("User%02d", i), "Al", i == 26 ? "I" : "A", i == 27 ? 6L : 5L);
        }
        // Looks up by the numeric pkUserID 3 and brings back the name of group 5.
        ClinicianAssignReferFormBean u = (ClinicianAssignReferFormBean) ClinicianUsersDAO.getClinicianUserByUserID(ds, 3)
            .getSingleResultRecord();
        assertEquals("Heart Group", u.getGroupName());
        assertEquals("User03", u.getLastName());
        // User 27 points at group 6, which has no row, so it gets no result.
        assertFalse(ClinicianUsersDAO.getClinicianUserByUserID(ds, 27).hasResults());
        // getClinicianUser still returns user 26 even though it is inactive.
        assertEquals("u26", ((ClinicianUsers) ClinicianUsersDAO.getClinicianUser(ds, 26).getSingleResultRecord()).getUserID());

        SQLNextPrevious p = new SQLNextPrevious();
        // The two patterns are bound into the list query, and the page size is 10.
        p.init(ds, ClinicianUsersDAO.SQL_CLINICIAN_LIST, new Object[] {"user%", "a%"}, ClinicianUsers.class.getName(), 10);
        Function<ClinicianUsers, Long> pk = ClinicianUsers::getPkUserID;
        // The list holds 25 users because 26 and 27 are dropped, so the pages run 1-10, 11-20 and
        // 21-25.
        assertEquals(range(1, 10), keys(p.startTop(), pk));
        // The first page sets TOP and not EOF, and a middle page sets neither.
        assertTrue(p.isTOP() && !p.isEOF());
        assertEquals(range(11, 20), keys(p.next(), pk));
        assertFalse(p.isTOP() || p.isEOF());
        assertEquals(range(21, 25), keys(p.next(), pk));
        // The short last page sets EOF.
        assertTrue(p.isEOF());
        // previous walks back one page at a time and sets TOP again on the first page.
        assertEquals(range(11, 20), keys(p.previous(), pk));
        assertEquals(range(1, 10), keys(p.previous(), pk));
        assertTrue(p.isTOP());
    }

    @Test
    void d14_findsReferringByEntireName() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        // The two physicians differ only in first name, Mary Ann versus Mary, and in group, 5
        // versus 6.
        Db.exec("INSERT INTO ReferringPhysicians (pkReferringPhysician, firstName, middleName, lastName, suffix, fkClinicianGroup)"
            + " VALUES (?,?,?,?,?,?), (?,?,?,?,?,?)", 16L, "Mary Ann", "Q", "O-Neil", "Jr.", 5L, 17L, "Mary", "Q", "O-Neil", "Jr.", 6L);
        // The search text is first, middle, last and suffix run together in upper case without
        // spaces, hyphen or dot, so it matches physician 16.
        SQLResults r = ClinicianUsersDAO.getReferringUsingEntireName(ds, 5, "MARYANNQONEILJR");
        assertEquals(16L, ((ReferringPhysicians) r.getSingleResultRecord()).getPkReferringPhysician());
        // Mary is in group 6, so group 5 has no match, and the call throws SQLException rather
        // than returning empty results.
        assertThrows(SQLException.class, () -> ClinicianUsersDAO.getReferringUsingEntireName(ds, 5, "MARYQONEILJR"));
    }

    @Test
    void d29_emrReviewQueue() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO Facilities (pkFacility, name) VALUES (?,?)", 3L, "Oak");
        Db.exec("INSERT INTO Providers (pkProvider, name, groups, status) VALUES (?,?,?,?), (?,?,?,?)",
            2L, "Rad Group", "reviewdoctor", "A", 8L, "Other RG", "reader", "A");
        Db.exec("INSERT INTO Patients (pkPatient, lastName, firstName, middleName, suffix) VALUES (?,?,?,?,?), (?,?,?,?,?)",
            100L, "Doe", "Jane", "Q", "Jr", 101L, "Roe", "Rick", "B", "Sr");
        Db.exec("INSERT INTO ReferringPhysicians (pkReferringPhysician, lastName, firstName) VALUES (?,?,?)", 16L, "Smith", "Ann");
        Db.exec("INSERT INTO Exams (pkExam, fkPatient, fkFacility, fkReferringPhysician, fkReviewEntityID) VALUES (?,?,?,?,?), (?,?,?,?,?)",
            7L, 100L, 3L, 16L, 2L, 8L, 101L, 3L, 16L, 8L);
        Db.exec("INSERT INTO ExamDocuments (pkExamDocument, fkExam, fkRadiologyGroup) VALUES (?,?,?), (?,?,?), (?,?,?)",
            31L, 7L, 2L, 32L, 7L, 2L, 33L, 8L, 2L);
        // Each outbound row lists its document keys in XML. Rows 1 and 2 are held for review and
        // row 3 is not.
        String ins = "INSERT INTO HL7Outbound (pkHL7Outbound, holdForReview, hasHL7Message, rawMessage) VALUES (?,?,?,?)";
        Db.exec(ins, 1L, "Y", "N", "<r><documentid>31</documentid><documentid>32</documentid></r>");
        Db.exec(ins, 2L, "Y", "N", "<r><documentid>33</documentid></r>");
        // Row 3 also lists document 31 but is not held, and 31 still appears only once in the
        // queue.
        Db.exec(ins, 3L, "N", "N", "<r><documentid>31</documentid></r>");
        Function<EMRReviewFormBean, Long> doc = EMRReviewFormBean::getPkExamDocument;

        // The third argument is appended to the query, so the queue comes back in key order: 31,
        // 32, 33.
        SQLResults all = EMRReviewDAO.getReviewListAll(ds, "ORDER BY pkExamDocument");
        assertEquals(List.of(31L, 32L, 33L), keys(all, doc));
        EMRReviewFormBean first = (EMRReviewFormBean) all.getSingleResultRecord();
        // Names are built as last and suffix, then first and middle: Doe Jr, Jane Q.
        assertEquals("Doe Jr, Jane Q", first.getPatientName());
        assertEquals("Smith, Ann", first.getPhysicianName());
        // Group 8 gets document 33. That document's own radiology group is 2, but its exam 8 has
        // review entity 8.
        assertEquals(List.of(33L), keys(EMRReviewDAO.getReviewListGroup(ds, "ORDER BY pkExamDocument", 8), doc));
        // The lower-case pattern ro% finds patient Roe.
        assertEquals(List.of(33L), keys(EMRReviewDAO.getReviewListByPatientName(ds, "ro%"), doc));
        FilterData f = new FilterData();
        // Accession 100-7 pairs patient 100 with exam 7, giving that exam's two documents.
        f.setFilterAccession("100-7");
        assertEquals(List.of(31L, 32L), keys(EMRReviewDAO.getReviewListByAccession(ds, f, "100"), doc));

        // Releasing row 1 takes documents 31 and 32 off the queue.
        EMRReviewDAO.releaseHL7Outbound(ds, 1);
        assertEquals(List.of(33L), keys(EMRReviewDAO.getReviewListAll(ds, ""), doc));
        EMRReviewDAO.removeHL7Outbound(ds, 2);
        // Removing row 2 empties the queue.
        assertFalse(EMRReviewDAO.getReviewListAll(ds, "").hasResults());
        // Two outbound rows remain, rows 1 and 3, so release keeps its row and remove deletes its
        // row.
        assertEquals(2L, Db.value("SELECT COUNT(*) FROM HL7Outbound"));
    }

    @Test
    void d41_facilitiesWithUndecidedClaimsToBill() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        // Facility 5 has an empty billing email, and Facility 6's claims pair U with A and A with
        // B.
        Db.exec("INSERT INTO Facilities (pkFacility, name, billingEmail) VALUES (?,?,?), (?,?,?), (?,?,?), (?,?,?)",
            3L, "Beta", "b@x.com", 4L, "Alpha", "a@x.com", 5L, "Gamma", "", 6L, "Delta", "d@x.com");
        Db.exec("INSERT INTO Exams (pkExam, fkFacility) VALUES (?,?), (?,?), (?,?), (?,?)", 7L, 3L, 8L, 4L, 9L, 5L, 10L, 6L);
        Db.exec("INSERT INTO Claims (fkExam, claimTypeFlag, claimProgressFlag) VALUES (?,?,?), (?,?,?), (?,?,?), (?,?,?), (?,?,?)",
            7L, "U", "B", 8L, "U", "B", 9L, "U", "B", 10L, "U", "A", 10L, "A", "B");
        Function<Facilities, Long> pk = Facilities::getPkFacility;
        String cls = FacilityBean.class.getName();
        // Alpha (4) comes before Beta (3), so results are ordered by name. Gamma, with its empty
        // email, and Delta, with no U claim in progress B, are left out.
        assertEquals(List.of(4L, 3L), keys(FacilityDAO.getFacilitiesUndecidedBillings(ds, cls), pk));
        assertEquals(List.of(3L), keys(FacilityDAO.getFacilityUndecidedBillings(ds, 3, cls), pk));
        // Facility 6 on its own also gives no result.
        assertFalse(FacilityDAO.getFacilityUndecidedBillings(ds, 6, cls).hasResults());
    }

    @Test
    void d66_technologistMobileView() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO DispatchRegions (pkDispatchRegion, name) VALUES (?,?)", 1L, "North");
        Db.exec("INSERT INTO Facilities (pkFacility, name, addr1, addr2, city, state, postalCode, fkDispatchRegion)"
            + " VALUES (?,?,?,?,?,?,?,?)", 3L, "Oak", "1 Main", "Ste 2", "Dallas", "TX", "75001", 1L);
        Db.exec("INSERT INTO Patients (pkPatient, lastName, firstName, middleName, suffix) VALUES (?,?,?,?,?)", 100L, "Doe", "Jane", "Q", "Jr");
        // Three plans, two P and one S, give the insurance count of 2 checked below.
        Db.exec("INSERT INTO InsurancePlans (fkPatient, payerResponsibilityCode) VALUES (?,?), (?,?), (?,?)", 100L, "P", 100L, "P", 100L, "S");
        Db.exec("INSERT INTO ResponsibleParties (fkPatient) VALUES (?)", 100L);
        Db.exec("INSERT INTO ReferringPhysicians (pkReferringPhysician, lastName, firstName) VALUES (?,?,?)", 16L, "Smith", "Ann");
        Db.exec("INSERT INTO Technicians (pkTechnician) VALUES (?), (?)", 21L, 22L);
        // Timestamps are taken in UTC so the exam times line up with the one-day and five-day
        // offsets.
        LocalDateTime utc = LocalDateTime.now(ZoneOffset.UTC);
        String ins = "INSERT INTO Exams (pkExam, fkTechnician, fkPatient, fkFacility, fkReferringPhysician, jobProgress, orderAssignedTS,"
            + " orderCompleteTS) VALUES (?,?,?,?,?,?,?,?)";
        // Exam 7 was assigned a day ago and is open. Exam 8 was assigned five days ago, exam 9 has
        // progress O, exam 10 is complete, and exam 11 belongs to technician 22.
        Db.exec(ins, 7L, 21L, 100L, 3L, 16L, "A", Timestamp.valueOf(utc.minusDays(1)), null);
        Db.exec(ins, 8L, 21L, 100L, 3L, 16L, "A", Timestamp.valueOf(utc.minusDays(5)), null);
        Db.exec(ins, 9L, 21L, 100L, 3L, 16L, "O", Timestamp.valueOf(utc), null);
        Db.exec(ins, 10L, 21L, 100L, 3L, 16L, "A", Timestamp.valueOf(utc), Timestamp.valueOf(utc));
        Db.exec(ins, 11L, 22L, 100L, 3L, 16L, "A", Timestamp.valueOf(utc), null);

        SQLResults all = TechExamDAO.getTechExams(ds, 21);
        // Sorted before comparing because the order of this result is not pinned.
        assertEquals(List.of(7L, 8L, 9L, 10L), keys(all, TechExamBean::getPkExam).stream().sorted().collect(Collectors.toList()));
        assertEquals(2, ((TechExamBean) all.getSingleResultRecord()).getInsCount());
        // Only exam 7 comes back; exams 8, 9 and 10 each differ from it in just one of the ways
        // set up above.
        assertEquals(List.of(7L), keys(TechExamDAO.getOpenTechExams(ds, 21, 3), TechExamBean::getPkExam));
        TechExamPlaced placed = TechExamDAO.getTechExam(ds, 7);
        assertEquals("Smith, Ann", placed.getPhysicianName());
        // Facility name and address are joined with <br>, and the city, state and postal code
        // share the last line.
        assertEquals("Oak<br>1 Main Ste 2<br>Dallas, TX 75001", placed.getFacilityName());
        assertEquals("Doe Jr, Jane Q", placed.getPatientName());
        assertEquals("North", placed.getDispatchRegionName());
        // One responsible party and two counted insurance plans for patient 100.
        assertEquals(1, placed.getRpcount());
        assertEquals(2, placed.getInscount());

        // The flag passed is inverted on save: lower-case n stores Y, and Y stores N.
        TechExamDAO.updateTechConfirmed(ds, 7, "n");
        assertEquals("Y", Db.value("SELECT techConfirmed FROM Exams WHERE pkExam=?", 7L));
        TechExamDAO.updateTechConfirmed(ds, 7, "Y");
        assertEquals("N", Db.value("SELECT techConfirmed FROM Exams WHERE pkExam=?", 7L));
        Timestamps ts = new Timestamps();
        ts.setJDBCTimestamp("2024-03-01 10:15:00");
        // The same Timestamps object is set again before the exit update, and the entry time read
        // back keeps 10:15.
        TechExamDAO.updateTechEnteredRoom(ds, 7, ts);
        ts.setJDBCTimestamp("2024-03-01 10:45:00");
        TechExamDAO.updateTechExitedRoom(ds, 7, ts);
        assertArrayEquals(new Object[] {Timestamp.valueOf("2024-03-01 10:15:00"), Timestamp.valueOf("2024-03-01 10:45:00")},
            Db.rows("SELECT roomEnterTS, roomExitTS FROM Exams WHERE pkExam=?", 7L).get(0));
    }
}
