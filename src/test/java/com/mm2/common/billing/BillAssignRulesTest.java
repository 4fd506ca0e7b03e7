/*
 * Runs fixture() before each test and builds a new BillAssignRules over the main and static data
 * sources. Tests call the Set methods and helper lookups on claims, then read Claims and
 * ClaimsDetail back through Db to check charges, discounts, type and progress flags and the
 * primary plan. Prices from schedule 1 carry facility 10's percentage discounts, while payer
 * pricing on schedule 2 shows none. Splitting off a 26 line creates claim 507, one above the
 * highest fixture key. Some tests rename a table or add a constraint to force a failure midway
 * through a call, then undo that change.
 */
package com.mm2.common.billing;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.dbclasses.ClaimsDetail;
import com.webi.framework.ApplicationException;
import com.webi.sqlframework.SQLProcessor;
import com.webi.util.Dates;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testsupport.Db;

/** B1-B7, B9-B11 on the shared billing fixture: schedule 1 (facility 10), schedule 2 (default, payer 3), patient 100 plan 7. */
class BillAssignRulesTest {

    private BillAssignRules rules;

    /** The billing data set (static and main rows in one database). */
    static void fixture() throws Exception {
        Db.fresh();
        // Schedule 2 carries the Y flag and is what getDefaultSchedule returns, and the last
        // values A and B are the schedule types.
        Db.exec("INSERT INTO AvailableSchedules VALUES (?,?,?,?),(?,?,?,?)", 1, "N", "Facility rate A", "A", 2, "Y", "Medicare", "B");
        Object[][] sched = {{1, "TC", "71010", 1, "20.00"}, {2, "", "71010", 1, "35.00"}, {3, "", "93000", 1, "15.00"},
                {4, "", "71010", 2, "30.00"}, {5, "26", "71010", 2, "12.00"}, {6, "", "93000", 2, "18.00"}};
        for (Object[] s : sched) {
            Db.exec("INSERT INTO Schedules VALUES (?,?,?,?,?,2015)", s);
        }
        // The last value is a patient count: claim 500's exam saw two patients, so its schedule 1
        // transport is priced at 60.00, not 100.00.
        Object[][] ts = {{"T", "R0075", "Transport 1 patient", 1, "100.00", 1}, {"T", "R0075", "Transport 2+ patients", 1, "60.00", 2},
                {"S", "Q0092", "Setup", 1, "30.00", 1}, {"T", "R0075", "Transport", 2, "90.00", 1}, {"S", "Q0092", "Setup", 2, "25.00", 1}};
        for (Object[] t : ts) {
            Db.exec("INSERT INTO TransportationSetupCharges VALUES ('',?,?,?,?,?,?,2015)", t);
        }
        // This is the only special charge, the 26 rad-read line G9999 at 40.00 for 2015, so
        // hasSpecialRadReadCharges is false for 2014.
        Db.exec("INSERT INTO SpecialCharges VALUES (1,?,?,?,?,?,2015)", "26", "G9999", "Special rad read", "40.00", "Y");
        Db.exec("INSERT INTO CPTCodes VALUES (?,?,?,'','A'),(?,?,?,'','A')", "71010", "XRAY", "Chest x-ray 1 view", "93000", "EKG", "EKG");
        Db.exec("INSERT INTO BillingModifiers VALUES (?,'',?),(?,'',?)", "26", "Professional component", "TC", "Technical component");

        // Facility 10 uses schedule 1 and discounts X-ray lines by 10%, EKG by 20% and transport
        // by 5%, with no setup or special discount.
        Db.exec("INSERT INTO Facilities (pkFacility,pricingSchedule,idtfDiscountPct,xrayDiscountPct,ekgDiscountPct,transDiscountPct,"
                + "setupDiscountPct,specialDiscountPct) VALUES (10,1,0,10,20,5,0,0)");
        Db.exec("INSERT INTO Patients (pkPatient,fkFacility,lastName) VALUES (100,10,?),(101,10,?)", "Doe", "Roe");
        Db.exec("INSERT INTO Payers (pkPayer,payerName,pricingSchedule) VALUES (3,?,2)", "Medicare B");
        // Only patient 100 has a plan, and it points at payer 3 and so at schedule 2; patient 101,
        // exam 1003 and claim 506 have none.
        Db.exec("INSERT INTO InsurancePlans (pkInsurancePlan,fkPatient,fkPayer,payerResponsibilityCode) VALUES (7,100,3,'P')");
        // Exam 1000 saw two patients, and both claims 500 and 503 belong to it.
        for (Object[] e : new Object[][] {{1000, 100, 2}, {1001, 100, 1}, {1002, 100, 1}, {1003, 101, 1}}) {
            Db.exec("INSERT INTO Exams (pkExam,fkPatient,fkFacility,scheduleServiceDate,numPatientSeen) VALUES (?,?,10,'2015-03-02',?)", e);
        }
        for (Object[] c : new Object[][] {{500, 1000}, {501, 1001}, {503, 1000}, {504, 1002}, {506, 1003}}) {
            Db.exec("INSERT INTO Claims (pkClaim,fkExam,placeOfServiceCode,lastSubmissionDate,serviceDate,claimAmount,discountAmount,"
                    + "claimTypeFlag,claimProgressFlag) VALUES (?,?,'31','2015-03-02','2015-03-02',0,0,'U','B')", c);
        }
        // Claim 500 has X-ray, EKG, transport and setup lines; 501 pairs a TC line with a 26 line;
        // 503 and 504 also add the G9999 X line at 40; and 506 has a lone TC line.
        Object[][] lines = {{500, "71010", "", "TC", "N", "", 0}, {500, "93000", "", "", "N", "", 0}, {500, "R0075", "", "", "T", "", 0},
                {500, "Q0092", "", "", "S", "", 0}, {501, "71010", "26", "NA", "N", "", 0}, {501, "71010", "", "TC", "N", "", 0},
                {503, "71010", "", "TC", "N", "", 0}, {503, "G9999", "", "", "X", "26", 40}, {503, "71010", "26", "NA", "N", "", 0},
                {504, "71010", "", "TC", "N", "", 0}, {504, "G9999", "", "", "X", "26", 40}, {504, "71010", "26", "NA", "N", "", 0},
                {506, "71010", "", "TC", "N", "", 0}};
        for (Object[] l : lines) {
            Db.exec("INSERT INTO ClaimsDetail (fkClaim,procedureCode,billingModifierIns,billingModifierPPS,claimType,modifier1,itemCharge,"
                    + "unitQuantity,placeOfServiceCode,serviceDateFrom,serviceDateTo) VALUES (?,?,?,?,?,?,?,1,'','2015-03-02','2015-03-02')", l);
        }
    }

