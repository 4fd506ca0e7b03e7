/*
 * Keeps login bookkeeping on ManageUsers. It stamps each login date, deactivates accounts idle too
 * long, and counts the users of one entity holding a given password. The last two leave out rows
 * whose groups contain "super".
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.ManageUsers;
import com.webi.security.WebiUser;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Dates;

import java.sql.SQLException;
import java.util.List;

public final class ManageUsersDAO {
	private ManageUsersDAO() { }
	
	private static final String UPDATE_LAST_LOGIN="UPDATE ManageUsers SET lastLogin=? WHERE userID=?";
	private static final String UPDATE_STATUS="UPDATE ManageUsers SET statusFlag='I' WHERE groups NOT LIKE '%super%' AND statusFlag !='I' AND datediff(day,lastLogin,CURRENT DATE) > ?";
	private static final String CHECK_DUP_PASSWORDS="SELECT * FROM  ManageUsers where fkMainEntityID=? AND groups NOT LIKE ('%super%') AND password=?";

	public static void updateLastLogin(MM2DataSource mm2DS, WebiUser u) throws SQLException{
		// The date is taken in GMT and passed as a JDBC date string. The user's name is matched
		// against userID.
		Dates dt=new Dates("GMT");
        String current=dt.getJDBCDate();
		mm2DS.updateData(UPDATE_LAST_LOGIN,new Object[]{current,u.getName()});
	}
	
	/**
	 * With days set to 90, an active non-super user last seen 91 days ago becomes 'I', while one
	 * seen exactly 90 days ago is kept.
	 */
	public static void updateStatus(MM2DataSource mm2DS, int days) throws SQLException{
		mm2DS.updateData(UPDATE_STATUS,new Object[]{days});
	}

	
	public static int checkForDuplicatePwd(MM2DataSource mm2DS,long id, String password) throws SQLException{
		
		int retVal=0;
		Object params[] = new Object[2];
		params[0] = id;
		params[1] = password;
		SQLResults res=null;
		res=mm2DS.readData(CHECK_DUP_PASSWORDS,params,ManageUsers.class.getName());
		if(res==null)
			return 0;
		
		List lst=res.getList();
		int counter=0;
		if(!lst.isEmpty()) {
			
			for(Object user:lst) {
					ManageUsers tUser = (ManageUsers)user;
					if(!tUser.getPassword().equals(password)) {
				    counter++;
				    }
			 }
			int sz=lst.size();
			// Subtracting the mismatches leaves the count of rows whose password equals the
			// argument; for example, 3 rows with 1 mismatch gives 2.
			retVal=sz-(counter);
		}
		else
			retVal=0;
		return retVal;
	}
	
}
