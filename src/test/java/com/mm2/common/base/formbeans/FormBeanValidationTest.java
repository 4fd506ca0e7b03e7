/*
 * Sends each form bean's parameters through the validate_formbean message that Start handles, with
 * class_name built from com.mm2.common plus a relative name. assertRule first requires the plain
 * form to get the success reply, then changes one field and expects that rule's message, so each
 * message is tied to a single field. Rule failures leave Start.handle as a ServletException, and
 * check returns its cause's message, so both outcomes compare as strings. A few tests call bean
 * methods directly on beans built by fill, which FormBeanDisplayTest also imports.
 */
package com.mm2.common.base.formbeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webi.framework.PropertyReflect;
import com.webi.util.Dates;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.host.HostResponse;
import start.Start;
import testsupport.Db;

/** F jobs: form beans filled from request parameters and validated through validate_formbean. */
class FormBeanValidationTest {

    /**
     * This is the JSON text Start.handle returns when the bean passes validation.
     */
    private static final String OK = "{\"success\": \"true\"}";

    @BeforeAll
    static void setUp() throws Exception {
        Db.fresh();
    }

    /** The reply of validate_formbean for class cls with the form's parameters, or the rule's message. */
    private static String check(String cls, String[] form, String... changes) throws Exception {
        // The map keeps insertion order, and because changes are put after form, a key present in
        // both takes the changed value in its original place.
        Map<String, String> p = new LinkedHashMap<>();
        p.put("class_name", "com.mm2.common." + cls);
        for (String[] kv : new String[][] {form, changes}) {
            // Each array holds name, value pairs, so it needs an even length; an odd one would
            // index past its end.
            for (int i = 0; i < kv.length; i += 2) {
                p.put(kv[i], kv[i + 1]);
            }
        }
        try {
            return Start.handle(Start.message("validate_formbean", p, Start.user("jdoe", "John", "Doe", 1L),
                    new HostResponse()));
        } catch (ServletException e) {
            // Only ServletException is turned into a message, so any other exception type reaches
            // the caller unchanged.
            return e.getCause().getMessage();
        }
    }

    private static void assertRule(String cls, String[] form, String message, String... mistake) throws Exception {
        // The unchanged form must pass first, so a failure on the next line can only come from the
        // mistaken field.
        assertEquals(OK, check(cls, form));
        assertEquals(message, check(cls, form, mistake));
    }

    static <T> T fill(T bean, String... kv) throws Exception {
        // Each value is wrapped in a one-element array, the shape servlet request parameters take,
        // before PropertyReflect calls the setters; the same bean is returned so calls can be
        // chained or applied again.
        Hashtable<String, String[]> data = new Hashtable<>();
        for (int i = 0; i < kv.length; i += 2) {
            data.put(kv[i], new String[] {kv[i + 1]});
        }
        new PropertyReflect().setterValues(bean, data);
        return bean;
    }

    /**
     * This is the bean package relative to the com.mm2.common prefix that check adds.
     */
    private static final String F = "base.formbeans.";

    @Test
    void f1_facility() throws Exception {
        assertRule(F + "FacilityFormBean", new String[] {"name", "Sunny Acres", "statusFlag", "A",
            "placeOfServiceCode", "31", "addr1", "1 Main St", "city", "Dallas", "state", "tx", "postalCode", "75001",
            "phone", "214-555-1212", "fax", "214-555-1213", "nursingContact", "Jo", "billingContact", "Al",
            "billingAddr1", "1 Main St", "billingCity", "Dallas", "billingState", "tx", "billingPostalCode", "75001",
            "pricingSchedule", "1", "fkDispatchRegion", "2", "uiStartDate", "03/07/2024"},
            "Select a pricing schedule", "pricingSchedule", "0");
    }

