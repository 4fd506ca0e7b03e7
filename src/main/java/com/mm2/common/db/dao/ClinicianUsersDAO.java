/*
 * Reads clinician and referring-physician rows and applies account updates: a pin with its expiry
 * stamp, the last-login stamp, and a bulk switch to inactive. The date stamps are JDBC strings
 * from a Dates object created for GMT. checkForDuplicatePwd counts the accounts in one group that
 * have a given password. getReferringUsingEntireName matches a physician by normalized full name
 * and passes the result to DAOHelper for single-result validation.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.ClinicianAssignReferFormBean;
import com.mm2.common.db.DAOHelper;
import com.mm2.common.dbclasses.ClinicianUsers;
import com.mm2.common.dbclasses.ReferringPhysicians;
import com.webi.security.WebiUser;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Dates;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

/**
 * Has methods for reading and updating the ClinicianUsers table
 */
public final class ClinicianUsersDAO {

	// a page of the active clinicians whose last and first names match the given patterns
	public static final String SQL_CLINICIAN_LIST = 
		"SELECT TOP ? START AT ? " +
		"ClinicianUsers.*, " +
		"ClinicianGroups.name As groupName " + 
		"FROM ClinicianUsers,ClinicianGroups " + 
		"WHERE " + 
		"ClinicianUsers.lastName LIKE ? " +
		"AND " +
		"ClinicianUsers.firstName LIKE ? " +
		"AND ClinicianUsers.statusFlag='A' " +
		"AND ClinicianGroups.pkClinicianGroup=ClinicianUsers.fkMainEntityID " + 
		"ORDER BY lastName, firstName";

	/**
	 * The join adds the group's name as groupName, and a user whose fkMainEntityID has no
	 * ClinicianGroups row returns nothing.
	 */
	public static final String SQL_CLINICIAN_READ = "SELECT ClinicianUsers.*, ClinicianGroups.name As groupName FROM ClinicianUsers,ClinicianGroups WHERE pkUserID=? AND ClinicianGroups.pkClinicianGroup=ClinicianUsers.fkMainEntityID";
	/**
	 * Matched by the userID string rather than by pkUserID, as is UPDATE_LAST_LOGIN.
	 */
	private static final String SQL_PIN = "UPDATE ClinicianUsers SET pin=?,pinExpire=? WHERE userID=?";
	private static final String SQL_READ = "SELECT * FROM ClinicianUsers WHERE pkUserID=?";
	private static final String UPDATE_LAST_LOGIN = "UPDATE ClinicianUsers SET lastLogin=? WHERE userID=?";
	// update the status to I if the last login is more than the given number of days ago and the groups do not contain webservice.
	private static final String UPDATE_STATUS = "UPDATE ClinicianUsers SET statusFlag='I', pin=''" +
			" WHERE groups NOT LIKE '%webservice%' AND statusFlag !='I'" +
			" AND datediff(day,lastLogin,CURRENT DATE) > ?";
	
	// check whether password exists
	private static final String CHECK_DUP_PASSWORDS = "SELECT * FROM  ClinicianUsers where fkMainEntityID=? AND password=?";
	// The referring physicians of a given clinician group whose combined first, middle, last name and suffix match the given name.
	private static final String FIND_REFERRING_USING_ENTIRE_NAME = 
					"SELECT ReferringPhysicians.*, " +
				 	"REPLACE(" +
					"UCASE(" +
					"INSERTSTR(0," +
					"TRIM(ReferringPhysicians.middleName)," +
					"TRIM(ReferringPhysicians.firstName)" +
					")" +
					")," +
					"' ','') as referFirstMiddle, " +
					"REPLACE(" +
					"UCASE(" +
					"INSERTSTR(0," +
					"TRIM(ReferringPhysicians.lastName)," +
					"TRIM(referFirstMiddle)" +
					")" +
					")," +
					"' ','') as referFirstMiddleLast, " +
					"REPLACE(" +
					"REPLACE(" +
					"REPLACE(" +
					"UCASE(" +
					"INSERTSTR(0," +
					"TRIM(ReferringPhysicians.suffix)," +
					"TRIM(referFirstMiddleLast)" +
					")" +
					")," +
					"' ','')," +
					"'.','')," +
					"'-','') AS referFirstMiddleLastSiffix " +
					"FROM ReferringPhysicians WHERE ReferringPhysicians.fkClinicianGroup=? " +
					"AND referFirstMiddleLastSiffix=?";



