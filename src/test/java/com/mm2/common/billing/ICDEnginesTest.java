/*
 * Exercises the search, validation and description lookups of ICD10Engine and ICD9Engine. Both
 * engines run against one small code table each, loaded once before the two tests. Results are
 * reduced to sets of code keys, so the tests check which codes come back but not their order.
 */
package com.mm2.common.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm2.common.staticdbclasses.ICD10Codes;
import com.mm2.common.staticdbclasses.ICDCodes;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Db;

class ICDEnginesTest {

    @BeforeAll
    static void data() throws Exception {
        Db.fresh();
        String ins10 = "INSERT INTO ICD10Codes (pkICD10Code, shortDescription, longDescription, codeStatus) VALUES (?,?,?,?)";
        Db.exec(ins10, "E119", "T2DM", "Type 2 diabetes mellitus without complications", "1");
        Db.exec(ins10, "E109", "T1DM", "Type 1 diabetes mellitus without complications", "1");
        Db.exec(ins10, "I10", "HTN", "Essential (primary) hypertension", "1");
        // E1100 has codeStatus 0, unlike the rows with status 1, and the ICD-10 test shows it
        // missing from the E1 search and failing validateCode.
        Db.exec(ins10, "E1100", "Old code", "Old type 2 diabetes code", "0");
        String ins9 = "INSERT INTO ICDCodes (pkICDCode, description, codeStatus) VALUES (?,?,?)";
        Db.exec(ins9, "250.00", "Diabetes mellitus type II", "C");
        Db.exec(ins9, "250.01", "Diabetes mellitus type I", "C");
        Db.exec(ins9, "401.9", "Hypertension NOS", "C");
        // 250.9 has status D: the ICD-9 search for 250 skips it, yet validateCode still accepts
        // it.
        Db.exec(ins9, "250.9", "Diabetes with complication", "D");
    }

    private static Set<String> codes(List<?> rows) {
        Set<String> s = new TreeSet<>();
        // A row can be either entity type, so the key getter is picked per row, and the TreeSet
        // drops order and duplicates.
        rows.forEach(r -> s.add(r instanceof ICDCodes ? ((ICDCodes) r).getPkICDCode() : ((ICD10Codes) r).getPkICD10Code()));
        return s;
    }

    @Test
    void b15_icd10SearchValidateDescribe() throws Exception {
        ICD10Engine e = new ICD10Engine();
        // Codes are stored without a dot and come back with one after the third character, so E119
        // is returned as E11.9; the prefix E1 does not bring back the inactive E11.00.
        assertEquals(Set.of("E10.9", "E11.9"), codes(e.findCode("E1")));
        // Lower-case input in the dotted form still finds the stored E119.
        List<?> one = e.findCode("e11.9");
        assertEquals("T2DM", ((ICD10Codes) one.get(0)).getShortDescription());
        // A three-character code still gets the dot, so I10 comes back as I10. with a trailing
        // dot.
        assertEquals(Set.of("I10."), codes(e.findCode("I10")));
        assertEquals(Set.of("E10.9", "E11.9"), codes(e.findCodeByDescp("type diabetes")));
        // With an empty code, doQuery searches by description; given both, the code wins and
        // hypertension is ignored.
        assertEquals(Set.of("I10."), codes(e.doQuery("", "hypertension")));
        assertEquals(Set.of("E11.9"), codes(e.doQuery("E11.9", "hypertension")));
        // An empty description matches nothing rather than every row.
        assertTrue(e.findCodeByDescp("").isEmpty());
        assertTrue(e.validateCode("E11.9"));
        assertFalse(e.validateCode("E11.00"));
        // The inactive code still has its short description, and an unknown code gives an empty
        // string, not null.
        assertEquals("Old code", e.getCodeDescription("E11.00"));
        assertEquals("", e.getCodeDescription("Z99"));
    }

    @Test
    void b16_icd9SearchValidateDescribe() throws Exception {
        ICD9Engine e = new ICD9Engine();
        assertEquals(Set.of("250.00", "250.01"), codes(e.findCode("250")));
        assertEquals(Set.of("250.00", "250.01"), codes(e.findCodeByDescp("DIABETES type")));
        assertEquals(Set.of("401.9"), codes(e.doQuery("", "hypertension")));
        // ICD-9 validation accepts the dotless 25000 for the stored 250.00.
        assertTrue(e.validateCode("25000"));
        assertTrue(e.validateCode("250.9"));
        assertFalse(e.validateCode("999"));
        assertEquals("Hypertension NOS", e.getCodeDescription("401.9"));
        assertEquals("", e.getCodeDescription("999"));
    }
}
