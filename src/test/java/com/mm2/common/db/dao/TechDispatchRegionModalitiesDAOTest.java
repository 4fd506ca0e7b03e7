/*
 * Covers TechDispatchRegionModalitiesDAO, which keeps technician/region/procedure-type triples:
 * insert, list by tech, update, delete one triple, delete by region and delete all of a tech. The
 * all() helper reads every row sorted on the three columns as "[tech, region, type]", so each
 * check compares the whole table.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.TechDispatchRegionModalities;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class TechDispatchRegionModalitiesDAOTest {

    private static List<String> all() throws Exception {
        return Db.rows("SELECT fkTechnician, fkDispatchRegion, fkProcedureType FROM TechDispatchRegionModalities ORDER BY 1, 2, 3")
            .stream().map(Arrays::toString).collect(Collectors.toList());
    }

    @Test
    void d65_technologistRegionProcedureAssignments() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        TechDispatchRegionModalitiesDAO.insert(ds, 21, 1, 1);
        TechDispatchRegionModalitiesDAO.insert(ds, 21, 2, 1);
        TechDispatchRegionModalitiesDAO.insert(ds, 22, 2, 2);
        TechDispatchRegionModalitiesDAO.insert(ds, 23, 2, 1);
        // Listing by tech 21 returns only its two triples; they are sorted before comparing
        // because row order is not fixed.
        List<?> l = TechDispatchRegionModalitiesDAO.list(ds, 21).list();
        assertEquals(List.of("21/1/1", "21/2/1"), l.stream().map(o -> (TechDispatchRegionModalities) o)
            .map(m -> m.getFkTechnician() + "/" + m.getFkDispatchRegion() + "/" + m.getFkProcedureType()).sorted().collect(Collectors.toList()));

        // Tech 22's only row moves from region 2 type 2 to region 3 type 4, so update is keyed by
        // tech. With one row per tech, this does not show the case of several rows.
        TechDispatchRegionModalitiesDAO.update(ds, 22, 3, 4);
        TechDispatchRegionModalitiesDAO.delete(ds, 21, 2, 1);
        assertEquals(List.of("[21, 1, 1]", "[22, 3, 4]", "[23, 2, 1]"), all());
        // Only tech 23's row is still in region 2, so only it goes.
        TechDispatchRegionModalitiesDAO.deleteAllByRegion(ds, 2);
        assertEquals(List.of("[21, 1, 1]", "[22, 3, 4]"), all());
        TechDispatchRegionModalitiesDAO.deleteAll(ds, 21);
        assertEquals(List.of("[22, 3, 4]"), all());
    }
}