	private ClinicianUsersDAO(){
		
	}

	public static SQLResults getClinicianUserByUserID(MM2DataSource ds, long user_id) throws SQLException
	{
		return ds.readData(SQL_CLINICIAN_READ, new Object[]{Long.valueOf(user_id)}, ClinicianAssignReferFormBean.class.getName());
	}
	
	public static String updateClinicianUserPin(MM2DataSource mm2DS,String userID, String pin) throws SQLException
	{
		Object[] obj = new Object[3];
		obj[0] = pin;
		Dates dt = new Dates("GMT");
		String epd = dt.getJDBCDate();
		obj[1] = epd ;
		obj[2] = userID;

		mm2DS.updateData(SQL_PIN, obj);		  

		// The same string is stored as pinExpire and returned, so the caller holds exactly the
		// value that was written.
		return epd;		
	}

	public static void updateLastLogin(MM2DataSource mm2DS,WebiUser u) throws SQLException
	{
		Dates dt = new Dates("GMT");
		String current = dt.getJDBCDate();

		// The WebiUser's name serves as the userID key.
		mm2DS.updateData(UPDATE_LAST_LOGIN, new Object[]{current,u.getName()});
	}

	
	public static void updateStatus(MM2DataSource mm2DS,int days) throws SQLException
	{
		mm2DS.updateData(UPDATE_STATUS, new Object[]{Integer.valueOf(days)});
	}
 
	public static SQLResults getClinicianUser(MM2DataSource mm2DS, long id) throws SQLException
	{
		return mm2DS.readData(SQL_READ, new Object[]{Long.valueOf(id)}, "com.mm2.common.dbclasses.ClinicianUsers");
	}
	
	/**
	 * Returns how many accounts in group id have a stored password exactly equal to the argument.
	 */
	public static int checkForDuplicatePwd(MM2DataSource mm2DS,long id, String password) throws SQLException
	{
		int retVal=0;
		Object [] obj = new Object[2];
		obj[0] = Long.valueOf(id);
		obj[1] = password;		
		SQLResults res = null;	
		res = mm2DS.readData(CHECK_DUP_PASSWORDS,obj,ClinicianUsers.class.getName());
		
		// A missing result object counts as no duplicates.
		if(res == null)
			return 0;
		
		List lst = res.getList();
		int sz = 0;
		int counter = 0;
		if(lst.isEmpty()==false){
			Iterator user = lst.iterator();
			while(user.hasNext()){
				ClinicianUsers tUser = (ClinicianUsers)user.next();
				String tempPwd = tUser.getPassword();
				if(!tempPwd.equals(password)){
					counter++;
				}
			}		
			sz = lst.size();
			// The query already filters on password, so counter holds the rows whose stored
			// password fails String.equals, and the result is the rest. For example, 3 rows with 1
			// mismatch gives 2.
			retVal = sz - counter;
		}
		else 
			retVal = 0;
		
		return retVal;
	}

	/**
	 * The comparison is exact against first, middle, last and suffix, each trimmed, joined in that
	 * order and uppercased, with spaces, periods and hyphens removed. So name must arrive in that
	 * form, e.g. John A. Smith-Jones Jr. becomes JOHNASMITHJONESJR.
	 */
	public static SQLResults getReferringUsingEntireName(MM2DataSource ds, long clinician_group_id,
			String name) throws SQLException
	{

		SQLResults sqlResults= ds.readData(FIND_REFERRING_USING_ENTIRE_NAME,
				new Object[]{Long.valueOf(clinician_group_id), name},
				ReferringPhysicians.class.getName());

		try{
			// Any SQLException from validateSingleResult reaches the caller unchanged, and only
			// results it accepts are returned.
			DAOHelper.validateSingleResult(sqlResults);
			return sqlResults;
		}
		catch(SQLException e){
			throw e;
		}
	}

	
}
