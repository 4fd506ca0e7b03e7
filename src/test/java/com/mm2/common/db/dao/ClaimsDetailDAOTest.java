/*
 * Loads the same three detail rows into ClaimsDetail and ClaimsDetailSpecial, then checks
 * ClaimsDetailDAO reads and deletes. The rows left at the end show which table each delete
 * touched.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.ClaimsDetail;
import com.mm2.common.dbclasses.ClaimsDetailSpecial;
import com.webi.sqlframework.SQLProcessor;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class ClaimsDetailDAOTest {

    @Test
    void d7_claimDetailLines() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        for (String t : new String[] {"ClaimsDetail", "ClaimsDetailSpecial"}) {
            String ins = "INSERT INTO " + t + " (pkClaimDetail, fkClaim, claimType, procedureCode) VALUES (?, ?, ?, ?)";
            Db.exec(ins, 1L, 5L, "B", "71010");
            Db.exec(ins, 2L, 5L, "X", "R0070");
            Db.exec(ins, 3L, 6L, "X", "R0075");
        }
        // Claim 5 has two lines, one of type B and one of type X.
        assertEquals(2, ClaimsDetailDAO.getClaimDetails(ds, 5).list().size());
        ClaimsDetail spc = (ClaimsDetail) ClaimsDetailDAO.getSpecialClaimDetails(ds, 5).getSingleResultRecord();
        assertEquals("R0070", spc.getProcedureCode());
        ClaimsDetailSpecial hold = (ClaimsDetailSpecial) ClaimsDetailDAO.getSpecialClaimDetailsHolding(ds, 6)
                .getSingleResultRecord();
        assertEquals(3L, hold.getPkClaimDetail());

        // The two specialty deletes run on a caller-opened processor inside a transaction,
        // committed before the connection is closed.
        SQLProcessor p = new SQLProcessor();
        p.openConnection(ds);
        p.startTransaction();
        assertEquals(1, ClaimsDetailDAO.deleteSpecialtyCodes(p, 5));
        assertEquals(1, ClaimsDetailDAO.deleteSpecialtyCodesHolding(p, 6));
        p.commitTransaction();
        p.closeConnection();
        assertEquals(1, ClaimsDetailDAO.delete(ds, 1));

        assertEquals(1L, Db.value("SELECT COUNT(*) FROM ClaimsDetail"));
        assertEquals(3L, Db.value("SELECT pkClaimDetail FROM ClaimsDetail"));
        assertEquals(2L, Db.value("SELECT COUNT(*) FROM ClaimsDetailSpecial WHERE fkClaim = ?", 5L));
    }
}
