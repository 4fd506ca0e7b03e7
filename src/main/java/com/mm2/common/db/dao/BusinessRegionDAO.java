/*
 * Reads and writes BusinessRegions rows. Lists and key lookups return SQLResults, and inserts and
 * updates bind form bean values to SQL assembled from the field constants. Deletion runs in its
 * own transaction. Write methods are static synchronized, so they serialize on the class within
 * this JVM.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.mm2.common.base.formbeans.BusinessRegionFormBean;
import com.mm2.common.db.DAOHelper;
import com.mm2.common.dbclasses.BusinessRegions;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

/**
 * This class provides interfaces to access business region data in the database.
 * The specific SQL is encoded in this class.
 */
public final class BusinessRegionDAO {
	
	/**
	 * The order of names here fixes the parameter order, and addBusinessRegion fills its array in
	 * that same order, so both must change together.
	 */
	private static final String BR_INSERT_FIELDS = "name,code,state,companyName";
	private static final String BR_INSERT_FILLER = "?,?,?,?";
	/**
	 * Uses the same column order as the insert list, and updateBusinessRegion binds the key last.
	 */
	private static final String BR_UPDATE_FIELDS = "name=?,code=?,state=?,companyName=?";
	
    	private static final String SQL_LIST    		  = "SELECT * FROM BusinessRegions ORDER BY name";
    	private static final String SQL_READ    		  = "SELECT * FROM BusinessRegions WHERE pkBusinessRegion = ?";
    	private static final String SQL_DELETE    		  = "DELETE BusinessRegions WHERE pkBusinessRegion = ?";
	private static final String SQL_INSERT			= "INSERT INTO BusinessRegions (" + BR_INSERT_FIELDS + 
								")VALUES(" + BR_INSERT_FILLER + " )";
    	private static final String SQL_UPDATE			= "UPDATE BusinessRegions SET " + BR_UPDATE_FIELDS +  " WHERE pkBusinessRegion=?";
	
	// Private so can't be instantiated -- all methods are static.
    	private BusinessRegionDAO() {    
    	}
	
	public static SQLResults getBusinessRegionsList(MM2DataSource mm2DS) throws SQLException {
		return mm2DS.readData(SQL_LIST,BusinessRegions.class.getName());
    	}
	
    	/**
    	 * Passes the result to DAOHelper.validateSingleResult before returning it. The overload
    	 * below takes a result class name and skips that call.
    	 */
    	public static SQLResults getBusinessRegionByID(MM2DataSource mm2DS, long id) throws SQLException {
		SQLResults results = mm2DS.readData(SQL_READ,new Object[] {Long.valueOf(id)},BusinessRegions.class.getName());
	    	DAOHelper.validateSingleResult(results);
	    	return results;
    	}
    	
    	public static SQLResults getBusinessRegionByID(MM2DataSource mm2DS, long id, String classname)
    	throws SQLException {
	    	return mm2DS.readData(SQL_READ,new Object[] {Long.valueOf(id)},classname);
    	}
   	
    	public synchronized static void deleteBusinessRegionByID(MM2DataSource mm2DS, long id) throws SQLException {
    		SQLProcessor sqlProcessor = new SQLProcessor();
    		try {
    			sqlProcessor.openConnection(mm2DS);
	    		// The delete is wrapped in a transaction so a failure can be rolled back before
	    		// the connection is closed in finally.
	    		sqlProcessor.startTransaction();
    			Object obj[] = new Object[1];
    			obj[0] = id;
    			sqlProcessor.executeDBUpdate(SQL_DELETE,obj);
    			sqlProcessor.commitTransaction();
    		}
    		catch (SQLException e) {
    			// A rollback failure is ignored so that the original exception is the one thrown.
    			try { sqlProcessor.rollbackTransaction(); } 
	    		catch (SQLException e1) { }		    
    			// When the error code matches MM2Defines.SYBASE_ERROR_HAS_KEY_REF, facility rows
    			// still reference the region, and the caller gets a message naming the required
    			// order of removal. Other errors are rethrown unchanged.
    			if (e.getErrorCode()==MM2Defines.SYBASE_ERROR_HAS_KEY_REF)
	   	            throw new SQLException("Business region records are tied to facility records. Remove the region from all facilities and then remove the region. ");
	    		else
	        		throw e;
    		}
    		finally { 
    			try { sqlProcessor.closeConnection(); } 
	    		catch (SQLException e) { }
    		}
    	}
   	
    	public synchronized static void addBusinessRegion(MM2DataSource mm2DS, BusinessRegionFormBean data) throws SQLException {
    		Object obj[] = new Object[4];
	    	obj[0] = data.getName();
	    	obj[1] = data.getCode();
	    	obj[2] = data.getState();
	    	obj[3] = data.getCompanyName();
	    	mm2DS.updateData(SQL_INSERT,obj);
    	}
   	
    	public synchronized static void updateBusinessRegion(MM2DataSource mm2DS, BusinessRegionFormBean data) throws SQLException {
    		Object obj[] = new Object[5];
    		obj[0] = data.getName();
    		obj[1] = data.getCode();
    		obj[2] = data.getState();
    		obj[3] = data.getCompanyName();
		// The key goes last to match the WHERE placeholder that follows the four SET columns.
		obj[4] = data.getPkBusinessRegion();		
    		mm2DS.updateData(SQL_UPDATE,obj);
    	}
   
}
