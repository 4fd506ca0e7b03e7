/*
 * Checks the per-exam image count and the split-screen reads: one exam joined to its patient,
 * technician and review provider, its image rows, and an update of one image's CPT and laterality
 * filters. Image 102 points at exam 8, which has no row, so the count and list for exam 7 must
 * leave it out.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.OrderCompleteFormBean;
import com.mm2.common.dbclasses.Images;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class ImagesDAOTest {

    @Test
    void d44_examImagesAndSplitScreen() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO Patients (pkPatient, lastName, suffix, firstName, middleName, dob, roomNum, SSNum) "
                + "VALUES (1, 'Doe', 'Jr', 'John', 'Q', DATE '1950-02-03', '12B', '123-45-6789')");
        Db.exec("INSERT INTO Technicians (pkTechnician, lastName, firstName) VALUES (2, 'Smith', 'Ann')");
        Db.exec("INSERT INTO Providers (pkProvider, name) VALUES (9, 'Rad Group')");
        // fkReviewEntityID 9 is the provider whose name the exam read returns.
        Db.exec("INSERT INTO Exams (pkExam, fkPatient, fkTechnician, fkReviewEntityID, procedureType) VALUES (7, 1, 2, 9, 'XR')");
        Db.exec("INSERT INTO Images (pkImage, fkExam, cptCodeFilter) VALUES (100, 7, '71010'), (101, 7, NULL), (102, 8, NULL)");

        assertEquals(2, ((OrderCompleteFormBean) ImagesDAO.getImageCount(ds, 7).getSingleResultRecord()).getImageCount());
        OrderCompleteFormBean e = (OrderCompleteFormBean) SplitImageDAO.readExam(ds, 7).getSingleResultRecord();
        // The patient name is last suffix, first middle; the dob uses the UI month/day/year form;
        // the technician is last then first with no comma.
        assertEquals("XR|Doe Jr, John Q|02/03/1950|12B|123-45-6789|Smith Ann|Rad Group", String.join("|", e.getProcedureType(),
                e.getPatientName(), e.getDob().getUIDate(), e.getRoomNum(), e.getSSNum(), e.getTechnicianName(), e.getProviderName()));

        assertEquals(2, SplitImageDAO.readData(ds, 7).list().size());
        SplitImageDAO.update(ds, 101, "73030", "LT");
        Images img = (Images) SplitImageDAO.readImage(ds, 101).getSingleResultRecord();
        assertEquals("7 73030 LT", img.getFkExam() + " " + img.getCptCodeFilter() + " " + img.getLateralityFilter());
        // The other image keeps its CPT filter, so the update touched only key 101.
        assertEquals("71010", ((Images) SplitImageDAO.readImage(ds, 100).getSingleResultRecord()).getCptCodeFilter());
        // ByteArrayInputStream is not Serializable, so this passes only if Images leaves the
        // stream out of what it serializes.
        img.setThumbNail(new ByteArrayInputStream(new byte[] {1}));
        assertDoesNotThrow(() -> new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(img));
    }
}
