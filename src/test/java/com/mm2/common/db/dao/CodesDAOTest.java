/*
 * Seeds CPT, ICD-9, ICD-10 and IDTF payer code rows and checks CodesDAO and MM2StaticDAO lookups.
 * The CPT tests cover status filters, searches and parseResults, which turns each lateral code
 * into left and right entries. The ICD test covers the code and text filters, and the IDTF test
 * checks how payer codes absent from CPTCodes are flagged.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.base.beans.IDTFBean;
import com.mm2.common.base.formbeans.IDTFFormBean;
import com.mm2.common.base.formbeans.LateralCPTCodes;
import com.mm2.common.staticdbclasses.CPTCodes;
import com.mm2.common.staticdbclasses.ICD10Codes;
import com.mm2.common.staticdbclasses.ICDCodes;
import com.webi.sqlframework.SQLResults;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class CodesDAOTest {

    private static final String LAT = LateralCPTCodes.class.getName();
    private static final Function<Object, String> CPT = o -> ((CPTCodes) o).getPkCPTCode();

    /**
     * Accepts either an SQLResults or a plain List, such as the rows from Db.rows, and joins the
     * mapped values in order.
     */
    private static String join(Object r, Function<Object, String> f) {
        List<?> l = r instanceof SQLResults ? ((SQLResults) r).list() : (List<?>) r;
        return l.stream().map(f).collect(Collectors.joining(","));
    }

    /**
     * 73030 is lateral, marked with lower-case y, and active; 71010 is non-lateral and active;
     * 76805 is inactive.
     */
    private static MM2StaticDataSource cptCodes() throws Exception {
        Db.fresh();
        String ins = "INSERT INTO CPTCodes (pkCPTCode, description, laterality, status) VALUES (?, ?, ?, ?)";
        Db.exec(ins, "73030", "Radiologic Examination, Shoulder", "y", "A");
        Db.exec(ins, "71010", "Radiologic Examination, Chest", "N", "A");
        Db.exec(ins, "76805", "Us, Pregnant Uterus, Complete", "N", "I");
        return new MM2StaticDataSource();
    }

    @Test
    void d19_cptLookupsAndLateralExpansion() throws Exception {
        MM2StaticDataSource s = cptCodes();
        SQLResults active = CodesDAO.getCPTCodes(s);
        // The call without a status returns only active codes, sorted by code.
        assertEquals("71010,73030", join(active, CPT));
        SQLResults parsed = CodesDAO.parseResults(active);
        // Lateral 73030 becomes two entries, LT and RT, while 71010 gets NA; each description
        // keeps the part after the comma, with the side prefixed.
        assertEquals("71010|NA,73030|LT,73030|RT", join(parsed, o -> ((LateralCPTCodes) o).getCptAndLateral()));
        assertEquals("Chest,(LT) Shoulder,(RT) Shoulder", join(parsed, o -> ((CPTCodes) o).getDescription()));
        assertEquals("76805", join(CodesDAO.getCPTCodes(s, "I", LAT), CPT));
        assertEquals(3, CodesDAO.getCPTCodesAll(s, LAT).list().size());
        assertEquals(3, MM2StaticDAO.getAllCPTCodes(s).list().size());
        // Matching either pattern is enough: 73030 matches the code pattern and 71010 the
        // lower-case description pattern.
        assertEquals("71010,73030", join(CodesDAO.getCPTCodeDescrSearch(s, "730%", "%chest%", LAT), CPT));
        assertEquals("76805", join(CodesDAO.getCPTCode(s, "76805"), CPT));
        // The status argument filters: inactive 76805 is missing under A and found under I.
        assertFalse(CodesDAO.getCPTCode(s, "76805", "A", LAT).hasResults());
        assertTrue(CodesDAO.getCPTCode(s, "76805", "I", LAT).hasResults());
    }

    @Test
    void d20_icdLookups() throws Exception {
        Db.fresh();
        MM2StaticDataSource s = new MM2StaticDataSource();
        String ins = "INSERT INTO ICDCodes (pkICDCode, codeStatus, description) VALUES (?, ?, ?)";
        Db.exec(ins, "250.01", "C", "Diabetes type I");
        Db.exec(ins, "250.00", "C", "Diabetes type II");
        Db.exec(ins, "401.9", "D", "Hypertension");
        String ins10 = "INSERT INTO ICD10Codes (pkICD10Code, codeStatus, longDescription) VALUES (?, ?, ?)";
        Db.exec(ins10, "I10", "1", "Essential hypertension");
        Db.exec(ins10, "E119", "1", "Type 2 diabetes");
        Function<Object, String> icd9 = o -> ((ICDCodes) o).getPkICDCode();
        Function<Object, String> icd10 = o -> ((ICD10Codes) o).getPkICD10Code();

        assertEquals("250.00,250.01", join(CodesDAO.getICDCodes(s), icd9));
        // The no-argument form needs no data source and still sees both codes with status C.
        assertEquals(2, CodesDAO.getICDCodes().list().size());
        assertEquals(3, MM2StaticDAO.getAllICD9Codes(s).list().size());
        // The trailing dot in I10. does not stop the ICD-10 code search from matching I10.
        assertEquals("I10", join(CodesDAO.getFilteredICDCodes(s, null, "I10.", 10), icd10));
        // Stored E119 comes back as E11.9, with a dot after the third character.
        assertEquals("E11.9", join(CodesDAO.getFilteredICDCodes(s, "diabetes", null, 10), icd10));
        // Both descriptions contain "type I", so code filter 25001 narrows the result to 250.01:
        // the filters combine, and a dotless code matches the dotted one.
        assertEquals("250.01", join(CodesDAO.getFilteredICDCodes(s, "type I", "25001", 9), icd9));
    }

    @Test
    void d21_idtfPayerCodes() throws Exception {
        MM2StaticDataSource s = cptCodes();
        MM2DataSource ds = new MM2DataSource();
        for (String code : new String[] {"99999", "71010"}) {
            IDTFFormBean b = new IDTFFormBean();
            b.setIdtfCPTCode(code);
            CodesDAO.addIDTF(ds, b);
        }
        List<?> l = CodesDAO.getIDTFPayerCodesAndDescriptions(ds, s).list();
        IDTFFormBean chest = (IDTFFormBean) l.get(0);
        // The chest entry comes first though 99999 was added first.
        IDTFFormBean gone = (IDTFFormBean) l.get(1);
        assertEquals("Radiologic Examination, Chest", chest.getDescription());
        assertFalse(chest.getMissingInMaster());
        assertTrue(gone.getMissingInMaster());
        // A payer code with no CPTCodes row gets missingInMaster true and this fixed description.
        assertEquals("REMOVE CODE - IDTF Code No Longer Found in Billing Schedule Master List.", gone.getDescription());
        // The API variant returns IDTFBean rows in the same order with the same flag.
        IDTFBean api = (IDTFBean) CodesDAO.getIDTFPayerCodesAndDescriptionsAPICall(ds, s).list().get(1);
        assertEquals("99999", api.getIdtfCPTCode());
        assertTrue(api.getMissingInMaster());

        CodesDAO.deleteIDTFByID(ds, gone.getPkIDTFPayerCode());
        assertEquals("71010", join(Db.rows("SELECT idtfCPTCode FROM IDTFPayerCodes"), o -> (String) ((Object[]) o)[0]));
    }
}
