package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.ReferringBean;
import com.mm2.common.dbclasses.ReferringPhysicians;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Timestamps;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testsupport.Db;

/**
 * Tests referring-physician reads, searches and maintenance through two DAOs on a database reset
 * before each test. The first test seeds a clinician group and three physicians, two of them
 * sharing a physician ID, and checks every search. The second test adds one physician, updates it,
 * links it to a group, stamps its mail date and deletes it.
 */
class ReferringDAOTest {

    /**
     * This class name is passed to the ReferringPhysicianDAO queries that take one, and their rows
     * are then read as ReferringBean, including the group name.
     */
    private static final String BEAN = ReferringBean.class.getName();
    private final MM2DataSource ds = new MM2DataSource();

    @BeforeEach
    void fresh() throws Exception {
        Db.fresh();
    }

    /**
     * Overload for the list filled by the callback query; the SQLResults overload below delegates
     * to it.
     */
    private static List<String> names(List<?> l) {
        return l.stream().map(o -> ((ReferringPhysicians) o).getLastName()).collect(Collectors.toList());
    }

    private static List<String> names(SQLResults r) {
        return names(r.list());
    }

    @Test
    void d59_referringListsAndSearch() throws Exception {
        Db.exec("INSERT INTO ClinicianGroups (pkClinicianGroup, name) VALUES (?,?)", 1L, "North Clinic");
        // Smith is active with esign A, ID 111 and group 1. Smithson is inactive with ID 222 and
        // no group. Jones is active with esign I, ID 111 and group 1.
        Db.exec("INSERT INTO ReferringPhysicians (pkReferringPhysician, lastName, firstName, statusFlag, esignStatus, physicianID,"
            + " fkClinicianGroup) VALUES (?,?,?,?,?,?,?), (?,?,?,?,?,?,?), (?,?,?,?,?,?,?)", 11L, "Smith", "Robert", "A", "A", "111", 1L,
            12L, "Smithson", "Rachel", "I", "I", "222", null, 13L, "Jones", "Robert", "A", "I", "111", 1L);
        List<String> all = List.of("Jones", "Smith", "Smithson");
        assertEquals(all, names(ReferringDAO.getAllReferringList(ds)));
        List<Object> streamed = new ArrayList<>();
        ReferringDAO.getAllReferringList(ds, streamed::add);
        assertEquals(all, names(streamed));
        // Only Smith matches both the name prefix and esign status A.
        assertEquals(List.of("Smith"), names(ReferringDAO.getReferringListNameAndEsignStatus(ds, "smi", "A", true)));
        assertEquals(List.of("Smithson"), names(ReferringDAO.getReferringListNameAndStatus(ds, "Smi", "I", false)));
        assertEquals(List.of("Smith", "Smithson"), names(ReferringDAO.getReferringListNameAllStatus(ds, "Smi", true)));
        assertEquals(List.of("Smithson"), names(ReferringDAO.getReferringByID(ds, 12)));
        assertEquals(List.of("Smithson"), names(ReferringDAO.getReferringByPhysicianID(ds, "222")));
        // ID 111 belongs to two physicians, so the single lookup throws SQLException, while
        // getAllReferringByPhysicianID returns Smith then Jones.
        assertThrows(SQLException.class, () -> ReferringDAO.getReferringByPhysicianID(ds, "111"));
        assertEquals(List.of("Smith", "Jones"), names(ReferringDAO.getAllReferringByPhysicianID(ds, "111")));

        assertEquals(List.of("Smith"), names(ReferringPhysicianDAO.getReferringPhysician(ds, 11)));
        // The first name Roger does not exclude Robert Smith, but the last name Smith excludes
        // Smithson.
        assertEquals(List.of("Smith"), names(ReferringPhysicianDAO.getListByName(ds, "Smith", "Roger")));
        assertEquals(List.of("Smithson"), names(ReferringPhysicianDAO.getListByNameStatus(ds, "Smithson", "R", "I")));
        // With an empty last name, the first name Rob finds both Roberts, and both are in group 1,
        // so the group name read is North Clinic.
        SQLResults grouped = ReferringPhysicianDAO.getListByNameWithGroup(ds, "", "Rob", BEAN);
        assertEquals(List.of("Jones", "Smith"), names(grouped));
        assertEquals("North Clinic", ((ReferringBean) grouped.getSingleResultRecord()).getGroupName());
        assertEquals(List.of("Smith", "Smithson"), names(ReferringPhysicianDAO.getListByLastNameFirstName(ds, "Smi", "R", BEAN)));
        // An empty first name does not filter, and status A leaves only Smith.
        assertEquals(List.of("Smith"), names(ReferringPhysicianDAO.getListByLastNameFirstNameStatus(ds, "Smi", "", "A", BEAN)));
        assertEquals(List.of("Jones", "Smith"), names(ReferringPhysicianDAO.getReferringPhysicianByGroupID(ds, 1L, BEAN)));
    }

    @Test
    void d60_maintainsReferringPhysicians() throws Exception {
        ReferringBean b = new ReferringBean();
        b.setLastName("Lee");
        b.setEsignStatus("A");
        b.setEsignEmail("lee@x.com");
        b.setEsignLastMailed(new Timestamps());
        b.setEsignInterval(12);
        // addReferring returns the new key, and no clinician group is stored, which the COALESCE
        // shows as 0.
        long id = ReferringDAO.addReferring(ds, b);
        String row = "SELECT lastName||'|'||COALESCE(esignEmail,'-')||'|'||esignInterval||'|'||COALESCE(fkClinicianGroup,0)"
            + " FROM ReferringPhysicians WHERE pkReferringPhysician=?";
        assertEquals("Lee|lee@x.com|12|0", Db.value(row, id));

        // Two e-sign rows for the new physician, one unsigned and one signed.
        Db.exec("INSERT INTO MMeSignXref (fkReferringPhysician, rejectedFlag, timeSigned) VALUES (?,?,?), (?,?,?)",
            id, "N", null, id, "N", "2024-03-02 09:00:00");
        b.setPkReferringPhysician(id);
        b.setLastName("Lee-Ray");
        b.setEsignStatus("I");
        // After the update with esign status I, the email is cleared and the interval reads 24
        // instead of 12. The counts below show only the signed e-sign row remains.
        ReferringDAO.updateReferring(ds, b);
        assertEquals("Lee-Ray|-|24|0", Db.value(row, id));
        assertEquals("[1, 1]", Arrays.toString(Db.rows("SELECT COUNT(*), COUNT(timeSigned) FROM MMeSignXref").get(0)));

        // Links the physician to group 4, and the stored group changes from 0 to 4.
        ReferringPhysicianDAO.unlinkLinkReferringFromGroup(ds, 4L, id);
        assertEquals("Lee-Ray|-|24|4", Db.value(row, id));
        ReferringPhysicianDAO.updateEsignMailDate(ds, id);
        LocalDateTime sent = ((Timestamp) Db.value("SELECT esignLastMailed FROM ReferringPhysicians")).toLocalDateTime();
        // esignLastMailed is compared with the current UTC time, within 60 seconds.
        assertTrue(Duration.between(sent, LocalDateTime.now(ZoneOffset.UTC)).abs().getSeconds() < 60, sent.toString());

        ReferringDAO.deleteReferringByID(ds, id);
        // The only physician row is gone after the delete.
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM ReferringPhysicians"));
    }
}
