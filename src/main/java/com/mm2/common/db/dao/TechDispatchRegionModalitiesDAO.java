/*
 * Reads and writes rows of TechDispatchRegionModalities, each linking a technician to a dispatch
 * region and a procedure type. Every method builds a parameter array in placeholder order and
 * passes it to the data source's readData or updateData; the writing methods are static
 * synchronized, so they serialize on the class.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.TechDispatchRegionModalities;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public class TechDispatchRegionModalitiesDAO {
    private static final String SQL_LIST = 
		"SELECT * FROM TechDispatchRegionModalities WHERE fkTechnician=?";

    private static final String SQL_INSERT = 
		"INSERT INTO TechDispatchRegionModalities(fkTechnician, fkDispatchRegion, fkProcedureType) VALUES (?,?,?)";

    private static final String SQL_DELETE = 
		"DELETE TechDispatchRegionModalities WHERE fkTechnician=? AND fkDispatchRegion=? AND fkProcedureType=?";

    /**
     * Matches on fkTechnician alone, so every row of that technician gets the same region and
     * procedure type.
     */
    private static final String SQL_UPDATE = 
		"UPDATE TechDispatchRegionModalities SET fkDispatchRegion=?, fkProcedureType=? WHERE fkTechnician=?";

	private static final String SQL_DELETE_ALL =
		"DELETE TechDispatchRegionModalities WHERE fkTechnician=?";

	private static final String SQL_DELETE_ALL_REGION =
		"DELETE TechDispatchRegionModalities WHERE fkDispatchRegion=?";

    private TechDispatchRegionModalitiesDAO() {}
    
    /**
     * Returns all rows for one technician, mapped to TechDispatchRegionModalities beans.
     */
    public static SQLResults list(MM2DataSource ds, long fkTechnician) throws SQLException {
        return ds.readData(SQL_LIST, new Object[] { fkTechnician }, TechDispatchRegionModalities.class.getName());
    }
    
    public static synchronized void insert(MM2DataSource ds, long fkTechnician, long fkDispatchRegion, long fkProcedureType) throws SQLException {
        Object[] obj = new Object[3];
        obj[0] = fkTechnician;
        obj[1] = fkDispatchRegion;
		obj[2] = fkProcedureType;
        ds.updateData(SQL_INSERT, obj);
    }
    
    /**
     * Removes only the row matching all three keys; other assignments of the technician stay.
     */
    public static synchronized void delete(MM2DataSource ds, long fkTechnician, long fkDispatchRegion, long fkProcedureType) throws SQLException {
        Object[] obj = new Object[3];
        obj[0] = fkTechnician;
        obj[1] = fkDispatchRegion;
		obj[2] = fkProcedureType;
        ds.updateData(SQL_DELETE, obj);
    }

    public static synchronized void deleteAll(MM2DataSource ds, long fkTechnician) throws SQLException {
        ds.updateData(SQL_DELETE_ALL, new Object[] { fkTechnician });
    }

    /**
     * Clears the assignments of every technician in the given region.
     */
    public static synchronized void deleteAllByRegion(MM2DataSource ds, long fkDispatchRegion) throws SQLException {
        ds.updateData(SQL_DELETE_ALL_REGION, new Object[] { fkDispatchRegion });
    }

    /**
     * The array order differs from the argument order because the SET placeholders come before the
     * WHERE one, e.g. (7, 3, 12) binds region 3, type 12, technician 7.
     */
    public static synchronized void update(MM2DataSource ds, long fkTechnician, long fkDispatchRegion, long fkProcedureType) throws SQLException {
        Object[] obj = new Object[3];
        obj[0] = fkDispatchRegion;
		obj[1] = fkProcedureType;
		obj[2] = fkTechnician;
        ds.updateData(SQL_UPDATE, obj);
    }
}
