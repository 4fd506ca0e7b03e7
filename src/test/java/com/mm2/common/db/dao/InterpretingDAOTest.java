/*
 * Exercises the interpreting-radiologist DAO against a freshly reset database. It seeds one
 * provider row and adds two radiologists under it. It then reads them back by group, by NPI and by
 * key, updates one and deletes the other. One bean is reused for every write, so fields set for an
 * earlier call carry into later ones.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.InterpretingBean;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class InterpretingDAOTest {

    @Test
    void d46_interpretingRadiologistsOfAGroup() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        // This provider row supplies the name and phone that the group query is expected to return
        // beside each radiologist.
        Db.exec("INSERT INTO Providers (pkProvider, name, phone, status) VALUES (?,?,?,?)", 5L, "Rad Group", "555-000-1111", "A");
        InterpretingBean b = new InterpretingBean();
        b.setFkProvider(5);
        b.setLastName("Zed");
        b.setNationalPin("1234567890");
        long zed = InterpretingDAO.addInterpreting(ds, b);
        // The bean still holds fkProvider 5 from the first insert, so the second radiologist lands
        // in the same group.
        b.setLastName("Adams");
        b.setNationalPin("1111111111");
        long adams = InterpretingDAO.addInterpreting(ds, b);

        List<?> grp = InterpretingDAO.getInterpretingByGrp(ds, 5).list();
        // Adams comes before Zed even though Zed was inserted first, so the group list is expected
        // in last-name order.
        assertEquals(List.of("Adams Rad Group 555-000-1111", "Zed Rad Group 555-000-1111"), grp.stream()
            .map(o -> (InterpretingBean) o).map(r -> r.getLastName() + " " + r.getName() + " " + r.getPhone())
            .collect(Collectors.toList()));
        assertEquals(zed, ((InterpretingBean) InterpretingDAO.getInterpretingByNPI(ds, "1234567890").getSingleResultRecord()).getPkRadiologist());

        // The bean still carries last name Adams from the second insert, so updating key zed
        // renames that row to Adams, as the assertion below shows.
        b.setPkRadiologist(zed);
        b.setCity("Austin");
        InterpretingDAO.updateInterpreting(ds, b);
        InterpretingBean r = (InterpretingBean) InterpretingDAO.getInterpretingByID(ds, zed).getSingleResultRecord();
        assertEquals("Adams Austin", r.getLastName() + " " + r.getCity());

        InterpretingDAO.deleteInterpretingByID(ds, adams);
        // A lookup by a deleted key is expected to throw SQLException rather than return an empty
        // result.
        assertThrows(SQLException.class, () -> InterpretingDAO.getInterpretingByID(ds, adams));
    }
}
