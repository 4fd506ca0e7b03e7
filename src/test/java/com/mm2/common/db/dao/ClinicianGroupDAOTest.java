/*
 * Exercises ClinicianGroupDAO and ClinicianPatientXRefDAO against groups created through the DAO
 * itself. Each test starts from twoGroups, which resets the tables and adds an active and an
 * inactive group. The tests cover listing and filtering, updating, the rows removeGroup deletes or
 * detaches, and status and name lookups that throw for unknown keys. They also cover linking
 * patients to groups either directly or through a caller-managed SQLProcessor.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.ClinicianGroupFormBean;
import com.mm2.common.base.formbeans.ClinicianPublishFormBean;
import com.mm2.common.dbclasses.ClinicianGroups;
import com.mm2.common.dbclasses.ClinicianPatientXref;
import com.webi.sqlframework.SQLProcessor;
import java.sql.SQLException;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class ClinicianGroupDAOTest {

    /**
     * Class name passed to the read methods that take one, so rows come back as ClinicianGroups.
     */
    private static final String CG = ClinicianGroups.class.getName();

    private static ClinicianGroupFormBean group(String name, String status) {
        ClinicianGroupFormBean g = new ClinicianGroupFormBean();
        g.setName(name);
        g.setStatusFlag(status);
        g.setEmrStatusFlag("N");
        g.setEmrHoldForReview("Y");
        return g;
    }

    /** Groups "Beta" (A) and "Alpha" (I) added through the DAO; returns the key of Beta. */
    private static long twoGroups(MM2DataSource ds) throws Exception {
        Db.fresh();
        ClinicianGroupDAO.addGroup(ds, group("Beta", "A"));
        ClinicianGroupDAO.addGroup(ds, group("Alpha", "I"));
        // Keys are assigned on insert, so Beta's key is read back by its name.
        return (Long) Db.value("SELECT pkClinicianGroup FROM ClinicianGroups WHERE name = ?", "Beta");
    }

    @Test
    void d8_maintainsGroupsWithCascadingRemove() throws Exception {
        MM2DataSource ds = new MM2DataSource();
        long beta = twoGroups(ds);
        List<?> all = ClinicianGroupDAO.getGroupListAll(ds, CG).list();
        // Alpha comes first though added second: the full list is sorted by name.
        assertEquals("Alpha", ((ClinicianGroups) all.get(0)).getName());
        assertEquals(1, ClinicianGroupDAO.getGroupListAllWithStatus(ds, "A", CG).list().size());
        assertNull(Db.value("SELECT fkEmr FROM ClinicianGroups WHERE pkClinicianGroup = ?", beta));

        ClinicianGroupFormBean upd = group("Beta 2", "I");
        upd.setPkClinicianGroup(beta);
        upd.setEmrName("Epic");
        ClinicianGroupDAO.updateGroup(ds, upd);
        ClinicianGroups g = (ClinicianGroups) ClinicianGroupDAO.getGroup(ds, beta, CG).getSingleResultRecord();
        // Hold-for-review stays Y from the group helper, and the EMR name set on the form bean
        // comes back from the read.
        assertEquals("Beta 2 I Epic Y", g.getName() + " " + g.getStatusFlag() + " " + g.getEmrName() + " " + g.getEmrHoldForReview());

        // Dependent rows of Beta: two temporary users with publishing entity C and F, a clinician
        // user, a link to patient 100, and a referring physician.
        Db.exec("INSERT INTO Patients (pkPatient) VALUES (?)", 100L);
        String tmp = "INSERT INTO ClinicianTempUsers (pkUserID, fkMainEntityID, publishingEntity) VALUES (?, ?, ?)";
        Db.exec(tmp, 50L, beta, "C");
        Db.exec(tmp, 51L, beta, "F");
        Db.exec("INSERT INTO ClinicianUsers (pkUserID, fkMainEntityID) VALUES (?, ?)", 60L, beta);
        Db.exec("INSERT INTO ClinicianPatientXref (pkClinicianPatientXref, fkClinicianGroup, fkPatient) VALUES (?, ?, ?)",
                70L, beta, 100L);
        Db.exec("INSERT INTO ReferringPhysicians (pkReferringPhysician, fkClinicianGroup) VALUES (?, ?)", 80L, beta);

        ClinicianGroupDAO.removeGroup(ds, upd);
        assertEquals(1, ClinicianGroupDAO.getGroupListAll(ds, CG).list().size());
        // Only the temporary user with entity C is removed; user 51 with entity F survives.
        assertEquals(51L, Db.value("SELECT pkUserID FROM ClinicianTempUsers"));
        // Clinician users and patient links of the group are deleted outright.
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM ClinicianUsers"));
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM ClinicianPatientXref"));
        // The referring physician row is kept but detached: its group key is nulled and its update
        // timestamp set.
        Object[] rp = Db.rows("SELECT fkClinicianGroup, lastUpdatedTS FROM ReferringPhysicians").get(0);
        assertNull(rp[0]);
        assertNotNull(rp[1]);
    }

    @Test
    void d9_groupStatusAndName() throws Exception {
        MM2DataSource ds = new MM2DataSource();
        long beta = twoGroups(ds);
        assertEquals("A", ClinicianGroupDAO.getClincianGroupStatus(ds, beta));
        assertEquals("Beta", ClinicianGroupDAO.getGroupName(ds, beta));
        // Key 999 matches no group, and both lookups throw SQLException rather than returning
        // null.
        assertThrows(SQLException.class, () -> ClinicianGroupDAO.getClincianGroupStatus(ds, 999));
        assertThrows(SQLException.class, () -> ClinicianGroupDAO.getGroupName(ds, 999));
    }

    @Test
    void d10_publishesPatientToGroups() throws Exception {
        MM2DataSource ds = new MM2DataSource();
        long beta = twoGroups(ds);
        long alpha = (Long) Db.value("SELECT pkClinicianGroup FROM ClinicianGroups WHERE name = ?", "Alpha");
        Db.exec("INSERT INTO Patients (pkPatient) VALUES (?), (?)", 100L, 101L);

        // The group key comes before the patient key here, the reverse of deleteByPatientIDGroupID
        // below.
        ClinicianPatientXRefDAO.insertClinicianPatientXRef(ds, beta, 100);
        SQLProcessor p = new SQLProcessor();
        p.openConnection(ds);
        p.startTransaction();
        ClinicianPatientXRefDAO.insertClinicianPatientXRef(p, alpha, 100);
        ClinicianPatientXRefDAO.insertClinicianPatientXRef(p, alpha, 101);
        // The row inserted on this processor is visible through the same processor before commit.
        assertTrue(ClinicianPatientXRefDAO.getClinicianPatientXRef(p, alpha, 101).hasResults());
        p.commitTransaction();
        p.closeConnection();

        List<?> groups = ClinicianGroupDAO.getGroupListByPatientID(ds, 100).list();
        assertEquals(2, groups.size());
        ClinicianPublishFormBean first = (ClinicianPublishFormBean) groups.get(0);
        // The Alpha link comes first, and each entry carries the group name, group key and patient
        // key.
        assertEquals("Alpha " + alpha + " 100", first.getName() + " " + first.getFkClinicianGroup() + " " + first.getFkPatient());

        ClinicianPatientXref x = (ClinicianPatientXref) ClinicianPatientXRefDAO
                .getClinicianPatientXRef(ds, beta, 100).getSingleResultRecord();
        assertEquals(beta, x.getFkClinicianGroup());
        ClinicianPatientXRefDAO.deleteByXRefID(ds, x.getPkClinicianPatientXref());
        ClinicianPatientXRefDAO.deleteByPatientIDGroupID(ds, 100, alpha);
        // After both deletes patient 100 has no group links, so the result set is empty.
        assertFalse(ClinicianGroupDAO.getGroupListByPatientID(ds, 100).hasResults());

        // The processor is reopened without starting a transaction; the zero count afterwards
        // shows deleteByPatientID takes effect without a commit call.
        p.openConnection(ds);
        ClinicianPatientXRefDAO.deleteByPatientID(p, 101);
        p.closeConnection();
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM ClinicianPatientXref"));
    }
}