    @Test
    void f3_facilityOwner() throws Exception {
        assertRule(F + "FacilityOwnerFormBean", new String[] {"name", "Acme Care", "addr1", "1 Main St", "city",
            "Dallas", "state", "tx", "postalCode", "75001", "phone", "214-555-1212", "contact", "Al", "statusFlag", "A"},
            "Contract must be entered.", "contact", "");
    }

    @Test
    void f4_facilityFax() throws Exception {
        assertRule(F + "FacilityFaxFormBean", new String[] {"fax", "2145551212", "description", "Front desk"},
            "Invalid 'Fax' entry format, enter up to 12 numbers with no spaces, dashes, or parenthesis.",
            "fax", "555-1212");
    }

    @Test
    void f5_order() throws Exception {
        // A date without leading zeros, such as 2/3/2024, fails the mm/dd/yyyy format check that
        // the two-digit form passes.
        assertRule(F + "OrderFormBean", new String[] {"fkReferringPhysician", "12", "procedureType", "1",
            "orderPersonName", "Jo", "placeOfServiceCode", "12", "addr1", "1 Elm St", "city", "Dallas", "state", "TX",
            "postalCode", "75001", "phone", "214-555-1212", "examRequested", "71010", "reasonOrdered", "cough",
            "uiScheduleServiceDate", "03/07/2024", "resultsPhonedToNumber", "214-555-1212",
            "uiScheduleServiceTime", "08:30 AM"},
            "Invalid 'Scheduled Service Date' entry format, use format mm/dd/yyyy", "uiScheduleServiceDate", "2/3/2024");
    }

    /**
     * This valid assignment form is shared by two checks; the order time has seconds and the
     * assigned time does not, and both are accepted.
     */
    private static final String[] ASSIGNED = {"procedureType", "1", "examRequested", "71010",
        "reasonOrdered", "cough", "fkReferringPhysician", "12", "UIScheduleServiceDate", "03/07/2024",
        "fkTechnician", "4", "UIOrderTS", "03/07/2024 08:00:00 AM", "UIOrderAssignedTS", "03/07/2024 08:05 AM",
        "medNecessity", "bedbound"};

    @Test
    void f6_assignment() throws Exception {
        assertRule(F + "AssignedFormBean", ASSIGNED, "Technician must be selected.", "fkTechnician", "-1");
        // Switching medNecessity to other with no further field brings up the reason message; the
        // unchanged form was already shown to pass.
        assertEquals("Must enter a reason for ordering portable study.",
            check(F + "AssignedFormBean", ASSIGNED, "medNecessity", "other"));
    }

    @Test
    void f8_orderComplete() throws Exception {
        assertRule(F + "OrderCompleteFormBean", new String[] {"numPatientSeen", "1", "examRequested", "71010 (NA)",
            "modality", "DX", "imageViews", "2", "imageRetakes", "1", "retakeReason", "motion",
            "UIScheduleServiceDate", "03/07/2024", "UITechArriveTS", "03/07/2024 08:15 AM"},
            "Patients seen must be greater than 0.", "numPatientSeen", "0");
    }

    @Test
    void f10_placed() throws Exception {
        assertRule(F + "PlacedFormBean", new String[] {"fkTechnician", "4", "UIOrderAssignedTS", "03/07/2024 08:05 AM"},
            "Technician must be selected.", "fkTechnician", "-1");
    }

    /**
     * This valid patient form is shared by three tests and has status D with a date of death in
     * the past.
     */
    private static final String[] PATIENT = {"fkFacility", "3", "lastName", "Doe", "firstName", "Jane",
        "UIDOB", "01/02/1950", "genderCode", "F", "statusFlag", "D", "UIDOD", "03/01/2024", "placeOfServiceCode", "31"};

