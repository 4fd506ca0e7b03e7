/*
 * Checks the open-invoice DAO by rewriting an invoice date by invoice number and then reading back
 * a facility invoice. Two rows are seeded: invoice 100 has entity type F with an amount and a
 * date, and invoice 101 has type C with neither.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.OpenInvoiceItems;
import java.math.BigDecimal;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class OpenInvoicesDAOTest {

    @Test
    void d47_facilityOpenInvoice() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO OpenInvoiceItems (pkInvoiceNumber, invoiceEntityType, invAmount, invoiceDate) VALUES (?,?,?,?)",
            100L, "F", new BigDecimal("12.50"), "2024-01-31");
        Db.exec("INSERT INTO OpenInvoiceItems (pkInvoiceNumber, invoiceEntityType) VALUES (?,?)", 101L, "C");

        // The return value is the number of rows changed, and 1 means only invoice 100 matched.
        assertEquals(1, OpenInvoicesDAO.updateInvoiceDate(ds, "2024-03-05", 100));
        OpenInvoiceItems inv = (OpenInvoiceItems) OpenInvoicesDAO.readFaciltyInvoice(ds, 100).getSingleResultRecord();
        assertEquals("12.50 2024-03-05", inv.getInvAmount() + " " + inv.getInvoiceDate().getJDBCDate());
        // Invoice 101 has entity type C, so the facility read returns no rows for it.
        assertFalse(OpenInvoicesDAO.readFaciltyInvoice(ds, 101).hasResults());
    }
}
