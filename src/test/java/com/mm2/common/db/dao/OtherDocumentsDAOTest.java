/*
 * Inserts one document record for exam 7 through the DAO, then reads the raw row back to check
 * each stored column and the time stamp.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class OtherDocumentsDAOTest {

    @Test
    void d48_attachesOtherDocumentStampedInGmt() throws Exception {
        Db.fresh();
        // The return value of 1 is the count of inserted rows.
        assertEquals(1, OtherDocumentsDAO.insert(new MM2DataSource(), 7, "Consent", "application/pdf", "/docs/7.pdf"));
        List<Object[]> rows = Db.rows("SELECT fkExam, description, mimeType, docFilePath, docTS FROM OtherDocuments");
        assertEquals(1, rows.size());
        assertEquals("7 Consent application/pdf /docs/7.pdf", rows.get(0)[0] + " " + rows.get(0)[1] + " " + rows.get(0)[2] + " " + rows.get(0)[3]);
        LocalDateTime ts = ((Timestamp) rows.get(0)[4]).toLocalDateTime();
        // The stamp is compared with the current UTC time rather than local time, within 60
        // seconds. The stored value is printed as the failure message.
        assertTrue(Duration.between(ts, LocalDateTime.now(ZoneOffset.UTC)).abs().getSeconds() < 60, ts.toString());
    }
}
