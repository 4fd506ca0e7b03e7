/*
 * Reads referring physicians from the ReferringPhysicians table and updates their group link and
 * e-signature mail date, all through static methods over a caller-supplied MM2DataSource. Reads
 * return SQLResults whose rows are mapped to ReferringPhysicians or to a class name the caller
 * passes. The name searches differ in how they build LIKE patterns from the names given. Both
 * updates also stamp lastUpdatedTS with the current JVM time.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.ReferringPhysicians;
import com.webi.sqlframework.SQLResults;
import com.webi.util.DateTime;

import java.sql.SQLException;
import java.sql.Timestamp;

public final class ReferringPhysicianDAO 
{
   
    private final static String SQL_REF_PHY_READ = "SELECT * FROM ReferringPhysicians Where pkReferringPhysician=?";
    /**
     * Used both by getListByName, which adds no wildcard to lastName, and by
     * getListByLastNameFirstName, which appends % to both names.
     */
    private final static String SQL_REFER_LIST = "SELECT * FROM ReferringPhysicians WHERE ReferringPhysicians.lastName LIKE ? AND ReferringPhysicians.firstName LIKE ? ORDER BY lastName, firstName";
    private final static String SQL_REFER_LIST_STATUS = "SELECT * FROM ReferringPhysicians WHERE ReferringPhysicians.lastName LIKE ? AND ReferringPhysicians.firstName LIKE ? AND ReferringPhysicians.statusFlag=? ORDER BY lastName, firstName";
    /**
     * The join is an inner join, so only physicians whose non-null fkClinicianGroup matches a
     * ClinicianGroups row are returned, each carrying that group's name as groupName.
     */
    private final static String SQL_REFER_LIST_WITH_GROUP = "SELECT ClinicianGroups.name AS groupName,ReferringPhysicians.* FROM ReferringPhysicians,ClinicianGroups WHERE ReferringPhysicians.lastName LIKE ? AND ReferringPhysicians.firstName LIKE ? AND fkClinicianGroup is NOT NULL AND pkClinicianGroup=fkClinicianGroup ORDER BY lastName, firstName";
    private final static String SQL_LINK_UNLINK_REFERRING_UPDATE = "UPDATE ReferringPhysicians SET fkClinicianGroup=?,lastUpdatedTS=? WHERE pkReferringPhysician=?";
    private final static String SQL_UPDATE_ESIGN_MAILED = "UPDATE ReferringPhysicians set esignLastMailed=?,lastUpdatedTS=? Where pkReferringPhysician=?";
    private final static String SQL_READ_REFER_BY_GRP_ID = "SELECT ReferringPhysicians.* FROM ReferringPhysicians WHERE fkClinicianGroup=? ORDER BY ReferringPhysicians.lastName, ReferringPhysicians.firstName";
    
    /**
     * The class holds only static helpers, so it is never instantiated.
     */
    private ReferringPhysicianDAO() {}
	
    public static SQLResults getReferringPhysician(MM2DataSource ds, long id)throws SQLException
    {
        return ds.readData(SQL_REF_PHY_READ, new Object[] {new Long( id ) },
                           ReferringPhysicians.class.getName());
    }

    public static SQLResults getListByName(MM2DataSource ds, String lastName, String firstName)throws SQLException
    {   
    	// Only the first letter of firstName is matched, so "Robert" becomes "R%". An empty
    	// firstName makes substring throw StringIndexOutOfBoundsException before any query runs.
    	// lastName is bound unchanged, so it matches exactly unless the caller put wildcards in
    	// it.
    	String first = firstName.substring(0,1) + "%";
    	
        return ds.readData(SQL_REFER_LIST, new Object[] {lastName, first },
        		ReferringPhysicians.class.getName());
    }
    
    public static SQLResults getListByNameWithGroup(MM2DataSource ds, String lastName, String firstName, String className)throws SQLException
    {   
        return ds.readData(SQL_REFER_LIST_WITH_GROUP, new Object[] {lastName + "%", firstName + "%" },
        		className);
    }

    public static SQLResults getListByNameStatus(MM2DataSource ds, String lastName, String firstName, String statusFlag)throws SQLException
    {   
    	// Uses the same first-letter pattern and unchanged lastName as getListByName, with
    	// statusFlag added as an equality test.
    	String first = firstName.substring(0,1) + "%";
    	
        return ds.readData(SQL_REFER_LIST_STATUS, new Object[] {lastName, first, statusFlag},
        		ReferringPhysicians.class.getName());
    }
    
    
    public static SQLResults getListByLastNameFirstName(MM2DataSource ds, String lastName, String firstName, String className)throws SQLException
    {   
        // Both names become prefix patterns, so ("Sm", "Ro") matches a physician with lastName
        // "Smith" and firstName "Robert".
        return ds.readData(SQL_REFER_LIST, new Object[] {lastName + "%", firstName + "%" },
        		className);
    }


    public static SQLResults getListByLastNameFirstNameStatus(MM2DataSource ds, String lastName, String firstName, String statusFlag, String className)throws SQLException
    {   
        return ds.readData(SQL_REFER_LIST_STATUS, new Object[] {lastName + "%", firstName + "%", statusFlag},
        		className);
    }

    
    /**
     * Read the ReferringPhysicians table by Group ID
     * 
     *  @param mm2DS the MM2DataSource object
     *  @param pkClinicianGroup the Group ID
     *  @return SQLResults object
     *  @throws SQLException
     */
    public static SQLResults getReferringPhysicianByGroupID(MM2DataSource mm2DS, Long pkClinicianGroup, String className) throws SQLException 
    {
        // Rows map to className and come back ordered by last name, then first name.
        return (mm2DS.readData(SQL_READ_REFER_BY_GRP_ID, new Object[] { pkClinicianGroup }, className));
    }
    
    public synchronized static void unlinkLinkReferringFromGroup(MM2DataSource mm2DS, Long parentID, Long pkReferringPhysician)
            throws SQLException 
    {
        // parentID is written as fkClinicianGroup for the one physician. The method is
        // synchronized on the class, so calls through this DAO within one JVM run one at a time.
        mm2DS.updateData(SQL_LINK_UNLINK_REFERRING_UPDATE, 
            new Object[] {parentID, new java.sql.Timestamp(System.currentTimeMillis()),pkReferringPhysician});
    }
    
    public synchronized static void updateEsignMailDate( MM2DataSource mm2DS,long pkReferringPhysician ) 
        throws SQLException 
    {

      // esignLastMailed gets the value DateTime.getTimeStamp builds for the given pattern in the
      // GMT zone. lastUpdatedTS gets a Timestamp from the JVM clock.
      mm2DS.updateData(SQL_UPDATE_ESIGN_MAILED,
          new Object[] { DateTime.getTimeStamp("yyyy-MM-dd HH:mm:ss","GMT"),new java.sql.Timestamp(System.currentTimeMillis()),pkReferringPhysician});
    }
    
        
}
