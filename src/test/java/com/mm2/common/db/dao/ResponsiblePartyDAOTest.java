/*
 * Tests responsible-party maintenance for one patient. It creates, counts, lists, updates and
 * reads a party, then checks exists and updateComments. It then shows delete being refused, first
 * for an open invoice and then for an open claim, before it succeeds. Finally it removes every
 * party of the patient through a caller-opened SQLProcessor.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.ResponsiblePartyBean;
import com.mm2.common.base.formbeans.ResponsiblePartyFormBean;
import com.webi.sqlframework.SQLProcessor;
import java.sql.SQLException;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class ResponsiblePartyDAOTest {

    @Test
    void d61_responsiblePartiesOfAPatient() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO Patients (pkPatient, lastName) VALUES (?,?), (?,?)", 100L, "Doe", 101L, "Roe");
        ResponsiblePartyFormBean f = new ResponsiblePartyFormBean();
        f.setFkPatient(100);
        f.setRelationShip("01");
        f.setLastName("Doe");
        ResponsiblePartyDAO.create(ds, f);
        // count returns a form bean whose counter holds the number of parties for patient 100.
        assertEquals(1, ((ResponsiblePartyFormBean) ResponsiblePartyDAO.count(ds, 100).getSingleResultRecord()).getCounter());
        long pk = ((ResponsiblePartyBean) ResponsiblePartyDAO.listByPatientID(ds, 100).getSingleResultRecord()).getPkResponsibleParty();

        f.setPkResponsibleParty(pk);
        f.setLastName("Moe");
        ResponsiblePartyDAO.update(ds, f);
        assertEquals("Moe", ((ResponsiblePartyBean) ResponsiblePartyDAO.read(ds, pk).getSingleResultRecord()).getLastName());
        f.setLastName("Poe");
        f.setPkResponsibleParty(-5);
        // With the key -5, exists still reports true for patient 100, and afterwards the stored
        // row's last name is Poe, so the call also wrote the form's values to that row.
        assertTrue(ResponsiblePartyDAO.exists(ds, f));
        assertEquals("Poe", Db.value("SELECT lastName FROM ResponsibleParties WHERE pkResponsibleParty=?", pk));
        f.setFkPatient(101);
        // Patient 101 has no responsible party, so exists returns false.
        assertFalse(ResponsiblePartyDAO.exists(ds, f));
        assertEquals(1, ResponsiblePartyDAO.updateComments(ds, pk, "call first"));
        assertEquals("call first", Db.value("SELECT comments FROM ResponsibleParties WHERE pkResponsibleParty=?", pk));

        // delete is refused while an RP invoice or an open insurance claim exists for the patient
        Db.exec("INSERT INTO Exams (pkExam, fkPatient) VALUES (?,?)", 7L, 100L);
        // The claim on patient 100's exam carries invoice 55 with progress flag B.
        Db.exec("INSERT INTO Claims (pkClaim, fkExam, invNumber, claimProgressFlag, claimTypeFlag) VALUES (?,?,?,?,?)", 1L, 7L, 55L, "B", "B");
        Db.exec("INSERT INTO RPOpenInvoiceItems (pkInvoiceNumber) VALUES (?)", 55L);
        f.setFkPatient(100);
        f.setPkResponsibleParty(pk);
        // Open RP invoice 55 makes delete fail with the open-invoice message before any claim
        // check is reported.
        assertTrue(assertThrows(SQLException.class, () -> ResponsiblePartyDAO.delete(ds, f)).getMessage().startsWith("Open invoices exists"));
        Db.exec("DELETE FROM RPOpenInvoiceItems");
        // With the invoice gone, the claim still blocks delete until its progress flag is changed
        // to X.
        assertTrue(assertThrows(SQLException.class, () -> ResponsiblePartyDAO.delete(ds, f)).getMessage().startsWith("Insurance claim exists"));
        Db.exec("UPDATE Claims SET claimProgressFlag=?", "X");
        ResponsiblePartyDAO.delete(ds, f);
        assertFalse(ResponsiblePartyDAO.read(ds, pk).hasResults());

        // Two parties are created for patient 100, and deleteByPatientID then removes both on a
        // connection the test opens and closes itself.
        ResponsiblePartyDAO.create(ds, f);
        ResponsiblePartyDAO.create(ds, f);
        SQLProcessor sp = new SQLProcessor();
        sp.openConnection(ds);
        ResponsiblePartyDAO.deleteByPatientID(sp, 100);
        sp.closeConnection();
        // This overload takes the result class name, and an empty result confirms no party is left
        // for the patient.
        assertFalse(ResponsiblePartyDAO.listByPatientID(ds, 100, ResponsiblePartyBean.class.getName()).hasResults());
    }
}
