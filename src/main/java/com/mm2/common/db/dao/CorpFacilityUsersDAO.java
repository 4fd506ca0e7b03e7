/*
 * Static updates and one read on the CorpFacilityUsers table: recording logins, setting or
 * clearing PINs, deactivating idle users and counting matching passwords. The login and PIN
 * methods find a user by the WebiUser name matched against userID, while resetPin uses the numeric
 * pkUserID. Timestamps come from a Dates object set to GMT.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.CorpFacilityUsers;
import com.webi.security.WebiUser;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Dates;

import java.sql.SQLException;
import java.util.List;

public final class CorpFacilityUsersDAO {     
	private static final String UPDATE_LAST_LOGIN = "UPDATE CorpFacilityUsers SET lastLogin=? WHERE userID=?";
	private static final String UPDATE_PIN = "UPDATE CorpFacilityUsers SET pin=?,pinExpire=? WHERE userID=?";
	/**
	 * Deactivates and clears the PIN of every user who is not already inactive, is not in a group
	 * containing "webservice", and whose lastLogin is more than the given number of days before
	 * the current date.
	 */
	private static final String UPDATE_STATUS = "UPDATE CorpFacilityUsers SET statusFlag='I', pin='' WHERE groups NOT LIKE '%webservice%' AND statusFlag !='I' AND datediff(day,lastLogin,CURRENT DATE) > ?";
	private static final String UPDATE_RESET_PIN = "UPDATE CorpFacilityUsers SET pin=?, pinExpire=? WHERE pkUserID=?";
	private static final String CHECK_DUP_PASSWORDS = "SELECT * FROM  CorpFacilityUsers where fkMainEntityID=? AND password=?";
	
	private CorpFacilityUsersDAO() {}
	
	public static void updateLastLogin(final MM2DataSource mm2DS, final WebiUser  u) throws SQLException {
		final Dates dt = new Dates("GMT");
		final String current = dt.getJDBCDate();
		// The user's name is used as the userID key.
		mm2DS.updateData(UPDATE_LAST_LOGIN, new Object[]{current,u.getName()});
	}
	
	public static String updatePin(final MM2DataSource mm2DS, final WebiUser  u, final String pin) throws SQLException {
		final Dates dt = new Dates("GMT");
		final String current = dt.getJDBCDate();
		mm2DS.updateData(UPDATE_PIN, new Object[]{pin,current,u.getName()});
		// Returns the same GMT value written to pinExpire, so the caller knows the stored
		// timestamp.
		return current;
	}
	
	public static void updateStatus(final MM2DataSource mm2DS,final int days) throws SQLException { 
		mm2DS.updateData(UPDATE_STATUS, new Object[]{days});
	}
	
	public static int resetPin(final MM2DataSource mm2DS, final Long pkUserID) throws SQLException { 
		// Both pin and pinExpire are set to empty strings, and the row is chosen by primary key.
		// The return value is whatever updateData reports.
		final int res =  mm2DS.updateData(UPDATE_RESET_PIN, new Object[]{"", "", pkUserID});
		return res;
	}

	/**
	 * Returns the number of users under main entity id whose password equals the given one. It
	 * gives 0 when readData returns null or no rows.
	 */
	public static int checkForDuplicatePwd(final MM2DataSource mm2DS, final long id, final String password) throws SQLException {
		int retVal=0;
		final Object[] obj = new Object[2];
		obj[0]=id;
		obj[1] = password;
		SQLResults res=null;
		res = mm2DS.readData(CHECK_DUP_PASSWORDS, obj, CorpFacilityUsers.class.getName());
		if (res ==null) {
			return 0;
		}
		final List lst = res.getList();
		int counter = 0;
		if (!lst.isEmpty()) {
			for (Object user : lst) {
				final CorpFacilityUsers tUser = (CorpFacilityUsers) user;
				if (!tUser.getPassword().equals(password)) {
					counter++;
				}
			}
			final int sz = lst.size();
			// The count is found by removing the mismatches from the total: 3 rows with 1 mismatch
			// gives 3 - 1 = 2.
			retVal = (sz - counter);
		}else {
			retVal = 0;
		}
		return retVal;
	}

}
