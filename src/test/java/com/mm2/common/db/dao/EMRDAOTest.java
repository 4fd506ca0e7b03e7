/*
 * Checks EMR definition lookups by key, by handle and as a full list against two seeded rows, and
 * that each single-row lookup throws SQLException instead of returning null when nothing matches.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.EMRS;
import java.sql.SQLException;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class EMRDAOTest {

    @Test
    void d28_emrSystemDefinitions() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        Db.exec("INSERT INTO EMRS (pkEMR, handle, HL7Version, emrSpecVersion) VALUES (?, ?, ?, ?)", 1, "EPIC", "2.3", "1.0");
        // Only key and handle are given here, so only the handle lookup and the row count rely on
        // this row.
        Db.exec("INSERT INTO EMRS (pkEMR, handle) VALUES (?, ?)", 2, "CERNER");

        EMRS e = EMRDAO.getEMRbyID(ds, 1);
        assertEquals("EPIC", e.getHandle());
        assertEquals("2.3", e.getHL7Version());
        assertEquals("1.0", e.getEmrSpecVersion());
        assertEquals(2, EMRDAO.getEMRbyHandle(ds, "CERNER").getPkEMR());
        assertEquals(2, EMRDAO.getEMRS(ds).list().size());
        assertThrows(SQLException.class, () -> EMRDAO.getEMRbyID(ds, 3));
        assertThrows(SQLException.class, () -> EMRDAO.getEMRbyHandle(ds, "none"));
    }
}
