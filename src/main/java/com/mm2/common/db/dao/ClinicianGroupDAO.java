/*
 * Manages clinician groups: listing and reading them, inserting and updating them from a
 * ClinicianGroupFormBean, looking up a group's status or name, listing the groups linked to a
 * patient, and removing a group together with the rows that reference it. Removal is the only
 * multi-statement operation and runs inside one transaction on its own SQLProcessor. The other
 * methods each issue one statement through an MM2DataSource. Writes are static synchronized, which
 * serializes them on the class within this JVM.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.ClinicianGroupFormBean;
import com.mm2.common.base.formbeans.ClinicianPublishFormBean;
import com.mm2.common.dbclasses.ClinicianGroups;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Convenience class to delete/insert/update records in the 
 * MM2 Database.	
 */
public final class ClinicianGroupDAO {
	/**
	 * Selects only statusFlag, which is all getClincianGroupStatus reads back.
	 */
	private static final String SQL_CLINICIAN = "SELECT statusFlag FROM ClinicianGroups WHERE pkClinicianGroup=?";
	private static final String SQL_CG = "SELECT name FROM ClinicianGroups WHERE pkClinicianGroup=?";
	/**
	 * Joins each patient cross-reference row to its group so a row carries both the group and the
	 * link columns. Rows are mapped to ClinicianPublishFormBean and sorted by group name.
	 */
	private static final String SQL_GROUP_LIST_PATIENTS = "Select ClinicianGroups.*,ClinicianPatientXref.* FROM ClinicianGroups,ClinicianPatientXref WHERE ClinicianPatientXref.fkPatient=? AND ClinicianGroups.pkClinicianGroup=ClinicianPatientXref.fkClinicianGroup ORDER BY ClinicianGroups.name";
	private static final String SQL_INSERT_CLINICIAN_GROUP="INSERT INTO ClinicianGroups (name,statusFlag,fkEmr,emrName,emrStatusFlag,emrHoldForReview) VALUES (?,?,?,?,?,?)";
	/**
	 * fkEmr is not in the SET list, so updates leave whatever value the row already holds.
	 */
	private static final String SQL_UPDATE_CLINICIAN_GROUP="UPDATE ClinicianGroups SET name=?, statusFlag=?,emrName=?,emrStatusFlag=?,emrHoldForReview=? WHERE pkClinicianGroup=?";	
	private static final String SQL_READ_CLINICIAN_GROUP="SELECT * FROM ClinicianGroups WHERE pkClinicianGroup=?";
    private static final String SQL_READ_CLINICIAN_GROUPS="SELECT * FROM ClinicianGroups  ORDER BY name";
    private static final String SQL_READ_CLINICIAN_GROUPS_WITH_STATUS="SELECT * FROM ClinicianGroups WHERE statusFlag=? ORDER BY name";
    	
    // Private so can't be instantiated -- all methods are static.
    private ClinicianGroupDAO() {
    }	
	
   	public static SQLResults getGroupListAll(MM2DataSource mm2DS, String className) throws SQLException {
	        return mm2DS.readData(SQL_READ_CLINICIAN_GROUPS,className);
    }
    
   	public static SQLResults getGroupListAllWithStatus(MM2DataSource mm2DS, String statusFlag, String className) throws SQLException {
        return mm2DS.readData(SQL_READ_CLINICIAN_GROUPS_WITH_STATUS,new Object[] {statusFlag},className);
    }
    
    public static SQLResults getGroup(MM2DataSource mm2DS, long group_id, String className) throws SQLException {
    	return mm2DS.readData(SQL_READ_CLINICIAN_GROUP,new Object[] {Long.valueOf(group_id)},className);
    }
   
    public synchronized static void addGroup(MM2DataSource mm2DS, ClinicianGroupFormBean data) throws SQLException {
    	Object obj[] = new Object[6];
		obj[0] = data.getName();
		obj[1] = data.getStatusFlag();
		// fkEmr is always inserted as a typed BIGINT null rather than taken from the bean.
		obj[2] = new SQLNullPlaceHolder(java.sql.Types.BIGINT);
		obj[3] = data.getEmrName();
		obj[4] = data.getEmrStatusFlag();				
		obj[5] = data.getEmrHoldForReview();				
    	mm2DS.updateData(SQL_INSERT_CLINICIAN_GROUP,obj);
    }

