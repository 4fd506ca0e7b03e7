/*
 * Drives InsuranceDAO and the payer checks through one patient's plans: inserting a primary and a
 * secondary plan, reads by patient, code and key, the duplicate-code check, update, swapping two
 * plans' codes, a refused swap, work rolled back in the caller's transaction, and deletes. plan
 * fills a form bean for patient 1 with a fixed plan name, type code and dates. plans lists every
 * plan row in key order; its last column is true only when the non-patient subscriber XML holds
 * the expected last name and dob.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.InsurancePayerBean;
import com.mm2.common.base.beans.InsurancePlanBean;
import com.mm2.common.base.formbeans.InsurancePlanFormBean;
import com.webi.sqlframework.SQLProcessor;
import com.webi.util.Dates;
import java.sql.SQLException;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class InsuranceDAOTest {

    private static InsurancePlanFormBean plan(long payer, String code, String rel) throws Exception {
        InsurancePlanFormBean f = new InsurancePlanFormBean();
        f.setFkPatient(1);
        f.setFkPayer(payer);
        f.setPayerResponsibilityCode(code);
        f.setRelationship2patient(rel);
        f.setPlanName("Gold");
        f.setInsTypeCode("12");
        Dates d = new Dates();
        d.setJDBCDate("1950-02-03");
        f.setEffectiveStartDate(d);
        f.setDob(d);
        return f;
    }

    private static String plans() throws SQLException {
        return Arrays.deepToString(Db.rows("SELECT payerResponsibilityCode, fkPayer, planName, policyNumber, insTypeCode, effectiveStartDate, "
                + "nonPatientSubscriberXML LIKE '%<name>lastName</name><value>Roe</value>%<name>dob</name><value>02/03/1950</value>%' "
                + "FROM InsurancePlans ORDER BY pkInsurancePlan").toArray());
    }

    @Test
    void d45_patientInsurancePlans() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO Patients (pkPatient) VALUES (1)");
        // Payer -5 exists beforehand and is used as given.
        Db.exec("INSERT INTO Payers (pkPayer, payerName) VALUES (-5, 'Medicare')");
        InsuranceDAO.insert(ds, plan(-5, "P", "18"));
        // Payer -1 with a payer name makes insert create a payer and write its new key back into
        // the bean.
        InsurancePlanFormBean sec = plan(-1, "S", "01");
        sec.setPayerName("New Payer");
        sec.setLastName("Roe");
        InsuranceDAO.insert(ds, sec);
        long payer = sec.getFkPayer();
        // The relationship 18 plan stores no subscriber XML; the 01 plan stores one with the last
        // name and dob.
        assertEquals("[[P, -5, Gold, null, 12, 1950-02-03, null], [S, " + payer + ", Gold, null, 12, 1950-02-03, true]]", plans());
        InsurancePayerBean ip = (InsurancePayerBean) InsurancePayerDAO.read(ds, 1, "S").getSingleResultRecord();
        // The new payer gets pay-to qualifier EI.
        assertEquals(payer + " New Payer EI", ip.getPkPayer() + " " + ip.getPayerName() + " " + ip.getPayToQual());
        assertEquals(2, InsuranceDAO.getInsuranceByPatientID(ds, 1).list().size());
        InsurancePlanBean p = (InsurancePlanBean) InsuranceDAO.getInsuranceByPatientIDRespCode(ds, 1, "P").getSingleResultRecord();
        // Relies on the secondary plan taking the key right after the primary.
        InsurancePlanBean s = (InsurancePlanBean) InsuranceDAO.read(ds, p.getPkInsurancePlan() + 1).getSingleResultRecord();
        assertEquals("S", s.getPayerResponsibilityCode());

        // A third code is accepted; a second S plan is refused with the message checked below.
        PayerDAO.checkPayerResponsibleCode(ds, 1, "T");
        SQLException dup = assertThrows(SQLException.class, () -> PayerDAO.checkPayerResponsibleCode(ds, 1, "S"));
        assertTrue(dup.getMessage().startsWith("Secondary insurance plan already exists."));

        // Payer 0 in the bean leaves the plan's payer as it was, as the rows after the swap show.
        InsurancePlanFormBean upd = plan(0, "S", "18");
        upd.setPkInsurancePlan(s.getPkInsurancePlan());
        upd.setPlanName("Silver");
        upd.setPolicyNumber("X1");
        InsuranceDAO.update(ds, upd);
        // Swap S and P: the plan going to P loses its insurance type code.
        InsurancePlanFormBean swap = plan(0, "S", "18");
        swap.setPkInsurancePlan(s.getPkInsurancePlan());
        swap.setSwapPlanType("P");
        swap.setSwapPlanID(p.getPkInsurancePlan());
        InsuranceDAO.swapInsurance(ds, swap);
        // The codes swap, but plan name, policy and payer stay with each plan.
        String swapped = "[[S, -5, Gold, null, 12, 1950-02-03, null], [P, " + payer + ", Silver, X1, null, 1950-02-03, null]]";
        assertEquals(swapped, plans());
        // A swap that leaves two S plans is refused and rolled back.
        swap.setSwapPlanType("S");
        swap.setSwapPlanID(-1);
        SQLException e = assertThrows(SQLException.class, () -> InsuranceDAO.swapInsurance(ds, swap));
        assertTrue(e.getMessage().startsWith("Cannot change insurance - creates duplicate S record."));
        assertEquals(swapped, plans());
        // On the caller's processor, update and insert (with a new payer) stay in the caller's
        // transaction: its rollback undoes them all.
        SQLProcessor tx = new SQLProcessor();
        tx.openConnection(ds);
        tx.startTransaction();
        InsurancePlanFormBean bronze = plan(0, "P", "18");
        bronze.setPkInsurancePlan(s.getPkInsurancePlan());
        bronze.setPlanName("Bronze");
        InsuranceDAO.update(tx, bronze);
        InsurancePlanFormBean ter = plan(-1, "T", "18");
        ter.setPayerName("Undone Payer");
        InsuranceDAO.insert(tx, ter);
        tx.rollbackTransaction();
        tx.closeConnection();
        assertEquals(swapped, plans());
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM Payers WHERE payerName='Undone Payer'"));

        InsuranceDAO.delete(ds, s.getPkInsurancePlan());
        assertEquals(1, InsuranceDAO.getInsuranceByPatientID(ds, 1).list().size());
        SQLProcessor sp = new SQLProcessor();
        sp.openConnection(ds);
        // This runs without startTransaction; the count below shows the remaining plan gone after
        // the connection closes.
        InsuranceDAO.deleteByPatientID(sp, 1);
        sp.closeConnection();
        assertEquals(0L, Db.value("SELECT COUNT(*) FROM InsurancePlans"));
    }
}
