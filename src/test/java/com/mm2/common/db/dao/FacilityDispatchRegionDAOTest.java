/*
 * Checks that the facility and dispatch-region list holds only facilities joined to a region. Of
 * two facilities, the one without fkDispatchRegion is absent, and the other carries its own key
 * and name together with its region's key and name.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.FacilityDispatchRegionBean;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class FacilityDispatchRegionDAOTest {

    @Test
    void d27_facilitiesWithTheirDispatchRegion() throws Exception {
        Db.fresh();
        Db.exec("INSERT INTO DispatchRegions (pkDispatchRegion, name) VALUES (?, ?)", 4, "North");
        Db.exec("INSERT INTO Facilities (pkFacility, name, fkDispatchRegion) VALUES (?, ?, ?)", 1, "Acme", 4);
        // No region is set, so this row must not appear.
        Db.exec("INSERT INTO Facilities (pkFacility, name) VALUES (?, ?)", 2, "No region");

        List<FacilityDispatchRegionBean> list =
                FacilityDispatchRegionDAO.getFacilityDispatchRegionList(new MM2DataSource()).list();
        assertEquals(1, list.size());
        FacilityDispatchRegionBean b = list.get(0);
        assertEquals(1, b.getPkFacility());
        assertEquals("Acme", b.getFacilityName());
        assertEquals(4, b.getPkDispatchRegion());
        assertEquals("North", b.getDispatchRegionName());
    }
}
