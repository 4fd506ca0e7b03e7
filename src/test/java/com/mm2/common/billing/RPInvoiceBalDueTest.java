/*
 * Checks RPInvoiceBalDue for responsible party 7. It covers per-invoice balances, the cash from
 * checks or credits not yet applied, and the form that lists the invoices still carrying a balance
 * along with their collect attempts.
 */
package com.mm2.common.billing;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class RPInvoiceBalDueTest {

    @Test
    void b14_rpBalanceInvoicesToChaseAndUnappliedCash() throws Exception {
        Db.fresh();
        Db.exec("INSERT INTO RPOpenInvoiceItems (pkInvoiceNumber, fkRP, invAmount, collectAttempt) VALUES (?,?,?,?), (?,?,?,?), (?,?,?,?)",
            1L, 7L, new BigDecimal("100.00"), 0, 2L, 7L, new BigDecimal("50.00"), 1, 3L, 7L, new BigDecimal("20.00"), 2);
        Db.exec("INSERT INTO RPOpenInvoiceTransactions (fkInvoiceNumber, amount, transactionType) VALUES (?,?,?), (?,?,?), (?,?,?)",
            1L, new BigDecimal("30.00"), "P", 1L, new BigDecimal("20.00"), "C", 2L, new BigDecimal("50.00"), "P");
        Db.exec("INSERT INTO RPChecksOrCredits (fkRP, amountTotal, amountApplied, amountRefund) VALUES (?,?,?,?)",
            7L, new BigDecimal("500.00"), new BigDecimal("300.00"), new BigDecimal("50.00"));

        RPInvoiceBalDue due = new RPInvoiceBalDue();
        // Invoice 1 is 100.00 minus 30.00 paid and 20.00 credited, which leaves 50.00.
        assertEquals(new BigDecimal("50.00"), due.getBalance(1, new BigDecimal("100.00")));
        assertEquals(new BigDecimal("30.00"), due.sumPayments(1));
        assertEquals(new BigDecimal("20.00"), due.sumCredits(1));
        // signum tests for zero whatever the scale, for invoice 3, which has no credits.
        assertEquals(0, due.sumCredits(3).signum());
        // 500.00 total, less 300.00 applied and 50.00 refunded, leaves 150.00 unapplied.
        assertEquals(new BigDecimal("150.00"), due.sumUnapplied(7));
        // Invoice 1 owes 50.00, invoice 2 is paid off and invoice 3 owes 20.00, giving 70.00; the
        // unapplied 150.00 is not subtracted.
        assertEquals(new BigDecimal("70.00"), due.getCustomerBalance(7));
        RPInvoiceBalDueForm form = due.getCustomerBalance2(7);
        assertEquals(new BigDecimal("70.00"), form.getAmounts());
        // Only invoices that still carry a balance are listed, each followed by a space, with
        // collect attempts in the same order.
        assertEquals("1 3 ", form.getInvoices());
        assertEquals("0 2 ", form.getCollectAttempts());
        // Each copy of the template has ~ replaced by an invoice number and # by the matching
        // collect attempt.
        assertArrayEquals(new String[] {"inv.jsp?n=1&a=0", "inv.jsp?n=3&a=2"},
            form.buildInvoiceLink("inv.jsp?n=~&a=#", form.getInvoices(), form.getCollectAttempts()));
        assertEquals(new BigDecimal("20.00"), due.getInvoice(3).getInvAmount());
        // An unknown invoice gives null.
        assertNull(due.getInvoice(9));
    }
}
