/*
 * Seeds three procedure types and checks that list sorts them by name while listOrderByPType sorts
 * them by key. Each row is rendered as key then name, so "2EKG" means key 2, name EKG.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.ProcedureTypes;
import com.webi.sqlframework.SQLResults;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class ProcedureTypeDAOTest {

    private static List<String> rows(SQLResults r) {
        return ((List<?>) r.list()).stream().map(o -> (ProcedureTypes) o).map(p -> p.getPkProcedureType() + p.getName())
            .collect(Collectors.toList());
    }

    @Test
    void d55_procedureTypesByNameOrKey() throws Exception {
        Db.fresh();
        Db.exec("INSERT INTO ProcedureTypes (pkProcedureType, name) VALUES (?,?), (?,?), (?,?)", 1L, "X-Ray", 2L, "EKG", 3L, "Ultrasound");
        MM2DataSource ds = new MM2DataSource();
        // Name order puts EKG, Ultrasound and X-Ray in that sequence, which is not key order.
        assertEquals(List.of("2EKG", "3Ultrasound", "1X-Ray"), rows(ProcedureTypeDAO.list(ds)));
        assertEquals(List.of("1X-Ray", "2EKG", "3Ultrasound"), rows(ProcedureTypeDAO.listOrderByPType(ds)));
    }
}
