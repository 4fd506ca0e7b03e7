/*
 * Checks the study queries of StudyDAO against a fresh database holding one facility, two
 * patients, three referring physicians and two exams for patient 100. Documents, images and other
 * documents are attached only to exam 7. The rows helper flattens each returned StudyFormBean into
 * one string of exam key, physician, facility, patient and three counts, so each assertion
 * compares whole rows, in order, with expected strings.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.StudyFormBean;
import com.webi.sqlframework.SQLResults;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class StudyDAOTest {

    /**
     * Each record is cast to StudyFormBean, so any other record type throws ClassCastException.
     * The counts print as doc/image/other: "1/2/1" means one document, two images and one other
     * document.
     */
    private static List<String> rows(SQLResults r) {
        return ((List<?>) r.list()).stream().map(o -> (StudyFormBean) o)
            .map(s -> s.getPkExam() + " " + s.getPhysicianName() + " " + s.getFacilityName() + " " + s.getPatientName()
                + " " + s.getDocCount() + "/" + s.getImageCount() + "/" + s.getOtherCount())
            .collect(Collectors.toList());
    }

    @Test
    void d62_studiesWithCounts() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO Facilities (pkFacility, name) VALUES (?, ?)", 3L, "Sunny Acres");
        Db.exec("INSERT INTO Patients (pkPatient, fkFacility, lastName, suffix, firstName, middleName) VALUES (?,?,?,?,?,?)",
            100L, 3L, "Smith", "Jr", "John", "Q");
        Db.exec("INSERT INTO Patients (pkPatient, fkFacility, lastName) VALUES (?,?,?)", 101L, 3L, "Other");
        // Three physicians give a query without the physician condition enough rows to multiply
        // the result.
        for (Object[] r : new Object[][] {{11L, "Who"}, {12L, "No"}, {13L, "Strange"}}) {
            Db.exec("INSERT INTO ReferringPhysicians (pkReferringPhysician, lastName, firstName) VALUES (?,?,?)", r[0], r[1], "Dr");
        }
        Db.exec("INSERT INTO Exams (pkExam, fkPatient, fkFacility, fkReferringPhysician, scheduleServiceDate) VALUES (?,?,?,?,?)",
            7L, 100L, 3L, 11L, "2024-01-02");
        Db.exec("INSERT INTO Exams (pkExam, fkPatient, fkFacility, fkReferringPhysician, scheduleServiceDate) VALUES (?,?,?,?,?)",
            8L, 100L, 3L, 12L, "2024-02-03");
        // Exam 7 gets two ExamDocuments, one with documentFinal "Y" and one with "N", yet its
        // expected document count is 1.
        Db.exec("INSERT INTO ExamDocuments (pkExamDocument, fkExam, documentFinal) VALUES (?,?,?)", 1L, 7L, "Y");
        Db.exec("INSERT INTO ExamDocuments (pkExamDocument, fkExam, documentFinal) VALUES (?,?,?)", 2L, 7L, "N");
        Db.exec("INSERT INTO Images (pkImage, fkExam) VALUES (?,?)", 1L, 7L);
        Db.exec("INSERT INTO Images (pkImage, fkExam) VALUES (?,?)", 2L, 7L);
        Db.exec("INSERT INTO OtherDocuments (fkExam) VALUES (?)", 7L);

        String exam7 = "7 Who, Dr Sunny Acres Smith Jr, John Q 1/2/1";
        // Exam 8 (2024-02-03) is expected before exam 7 (2024-01-02), so the newest service date
        // comes first. Exam 8 has nothing attached and shows 0/0/0. Names read "last, first" for
        // the physician and "last suffix, first middle" for the patient.
        assertEquals(List.of("8 No, Dr Sunny Acres Smith Jr, John Q 0/0/0", exam7), rows(StudyDAO.getStudiesByPatientID(ds, 100)));
        assertEquals(List.of(exam7), rows(StudyDAO.getStudyDetailsByPatientIDExamID(ds, 100, 7)));
        // Patient 101 does not own exam 7, so this pair matches nothing and the list is empty.
        assertEquals(List.of(), rows(StudyDAO.getStudyDetailsByPatientIDExamID(ds, 101, 7)));
        // without the physician join, exam 7 came back once per physician (3 rows)
        assertEquals(List.of(exam7), rows(StudyDAO.getStudiesByPatientIDPhysicianID(ds, 100, 11)));
    }
}
