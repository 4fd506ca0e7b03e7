/*
 * Static helpers that read exam rows for a patient through MM2DataSource.readData, passing each
 * query, its positional parameters and the StudyFormBean class name. Each query joins Exams to
 * Patients, ReferringPhysicians and Facilities. Each also adds three per-exam counts built from
 * the shared subquery constants. The three methods differ only in how they filter and sort the
 * rows.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.StudyFormBean;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class StudyDAO {

    /**
     * The private constructor blocks instances, so the class is used only through its static
     * methods.
     */
    private StudyDAO() {
    }

    /**
     * Correlated subquery that depends on the outer Exams.pkExam, so it only works inside a SELECT
     * over Exams. It counts only documents marked documentFinal='Y'.
     */
    private static final String COUNT_DOCUMENTS = "(SELECT count(*) As docCount FROM ExamDocuments WHERE ExamDocuments.fkExam = Exams.pkExam AND documentFinal='Y') As docCount";
    private static final String COUNT_IMAGES = "(SELECT count(*) As imageCount FROM Images WHERE Images.fkExam = Exams.pkExam) As imageCount";
    private static final String COUNT_OTHER_DOCUMENTS = "(SELECT count(*) As otherCount FROM OtherDocuments WHERE OtherDocuments.fkExam = Exams.pkExam) As otherCount";


    /**
     * Placeholders are positional: the patient key binds first and the physician key second. Rows
     * come newest scheduleServiceDate first.
     */
    private static final String SQL_EXAMS_BY_PATIENT_PHY_ID = "SELECT Exams.*, ReferringPhysicians.lastName+', '+ReferringPhysicians.firstName AS physicianName,name AS facilityName, TRIM(Patients.lastName+' '+Patients.suffix) + ', '+Patients.firstName+' '+Patients.middleName AS patientName,Patients.dob AS dob,Patients.SSNum AS SSNum, + " + COUNT_DOCUMENTS + ", " + COUNT_IMAGES + ", " + COUNT_OTHER_DOCUMENTS + " FROM Patients,Exams,ReferringPhysicians,Facilities WHERE " +
                                                               "Exams.fkPatient=? AND Exams.fkPatient = Patients.pkPatient AND Exams.fkReferringPhysician = ? AND Exams.fkReferringPhysician = ReferringPhysicians.pkReferringPhysician AND Exams.fkFacility = Facilities.pkFacility " +
                                                               "ORDER BY scheduleServiceDate DESC";

    /**
     * Returns every exam of the patient for any physician. Ordering by physician key descending
     * keeps one physician's exams together.
     */
    private static final String SQL_EXAMS_BY_PATIENT = "SELECT Exams.*, ReferringPhysicians.lastName+', '+ReferringPhysicians.firstName AS physicianName,name AS facilityName, TRIM(Patients.lastName+' '+Patients.suffix) + ', '+Patients.firstName+' '+Patients.middleName AS patientName,Patients.dob AS dob,Patients.SSNum AS SSNum, + " + COUNT_DOCUMENTS + ", " + COUNT_IMAGES + ", " + COUNT_OTHER_DOCUMENTS + " FROM Patients,Exams,ReferringPhysicians,Facilities WHERE " +
                                                       "Exams.fkPatient=? AND Exams.fkPatient = Patients.pkPatient AND Exams.fkReferringPhysician = ReferringPhysicians.pkReferringPhysician AND Exams.fkFacility = Facilities.pkFacility " +
                                                       "ORDER BY ReferringPhysicians.pkReferringPhysician DESC";

    /**
     * Both the exam key and the patient key must match. An exam that belongs to a different
     * patient therefore yields no row.
     */
    private static final String SQL_EXAM_READ = "SELECT Exams.*, ReferringPhysicians.lastName+', '+ReferringPhysicians.firstName AS physicianName,name AS facilityName, TRIM(Patients.lastName+' '+Patients.suffix) + ', '+Patients.firstName+' '+Patients.middleName AS patientName,Patients.dob AS dob,Patients.SSNum AS SSNum, + " + COUNT_DOCUMENTS + ", " + COUNT_IMAGES + ", " + COUNT_OTHER_DOCUMENTS + " FROM Patients,Exams,ReferringPhysicians,Facilities WHERE " +
                                                "Exams.pkExam=? AND Exams.fkPatient=? AND Exams.fkPatient = Patients.pkPatient AND Exams.fkReferringPhysician = ReferringPhysicians.pkReferringPhysician AND Exams.fkFacility = Facilities.pkFacility";


    public static SQLResults getStudiesByPatientID(MM2DataSource mm2DS, final long patient_id) throws SQLException {
        // The single value binds Exams.fkPatient.
        Object[] params = {patient_id};

        SQLResults results = mm2DS.readData(SQL_EXAMS_BY_PATIENT, params, StudyFormBean.class.getName());
        return results;
    }

    public static SQLResults getStudyDetailsByPatientIDExamID(MM2DataSource mm2DS, final long patient_id, final long exam_id) throws SQLException {
        // The values are placed exam first, then patient, to match the placeholder order in
        // SQL_EXAM_READ. This is the reverse of the method's argument order.
        Object[] params = {exam_id, patient_id};

        SQLResults results = mm2DS.readData(SQL_EXAM_READ, params, StudyFormBean.class.getName());
        return results;
    }

    public static SQLResults getStudiesByPatientIDPhysicianID(MM2DataSource mm2DS, long patient_id, long phy_id) throws SQLException {
        // Patient, then physician, matching the two placeholders of SQL_EXAMS_BY_PATIENT_PHY_ID.
        Object[] params = {patient_id, phy_id};

        SQLResults results = mm2DS.readData(SQL_EXAMS_BY_PATIENT_PHY_ID, params, StudyFormBean.class.getName());

        return results;
    }
}
