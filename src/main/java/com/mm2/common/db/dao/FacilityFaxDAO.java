/*
 * Reads and writes the fax numbers stored per facility in FacilityFax, and each read joins
 * Facilities to add the facility name as facilityName. list returns all fax rows of one facility
 * ordered by primary key, read returns one row by its own key, and insert, update and delete each
 * change a single row. The read overloads without a class name map rows to FacilityFaxBean, and
 * the writes are static synchronized on one class lock.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.FacilityFaxBean;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class FacilityFaxDAO
{
	/**
	 * These field lists fix the column order for the insert and update statements, and the
	 * parameter arrays built in insert and update follow the same order.
	 */
	private static final String FAC_FAX_FIELDS_I = "fkFacility,fax,description";
	private static final String FAC_FAX_FIELDS_U = "fkFacility=?,fax=?,description=?";

	private static final String SQL_LIST = 
		"SELECT FacilityFax.*, Facilities.name As facilityName FROM FacilityFax, Facilities "
		+ "WHERE FacilityFax.fkFacility=? AND FacilityFax.fkFacility=Facilities.pkFacility "
		+ "ORDER BY pkFacilityFax";
	private static final String SQL_READ = 
		"SELECT FacilityFax.*, Facilities.name As facilityName FROM FacilityFax, Facilities "
		+ "WHERE pkFacilityFax=? AND FacilityFax.fkFacility=Facilities.pkFacility";
	private static final String SQL_DELETE		= "DELETE FacilityFax WHERE pkFacilityFax = ?";
	private static final String SQL_INSERT		= "INSERT INTO FacilityFax (" + FAC_FAX_FIELDS_I + ")"
														+ "VALUES(?,?,?)";
	private static final String SQL_UPDATE		= "UPDATE FacilityFax SET " + FAC_FAX_FIELDS_U + " WHERE pkFacilityFax=?";

	
	
	private FacilityFaxDAO()
	{
		
	}
	
	/**
	 * The inner join to Facilities means a fax whose facility row is missing is not returned.
	 */
	public static SQLResults list(MM2DataSource mm2DS, long facility_id) 
			throws SQLException
	{
			return mm2DS.readData(
				SQL_LIST,
				new Object[] {new Long(facility_id)}, FacilityFaxBean.class.getName());
	}
		
	public static SQLResults list(MM2DataSource mm2DS, long facility_id, String className) 
			throws SQLException
	{
			return mm2DS.readData(
				SQL_LIST,
				new Object[] {new Long(facility_id)}, className);
	}
	
	public synchronized static void insert(MM2DataSource mm2DS, long facility_id, String fax, String description) 
			throws SQLException
	{
		
		Object[] obj = new Object[3];
		obj[0]=new Long(facility_id);
		obj[1]=fax;
		obj[2]=description;
		mm2DS.updateData( SQL_INSERT, obj );
	}
		
	public static SQLResults read(MM2DataSource mm2DS, long facility_fax_id)
			throws SQLException
	{
			return mm2DS.readData(
				SQL_READ,
				new Object[] {new Long(facility_fax_id)},
				FacilityFaxBean.class.getName());
	}
		
	public static SQLResults read(MM2DataSource mm2DS, long facility_fax_id, String className)
			throws SQLException
	{
			return mm2DS.readData(
				SQL_READ,
				new Object[] {new Long(facility_fax_id)},
				className);
	}
	
	/**
	 * facility_fax_id goes last because it binds to the WHERE placeholder after the three SET
	 * fields.
	 */
	public synchronized static void update(MM2DataSource mm2DS, long facility_id, String fax, String description, long facility_fax_id) 
			throws SQLException
	{		
		Object[] obj = new Object[4];
		obj[0]=new Long(facility_id);
		obj[1]=fax;
		obj[2]=description;
		obj[3] = new Long(facility_fax_id);
		mm2DS.updateData( SQL_UPDATE, obj);
	}

	public synchronized static void delete(MM2DataSource mm2DS, long facility_fax_id) 
			throws SQLException
	{	
		mm2DS.updateData( SQL_DELETE, new Object[] {new Long(facility_fax_id)});
	}
}
