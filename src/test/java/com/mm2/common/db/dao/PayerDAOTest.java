/*
 * Tests payer reads, searches and maintenance on a database that is reset before each test. The
 * first test seeds three payers across two pricing schedules and two statuses, plus two insurance
 * plans that point at payer 1. The second test builds payers from nothing through insert, key
 * reservation, update and delete.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.ProgressCounterForm;
import com.mm2.common.base.formbeans.PayerFormBean;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class PayerDAOTest {

    private final MM2DataSource ds = new MM2DataSource();

    @BeforeEach
    void fresh() throws Exception {
        Db.fresh();
    }

    /**
     * Maps result rows to payer names and keeps the DAO's order.
     */
    private static List<String> names(List<?> l) {
        return l.stream().map(p -> ((PayerFormBean) p).getPayerName()).collect(Collectors.toList());
    }

    @Test
    void d53_payerListsAndSearch() throws Exception {
        for (Object[] p : new Object[][] {{1L, "Aetna", 2L, "A"}, {2L, "Aetna Gold", 3L, "I"}, {3L, "Blue Cross", 2L, "A"}}) {
            Db.exec("INSERT INTO Payers (pkPayer, payerName, pricingSchedule, statusFlag) VALUES (?,?,?,?)", p);
        }
        // Two plans for payer 1 give the count of 2 that getPayerCount is expected to report.
        Db.exec("INSERT INTO InsurancePlans (fkPayer) VALUES (?), (?)", 1L, 1L);

        List<String> all = List.of("Aetna", "Aetna Gold", "Blue Cross");
        assertEquals(all, names(PayerDAO.getAllPayerList(ds).list()));
        List<Object> streamed = new ArrayList<>();
        // The callback overload hands each row to the consumer instead of returning a result, and
        // it must give the same rows in the same order.
        PayerDAO.getAllPayerList(ds, streamed::add);
        assertEquals(all, names(streamed));
        // "aet" matches both Aetna payers regardless of case, including the inactive Aetna Gold.
        assertEquals(List.of("Aetna", "Aetna Gold"), names(PayerDAO.getPayerListByName(ds, null, "aet", true).list()));
        // Limiting to pricing schedule 2 drops Aetna Gold, which is on schedule 3.
        assertEquals(List.of("Aetna"), names(PayerDAO.getPayerListByNameAndSchedule(ds, null, "Aet", 2, false).list()));
        assertEquals(List.of("Aetna", "Blue Cross"), names(PayerDAO.getActivePayerList(ds).list()));
        assertEquals(List.of("Blue Cross"), names(PayerDAO.getPayerByID(ds, 3).list()));
        assertEquals(2L, ((ProgressCounterForm) PayerDAO.getPayerCount(ds, 1).getSingleResultRecord()).getCounter());
    }

    @Test
    void d54_maintainsPayersAndReservesKeys() throws Exception {
        PayerFormBean f = new PayerFormBean();
        f.setPayerName("Cigna");
        f.setPricingSchedule(2);
        PayerDAO.insert(ds, f);
        // insert fills the pay-to qualifiers and IDs with the values shown, though the form never
        // set them. On an empty table the first payer gets key 1.
        assertEquals("Cigna|2|EI|751234567|EI|752345678", Db.value("SELECT payerName||'|'||pricingSchedule||'|'||payToQual||'|'"
            + "||payToID||'|'||nonXrayPayToQual||'|'||nonXrayPayToID FROM Payers WHERE pkPayer=?", 1L));

        // createPayerKey hands out the next key, 2, and insuranceInsert then writes a row under
        // that key with the same pay-to IDs.
        long key = PayerDAO.createPayerKey(ds);
        assertEquals(2L, key);
        f.setPkPayer(key);
        f.setPayerName("Humana");
        PayerDAO.insuranceInsert(ds, f);
        assertEquals("Humana|751234567|752345678", Db.value("SELECT payerName||'|'||payToID||'|'||nonXrayPayToID FROM Payers WHERE pkPayer=?", key));
        // A plain insert while the bean still holds key 2 ends with a new row at key 3.
        PayerDAO.insert(ds, f);
        assertEquals(3L, Db.value("SELECT MAX(pkPayer) FROM Payers"));

        f.setPkPayer(1);
        f.setPayerName("Cigna West");
        f.setStatusFlag("I");
        PayerDAO.update(ds, f);
        // update also stamps lastUpdatedTS, so the check shows TRUE.
        assertEquals("Cigna West|I|TRUE", Db.value("SELECT payerName||'|'||statusFlag||'|'||(lastUpdatedTS IS NOT NULL) FROM Payers WHERE pkPayer=?", 1L));
        PayerDAO.delete(ds, 1);
        // Db.value gives null once the row is gone.
        assertNull(Db.value("SELECT payerName FROM Payers WHERE pkPayer=?", 1L));
    }
}
