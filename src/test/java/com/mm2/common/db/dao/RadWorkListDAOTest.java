/*
 * Inserts one worklist entry for exam 7 and two comparison rows that point at it. The stored
 * columns are then checked directly in the tables.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.RadCompareList;
import com.mm2.common.dbclasses.RadWorkList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class RadWorkListDAOTest {

    @Test
    void d58_worklistEntryAndComparisons() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        RadWorkList w = new RadWorkList();
        w.setPkRadWorkListExam(7);
        w.setRadGroup(3);
        w.setRadNotes("compare");
        w.setRadType("S");
        w.setRadStudySent("2024-03-05 10:15:00");
        assertEquals(1, RadWorkListDAO.insert(ds, w));
        // The radStudySent string is stored in radTS and reads back to the same second.
        assertEquals("3|compare|S|2024-03-05 10:15:00",
            Db.value("SELECT radGroup||'|'||radNotes||'|'||radType||'|'||FORMATDATETIME(radTS,'yyyy-MM-dd HH:mm:ss') FROM RadWorkList WHERE pkRadWorkListExam=?", 7L));

        RadCompareList c = new RadCompareList();
        c.setFkRadWorkList(7);
        c.setRadCompareType("I");
        c.setRadCompareExam(5);
        // Each insert returns 1, the count of rows written.
        assertEquals(1, RadCompareListDAO.insert(ds, c));
        // The same bean is inserted again with a CPT code added, so the two rows differ only in
        // that column.
        c.setRadCompareCPTCode("71010");
        RadCompareListDAO.insert(ds, c);
        List<String> rows = Db.rows("SELECT fkRadWorkList, radCompareType, radCompareExam, radCompareCPTCode FROM RadCompareList ORDER BY pkRadCompareList")
            .stream().map(Arrays::toString).collect(Collectors.toList());
        // Ordered by generated key, the first row has no CPT code and the second has 71010.
        assertEquals(List.of("[7, I, 5, null]", "[7, I, 5, 71010]"), rows);
    }
}
