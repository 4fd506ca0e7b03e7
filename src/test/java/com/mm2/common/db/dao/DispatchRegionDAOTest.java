/*
 * Adds a dispatch region linked to a business region, next to one inserted directly without a
 * link. It then checks DispatchRegionDAO listing, update, read by key and delete. Deleting a
 * region that a facility still references fails with SQLException carrying the library's message
 * and leaves the region in place.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.DispatchRegionsBean;
import com.mm2.common.base.formbeans.DispatchRegionsFormBean;
import com.mm2.common.dbclasses.DispatchRegions;
import java.sql.SQLException;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class DispatchRegionDAOTest {

    @Test
    void d26_maintainDispatchRegions() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        // Austin is inserted directly with no business region, so its listed business region name
        // is null.
        Db.exec("INSERT INTO BusinessRegions (pkBusinessRegion, name) VALUES (5, 'Texas')");
        Db.exec("INSERT INTO DispatchRegions (pkDispatchRegion, name) VALUES (90, 'Austin')");
        DispatchRegionsFormBean f = new DispatchRegionsFormBean();
        f.setName("North");
        f.setPhone("555-111-2222");
        f.setMessageMask(3);
        f.setFkBusinessRegion(5);
        DispatchRegionDAO.addDispatchRegion(ds, f);

        // Rows come sorted by name, each joined to its business region name.
        List<DispatchRegionsBean> list = DispatchRegionDAO.getDispatchRegionsList(ds).list();
        DispatchRegionsBean n = list.get(1);
        assertEquals("Austin null|North Texas 555-111-2222 3", list.get(0).getName() + " " + list.get(0).getBusinessRegionName()
                + "|" + n.getName() + " " + n.getBusinessRegionName() + " " + n.getPhone() + " " + n.getMessageMask());
        // Only the name changes; the bean still carries the phone, mask and business region set
        // above.
        f.setPkDispatchRegion(n.getPkDispatchRegion());
        f.setName("North 2");
        DispatchRegionDAO.updateDispatchRegion(ds, f);
        assertEquals("North 2", ((DispatchRegions) DispatchRegionDAO.getDispatchRegionByID(ds, n.getPkDispatchRegion(),
                DispatchRegions.class.getName()).getSingleResultRecord()).getName());
        // An unknown key throws instead of returning empty results.
        assertThrows(SQLException.class, () -> DispatchRegionDAO.getDispatchRegionByID(ds, 999));

        // Still used by a facility: -198 becomes the library's message.
        Db.exec("INSERT INTO Facilities (pkFacility, fkDispatchRegion) VALUES (1, 90)");
        SQLException e = assertThrows(SQLException.class, () -> DispatchRegionDAO.deleteDispatchRegionByID(ds, 90));
        assertTrue(e.getMessage().startsWith("Dispatch region records are tied to facility records."));
        DispatchRegionDAO.deleteDispatchRegionByID(ds, n.getPkDispatchRegion());
        // Austin survives the failed delete and North is gone, leaving one region.
        assertEquals("Austin", ((DispatchRegionsBean) DispatchRegionDAO.getDispatchRegionByID(ds, 90).getSingleResultRecord()).getName());
        assertEquals(1, DispatchRegionDAO.getDispatchRegionsList(ds).list().size());
    }
}
