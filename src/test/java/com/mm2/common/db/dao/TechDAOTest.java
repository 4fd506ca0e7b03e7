/*
 * Exercises TechDAO's read side against seeded technologists: lookups by procedure type, dispatch
 * region, status, mobile use, linked user id and name, plus the ordered dropdown map. The second
 * test covers the write side: add, update, GPS position, shift status and delete. Each test starts
 * from Db.fresh(), so the keys addTech hands out depend only on that test's own inserts. The keys
 * helper sorts primary keys, so assertions do not depend on query row order.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.TechBean;
import com.mm2.common.base.formbeans.TechFormBean;
import com.mm2.common.dbclasses.Technicians;
import com.webi.sqlframework.SQLResults;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import org.h2.util.DateTimeUtils;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class TechDAOTest {

    private static List<Long> keys(SQLResults r) {
        return ((List<?>) r.list()).stream().map(o -> ((Technicians) o).getPkTechnician()).sorted().collect(Collectors.toList());
    }

    @Test
    void d63_technologistLookupsAndDropdown() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO DispatchRegions (pkDispatchRegion, name) VALUES (?,?), (?,?)", 1L, "North", 2L, "South");
        Db.exec("INSERT INTO Facilities (pkFacility, fkDispatchRegion) VALUES (?,?)", 3L, 1L);
        Db.exec("INSERT INTO ProcedureTypes (pkProcedureType, name) VALUES (?,?), (?,?)", 1L, "X-Ray", 2L, "EKG");
        // Columns are key, last, first, status, job, useTechMobile and fkUserID. Techs 21 and 22
        // are active and 23 is inactive. Only 21 and 23 use mobile, and only 21 has user id 500.
        for (Object[] t : new Object[][] {{21L, "Doe", "Jan", "A", "X-Ray", "Y", 500L}, {22L, "Ames", "Bo", "A", "EKG", "N", null},
                {23L, "Cole", "Cy", "I", "X-Ray", "Y", null}}) {
            Db.exec("INSERT INTO Technicians (pkTechnician, lastName, firstName, statusFlag, jobDescription, useTechMobile, fkUserID)"
                + " VALUES (?,?,?,?,?,?,?)", t);
        }
        // Tech 21 has X-Ray (type 1) in regions 1 and 2, tech 22 has X-Ray in region 2, and tech
        // 23 has EKG (type 2) in region 1.
        Db.exec("INSERT INTO TechDispatchRegionModalities (fkTechnician, fkDispatchRegion, fkProcedureType) VALUES"
            + " (?,?,?), (?,?,?), (?,?,?), (?,?,?)", 21L, 1L, 1L, 21L, 2L, 1L, 22L, 2L, 1L, 23L, 1L, 2L);

        // The result follows the modality assignments, not jobDescription. Tech 22's job is "EKG"
        // but it is returned for X-Ray. Tech 23's job is "X-Ray" but it is left out.
        assertEquals(List.of(21L, 22L), keys(TechDAO.getTechListByProcedureType(ds, "X-Ray")));
        // Facility 3 lies in region 1, and only tech 21 holds an X-Ray assignment there.
        assertEquals(List.of(21L), keys(TechDAO.getTechListByDispatchRegionProcedureType(ds, 3, "X-Ray")));
        assertEquals(List.of(21L, 22L), keys(TechDAO.getActiveTechs(ds)));
        // Both conditions are needed: tech 23 uses mobile but is inactive, and tech 22 is active
        // but not mobile.
        assertEquals(List.of(21L), keys(TechDAO.getActiveTechMobleTechs(ds)));
        assertEquals(List.of(21L), keys(TechDAO.getTechByAssocID(ds, 500)));
        // The lowercase "d" still finds "Doe", so the name match ignores case. In the next call,
        // Cole is inactive and is excluded by status "A".
        assertEquals(List.of(21L), keys(TechDAO.getTechListNameAndStatus(ds, "d", "A", true)));
        assertEquals(List.of(), keys(TechDAO.getTechListNameAndStatus(ds, "Cole", "A", false)));
        // With no status filter, "Co" finds the inactive tech 23.
        assertEquals(List.of(23L), keys(TechDAO.getTechListNameAllStatus(ds, "Co", false)));
        assertEquals("Doe", ((Technicians) TechDAO.read(ds, 21).getSingleResultRecord()).getLastName());
        // The class-name overload maps the row into TechBean. A regionCnt of 2 matches tech 21's
        // two region assignments.
        assertEquals(2, ((TechBean) TechDAO.read(ds, 21, TechBean.class.getName()).getSingleResultRecord()).getRegionCnt());
        assertEquals(List.of(21L), keys(TechDAO.getTechByID(ds, 21)));
        // An unknown key throws SQLException rather than returning an empty result.
        assertThrows(SQLException.class, () -> TechDAO.getTechByID(ds, 99));
        assertEquals("Ames", TechDAO.getTechFormByID(ds, 22).getLastName());

        // Keys read "procedure - last, first" and map to the tech key. Comparing entry lists also
        // checks order, EKG before X-Ray. Inactive tech 23 does not appear.
        Map<String, Long> expected = new LinkedHashMap<>();
        expected.put("EKG - Ames, Bo", 22L);
        expected.put("X-Ray - Doe, Jan", 21L);
        assertEquals(List.copyOf(expected.entrySet()), List.copyOf(TechDAO.techDropdownList(ds).entrySet()));
    }

    @Test
    void d64_maintainsTechnologistsGpsAndShift() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        // Column order for the row assertions below: last name, mobile flag, PIN, job, shift, lat,
        // lon.
        String cols = "SELECT lastName, useTechMobile, pinTechMobile, jobDescription, shiftStatus, lat, lon FROM Technicians WHERE pkTechnician=?";
        TechFormBean t = new TechFormBean();
        t.setFirstName("Jan");
        t.setLastName("Doe");
        t.setStatusFlag("A");
        t.setUseTechMobile("Y");
        t.setPinTechMobile("1234");
        long id = TechDAO.addTech(ds, t);
        // On a fresh insert, job, lat and lon stay null and shiftStatus comes back "N".
        assertArrayEquals(new Object[] {"Doe", "Y", "1234", null, "N", null, null}, Db.rows(cols, id).get(0));
        // Adding the same bean again yields the next key, id + 1. That spare row is the one
        // deleted at the end.
        assertEquals(id + 1, TechDAO.addTech(ds, t));

        t.setPkTechnician(id);
        t.setLastName("Dow");
        t.setStatusFlag("I");
        t.setShiftStatus("Y");
        // After this update, useTechMobile reads "N", the PIN is null and the job is "", even
        // though the bean still holds "Y" and "1234" alongside the new status "I".
        TechDAO.updateTech(ds, t);
        // The JVM zone is saved so the finally block can restore it; otherwise later tests would
        // run under a different default zone.
        TimeZone jvm = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));   // CURRENT UTC TIMESTAMP whatever the JVM's zone
        DateTimeUtils.resetCalendar();                                    // H2 reads the JVM's zone again
        try {
            TechDAO.updateTechPosition(ds, "32.7", "-96.8", id);
        } finally {
            TimeZone.setDefault(jvm);
            DateTimeUtils.resetCalendar();
        }
        assertArrayEquals(new Object[] {"Dow", "N", null, "", "Y", "32.7", "-96.8"}, Db.rows(cols, id).get(0));
        Timestamp gps = (Timestamp) Db.value("SELECT latLonLastUpdatedTS FROM Technicians WHERE pkTechnician=?", id);
        // The GPS timestamp must lie within two minutes of the current UTC time.
        assertTrue(Duration.between(gps.toLocalDateTime(), LocalDateTime.now(ZoneOffset.UTC)).abs().toMinutes() < 2, gps.toString());
        // An empty shift status is stored as "N", and lat and lon are blanked to "".
        TechDAO.updateTechShiftStatus(ds, "", id);
        assertArrayEquals(new Object[] {"Dow", "N", null, "", "N", "", ""}, Db.rows(cols, id).get(0));

        Db.exec("INSERT INTO Exams (pkExam, fkTechnician) VALUES (?,?)", 7L, id);
        // An exam that references the tech blocks deletion with this exact message.
        SQLException e = assertThrows(SQLException.class, () -> TechDAO.deleteTechByID(ds, id));
        assertEquals("Technologist record is tied to other records. Set the item as INACTIVE", e.getMessage());
        // The unreferenced spare row deletes, leaving only id.
        TechDAO.deleteTechByID(ds, id + 1);
        assertEquals(List.of(id), Db.rows("SELECT pkTechnician FROM Technicians").stream().map(r -> r[0]).collect(Collectors.toList()));
    }
}
