/*
 * Sets critical findings text on one of two exam documents via CriticalFindingsDAO and checks the
 * returned row count. It also checks that the other document stays null and that an unknown key
 * updates nothing.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class CriticalFindingsDAOTest {

    @Test
    void d23_recordsCriticalFinding() throws Exception {
        Db.fresh();
        Db.exec("INSERT INTO ExamDocuments (pkExamDocument) VALUES (?), (?)", 5L, 6L);
        MM2DataSource ds = new MM2DataSource();
        assertEquals(1, CriticalFindingsDAO.updateCriticalFindings(ds, 5, "Pneumothorax, called Dr. Lee"));
        assertEquals("Pneumothorax, called Dr. Lee", Db.value("SELECT criticalFindings FROM ExamDocuments WHERE pkExamDocument = ?", 5L));
        assertNull(Db.value("SELECT criticalFindings FROM ExamDocuments WHERE pkExamDocument = ?", 6L));
        // An unknown key is not an error: the call returns 0.
        assertEquals(0, CriticalFindingsDAO.updateCriticalFindings(ds, 99, "x"));
    }
}
