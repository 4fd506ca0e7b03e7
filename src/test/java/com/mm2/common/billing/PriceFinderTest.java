/*
 * Checks PriceFinder's regular, transport setup and special fee lookups against the shared billing
 * fixture, comparing each result through a code/modifier/charge string.
 */
package com.mm2.common.billing;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** B8 on the shared billing fixture. */
class PriceFinderTest {

    @BeforeAll
    static void setUp() throws Exception {
        BillAssignRulesTest.fixture();
    }

    private static String show(PriceFinder f) {
        // setScale(2) makes charges compare as text at two places, so a miss prints as //0.00 with
        // an empty code and modifier.
        return f.getProcedureCode() + "/" + f.getBillingmodifier() + "/" + f.getItemCharge().setScale(2);
    }

    @Test
    void b8_priceCodeTierSpecial() throws Exception {
        PriceFinder pf = new PriceFinder();
        // TC selects its own 20.00 price, while a null modifier gives 35.00 for the same code.
        assertEquals("71010//20.00", show(pf.getFee(2015, 1, "71010", "TC")));
        assertEquals("71010//35.00", show(pf.getFee(2015, 1, "71010", null)));
        // An unknown code with TC gives an empty result, but with NA the result keeps the code and
        // modifier at a zero charge.
        assertEquals("//0.00", show(pf.getFee(2015, 1, "99999", "TC")));
        assertEquals("99999/NA/0.00", show(pf.getFee(2015, 1, "99999", "NA")));
        assertTrue(pf.hasFee(2015, 2, "71010", "26"));
        // The same code and modifier have a fee for 2015 but none for 2014.
        assertFalse(pf.hasFee(2014, 2, "71010", "26"));
        // A patient count of 0 finds no setup fee, 1 prices at 100.00 and 2 at 60.00, and a count
        // of 7 lands on the row described as 2+ patients.
        assertEquals("//0.00", show(pf.getTransSetupFee(2015, 1, "R0075", 0)));
        assertEquals(new BigDecimal("100.00"), pf.getTransSetupFee(2015, 1, "R0075", 1).getItemCharge());
        assertEquals(new BigDecimal("60.00"), pf.getTransSetupFee(2015, 1, "R0075", 2).getItemCharge());
        assertEquals("Transport 2+ patients", pf.getTransSetupFee(2015, 1, "R0075", 7).getDescription());
        assertFalse(pf.hasTransSetupFee(2015, 1, "R0075", 0));
        assertTrue(pf.hasTransSetupFee(2015, 1, "Q0092", 3));
        assertEquals("G9999/26/40.00", show(pf.getSpecialFee(2015, "G9999", "26")));
        // The special fee depends on the modifier: 26 finds 40.00, and null finds nothing.
        assertEquals("//0.00", show(pf.getSpecialFee(2015, "G9999", null)));
    }
}
