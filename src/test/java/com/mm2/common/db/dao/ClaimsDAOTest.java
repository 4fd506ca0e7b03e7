/*
 * Builds one patient, one exam and four claims on that exam, then checks ClaimsDAO reads by key
 * and by invoice number and the comment read and update.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.ClaimBean;
import com.mm2.common.dbclasses.Claims;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class ClaimsDAOTest {

    /**
     * Each test calls this first to reset the tables; claims 1 to 3 share invoice 500 with types
     * A, B and C, and claim 4 has invoice 501.
     */
    private static MM2DataSource claims() throws Exception {
        Db.fresh();
        Db.exec("INSERT INTO Patients (pkPatient, lastName) VALUES (?, ?)", 100L, "Doe");
        Db.exec("INSERT INTO Exams (pkExam, fkPatient) VALUES (?, ?)", 7L, 100L);
        String ins = "INSERT INTO Claims (pkClaim, fkExam, claimTypeFlag, invNumber, comments) VALUES (?, ?, ?, ?, ?)";
        Db.exec(ins, 3L, 7L, "C", 500L, "old note");
        Db.exec(ins, 1L, 7L, "A", 500L, null);
        Db.exec(ins, 2L, 7L, "B", 500L, null);
        Db.exec(ins, 4L, 7L, "A", 501L, null);
        return new MM2DataSource();
    }

    @Test
    void d5_readsClaimAndInvoiceClaims() throws Exception {
        MM2DataSource ds = claims();
        Claims c = (Claims) ClaimsDAO.read(ds, 3).getSingleResultRecord();
        assertEquals("C", c.getClaimTypeFlag());
        assertEquals(500L, c.getInvNumber());

        List<?> inv = ClaimsDAO.readByInvoiceNumber(ds, 500).list();
        // Of the three claims on invoice 500, claim 2 (type B) is left out, leaving 1 and 3 in key
        // order.
        assertEquals(2, inv.size());
        ClaimBean first = (ClaimBean) inv.get(0);
        assertEquals(1L, first.getPkClaim());
        // The patient key comes through the claim's exam, 7, which belongs to patient 100.
        assertEquals(100L, first.getPkPatient());
        assertEquals(3L, ((ClaimBean) inv.get(1)).getPkClaim());
    }

    @Test
    void d6_claimComments() throws Exception {
        MM2DataSource ds = claims();
        assertEquals("old note", ((Claims) ClaimsDAO.getComments(ds, 3).getSingleResultRecord()).getComments());
        assertEquals(1, ClaimsDAO.updateComments(ds, 3, "new note"));
        assertEquals("new note", Db.value("SELECT comments FROM Claims WHERE pkClaim = ?", 3L));
        // Claim 1 keeps its null comment, so the update touched only claim 3.
        assertNull(Db.value("SELECT comments FROM Claims WHERE pkClaim = ?", 1L));
    }
}
