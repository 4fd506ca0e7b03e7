/*
 * Static read-only queries for the CorpFacilities table, each returning rows through
 * MM2DataSource.readData. By default rows map to FacilityOwnerBean, though one ID lookup lets the
 * caller name the target class. The class has no instances and holds no state.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.FacilityOwnerBean;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class CorpFacilitiesDAO {
	
	private static final String SQL_LIST = "SELECT * FROM CorpFacilities ORDER BY name"; 
	private static final String SQL_LIST_BY_NAME_STATUS = "SELECT * " 
														+ " FROM CorpFacilities "  
														+ "WHERE name LIKE ? AND statusFlag=? " 
														+ "ORDER BY name";
	
	private static final String SQL_BY_ID_READ = "SELECT * FROM CorpFacilities WHERE pkCorpFacility=?";
	
	private static final String SQL_ACTIVE_LIST = "SELECT * FROM CorpFacilities WHERE statusFlag='A' ORDER BY name";	
	
	private CorpFacilitiesDAO() {}
	
	public static SQLResults list(final MM2DataSource ds) throws SQLException {
		// A null parameter array is passed because the query has no placeholders.
		return ds.readData(SQL_LIST, null, FacilityOwnerBean.class.getName());
	}
	
	public static SQLResults Activelist(final MM2DataSource ds) throws SQLException {
		// Same as list but limited to rows whose statusFlag is 'A'.
		return ds.readData(SQL_ACTIVE_LIST, null, FacilityOwnerBean.class.getName());
	}
	
	//  SELECTS BY NAME & STATUS
	
	public static SQLResults getFacilityOwnerListByName(final MM2DataSource mm2DS, final String name, final String status) throws SQLException {
		final Object[] obj = new Object[2];
		// A "%" is appended to make this a prefix match, so "Acme" matches "Acme Imaging" but not
		// "North Acme". The status must match exactly.
		obj[0]=name+"%";
		obj[1]=status;
		SQLResults res=null;
		res = mm2DS.readData(SQL_LIST_BY_NAME_STATUS, obj, FacilityOwnerBean.class.getName());
		return res;	
	}
	
	//SELECT BY ID
	
	public static SQLResults getFacilityOwnerByID(final MM2DataSource mm2DS, final long corpfacilityID) throws SQLException {
		final Object[] obj = new Object[1];
		obj[0]=corpfacilityID;
		SQLResults results = mm2DS.readData(SQL_BY_ID_READ, obj, FacilityOwnerBean.class.getName());
		return results;
	}
	
	public static SQLResults getFacilityOwnerByID(final MM2DataSource mm2DS, final long corpfacilityID, final String className) throws SQLException {
		final Object[] obj = new Object[1];
		obj[0]=corpfacilityID;
		// The same ID lookup, but rows map onto the class named by className, which readData must
		// be able to build from these columns.
		SQLResults results = mm2DS.readData(SQL_BY_ID_READ, obj, className);
		return results;
	}
	
}
