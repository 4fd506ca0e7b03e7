/*
 * Creates three facility owners through FacilityOwnerDAO and reads them back through both
 * FacilityOwnerDAO and CorpFacilitiesDAO, which work on the same CorpFacilities rows. The test
 * covers name order, active and status filters, name searches, update by key and delete. It also
 * checks how each DAO's read by key treats a missing row.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.FacilityOwnerBean;
import com.mm2.common.dbclasses.CorpFacilities;
import com.webi.sqlframework.SQLResults;
import java.sql.SQLException;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class CorpFacilitiesDAOTest {

    private static FacilityOwnerBean owner(String name, String status) {
        FacilityOwnerBean b = new FacilityOwnerBean();
        b.setName(name);
        b.setPostalCode("75001");
        b.setContact("Lee");
        b.setStatusFlag(status);
        return b;
    }

    /**
     * Joins owner names in result order, so the asserted string checks order as well as content.
     */
    private static String names(SQLResults r) {
        return ((java.util.List<?>) r.list()).stream().map(o -> ((FacilityOwnerBean) o).getName())
                .collect(Collectors.joining(","));
    }

    @Test
    void d22_corporateFacilityOwners() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        FacilityOwnerDAO.addFacilityOwner(ds, owner("Zen Care", "A"));
        FacilityOwnerDAO.addFacilityOwner(ds, owner("Acme Health", "A"));
        FacilityOwnerDAO.addFacilityOwner(ds, owner("Acme North", "I"));

        // Owners are listed by name regardless of insertion order.
        assertEquals("Acme Health,Acme North,Zen Care", names(CorpFacilitiesDAO.list(ds)));
        assertEquals("Acme Health,Zen Care", names(CorpFacilitiesDAO.Activelist(ds)));
        // The name and the status filter apply together, leaving only the inactive match.
        assertEquals("Acme North", names(CorpFacilitiesDAO.getFacilityOwnerListByName(ds, "Acme", "I")));
        // The lower-case search term with true finds both owners whose names hold it in another
        // case; with false, the caller's own wildcard in %orth finds only the name ending in orth.
        assertEquals("Acme Health,Acme North", names(FacilityOwnerDAO.getFacilityOwnerListByName(ds, "acme", true)));
        assertEquals("Acme North", names(FacilityOwnerDAO.getFacilityOwnerListByName(ds, "%orth", false)));

        // Keys are generated, so the key is looked up by name.
        long acme = (Long) Db.value("SELECT pkCorpFacility FROM CorpFacilities WHERE name = ?", "Acme Health");
        FacilityOwnerBean o = (FacilityOwnerBean) FacilityOwnerDAO.getFacilityOwnerByID(ds, acme).getSingleResultRecord();
        assertEquals("Lee", o.getContact());
        assertEquals("75001", o.getPostalCode());
        o.setName("Acme Group");
        o.setStatusFlag("I");
        o.setAddr2("Suite 2");
        // The bean read back is written with three fields changed, and all three show in the later
        // reads.
        FacilityOwnerDAO.updateFacilityOwner(ds, o);
        FacilityOwnerBean r = (FacilityOwnerBean) CorpFacilitiesDAO.getFacilityOwnerByID(ds, acme).getSingleResultRecord();
        assertEquals("Acme Group", r.getName());
        assertEquals("Suite 2", r.getAddr2());
        assertEquals("I", ((CorpFacilities) CorpFacilitiesDAO.getFacilityOwnerByID(ds, acme,
                CorpFacilities.class.getName()).getSingleResultRecord()).getStatusFlag());

        FacilityOwnerDAO.deleteFacilityOwnerByID(ds, acme);
        assertFalse(CorpFacilitiesDAO.getFacilityOwnerByID(ds, acme).hasResults());
        // After delete, CorpFacilitiesDAO gives empty results while FacilityOwnerDAO throws
        // SQLException for the same key.
        assertThrows(SQLException.class, () -> FacilityOwnerDAO.getFacilityOwnerByID(ds, acme));
    }
}
