/*
 * Adds two business regions through BusinessRegionDAO, then checks list order, update, read by key
 * and delete. It also checks how the two read overloads differ once the row is gone.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.BusinessRegionFormBean;
import com.mm2.common.dbclasses.BusinessRegions;
import java.sql.SQLException;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class BusinessRegionDAOTest {

    /**
     * Fills state and company with fixed values so each region differs only in name and code.
     */
    private static BusinessRegionFormBean region(String name, String code) {
        BusinessRegionFormBean b = new BusinessRegionFormBean();
        b.setName(name);
        b.setCode(code);
        b.setState("TX");
        b.setCompanyName("Acme");
        return b;
    }

    @Test
    void d4_maintainsBusinessRegions() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        BusinessRegionDAO.addBusinessRegion(ds, region("West", "W"));
        BusinessRegionDAO.addBusinessRegion(ds, region("East", "E"));

        List<?> list = BusinessRegionDAO.getBusinessRegionsList(ds).list();
        // East is first though added second: the list is sorted by name.
        assertEquals("East", ((BusinessRegions) list.get(0)).getName());
        BusinessRegions west = (BusinessRegions) list.get(1);
        assertEquals("W TX Acme", west.getCode() + " " + west.getState() + " " + west.getCompanyName());

        BusinessRegionFormBean upd = region("Far West", "FW");
        // The update targets the row whose key is copied from the listed West region.
        upd.setPkBusinessRegion(west.getPkBusinessRegion());
        BusinessRegionDAO.updateBusinessRegion(ds, upd);
        BusinessRegions read = (BusinessRegions) BusinessRegionDAO
                .getBusinessRegionByID(ds, west.getPkBusinessRegion()).getSingleResultRecord();
        assertEquals("Far West FW", read.getName() + " " + read.getCode());

        BusinessRegionDAO.deleteBusinessRegionByID(ds, west.getPkBusinessRegion());
        // With a class name given, a missing key yields empty results; the overload without it
        // throws SQLException, as the next line expects.
        assertFalse(BusinessRegionDAO.getBusinessRegionByID(ds, west.getPkBusinessRegion(),
                BusinessRegions.class.getName()).hasResults());
        assertThrows(SQLException.class, () -> BusinessRegionDAO.getBusinessRegionByID(ds, west.getPkBusinessRegion()));
    }
}
