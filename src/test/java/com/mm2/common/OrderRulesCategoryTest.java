/*
 * Loads six CPT codes with categories and checks OrderRulesCategory's order validation, its
 * category tests and its release matching, then the CPT rewrite in MM2Defines. One rules instance
 * serves every call, so the getErrorDetail checks also show that each validateOrder call replaces
 * the detail left by the one before.
 */
package com.mm2.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webi.framework.ApplicationException;
import com.webi.tags.CPTOrderParts;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import testsupport.Db;

class OrderRulesCategoryTest {

    @Test
    void b19_checkOrderAndReleaseAndRewrite() throws Exception {
        Db.fresh();
        String ins = "INSERT INTO CPTCodes (pkCPTCode, description, category, status) VALUES (?,?,?,?)";
        Db.exec(ins, "71010", "Chest x-ray 1 view", "XRAY", "A");
        Db.exec(ins, "71020", "Chest x-ray 2 views", "XRAY", "A");
        Db.exec(ins, "93000", "EKG", "EKG", "A");
        Db.exec(ins, "70450", "CT head", "CT", "A");
        Db.exec(ins, "76700", "US abdomen", "US", "A");
        // This is the only row with status I; isXray below reports false for it even though its
        // category is XRAY.
        Db.exec(ins, "71030", "Retired x-ray", "XRAY", "I");

        OrderRulesCategory r = new OrderRulesCategory();
        assertTrue(r.validateOrder("71010;71020;93000"));
        // An XRAY code with a CT code fails, while XRAY with EKG passes; a failure sets a detail
        // starting with the Multiple Order Error prefix.
        assertFalse(r.validateOrder("71010;70450"));
        assertTrue(r.getErrorDetail().startsWith("Multiple Order Error: "));
        // The same CT code twice passes and clears the detail, but three times fails; three
        // ultrasound codes still pass, and a repeated EKG beside an X-ray fails.
        assertTrue(r.validateOrder("70450;70450"));
        assertEquals("", r.getErrorDetail());
        assertFalse(r.validateOrder("70450;70450;70450"));
        assertTrue(r.validateOrder("76700;76700;76700"));
        assertFalse(r.validateOrder("71010;93000;93000"));
        assertTrue(r.validateOrder("71010"));
        assertFalse(r.validateOrder("12345;71010"));
        assertFalse(r.validateOrder("71030;71010")); // inactive code is unknown
        assertFalse(r.validateOrder(""));
        assertEquals("At least one CPT procedure order must be selected for the exam.", r.getErrorDetail());

        // A '|' suffix after a code does not stop it counting as an X-ray.
        assertTrue(r.isMultiXray("71010;71020|LT"));
        assertFalse(r.isMultiXray("71010;93000"));
        assertTrue(r.isXrayOrder("93000;71010"));
        assertTrue(r.isEKG("93000") && r.isCT("70450") && r.isUltrasound("76700"));
        assertFalse(r.isXray("71030"));

        assertTrue(r.validateRelease(parts("71010;93000"), "71010"));
        assertFalse(r.validateRelease(parts("93000"), "71010"));
        // Codes are matched together with their '|' suffix, so the LT and RT forms of 71010 do not
        // release each other.
        assertFalse(r.validateRelease(parts("71010|LT;71020"), "71010|RT;71020"));
        assertFalse(r.validateRelease(parts("71010"), (String) null));

        // Each code keeps its parenthesised suffix, the trailing description is dropped, and codes
        // are joined with '; '; a forbidden mix throws instead of returning text.
        assertEquals("71010 (LT); 93000", MM2Defines.rewriteCPTCodes("71010 (LT) Chest 1 view, 93000 EKG"));
        ApplicationException e = assertThrows(ApplicationException.class, () -> MM2Defines.rewriteCPTCodes("71010; 70450"));
        assertTrue(e.getMessage().startsWith("Multiple Order Error: "));
    }

    private static ArrayList<CPTOrderParts> parts(String parseable) {
        return CPTOrderParts.getOrderPartsFromParseableOrder(parseable);
    }
}