    @Test
    void f12_patient() throws Exception {
        // The birth date is set to today's UI date, which is the nearest value that fails the
        // current-or-future rule.
        assertRule(F + "PatientFormBean", PATIENT, "Invalid 'Date of Birth'.  DOB is a Current or Future Date",
            "UIDOB", new Dates().getUIDate());
        // date-of-death errors name the date of death
        assertEquals("Invalid 'Date of Death' entry format, use format mm/dd/yyyy",
            check(F + "PatientFormBean", PATIENT, "UIDOD", "3/1/2024"));
        // A date of death far in the future hits the future-date rule rather than the format rule.
        assertEquals("Invalid 'Date of Death'.  DOD is a future Date",
            check(F + "PatientFormBean", PATIENT, "UIDOD", "01/01/2999"));
    }

    @Test
    void f13_patientDemographics() throws Exception {
        // validateDemographics is called directly; it returns normally for the valid form, and
        // with a blank first name it throws BadDataException carrying the message.
        fill(new PatientFormBean(), PATIENT).validateDemographics();
        PatientFormBean bean = fill(new PatientFormBean(), PATIENT);
        bean.setFirstName("");
        assertEquals("First Name must be entered.",
            assertThrows(com.webi.framework.BadDataException.class, bean::validateDemographics).getMessage());
    }

    /**
     * This valid referring form is shared; its e-sign password is the same five characters that
     * validateAccessCode accepts in f16.
     */
    private static final String[] REFERRING = {"lastName", "Who", "firstName", "Dr", "taxonomyCode", "2085R0202X",
        "physicianID", "1234567890", "referPhone", "214-555-1212", "esignStatus", "A", "esignEmail", "dr@who.com",
        "esignPwd", "Ab1cd", "esignInterval", "12"};

    @Test
    void f15_referring() throws Exception {
        // A three-digit NPI fails where the valid form carries ten digits.
        assertRule(F + "ReferringFormBean", REFERRING, "NPI not entered in proper format.", "physicianID", "123");
        // the referring phone is not a billing phone
        assertEquals("Phone must be entered as xxx-xxx-xxxx",
            check(F + "ReferringFormBean", REFERRING, "referPhone", "2145551212"));
    }

    @Test
    void f16_accessCode() {
        ReferringFormBean bean = new ReferringFormBean();
        // Of the two five-character samples of letters and digits, the mixed-case one passes and
        // the all-lower-case one fails.
        assertTrue(bean.validateAccessCode("Ab1cd"));
        assertFalse(bean.validateAccessCode("abc12"));
    }

    @Test
    void f18_responsibleParty() throws Exception {
        // The valid form uses the nine-digit hyphenated postal code, and a four-digit value fails.
        assertRule(F + "ResponsiblePartyFormBean", new String[] {"lastName", "Doe", "firstName", "John", "addr1",
            "1 Elm St", "city", "Dallas", "state", "TX", "postalCode", "75001-1234"},
            "Zip code must be xxxxx or xxxxx-xxxx.", "postalCode", "1234");
    }

    @Test
    void f19_payer() throws Exception {
        // The non-X-ray payer ID is required, and emptying it gives the IDTF message.
        assertRule(F + "PayerFormBean", new String[] {"payerName", "Acme Health", "insClaimIndFlag", "CI",
            "requestType", "2", "addr1", "PO Box 1", "city", "Dallas", "state", "tx", "postalCode", "75001",
            "payToQual", "EI", "payToID", "123", "nonXrayPayToQual", "EI", "nonXrayPayToID", "456"},
            "Must enter IDTF payer provider id.", "nonXrayPayToID", "");
    }

    @Test
    void f20_tech() throws Exception {
        // 11235 repeats the digit 1 twice and passes, while 11231 repeats it three times and
        // fails.
        assertRule(F + "TechFormBean", new String[] {"lastName", "Ray", "firstName", "Xena", "useTechMobile", "Y",
            "pinTechMobile", "11235"},
            "Access Pin failed validation check: Pin can contain only 2 of the same number. 11231 Bad, 11235 OK.",
            "pinTechMobile", "11231");
    }

    @Test
    void f21_interpreting() throws Exception {
        assertRule(F + "InterpretingFormBean", new String[] {"taxonomyCode", "2085R0202X", "lastName", "Rad",
            "firstName", "Ann", "nationalPin", "1234567890", "addr1", "1 Elm St", "city", "Dallas", "state", "TX",
            "postalCode", "75001"},
            "NPI not entered in proper format.", "nationalPin", "123");
    }

