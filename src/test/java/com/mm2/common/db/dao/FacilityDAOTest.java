/*
 * Checks FacilityDAO listing and search queries, adding, updating and deleting a facility, and the
 * row-count and last-update helpers that it, PayerDAO and ReferringDAO offer for spotting table
 * changes. seed adds regions 4 and 5 before each test. names reduces a result to comma-joined
 * facility names so that order and filtering read as one string. byRegions runs the
 * active-by-region query with nothing but the given regions in the filter.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.FacilityBean;
import com.mm2.common.base.formbeans.FacilityFormBean;
import com.mm2.common.dbclasses.Facilities;
import com.mm2.common.defines.FilterData;
import com.webi.sqlframework.SQLResults;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class FacilityDAOTest {

    private final MM2DataSource ds = new MM2DataSource();

    @BeforeEach
    void seed() throws Exception {
        Db.fresh();
        Db.exec("INSERT INTO DispatchRegions (pkDispatchRegion, name) VALUES (4, 'North'), (5, 'South')");
    }

    private static String names(SQLResults r) {
        return ((List<?>) r.list()).stream().map(f -> ((Facilities) f).getName()).collect(Collectors.joining(","));
    }

    private String byRegions(long... regions) throws SQLException {
        FilterData f = new FilterData();
        f.setFilterFacilityRegion(regions);
        return names(FacilityDAO.getActiveFacilitiesByRegion(ds, f));
    }

    @Test
    void d38_facilityListsAndSearch() throws Exception {
        Db.exec("INSERT INTO CorpFacilities (pkCorpFacility) VALUES (10)");
        // Four facilities. Two are active in region 4, one of them owned by corporate facility 10.
        // One is inactive in region 5, also owned by 10. One is active with no region or owner.
        // Two active ones share TX.
        Db.exec("INSERT INTO Facilities (pkFacility, name, fkDispatchRegion, fkCorpFacility, statusFlag, state) VALUES "
                + "(1, 'Zed', 4, NULL, 'A', 'IL'), (2, 'Abbey', 4, 10, 'A', 'TX'), (3, 'Abe', 5, 10, 'I', 'OK'), (4, 'Xavier', NULL, NULL, 'A', 'TX')");
        // All four by name, inactive included.
        assertEquals("Abbey,Abe,Xavier,Zed", names(FacilityDAO.getAllFacilityList(ds)));
        List<Object> streamed = new ArrayList<>();
        // The callback overload hands each row to the consumer instead of returning a result.
        FacilityDAO.getAllFacilityList(ds, streamed::add);
        assertEquals(4, streamed.size());
        // Only status 'A'.
        assertEquals("Abbey,Xavier,Zed", names(FacilityDAO.getAllActiveFacilityList(ds)));
        // Distinct states of active facilities; they are sorted here since the order is not
        // asserted.
        assertEquals("[IL, TX]", FacilityDAO.getAllActiveFacilityStateList(ds).stream().sorted().collect(Collectors.toList()).toString());
        // Both facilities starting with 'Ab'; adding status 'A' drops the inactive one.
        assertEquals("Abbey,Abe", names(FacilityDAO.getFacilityListByName(ds, "Ab", true)));
        assertEquals("Abbey", names(FacilityDAO.getFacilityListByName(ds, "Ab", "A", false)));
        // Without a status, region 4 gives both of its facilities; region 5 with status 'I' gives
        // its inactive one.
        assertEquals("Abbey,Zed", names(FacilityDAO.getFacilityListByRegion(ds, 4)));
        assertEquals("Abe", names(FacilityDAO.getFacilityListByRegion(ds, 5, "I")));
        // Owner 10's two facilities, then only its active one.
        assertEquals("Abbey,Abe", names(FacilityDAO.getFacilityListByQwner(ds, 10)));
        assertEquals("Abbey", names(FacilityDAO.getFacilityListByQwner(ds, 10, "A")));
        // The plain read builds FacilityBean rows; with a class name, it builds rows of that
        // class.
        assertEquals("TX", ((FacilityBean) FacilityDAO.getFacilityByID(ds, 2).getSingleResultRecord()).getState());
        assertEquals("Abe", names(FacilityDAO.getFacilityByID(ds, 3, Facilities.class.getName())));
        // -1 yields the active facilities that have a region; the facility with no region is left
        // out.
        assertEquals("Abbey,Zed", byRegions(-1));
        // A region list bound a parameter the SQL does not have.
        assertEquals("Abbey,Zed", byRegions(5, 4));
        // Region 5's only facility is inactive, so the active list is empty.
        assertEquals("", byRegions(5));
    }

    @Test
    void d39_maintainFacilities() throws Exception {
        FacilityFormBean f = new FacilityFormBean();
        f.setName("Acme");
        f.setFkDispatchRegion(4);
        f.setStatusFlag("I");
        f.setEmrStatusFlag("A");
        f.setEmrHoldForReview("Y");
        FacilityDAO.addFacility(ds, f);
        String sql = "SELECT name, emrStatusFlag, emrHoldForReview, fkCorpFacility, defaultRG, financeChargePct, lastUpdatedTS IS NULL FROM Facilities";
        assertEquals("[Acme, I, N, null, null, 0.0000, true]", Arrays.toString(Db.rows(sql).get(0)));

        // The generated key is read back so that the update targets the same row.
        f.setPkFacility((Long) Db.value("SELECT pkFacility FROM Facilities"));
        f.setName("Acme 2");
        f.setStatusFlag("A");
        f.setEmrHoldForReview(null);
        // The update sets lastUpdatedTS and the new name and status; a null hold-for-review flag
        // still reads N.
        FacilityDAO.updateFacility(ds, f);
        assertEquals("[Acme 2, A, N, null, null, 0.0000, false]", Arrays.toString(Db.rows(sql).get(0)));

        // Still referenced by a patient: -198 reaches the caller as the library's message; nothing is deleted.
        Db.exec("INSERT INTO FacilityUsers (pkUserID, fkMainEntityID) VALUES (1, ?)", f.getPkFacility());
        Db.exec("INSERT INTO Patients (pkPatient, fkFacility) VALUES (1, ?)", f.getPkFacility());
        SQLException e = assertThrows(SQLException.class, () -> FacilityDAO.deleteFacility(ds, f));
        assertEquals("Other data records are tied to this facility. Can not remove, change the facility status to inactive.", e.getMessage());
        // The refused delete left the facility's user row in place.
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM FacilityUsers"));
        Db.exec("DELETE FROM Patients");
        // Once no patient refers to it, the facility and its user row both go.
        FacilityDAO.deleteFacility(ds, f);
        assertEquals(0L, Db.value("SELECT (SELECT COUNT(*) FROM FacilityUsers) + COUNT(*) FROM Facilities"));
    }

    @Test
    void d40_cacheChangeDetection() throws Exception {
        // Empty tables give a count of 0, a last update of 0 ms and a null timestamp.
        assertEquals("0 0 null 0 0", FacilityDAO.getTableRecordCount(ds) + " " + FacilityDAO.getLastUpdatedMS(ds) + " "
                + FacilityDAO.getLastUpdatedTS(ds) + " " + PayerDAO.getLastUpdatedMS(ds) + " " + ReferringDAO.getLastUpdatedMS(ds));
        // Rows only inserted, never updated, have no lastUpdatedTS: 0 as for an empty table.
        for (String t : new String[] {"Facilities", "Payers", "ReferringPhysicians"}) {
            Db.exec("INSERT INTO " + t + " (lastUpdatedTS) VALUES (NULL)");
        }
        assertEquals(List.of(0L, 0L, 0L), List.of(FacilityDAO.getLastUpdatedMS(ds), PayerDAO.getLastUpdatedMS(ds), ReferringDAO.getLastUpdatedMS(ds)));
        Timestamp old = Timestamp.valueOf("2024-03-01 08:00:00");
        Timestamp newest = Timestamp.valueOf("2024-03-05 10:30:00");
        for (String t : new String[] {"Facilities", "Payers", "ReferringPhysicians"}) {
            // The newest stamp is inserted in the middle, so the result must come from the
            // maximum, not from the last row.
            Db.exec("INSERT INTO " + t + " (lastUpdatedTS) VALUES (?), (?), (?)", old, newest, old);
        }
        // Four rows each, the one with a null stamp included.
        assertEquals("4 4 4", FacilityDAO.getTableRecordCount(ds) + " " + PayerDAO.getTableRecordCount(ds) + " " + ReferringDAO.getTableRecordCount(ds));
        assertEquals(newest, FacilityDAO.getLastUpdatedTS(ds));
        long ms = newest.getTime();
        // All three helpers return newest.getTime(), the maximum stamp in epoch milliseconds.
        assertEquals(List.of(ms, ms, ms), List.of(FacilityDAO.getLastUpdatedMS(ds), PayerDAO.getLastUpdatedMS(ds), ReferringDAO.getLastUpdatedMS(ds)));
    }
}
