package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.ProviderUsers;
import com.webi.security.WebiUser;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Dates;

import java.sql.SQLException;
import java.util.List;

/*******************************************************************************
 * This class should be coded with the knowledge that these queries will be 
 * cached. Therefore, doing something like a FOR UPDATE does not make any sense 
 * because the date will be cached over a non-connected system.
 *******************************************************************************
 */
public final class ProviderUsersDAO {

	private static final String SQL_SELECT = 
		"SELECT * FROM ProviderUsers WHERE pkUserID = ?";
	
	/** SQL Select all users by last name and first name. */
	private static final String	SQL_NAME_SEARCH =
		"SELECT * FROM ProviderUsers WHERE lastName LIKE ? AND firstName LIKE ? ORDER BY lastName";
	
	/** SQL Select active users by last name and first name. */
	private static final String	SQL_NAME_SEARCH_ACTIVE =
		"SELECT * FROM ProviderUsers WHERE lastName LIKE ? AND firstName LIKE ? AND statusFlag = 'A' ORDER BY lastName";

	private static final String	UPDATE_STATUS =
		"UPDATE ProviderUsers SET statusFlag='I', pin='' " +
		"WHERE groups NOT LIKE '%webservice%' " +
		"AND statusFlag !='I' " +
		"AND datediff(day,lastLogin,CURRENT DATE) > ?";
	
	private static final String	UPDATE_LAST_LOGIN =
		"UPDATE ProviderUsers SET lastLogin=? WHERE userID=?";
	
	private static final String	UPDATE_PIN =
		"UPDATE ProviderUsers SET pin=?,pinExpire=? WHERE userID=?";
	
	private static final String CHECK_DUP_PASSWORDS = 
		"SELECT * FROM  ProviderUsers where fkMainEntityID=? AND password=?";

	 // Constructor not used in static class
	private ProviderUsersDAO() {}
	
	
	public static SQLResults getProviderUser( MM2DataSource mm2DS, long user_id ) 
	throws SQLException
	{
		return mm2DS.readData( SQL_SELECT, 
				new Object[] { user_id }, ProviderUsers.class.getName() );
	}
	
	public static SQLResults getProviderUsersByName( 
			MM2DataSource 	mm2DS,
			String 			last_name, 
			String 			first_name) 
	throws SQLException
	{
		return mm2DS.readData( SQL_NAME_SEARCH, 
				new Object[] { last_name, first_name }, 
				ProviderUsers.class.getName() );
	}

	public static SQLResults getActiveProviderUsersByName( 
			MM2DataSource 	mm2DS,
			String 			last_name, 
			String 			first_name) 
	throws SQLException
	{
		return mm2DS.readData( SQL_NAME_SEARCH_ACTIVE, 
				new Object[] { last_name + "%", first_name + "%" }, 
				ProviderUsers.class.getName() );
	}
	
	public static void updateLastLogin( MM2DataSource mm2DS, WebiUser u ) 
	throws SQLException {
		Dates 	dt = new Dates( "GMT" );
		String 	current = dt.getJDBCDate();
		
		mm2DS.updateData( UPDATE_LAST_LOGIN, new Object[] 
        { 
				current, 
				u.getName()
				
		} );
	}
	
	public static String updatePin( 
			MM2DataSource 	mm2DS, 
			WebiUser 		u, 
			String 			pin ) 
	throws SQLException {
		Dates 	dt = new Dates( "GMT" );
		String 	current = dt.getJDBCDate();
		
		mm2DS.updateData( 
				UPDATE_PIN, 
				new Object[] 
				{ 
						pin,
						current,
						u.getName()
						
				} );
		return current;
	}

	public static void updateStatus( MM2DataSource mm2DS, int days )
	throws SQLException
	{
		 mm2DS.updateData(UPDATE_STATUS, new Object[]{days});
	}
	

	/**
	 * Check for a duplicate password before setting a new one.
	 * @param id = main entity key
	 * @param password the password to look for
	 * @return int = number of times that password has been found
	 */
	public static int checkForDuplicatePwd(MM2DataSource mm2DS, 
			long id, 
			String password) throws SQLException {
		int 		retVal = 0;
		Object[] 	obj = new Object[2];
		obj[0] = id;
		obj[1] = password;
		SQLResults 	res = null;

		res = mm2DS.readData( 
				CHECK_DUP_PASSWORDS, 
				obj, 
				ProviderUsers.class.getName());
		if( res == null )  return 0;

		List 	lst = res.getList();
		int 	counter = 0;
		if( ! lst.isEmpty() ) {
			for( Object user : lst ) {
				ProviderUsers tUser = (ProviderUsers)user;
				if( ! tUser.getPassword().equals(password) ) 
				{
						counter ++;
				} 
			}
			int sz = lst.size();
			retVal = sz - counter;
		} else {
			retVal = 0;
		}

		return retVal;
	}
}
