package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.FacilityUsers;
import com.webi.security.WebiUser;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Dates;

import java.sql.SQLException;
import java.util.List;

public final class FacilityUsersDAO
{
	
	//Private constructor to avoid client to create an object
    private FacilityUsersDAO()
    {
    }
	
	
   private static final String UPDATE_LAST_LOGIN = "UPDATE FacilityUsers SET lastLogin=? WHERE userID=?";
   private static final String UPDATE_PIN = "UPDATE FacilityUsers SET pin=?,pinExpire=? WHERE userID=?";
   private static final String UPDATE_STATUS = "UPDATE FacilityUsers SET statusFlag='I', pin='' WHERE groups NOT LIKE '%webservice%' AND statusFlag !='I' AND datediff(day,lastLogin,CURRENT DATE) > ?" ;
   private static final String UPDATE_RESET_PIN = "UPDATE FacilityUsers SET pin=?, pinExpire=? WHERE pkUserID=?";
   private static final String CHECK_DUP_PASSWORDS = "SELECT * FROM  FacilityUsers where fkMainEntityID=?  AND password=?";
   

   /**
    * Update the user's last login
    * @param mm2DS MM2 data source
    * @param u WEBI user
    * @throws SQLException on SQL error
    */
   public static void updateLastLogin( MM2DataSource mm2DS, WebiUser u) throws SQLException
   {
	   Dates dt = new Dates("GMT");

	   String current = dt.getJDBCDate();

	   mm2DS.updateData(UPDATE_LAST_LOGIN, new Object[] {current, u.getName()});
   }

   /**
    * Updates user PIN
    * @param mm2DS MM2 data source
    * @param u WEBI user
    * @param pin Pin to set
    * @return the PIN expire date that was saved
    * @throws SQLException on SQL error
    */
   public static String updatePin( MM2DataSource mm2DS, WebiUser u, String pin) throws SQLException
   {
		Dates dt = new Dates("GMT");
		String current = dt.getJDBCDate();
	   mm2DS.updateData(UPDATE_PIN,new Object[]{pin,current,u.getName() });
	   return current;
   }
   
   /**
    * Resets the pin for the user
    * @param mm2DS MM2 data source
    * @param pkUserID user ID
    * @throws SQLException on SQL error
    * @return number of updated rows
    */
   public static int resetPin( MM2DataSource mm2DS, Long pkUserID) throws SQLException
   {
       return mm2DS.updateData(UPDATE_RESET_PIN, new Object[] {"", "", pkUserID});
   }

   
   /**
    * Updates user status
    * @param mm2DS MM2 data source 
    * @param days Days in elapsed since last login
    * @throws SQLException on SQL error
    */
   public static void updateStatus(MM2DataSource mm2DS, int days) throws SQLException
   {
      mm2DS.updateData( UPDATE_STATUS, new Object[] { days });
   }

   
   /**
    * Checks the DB for duplicate passwords
    * 
    * @param mm2DS  The data source to use
    * @param id  The main entity id
    * @param password The password to check
    * @return number of users whose password matches exactly
    * @throws SQLException on SQL error
    */
	public static int checkForDuplicatePwd(MM2DataSource mm2DS, long id, String password) throws SQLException
	{
		int retVal = 0;
		Object[] obj = new Object[2];
		obj[0] = new Long(id);
		obj[1] = password;
		SQLResults res = null;
		res = mm2DS.readData(CHECK_DUP_PASSWORDS, obj, FacilityUsers.class.getName());
		if (res == null)
		{
			return 0;
		}

		List lst = res.getList();
		int counter = 0;

		if (!lst.isEmpty())
		{
			//count the rows whose password does not match exactly
			for (Object user : lst)
			{
				FacilityUsers tUser = (FacilityUsers) user;
				if (!tUser.getPassword().equals(password))
				{
					counter++;
				}
			}
			int sz = lst.size();
			retVal = sz - counter;
		}
		else
		{
			retVal = 0;
		}
		return retVal;
	}



}
