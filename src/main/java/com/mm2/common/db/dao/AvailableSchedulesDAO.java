/*
 * Reads schedule reference data through MM2 data sources. Each method issues one fixed SQL
 * statement and returns either the raw SQLResults mapped to AvailableSchedules objects or a single
 * derived value. All members are static and hold no state, so calls can be made in any order.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.staticdbclasses.AvailableSchedules;
import com.mm2.common.staticdbclasses.Schedules;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;
import java.util.Iterator;

/**
 * Convenience class to read available schedules.
 */

public final class AvailableSchedulesDAO {
    
    /**
     * Only rows whose scheduleType is P or C are listed, sorted by description for display.
     */
    private static final String SQL_SCHEDULE_LIST = "SELECT * FROM AvailableSchedules WHERE scheduleType='P' OR scheduleType='C' ORDER BY description"; 
    private static final String SQL_SELECT_ALL = "SELECT * FROM AvailableSchedules Order By pkAvailableSchedule";
    private static final String SQL_GET_YEAR = "SELECT DISTINCT scheduleyear from schedules Order By scheduleyear";
    private static final String SQL_SELECT_BY_ID  = "SELECT * FROM AvailableSchedules WHERE pkAvailableSchedule = ?";
    
    // Private so can't be instantiated -- all methods are static.
    private AvailableSchedulesDAO() {
    }
    
    
    public static SQLResults selectAll(MM2StaticDataSource mm2staticds) throws SQLException {
        return mm2staticds.readData(SQL_SELECT_ALL,AvailableSchedules.class.getName());
    }

    /**
     * Runs the same query as the static data source overload. Despite its parameter name, this
     * overload reads through an MM2DataSource.
     */
    public static SQLResults selectAll(MM2DataSource mm2staticds) throws SQLException {
        return mm2staticds.readData(SQL_SELECT_ALL,AvailableSchedules.class.getName());
    }
    
    public static SQLResults selectScheduleList(MM2StaticDataSource ds) throws SQLException {
        return ds.readData(SQL_SCHEDULE_LIST,AvailableSchedules.class.getName());
    }
    
    /**
     * Returns the first mapped record for the key, or null when no row matches, so callers must
     * check for null.
     */
    public static AvailableSchedules selectScheduleByID(MM2StaticDataSource ds, long id) throws SQLException {
        SQLResults rs;
        AvailableSchedules ret = null;
        rs = ds.readData(SQL_SELECT_BY_ID,new Object[] {Long.valueOf(id)},AvailableSchedules.class.getName());
        if (rs.hasResults()) {
            ret = (AvailableSchedules)rs.getSingleResultRecord();
        }
        return ret;
    }
    
    /**
     * Years come back in ascending order and the loop keeps overwriting iYear, so the result is
     * the last and largest year. With no rows, or if the read throws an SQLException, the result
     * stays 0.
     */
    public static long getDefaultScheduleYear(MM2StaticDataSource ds) throws SQLException {
        SQLResults sqlResults;
        int iYear = 0;
        try {
            sqlResults=ds.readData(SQL_GET_YEAR,Schedules.class.getName());
            for( Iterator it=sqlResults.iterator(); it.hasNext(); ){
                Schedules schedule = (Schedules)it.next();
                iYear = schedule.getScheduleYear();
            }
        } catch (SQLException e) {
        }
        return iYear;
    }
}
