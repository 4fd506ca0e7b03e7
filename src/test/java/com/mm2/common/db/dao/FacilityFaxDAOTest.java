/*
 * Walks FacilityFaxDAO through insert, listing by facility, read, update and delete for fax rows
 * of two facilities. Passing FacilityFaxFormBean's class name selects overloads whose rows also
 * carry the facility's name.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.FacilityFaxBean;
import com.mm2.common.base.formbeans.FacilityFaxFormBean;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class FacilityFaxDAOTest {

    @Test
    void d42_facilityFaxNumbers() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        String form = FacilityFaxFormBean.class.getName();
        Db.exec("INSERT INTO Facilities (pkFacility, name) VALUES (1, 'Acme'), (2, 'Best')");
        FacilityFaxDAO.insert(ds, 1, "555-0001", "Front desk");
        FacilityFaxDAO.insert(ds, 1, "555-0002", "Nurses");
        FacilityFaxDAO.insert(ds, 2, "555-0003", "Other");

        List<FacilityFaxBean> list = FacilityFaxDAO.list(ds, 1).list();
        // Facility 1's two rows: the first row's number and the second row's description.
        assertEquals("555-0001 Nurses", list.get(0).getFax() + " " + list.get(1).getDescription());
        assertEquals("Acme", ((FacilityFaxFormBean) FacilityFaxDAO.list(ds, 1, form).list().get(0)).getFacilityName());
        long pk = list.get(1).getPkFacilityFax();
        // The update moves the second row to facility 2 along with a new number and description.
        FacilityFaxDAO.update(ds, 2, "555-0009", "Moved", pk);
        FacilityFaxBean r = (FacilityFaxBean) FacilityFaxDAO.read(ds, pk).getSingleResultRecord();
        assertEquals("2 555-0009 Moved", r.getFkFacility() + " " + r.getFax() + " " + r.getDescription());
        // With the form class, the read shows the name of the row's new facility.
        assertEquals("Best", ((FacilityFaxFormBean) FacilityFaxDAO.read(ds, pk, form).getSingleResultRecord()).getFacilityName());
        // Facility 1 keeps only its first row.
        assertEquals(1, FacilityFaxDAO.list(ds, 1).list().size());
        FacilityFaxDAO.delete(ds, pk);
        // After delete, the read returns no results rather than throwing.
        assertFalse(FacilityFaxDAO.read(ds, pk).hasResults());
        assertEquals(1, FacilityFaxDAO.list(ds, 2).list().size());
    }
}
