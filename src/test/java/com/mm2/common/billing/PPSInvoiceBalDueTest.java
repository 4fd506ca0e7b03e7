/*
 * Checks how PPSInvoiceBalDue sums payments (type P), credits (type C) and overpayments, and how
 * it derives invoice and customer balances from those sums, for invoices of entity 55.
 */
package com.mm2.common.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.OpenInvoiceItems;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import testsupport.Db;

class PPSInvoiceBalDueTest {

    @Test
    void b13_invoiceBalanceAndOverpayments() throws Exception {
        Db.fresh();
        Db.exec("INSERT INTO OpenInvoiceTransactions (fkInvoiceNumber, amount, transactionType) VALUES (?,?,?), (?,?,?)",
                1, new BigDecimal("30.00"), "P", 1, new BigDecimal("20.00"), "C");
        Db.exec("INSERT INTO OpenInvoiceItems (pkInvoiceNumber, fkInvoicedEntity, invAmount) VALUES (?,?,?), (?,?,?)",
                1, 55, new BigDecimal("100.00"), 2, 55, new BigDecimal("80.00"));
        Db.exec("INSERT INTO PPSOverpayment (fkInvoicedEntity, invoiceEntityType, amount) VALUES (?,?,?), (?,?,?), (?,?,?)",
                55, "F", new BigDecimal("10.00"), 55, "F", new BigDecimal("5.50"), 56, "F", new BigDecimal("99.00"));

        PPSInvoiceBalDue due = new PPSInvoiceBalDue();
        // Invoice 1 is 100.00 less the 30.00 payment and the 20.00 credit, which leaves 50.00.
        // Invoice 2 has no transactions, so its balance is the full 80.00.
        assertEquals(new BigDecimal("50.00"), due.getBalance(1, new BigDecimal("100.00")));
        assertEquals(new BigDecimal("80.00"), due.getBalance(2, new BigDecimal("80.00")));
        assertEquals(new BigDecimal("30.00"), due.sumPayments(1));
        assertEquals(new BigDecimal("20.00"), due.sumCredits(1));
        // compareTo ignores scale, so a zero of any scale passes for the invoice that has no
        // credits.
        assertEquals(0, BigDecimal.ZERO.compareTo(due.sumCredits(2)));
        // 10.00 plus 5.50 for entity 55 of type F; entity 56's 99.00 is not counted.
        assertEquals(new BigDecimal("15.50"), due.sumOverPayments(55, "F"));
        // Adds the per-invoice balances over entity 55's items, 50.00 plus 80.00, and does not
        // take off the 15.50 overpayment.
        assertEquals(new BigDecimal("130.00"), due.getCustomerBalance(new MM2DataSource().readData(
                "SELECT * FROM OpenInvoiceItems WHERE fkInvoicedEntity=?", new Object[] {55L}, OpenInvoiceItems.class.getName())));
    }
}
