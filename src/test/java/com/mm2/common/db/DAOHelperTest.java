/*
 * Checks DAOHelper's static helpers against two BusinessRegions rows and one AvailableSchedules
 * row. It covers mapped results, row caps, record counts, fallbacks on failing SQL and
 * single-result checks. It also covers LIKE pattern building and the placement of null
 * placeholders in bind arrays.
 */
package com.mm2.common.db;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.dbclasses.BusinessRegions;
import com.mm2.common.staticdbclasses.AvailableSchedules;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLResults;
import java.sql.SQLException;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class DAOHelperTest {

    /**
     * The class name the helpers map each BusinessRegions row into.
     */
    private static final String BR = BusinessRegions.class.getName();

    @Test
    void d1_runsCallerSql() throws Exception {
        Db.fresh();
        Db.exec("INSERT INTO BusinessRegions (pkBusinessRegion, name) VALUES (?, ?), (?, ?)", 11L, "South", 12L, "North");
        Db.exec("INSERT INTO AvailableSchedules (pkAvailableSchedule, description) VALUES (?, ?)", 5L, "Medicare");
        String sql = "SELECT * FROM BusinessRegions ORDER BY name";

        // Ordered by name, North (key 12) comes before South (key 11).
        List<?> all = DAOHelper.execute(sql, BR);
        assertEquals(2, all.size());
        assertEquals("North", ((BusinessRegions) all.get(0)).getName());
        assertEquals(12L, ((BusinessRegions) all.get(0)).getPkBusinessRegion());
        // The third argument caps the rows returned, here at one.
        assertEquals(1, DAOHelper.execute(sql, BR, 1).size());
        assertEquals(2, DAOHelper.query(sql, BR).list().size());
        assertEquals(1, DAOHelper.query(sql, BR, 1).list().size());
        SQLResults st = DAOHelper.queryStatic("SELECT * FROM AvailableSchedules", AvailableSchedules.class.getName());
        assertEquals("Medicare", ((AvailableSchedules) st.getSingleResultRecord()).getDescription());
        // The count query names its column counter.
        assertEquals(2, DAOHelper.getRecordCount("SELECT COUNT(*) AS counter FROM BusinessRegions"));

        // failures are logged and give the fallback
        assertTrue(DAOHelper.execute("SELECT * FROM NoSuchTable", BR).isEmpty());
        assertNull(DAOHelper.query("SELECT * FROM NoSuchTable", BR));
        assertEquals(0, DAOHelper.getRecordCount("SELECT COUNT(*) AS counter FROM NoSuchTable"));

        // Passes only with exactly one row; two rows or an empty SQLResults throw SQLException.
        DAOHelper.validateSingleResult(DAOHelper.query(sql, BR, 1));
        assertThrows(SQLException.class, () -> DAOHelper.validateSingleResult(DAOHelper.query(sql, BR)));
        assertThrows(SQLException.class, () -> DAOHelper.validateSingleResult(new SQLResults()));

        // A plain value gets a trailing %. A value containing % has it removed and is wrapped in %
        // on both sides, and null gives a bare %.
        assertEquals("ab%", DAOHelper.searchValue("ab"));
        assertEquals("%ab%", DAOHelper.searchValue("a%b"));
        assertEquals("%", DAOHelper.searchValue(null));

        Object[] a = {"x", null};
        // Replaces null entries in place with SQLNullPlaceHolder and leaves other values alone.
        DAOHelper.checkObjectCharArray(a);
        assertEquals("x", a[0]);
        assertInstanceOf(SQLNullPlaceHolder.class, a[1]);
        // Unlike checkObjectCharArray, this also puts a placeholder where x was.
        DAOHelper.initObjectCharArray(a);
        assertInstanceOf(SQLNullPlaceHolder.class, a[0]);
    }
}
