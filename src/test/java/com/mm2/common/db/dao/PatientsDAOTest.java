/*
 * Covers patient reads, searches, duplicate checks and maintenance against seeded rows. Before
 * every test, seed() resets the schema and inserts one dispatch region and one facility, key 3, in
 * that region. It also adds three patients, 100 to 102, two of them with last name Smith. The
 * helpers build a Dates from a JDBC date string and turn a result into its list of patient keys,
 * so assertions compare keys and their order.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.PatientFormBean;
import com.mm2.common.dbclasses.Patients;
import com.webi.framework.BadDataException;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Dates;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class PatientsDAOTest {

    /**
     * All tests share one data source, and the reset in seed gives each test the same starting
     * rows.
     */
    private final MM2DataSource ds = new MM2DataSource();

    @BeforeEach
    void seed() throws Exception {
        Db.fresh();
        Db.exec("INSERT INTO DispatchRegions (pkDispatchRegion, name) VALUES (?, ?)", 1L, "North");
        Db.exec("INSERT INTO Facilities (pkFacility, name, city, state, postalCode, fkDispatchRegion, addr1) VALUES (?,?,?,?,?,?,?)",
            3L, "Sunny Acres", "Austin", "TX", "78701", 1L, "1 Main St");
        // Only patient 100 has an SSN; 101 and 102 have empty SSNs, which the SSN search and
        // duplicate checks depend on.
        Db.exec("INSERT INTO Patients (pkPatient, fkFacility, lastName, firstName, dob, SSNum) VALUES (?,?,?,?,?,?), (?,?,?,?,?,?),"
            + " (?,?,?,?,?,?)", 100L, 3L, "Smith", "John", "1950-02-03", "123-45-6789", 101L, 3L, "Smithers", "Jane", "1950-06-01", "",
            102L, 3L, "Smith", "Adam", "1970-01-01", "");
    }

    private static Dates date(String jdbc) throws Exception {
        Dates d = new Dates();
        d.setJDBCDate(jdbc);
        return d;
    }

    /**
     * The keys keep the order the DAO returned, so each assertion on this list also checks sort
     * order.
     */
    private static List<Long> keys(SQLResults r) {
        return ((List<?>) r.list()).stream().map(p -> ((Patients) p).getPkPatient()).collect(Collectors.toList());
    }

    @Test
    void d49_readsPatientWithFacilityAndRegion() throws Exception {
        assertEquals("1950-02-03", ((Patients) PatientsDAO.getPatient(ds, 100).getSingleResultRecord()).getDob().getJDBCDate());
        // getPatientInfo threw while DispatchRegions was missing from its FROM
        for (SQLResults r : List.of(PatientsDAO.getPatientInfo(ds, 100), PatientsDAO.getPatientByID(ds, 100),
                PatientsDAO.getPatientListByID(ds, 100, true))) {
            assertEquals(List.of(100L), keys(r));
            PatientFormBean b = (PatientFormBean) r.getSingleResultRecord();
            // The facility name comes back as one formatted block: the name, a line-break tag,
            // then city, state and postal code. The region name joined from DispatchRegions
            // follows it.
            assertEquals("Sunny Acres<br>Austin, TX 78701 North", b.getFacilityName() + " " + b.getDispatchRegionName());
        }
    }

    @Test
    void d50_searchesPatientsAndDuplicates() throws Exception {
        // The prefixes "smi" and "j" match Smith John and Smithers Jane regardless of case. Smith
        // Adam is left out because his first name does not start with j.
        assertEquals(List.of(100L, 101L), keys(PatientsDAO.getPatientsByLastNameFirstName(ds, "smi", "j", true)));
        assertEquals(List.of(100L), keys(PatientsDAO.getPatientsByLastNameFirstNameDOB(ds, "Smith", "", "1950-02-03", false)));
        // With an empty date of birth no row matches, even though the last name does.
        assertEquals(List.of(), keys(PatientsDAO.getPatientsByLastNameFirstNameDOB(ds, "Smith", "", "", false)));
        // The digits 12345 find the stored value 123-45-6789, so this search compares SSNs without
        // their dashes.
        assertEquals(List.of(100L), keys(PatientsDAO.getPatientListBySSN(ds, "12345", true)));
        PatientFormBean f = new PatientFormBean();
        f.setFkFacility(3);
        f.setLastName("Smith");
        f.setFirstName("Jim");
        f.setDob(date("1950-12-31"));
        // Jim born 1950-12-31 still finds John Smith born 1950-02-03 in the same facility, while
        // Smith Adam born 1970 is left out.
        assertEquals(List.of(100L), keys(PatientsDAO.dupCheck(ds, f)));
        f.setLastName("Jones");
        f.setSSNum("123456789");
        // With last name Jones, the match can only come from the SSN. The undashed 123456789 finds
        // the stored dashed value, and the dashed form is checked next.
        assertEquals(List.of(100L), keys(PatientsDAO.dupCheck(ds, f)));
        f.setSSNum("123-45-6789");
        assertEquals(List.of(100L), keys(PatientsDAO.dupCheck(ds, f)));
    }

    @Test
    void d51_maintainsPatients() throws Exception {
        PatientFormBean f = new PatientFormBean();
        f.setFkFacility(3);
        f.setLastName("Doe");
        f.setDob(date("1980-05-06"));
        f.setPlaceOfServiceCode("12");
        f.setAddr1("9 Elm");
        f.setEmployeeScreen("Y");
        // insert returns the new key and also creates a responsible-party row for the patient,
        // which is checked below.
        long id = PatientsDAO.insert(ds, f);
        String row = "SELECT lastName||'|'||COALESCE(addr1,'-')||'|'||hospicePatient FROM Patients WHERE pkPatient=?";
        // hospicePatient is stored as N although the form never set it.
        assertEquals("Doe|9 Elm|N", Db.value(row, id));
        // The responsible party is filled from the facility: its name as last name, FACILITY as
        // first name, and the facility's street address.
        assertEquals("Sunny Acres|FACILITY|1 Main St",
            Db.value("SELECT lastName||'|'||firstName||'|'||addr1 FROM ResponsibleParties WHERE fkPatient=?", id));

        f.setPkPatient(id);
        f.setPlaceOfServiceCode("31");
        f.setStatusFlag("D");
        // A status flag of D is rejected with BadDataException, and the same update succeeds once
        // the flag is A.
        assertThrows(BadDataException.class, () -> PatientsDAO.update(ds, f));
        f.setStatusFlag("A");
        PatientsDAO.update(ds, f);
        // After the update with place of service 31, addr1 is null (shown as the dash), even
        // though the form still holds 9 Elm.
        assertEquals("Doe|-|N", Db.value(row, id));
        f.setLastName("Doe-Ray");
        PatientsDAO.updateDemographics(ds, f);
        // updatePatientFromOrder takes an already opened SQLProcessor rather than a data source,
        // so the caller opens the connection and closes it afterwards.
        SQLProcessor sp = new SQLProcessor();
        sp.openConnection(ds);
        PatientsDAO.updatePatientFromOrder(sp, "5 Oak", "", "Waco", "TX", "76701", "555-222-3333", "Y", "", id);
        sp.closeConnection();
        // The row now has the last name from updateDemographics, plus the address and hospice flag
        // Y passed to updatePatientFromOrder.
        assertEquals("Doe-Ray|5 Oak|Y", Db.value(row, id));

        // These child rows point at the new patient, so the checks below can show that delete
        // removes them along with the responsible party.
        Db.exec("INSERT INTO Exams (pkExam, fkPatient) VALUES (?,?)", 50L, id);
        Db.exec("INSERT INTO InsurancePlans (fkPatient) VALUES (?)", id);
        Db.exec("INSERT INTO ClinicianPatientXref (fkPatient) VALUES (?)", id);
        Db.exec("INSERT INTO ClinicianTempUsers (fkPatient) VALUES (?)", id);
        PatientsDAO.delete(ds, id);
        for (String t : List.of("Exams", "InsurancePlans", "ResponsibleParties", "ClinicianPatientXref", "ClinicianTempUsers")) {
            assertEquals(0L, Db.value("SELECT COUNT(*) FROM " + t + " WHERE fkPatient=?", id), t);
        }
        // The three seeded patients remain, so delete removed only the given key.
        assertEquals(List.of(100L, 101L, 102L), Db.rows("SELECT pkPatient FROM Patients ORDER BY 1").stream().map(r -> r[0]).collect(Collectors.toList()));
    }

    @Test
    void d52_patientComments() throws Exception {
        // updateComments returns the number of rows changed: 1 for patient 100, and 0 without an
        // exception for the unknown key 999.
        assertEquals(1, PatientsDAO.updateComments(ds, 100, "Pt late"));
        assertEquals(0, PatientsDAO.updateComments(ds, 999, "x"));
        assertEquals("Pt late", ((Patients) PatientsDAO.getPatientComments(ds, 100).getSingleResultRecord()).getComments());
    }
}
