/*
 * Inserts purchased services for two provider groups, then lists, updates, reads and deletes them.
 * form() builds a bean with provider, description and price. The three inserts get keys 1, 2 and 3
 * in order, as the expected strings show.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.PurchaseServiceBean;
import com.mm2.common.base.formbeans.PurchaseServiceFormBean;
import com.webi.sqlframework.SQLResults;
import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class PurchaseServiceDAOTest {

    private static List<String> rows(SQLResults r) {
        return ((List<?>) r.list()).stream().map(o -> (PurchaseServiceBean) o)
            .map(p -> p.getPkPurchaseService() + " " + p.getPsDescription() + " " + p.getPsPrice()).collect(Collectors.toList());
    }

    private static PurchaseServiceFormBean form(long provider, String descr, String price) {
        PurchaseServiceFormBean f = new PurchaseServiceFormBean();
        f.setFkProvider(provider);
        f.setPsDescription(descr);
        f.setPsPrice(new BigDecimal(price));
        return f;
    }

    @Test
    void d57_purchasedServicesOfAGroup() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        PurchaseServiceDAO.insert(ds, form(5, "Reads", "12.50"));
        PurchaseServiceDAO.insert(ds, form(5, "Overreads", "7.00"));
        PurchaseServiceDAO.insert(ds, form(6, "Other", "1.00"));
        // The group 5 list leaves out provider 6's row and sorts by description, so Overreads (key
        // 2) comes before Reads (key 1).
        assertEquals(List.of("2 Overreads 7.00", "1 Reads 12.50"), rows(PurchaseServiceDAO.getPurchaseServiceByGrp(ds, 5)));

        PurchaseServiceFormBean f = form(5, "Reads", "13.25");
        // update finds the row by this key, changing its price from 12.50 to 13.25.
        f.setPkPurchaseService(1);
        PurchaseServiceDAO.update(ds, f);
        assertEquals(List.of("1 Reads 13.25"), rows(PurchaseServiceDAO.read(ds, 1)));
        PurchaseServiceDAO.delete(ds, 1);
        // A read after the delete returns an empty result rather than throwing.
        assertFalse(PurchaseServiceDAO.read(ds, 1).hasResults());
    }
}
