/*
 * Checks the level state maps built for each insurance plan of a patient or a claim. A fixture
 * built once gives patient 100 one primary plan, patient 101 primary, secondary and other plans
 * plus a responsible party, and patient 102 a plan whose payer does not exist. Claims 501 to 504
 * point at those plans with different batch values and progress codes. Each plan comes back
 * wrapped with a map of booleans keyed P, S, T and A, which pst spells out in that order.
 */
package com.mm2.common.insuranceplans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm2.common.MM2DataSource;
import com.webi.sqlframework.SQLProcessor;

import java.sql.SQLException;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Db;

class InsurancePlansTest {

    /**
     * Runs once for the whole class, so both tests share these rows and neither may change them.
     */
    @BeforeAll
    static void data() throws Exception {
        Db.fresh();
        for (long p : new long[] {100, 101, 102}) {
            Db.exec("INSERT INTO Patients (pkPatient, lastName) VALUES (?,?)", p, "Pt" + p);
        }
        Db.exec("INSERT INTO Payers (pkPayer, payerName, pricingSchedule) VALUES (?,?,?)", 3, "Medicare B", 2);
        String plan = "INSERT INTO InsurancePlans (pkInsurancePlan, fkPatient, fkPayer, payerResponsibilityCode) VALUES (?,?,?,?)";
        Db.exec(plan, 7, 100, 3, "P");
        Db.exec(plan, 8, 101, 3, "P");
        Db.exec(plan, 9, 101, 3, "S");
        Db.exec(plan, 10, 101, 3, "O");
        // Payer 99 is never inserted, which makes building patient 102 fail.
        Db.exec(plan, 11, 102, 99, "P");
        Db.exec("INSERT INTO ResponsibleParties (fkPatient, lastName) VALUES (?,?)", 101, "Doe");
        Db.exec("INSERT INTO Exams (pkExam, fkPatient) VALUES (?,?), (?,?)", 1000, 100, 1001, 101);
        String claim = "INSERT INTO Claims (pkClaim, fkExam, fkPrimaryPlan, fkSecondaryPlan, batchPrimary, batchSecondary,"
                + " claimProgressFlag) VALUES (?,?,?,?,?,?,?)";
        Db.exec(claim, 501, 1000, null, null, null, null, "B");
        Db.exec(claim, 502, 1000, 7, null, 0, 0, "B");
        Db.exec(claim, 503, 1000, 7, null, 0, 0, "X");
        Db.exec(claim, 504, 1001, 8, 9, 0, 3, "S");
    }

    private static Map<?, ?> states(Object planWithState) {
        // The cast fails if a getter returns anything other than InsPlanWithState.
        return ((InsPlanWithState) planWithState).getPlanStates();
    }

    private static Map<String, Boolean> pst(boolean p, boolean s, boolean t, boolean a) {
        return Map.of("P", p, "S", s, "T", t, "A", a);
    }

    @Test
    void b17_patientPlansWithAllowedLevelChanges() throws Exception {
        PatientInsPlans one = new PatientInsPlans();
        // With a single primary plan, only the A flag is set.
        one.buildPatientInsPlans(100);
        assertTrue(one.hasPrimaryPlan());
        assertEquals(7, one.getPrimaryPlan().getPlan().getPkInsurancePlan());
        assertEquals(2, one.getPrimaryPlan().getPlanPayer().getPricingSchedule());
        assertEquals(pst(false, false, false, true), states(one.getPrimaryPlan()));
        assertFalse(one.hasOtherPlans());
        // Without a responsible party row, a placeholder with last name NA and key -1 is returned
        // rather than null.
        assertEquals("NA", one.getResponsibleParties().getLastName());
        assertEquals(-1, one.getResponsibleParties().getPkResponsibleParty());

        // The data-source constructor builds the same results as the no-argument one in these
        // checks.
        PatientInsPlans three = new PatientInsPlans(new MM2DataSource());
        three.buildPatientInsPlans(101);
        assertEquals(pst(false, true, false, false), states(three.getPrimaryPlan()));
        assertEquals(pst(true, false, false, true), states(three.getSecondaryPlan()));
        // The O-coded plan is listed among the other plans, with P, S and T set and A clear.
        assertEquals(pst(true, true, true, false), states(three.getOtherPlans().next()));
        assertEquals("Doe", three.getResponsibleParties().getLastName());

        SQLException e = assertThrows(SQLException.class, () -> new PatientInsPlans().buildPatientInsPlans(102));
        assertEquals("No Payer Found for Insurance Plan", e.getMessage());
    }

    @Test
    void b18_claimPlansWithBillingStates() throws Exception {
        ClaimInsPlans c = new ClaimInsPlans();
        // Claim 501 names no plans, so plan 7, the patient's only plan, is listed as other with
        // only P set.
        c.buildPatientInsPlans(501);
        assertFalse(c.hasPrimaryPlan());
        InsPlanWithState other = (InsPlanWithState) c.getOtherPlans().next();
        assertEquals(7, other.getPlan().getPkInsurancePlan());
        assertEquals(pst(true, false, false, false), states(other));
        assertEquals("NA", c.getResponsibleParties().getLastName());

        // The same object is rebuilt here, and the other plan from claim 501 is gone, so each
        // build replaces the previous result.
        c.buildPatientInsPlans(502);
        assertEquals(pst(false, false, false, true), states(c.getPrimaryPlan()));
        assertFalse(c.hasOtherPlans());

        c.buildPatientInsPlans(503);
        // Claim 503 differs from 502 only in progress code X, and every flag is then off.
        assertEquals(pst(false, false, false, false), states(c.getPrimaryPlan()));

        SQLProcessor sp = new SQLProcessor();
        sp.openConnection(new MM2DataSource());
        try {
            c.buildPatientInsPlans(504, sp); // secondary already batched
        } finally {
            sp.closeConnection();
        }
        // With the secondary already batched, both the primary and the secondary have every flag
        // off, while plan 10 keeps P and T.
        assertEquals(pst(false, false, false, false), states(c.getPrimaryPlan()));
        assertEquals(pst(false, false, false, false), states(c.getSecondaryPlan()));
        assertEquals(pst(true, false, true, false), states(c.getOtherPlans().next()));
        // No ternary plan is set for this claim.
        assertNull(c.getTernaryPlan());

        // Claim 999 does not exist.
        assertThrows(SQLException.class, () -> c.buildPatientInsPlans(999));
    }
}
