/*
 * Seeds four schedule catalogue entries of types P, I, C and I, plus three Schedules rows tied to
 * entries 1 and 2. It then checks each AvailableSchedulesDAO, MM2StaticDAO and PayerDAO lookup
 * against them. The assertions compare joined key strings, so both the chosen rows and their order
 * are checked.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.staticdbclasses.AvailableSchedules;
import com.webi.sqlframework.SQLResults;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class AvailableSchedulesDAOTest {

    /**
     * Joins each row's primary key with commas in result order, so "1,2,3,4" fails if a row is
     * missing, extra or out of place.
     */
    private static String keys(SQLResults r) {
        return ((java.util.List<?>) r.list()).stream()
                .map(o -> String.valueOf(((AvailableSchedules) o).getPkAvailableSchedule()))
                .collect(Collectors.joining(","));
    }

    @Test
    void d2_scheduleCatalogue() throws Exception {
        Db.fresh();
        MM2StaticDataSource s = new MM2StaticDataSource();
        // Right after Db.fresh the expected year is 0, the result when Schedules holds no rows.
        assertEquals(0, AvailableSchedulesDAO.getDefaultScheduleYear(s));
        String ins = "INSERT INTO AvailableSchedules (pkAvailableSchedule, description, scheduleType) VALUES (?, ?, ?)";
        Db.exec(ins, 1L, "Zeta PPS", "P");
        Db.exec(ins, 2L, "Blue Ins", "I");
        Db.exec(ins, 3L, "Alpha Contract", "C");
        Db.exec(ins, 4L, "Aetna Ins", "I");
        String sch = "INSERT INTO Schedules (pkSchedule, fkAvailableSchedule, scheduleYear) VALUES (?, ?, ?)";
        Db.exec(sch, 1L, 1L, 2024);
        Db.exec(sch, 2L, 1L, 2025);
        Db.exec(sch, 3L, 2L, 2023);

        assertEquals("1,2,3,4", keys(AvailableSchedulesDAO.selectAll(s)));
        assertEquals("1,2,3,4", keys(AvailableSchedulesDAO.selectAll(new MM2DataSource())));
        // Only Alpha Contract (3) and Zeta PPS (1) come back: both insurance entries are left out
        // and the rest are sorted by description.
        assertEquals("3,1", keys(AvailableSchedulesDAO.selectScheduleList(s)));
        assertEquals("Blue Ins", AvailableSchedulesDAO.selectScheduleByID(s, 2).getDescription());
        assertNull(AvailableSchedulesDAO.selectScheduleByID(s, 9));
        // Of the years 2024, 2025 and 2023 stored, the largest one is expected.
        assertEquals(2025, AvailableSchedulesDAO.getDefaultScheduleYear(s));

        assertEquals("C,I,I,P", ((java.util.List<?>) MM2StaticDAO.getAllSchedules(s).list()).stream()
                .map(o -> ((AvailableSchedules) o).getScheduleType()).collect(Collectors.joining(",")));
        assertEquals("2,4", keys(MM2StaticDAO.getInsuranceSchedules(s)));
        assertEquals("1,3", keys(MM2StaticDAO.getPPSContractSchedules(s)));
        assertEquals("2,4", keys(PayerDAO.getInsuranceSchedules(s)));
    }
}