    @BeforeEach
    void setUp() throws Exception {
        fixture();
        rules = new BillAssignRules(new MM2DataSource(), new MM2StaticDataSource());
    }

    /** claimAmount, discountAmount, claimTypeFlag, claimProgressFlag, fkPrimaryPlan of a claim. */
    private static Object[] claim(long pk) throws SQLException {
        // Columns come back in the SELECT's order, which assertClaim indexes by position, and the
        // claim must exist or get(0) fails.
        return Db.rows("SELECT claimAmount,discountAmount,claimTypeFlag,claimProgressFlag,fkPrimaryPlan FROM Claims WHERE pkClaim=?", pk).get(0);
    }

    private static void assertClaim(long pk, String amount, String discount, String type, String progress, Long plan) throws SQLException {
        Object[] c = claim(pk);
        assertEquals(new BigDecimal(amount), c[0]);
        assertEquals(new BigDecimal(discount), c[1]);
        // The type and progress flags are compared as one string, so type A with progress B reads
        // AB.
        assertEquals(type + progress, "" + c[2] + c[3]);
        assertEquals(plan, c[4]);
    }

    /** itemCharge of each line, in key order. */
    private static String charges(long pk) throws SQLException {
        StringBuilder sb = new StringBuilder();
        // The charges are joined by single spaces, for example 20.00 15.00 60.00 30.00.
        for (Object[] r : Db.rows("SELECT itemCharge FROM ClaimsDetail WHERE fkClaim=? ORDER BY pkClaimDetail", pk)) {
            sb.append(r[0]).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    void b1_setASplitsProfessionalClaim() throws Exception {
        // Claim 501's 26 line moves to the new claim 507, priced at schedule 2's 12.00 through
        // patient 100's plan, while 501 keeps its TC line at schedule 1's 20.00 less 10%, which is
        // 2.00.
        assertEquals(507, rules.SetA(501));
        assertClaim(507, "12.00", "0.00", "P", "B", 7L);
        assertEquals(List.of("26"), Db.rows("SELECT modifier1 FROM ClaimsDetail WHERE fkClaim=507").stream().map(r -> r[0]).toList());
        assertClaim(501, "20.00", "2.00", "A", "B", null);
        assertEquals(new BigDecimal("10.0000"), Db.value("SELECT ppsItemDiscountPct FROM ClaimsDetail WHERE fkClaim=501"));
        // A claim whose only lines are professional components cannot be split again.
        ApplicationException e = assertThrows(ApplicationException.class, () -> rules.SetA(507));
        assertTrue(e.getMessage().contains("all details are professional components"));
        // a second 26 line on an exam that already has a P claim is refused
        Db.exec("INSERT INTO ClaimsDetail (fkClaim,procedureCode,billingModifierIns,billingModifierPPS,claimType,unitQuantity) "
                + "VALUES (501,'71010','26','NA','N',1)");
        assertTrue(assertThrows(ApplicationException.class, () -> rules.SetA(501)).getMessage().contains("already exists"));
    }

    @Test
    void b1_radReadLineBlocksSplit() throws Exception {
        // With the G9999 line present no split happens and -1 comes back; the 26 line stays at
        // 0.00, so the total is 20.00 plus 40.00 with 2.00 off the X-ray line only.
        assertEquals(-1, rules.SetA(504));
        assertEquals("20.00 40.00 0.00", charges(504));
        assertClaim(504, "60.00", "2.00", "A", "B", null);
    }

    @Test
    void b2_setANoInsuranceModule() throws Exception {
        // This gives the same prices and discounts as SetC on this claim, 125.00 with 8.00 off,
        // but the type becomes A.
        rules.SetANOInsuranceModule(500);
        assertClaim(500, "125.00", "8.00", "A", "B", null);
    }

    @Test
    void b3_setC() throws Exception {
        // The 20.00 X-ray, the 15.00 EKG, 60.00 for transport with two patients and 30.00 setup
        // total 125.00, and 10% of 20, 20% of 15 and 5% of 60 give 2 + 3 + 3 = 8.00 off.
        rules.SetC(500);
        assertEquals("20.00 15.00 60.00 30.00", charges(500));
        assertEquals("2.00 3.00 3.00 0.00", Db.rows("SELECT ppsItemDiscountAmt FROM ClaimsDetail WHERE fkClaim=500 ORDER BY pkClaimDetail")
                .stream().map(r -> r[0].toString()).reduce((a, b) -> a + " " + b).get());
        assertClaim(500, "125.00", "8.00", "C", "B", null);
    }

    @Test
    void b4_setB() throws Exception {
        rules.SetC(500);
        // Repricing on schedule 2 gives 30 + 18 + 90 + 25 = 163.00 with no discount and sets plan
        // 7; it returns -1, and this claim has no 26 line.
        assertEquals(-1, rules.SetB(500, false));
        assertEquals("30.00 18.00 90.00 25.00", charges(500));
        assertClaim(500, "163.00", "0.00", "B", "B", 7L);
        // a failed move to holding reaches the caller, and the claim keeps its X line
        Db.exec("ALTER TABLE ClaimsDetailSpecial RENAME TO ClaimsDetailHeld");
        assertThrows(SQLException.class, () -> rules.SetB(503, true));
        assertEquals("0.00 40.00 0.00", charges(503));
        assertEquals("UB", "" + claim(503)[2] + claim(503)[3]);
        Db.exec("ALTER TABLE ClaimsDetailHeld RENAME TO ClaimsDetailSpecial");
        // split: the X line goes to holding, the 26 line to the new P claim
        assertEquals(507, rules.SetB(503, true));
        assertEquals("30.00", charges(503));
        assertEquals("G9999", Db.value("SELECT procedureCode FROM ClaimsDetailSpecial WHERE fkClaim=503"));
        assertClaim(507, "12.00", "0.00", "P", "B", 7L);
        // a failed move back from holding reaches the caller, and the line stays in holding
        Db.exec("ALTER TABLE ClaimsDetail ADD CONSTRAINT noRadRead CHECK (procedureCode <> 'G9999') NOCHECK");
        assertThrows(SQLException.class, () -> rules.SetA(503));
        assertEquals("G9999", Db.value("SELECT procedureCode FROM ClaimsDetailSpecial WHERE fkClaim=503"));
        assertEquals("BB", "" + claim(503)[2] + claim(503)[3]);
        Db.exec("ALTER TABLE ClaimsDetail DROP CONSTRAINT noRadRead");
        // Once the constraint is dropped, SetA restores the X line: 20.00 TC plus 40.00 G9999
        // makes 60.00, with 2.00 off, and the plan is cleared.
        rules.SetA(503);
        assertClaim(503, "60.00", "2.00", "A", "B", null);
        // no plan and no responsible party
        assertThrows(ApplicationException.class, () -> rules.SetB(506, false));
    }

    @Test
    void b5_setBNoInsuranceModule() throws Exception {
        rules.SetC(500);
        // After SetC, this zeroes every line charge, the claim total and the discount, sets
        // patientAmoutPaid to 0.00 and leaves no plan.
        rules.SetBNOInsuranceModule(500);
        assertEquals("0.00 0.00 0.00 0.00", charges(500));
        assertClaim(500, "0.00", "0.00", "B", "B", null);
        assertEquals(new BigDecimal("0.00"), Db.value("SELECT patientAmoutPaid FROM Claims WHERE pkClaim=500"));
    }

    @Test
    void b6_setUAndCoding() throws Exception {
        rules.SetB(500, false);
        // SetU zeroes the claim's amounts and clears the plan but keeps the schedule 2 line
        // charges, and afterwards no line has a modifier1 value.
        rules.SetU(500);
        assertClaim(500, "0.00", "0.00", "U", "B", null);
        assertEquals("30.00 18.00 90.00 25.00", charges(500));
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM ClaimsDetail WHERE fkClaim=500 AND modifier1<>''"));
        rules.SetB(500, false);
        // After a second SetB, this leaves the claim as type U with progress S, zero amounts and
        // no plan.
        rules.SetBillStatusToCoding(500);
        assertClaim(500, "0.00", "0.00", "U", "S", null);
    }

    @Test
    void b7_repriceInsClaim() throws Exception {
        rules.SetA(501);
        // Zeroing the 26 line shows that RepriceInsClaim, run inside the caller's open
        // transaction, restores schedule 2's 12.00; the caller commits and closes the connection
        // itself.
        Db.exec("UPDATE ClaimsDetail SET itemCharge=0 WHERE fkClaim=507");
        SQLProcessor p = new SQLProcessor();
        p.openConnection(new MM2DataSource());
        p.startTransaction();
        rules.RepriceInsClaim(507, p);
        p.commitTransaction();
        p.closeConnection();
        assertClaim(507, "12.00", "0.00", "P", "B", 7L);
        assertEquals("12.00", charges(507));
    }

    @Test
    void b9_scheduleAndYear() throws Exception {
        // Schedule 1's type is A, whether it is read directly or through facility 10.
        assertEquals("A", rules.getScheduleType(1));
        assertEquals("A", rules.getFacilityScheduleType(10));
        assertEquals("A", rules.getPricingScheduleTypeByFacilityID(10));
        assertEquals(1, rules.getFacilityPricingScheduleID(10));
        // A facility with no row raises SQLException rather than returning a default.
        assertThrows(SQLException.class, () -> rules.getFacilityPricingScheduleID(99));
        assertEquals(2, rules.getDefaultSchedule());
        assertTrue(rules.hasPatientPrimaryPayerPricingScheduleID(100));
        assertFalse(rules.hasPatientPrimaryPayerPricingScheduleID(101));
        // Patient 101 has no payer schedule, so the default schedule 2 is returned.
        assertEquals(2, rules.getPatientPrimaryPayerPricingScheduleID(101));
        assertFalse(rules.hasResponsibleParty(101));
        Db.exec("INSERT INTO ResponsibleParties (fkPatient,lastName,firstName) VALUES (101,?,?)", "Roe", "Al");
        assertTrue(rules.hasResponsibleParty(101));
        // SetB sets plan 7 on claim 500, so 500 has a payer schedule and 501 does not; both
        // lookups below use the caller's connection.
        rules.SetB(500, false);
        SQLProcessor p = new SQLProcessor();
        p.openConnection(new MM2DataSource());
        assertTrue(rules.hasClaimPrimaryPayerPricingScheduleID(500, p));
        assertFalse(rules.hasClaimPrimaryPayerPricingScheduleID(501, p));
        assertEquals(2, rules.getClaimPrimaryPayerPricingScheduleID(501, p));
        p.closeConnection();
        Dates d = new Dates();
        d.setJDBCDate("2019-01-01");
        // The only schedule year in the fixture is 2015, and both a later date and a null date
        // resolve to it.
        assertEquals(2015, rules.getClaimScheduleYear(d));
        assertEquals(2015, rules.getClaimScheduleYear(null));
    }

    @Test
    void b10_descriptions() throws Exception {
        assertEquals("Professional component", rules.getModifierDescription("26"));
        // A modifier with no BillingModifiers row gets this fixed text.
        assertEquals("No modifier description available", rules.getModifierDescription("XX"));
        assertEquals("Transport 1 patient", rules.getTransportationDescription(2015, 1, "R0075", ""));
        assertEquals("Setup", rules.getSetupDescription(2015, 1, "Q0092", 1));
        assertEquals("Special rad read", rules.getSpecialDescription(2015, "G9999", "26"));
        // The expected description is the fixture's text in lower case.
        assertEquals("chest x-ray 1 view", rules.getNormalDescp("71010"));
        Db.exec("INSERT INTO Providers (pkProvider,radiologyInfo) VALUES (44,?)",
                "<otherCompanyInfo><radiology><billingModifier>26</billingModifier></radiology></otherCompanyInfo>");
        // The modifier is read from the billingModifier element inside the provider's
        // radiologyInfo XML.
        assertEquals("26", rules.getRadiologyGroupBillingModifier(44));
        Db.exec("INSERT INTO IDTFPayerCodes (idtfCPTCode) VALUES ('93000')");
        SQLProcessor p = new SQLProcessor();
        p.openConnection(new MM2DataSource());
        assertTrue(rules.isIDTFCode("93000", p));
        assertFalse(rules.isIDTFCode("71010", p));
        p.closeConnection();
    }

    @Test
    void b11_lineDiscountAndSplit() throws Exception {
        // The line sits on claim 500, so facility 10's discounts apply: a 20.00 X-ray at 10% is
        // 2.00, and the same charge coded as EKG at 20% is 4.00.
        ClaimsDetail line = new ClaimsDetail();
        line.setFkClaim(500);
        line.setProcedureCode("71010");
        line.setClaimType("N");
        line.setItemCharge(new BigDecimal("20.00"));
        assertEquals(new BigDecimal("2.00"), rules.getLineItemDiscount(line));
        line.setProcedureCode("93000");
        assertEquals(new BigDecimal("4.00"), rules.getLineItemDiscount(line));
        // Claim 501 can split off its 26 line, while 504's G9999 line for 2015 blocks it, and no
        // special charge row exists for 2014.
        assertTrue(rules.canSplit26Claim(501, 2015));
        assertFalse(rules.canSplit26Claim(504, 2015));
        assertTrue(rules.hasSpecialRadReadCharges(504, 2015));
        assertFalse(rules.hasSpecialRadReadCharges(504, 2014));
    }
}