   	public synchronized static void removeGroup(MM2DataSource mm2DS, ClinicianGroupFormBean data) throws SQLException {
   		SQLProcessor sqlProcessor = new SQLProcessor();
		String sql = "";
   		try {
   			sqlProcessor.openConnection(mm2DS);
   			sqlProcessor.startTransaction();
   			     			
			long group = data.getPkClinicianGroup();
			Object obj[] = new Object[1];
			obj[0] = Long.valueOf(group);
			// Rows that point at the group are removed first, then referring physicians are
			// detached, and only then is the group row deleted. This order ensures no reference to
			// the group remains when it goes.
			sql = "DELETE FROM ClinicianTempUsers WHERE fkMainEntityID=? AND publishingEntity ='C'";
    		sqlProcessor.executeDBUpdate(sql,obj);
			sql = "DELETE FROM ClinicianUsers WHERE fkMainEntityID=?";
    		sqlProcessor.executeDBUpdate(sql,obj);
	    	sql = "DELETE FROM ClinicianPatientXref WHERE fkClinicianGroup=?";
    		sqlProcessor.executeDBUpdate(sql,obj);
	    	
	    	Object objj[] = new Object[2];
	    	// Detached physicians get the current time as lastUpdatedTS. The timestamp is bound
	    	// first to match its placeholder, which comes before the WHERE key.
	    	objj[0]=new Timestamp(System.currentTimeMillis());    		
	    	objj[1]=Long.valueOf(group);    		
	    	sql = "UPDATE ReferringPhysicians set fkClinicianGroup=NULL, lastUpdatedTS=? "+
	    			"WHERE fkClinicianGroup = ?";
    		sqlProcessor.executeDBUpdate(sql,objj);
    		
    		sql = "DELETE FROM ClinicianGroups WHERE pkClinicianGroup=?";
    		sqlProcessor.executeDBUpdate(sql,obj);
    		
    		sqlProcessor.commitTransaction();
   		}
   		catch (SQLException e) {
   			// Any failed step rolls back every earlier delete and update, so the group and its
   			// links are either all removed or all kept. A rollback error is swallowed so that the
   			// original exception reaches the caller.
   			try { sqlProcessor.rollbackTransaction(); } 
    		catch (SQLException e1) { }		    
   			throw e;
    	}
    	finally { 
    		try { sqlProcessor.closeConnection(); } 
        	catch (SQLException e) { }
    	}
    }

 
   	public synchronized static void updateGroup(MM2DataSource mm2DS, ClinicianGroupFormBean data) throws SQLException {
    	Object obj[] = new Object[6];
    	obj[0] = data.getName();
    	obj[1] = data.getStatusFlag();
    	obj[2] = data.getEmrName();
    	obj[3] = data.getEmrStatusFlag();
    	obj[4] = data.getEmrHoldForReview();
		// Five SET values come first, then the key, matching the placeholder order in
		// SQL_UPDATE_CLINICIAN_GROUP.
		obj[5] = data.getPkClinicianGroup();		
    	mm2DS.updateData(SQL_UPDATE_CLINICIAN_GROUP,obj);
    }
    
    public static SQLResults getGroupListByPatientID(MM2DataSource mm2DS, long patient_id) throws SQLException {
       	return mm2DS.readData(SQL_GROUP_LIST_PATIENTS,new Object[] {Long.valueOf(patient_id)},ClinicianPublishFormBean.class.getName());
    }
 
  public static String getClincianGroupStatus(MM2DataSource mm2DS, long cgid) throws SQLException {
    	Object obj[];
    	SQLResults results;

    	
    	obj = new Object[1];
    	obj[0] = Long.valueOf(cgid);
    	results = mm2DS.readData(SQL_CLINICIAN, obj, ClinicianGroups.class.getName());
    	
    	// Takes the first row's status. When no group has this key, an SQLException is thrown
    	// instead of returning null.
    	if (results.hasResults()) {
    		obj = results.array();
    		ClinicianGroups clinicianGroup = (ClinicianGroups) obj[0];
    		
    		return clinicianGroup.getStatusFlag();
    	}
    	
    	throw new SQLException("Could not get group status name at login");
    }   
    
   public static String getGroupName(MM2DataSource mm2DS, long cgid) throws SQLException {
    	Object obj[];
    	ClinicianGroups clinicianGroup = null;
    	SQLResults results;
    	
    	obj = new Object[1];
    	obj[0] = Long.valueOf(cgid);
    	results = mm2DS.readData(SQL_CG, obj, ClinicianGroups.class.getName());
    	
    	// Follows the same pattern as the status lookup: it returns the first row's name, or
    	// throws an SQLException when no group matches.
    	if (results.hasResults()) {
    		obj = results.array();
    		clinicianGroup = (ClinicianGroups) obj[0];
    		
    		return clinicianGroup.getName();
    	}
    	
    	throw new SQLException("Could not get clinician group name at login");
    }

}
