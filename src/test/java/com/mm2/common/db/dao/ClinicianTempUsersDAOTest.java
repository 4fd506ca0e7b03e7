/*
 * Adds three temporary clinician logins through ClinicianTempUsersDAO.update, two for patient 100
 * and one for 101. It then checks reads by patient, by user ID and by key, and deletes by key and
 * by patient.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.ClinicianTempPublishFormBean;
import com.webi.sqlframework.SQLProcessor;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class ClinicianTempUsersDAOTest {

    @Test
    void d11_temporaryClinicianLogins() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO Patients (pkPatient) VALUES (?), (?)", 100L, 101L);
        // Each call adds a new row: three calls give three rows, and readByPatientID later sees
        // the two for patient 100.
        ClinicianTempUsersDAO.update(ds, 9, "zed1", "CLIN", "Pass1234", "A", "Zed", "Ann", "C", 100,
                "2024-03-01 08:00:00", 48, "Smith", "Jo", "ann@example.com");
        ClinicianTempUsersDAO.update(ds, 9, "amy1", "CLIN", "Pass5678", "A", "Amy", "Bo", "F", 100,
                "2024-03-02 09:30:00", 24, "Smith", "Jo", "bo@example.com");
        ClinicianTempUsersDAO.update(ds, 9, "kim1", "CLIN", "Pass9999", "A", "Kim", "Cy", "F", 101,
                "2024-03-03 10:00:00", 24, "Smith", "Jo", "cy@example.com");

        List<?> byPatient = ClinicianTempUsersDAO.readByPatientID(ds, 100).list();
        assertEquals(2, byPatient.size());
        // Amy is listed before Zed, the reverse of insertion order, so the rows come ordered by
        // last name.
        assertEquals("Amy", ((ClinicianTempPublishFormBean) byPatient.get(0)).getLastName());
        ClinicianTempPublishFormBean zed = (ClinicianTempPublishFormBean) ClinicianTempUsersDAO
                .readByUserID(ds, "zed1").getSingleResultRecord();
        assertEquals("9 48 C ann@example.com", zed.getFkMainEntityID() + " " + zed.getExpiresIn() + " "
                + zed.getPublishingEntity() + " " + zed.getSentToEmailAddress());
        // Only the first 19 characters are compared, so any fractional seconds in the JDBC form
        // are ignored.
        assertEquals("2024-03-01 08:00:00", zed.getStartTime().getJDBCTimestamp().substring(0, 19));
        assertEquals("zed1", ((ClinicianTempPublishFormBean) ClinicianTempUsersDAO
                .readByPKUserID(ds, zed.getPkUserID()).getSingleResultRecord()).getUserID());

        // deleteByUserID is given the generated numeric key, not the text user ID.
        ClinicianTempUsersDAO.deleteByUserID(ds, zed.getPkUserID());
        assertFalse(ClinicianTempUsersDAO.readByUserID(ds, "zed1").hasResults());
        SQLProcessor p = new SQLProcessor();
        p.openConnection(ds);
        ClinicianTempUsersDAO.deleteByPatientID(p, 100);
        p.closeConnection();
        // Deleting by patient 100 also removed amy1, leaving only kim1 of patient 101.
        assertEquals("kim1", Db.value("SELECT userID FROM ClinicianTempUsers"));
    }
}