    @Test
    void f22_clinicianTempLogin() throws Exception {
        // An expiration period of 0 counts as none selected.
        assertRule(F + "ClinicianTempPublishFormBean", new String[] {"lastName", "Doe", "firstName", "Jane",
            "userID", "jdoe2", "password", "barB3ann", "expiresIn", "48", "sentToEmailAddress", "jane@doe.com"},
            "Select and expiration period.", "expiresIn", "0");
    }

    @Test
    void f24_clinicianGroup() throws Exception {
        assertRule(F + "ClinicianGroupFormBean", new String[] {"name", "North Clinic"},
            "You must enter a physician group name.", "name", "");
    }

    @Test
    void f25_dispatchRegion() throws Exception {
        // Addresses separated by a bare comma pass, but the same list with a space after the comma
        // fails.
        assertRule(F + "DispatchRegionsFormBean", new String[] {"name", "North", "phone", "214-555-1212",
            "emailDispatch", "ops@north.com,lead@north.com"},
            "Dispatch email address not entered in proper format.", "emailDispatch", "ops@north.com, lead@north.com");
    }

    @Test
    void f26_criticalFinding() throws Exception {
        // Lower-case y is accepted, while a two-letter value fails.
        assertRule(F + "CriticalFindingsFormBean", new String[] {"criticalFinding", "y"},
            "Critical Finding must be either U or Y or N.", "criticalFinding", "YN");
    }

    @Test
    void f27_idtfCode() throws Exception {
        // 71010 is inserted into CPTCodes so the valid form's code is found, and 99999 has no row;
        // setUp runs once per class and nothing here removes the row.
        Db.exec("INSERT INTO CPTCodes (pkCPTCode, description, status) VALUES (?, ?, ?)", "71010", "chest x-ray", "A");
        assertRule(F + "IDTFFormBean", new String[] {"idtfCPTCode", "71010"},
            "CPT Code was not found in the master list.", "idtfCPTCode", "99999");
    }

    @Test
    void f28_bodyPart() throws Exception {
        assertRule(F + "BPartFormBean", new String[] {"pkCPTCodeBodyPart", "71010", "cptDescription", "chest",
            "bodyPart", "Chest"}, "Body Part Required.", "bodyPart", "");
    }

    @Test
    void f29_purchaseService() throws Exception {
        assertRule(F + "PurchaseServiceFormBean", new String[] {"psDescription", "Read", "psPrice", "12.50"},
            "Price must be entered.", "psPrice", "");
    }

    @Test
    void f30_techRegionProcedure() throws Exception {
        // A procedure type of 0 counts as missing.
        assertRule(F + "TechDispatchRegionModalitiesFormBean", new String[] {"fkTechnician", "4",
            "fkDispatchRegion", "2", "fkProcedureType", "1"}, "Procedure Type ID is required.", "fkProcedureType", "0");
    }

    @Test
    void f31_beansWithoutRules() throws Exception {
        // Each of these returns the success reply even with an empty name; TechExamBean is
        // addressed from base.beans, not the form bean package.
        for (String cls : new String[] {F + "BusinessRegionFormBean", F + "ClinicianAssignReferFormBean",
            F + "EMRReviewFormBean", F + "LateralCPTCodes", F + "StudyFormBean", "base.beans.TechExamBean"}) {
            assertEquals(OK, check(cls, new String[] {"name", ""}), cls);
        }
        // These two beans make the call throw UnsupportedOperationException directly; it is not a
        // ServletException, so check does not turn it into a message.
        assertThrows(UnsupportedOperationException.class, () -> check(F + "ClaimFormBean", new String[0]));
        assertThrows(UnsupportedOperationException.class, () -> check(F + "ProviderFormBean", new String[0]));
    }
}
