/*
 * Maintains the facility owner records held in the CorpFacilities table: lookups by key or by name
 * pattern, insert, update, and a delete that runs in its own transaction. Reads map rows to
 * FacilityOwnerBean, and writes are static synchronized on the class lock. When a delete fails
 * because facility records still refer to the owner, the error is reported with a message telling
 * the user to set the owner's status to inactive instead.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.FacilityOwnerBean;
import com.mm2.common.db.DAOHelper;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class FacilityOwnerDAO
{
	/**
	 * The insert field list and the update SET list share one column order, and the parameter
	 * arrays in addFacilityOwner and updateFacilityOwner follow it.
	 */
	private static final String FO_INSERT_FIELDS 	= "name,addr1,addr2,city,state,postalCode,"
													+ "phone,fax,email,contact,corpComments,statusFlag";	
	private static final String FO_INSERT_VALUES 	= "?,?,?,?,?,?,"
													+ "?,?,?,?,?,?";
	private static final String FO_UPDATE_FIELDS 	= "name=?,addr1=?,addr2=?,city=?,state=?,postalCode=?,"
													+ "phone=?,fax=?,email=?,contact=?,corpComments=?,statusFlag=?";
		
														
	private static final String SQL_FO_READ_ID 		= "SELECT * FROM CorpFacilities WHERE pkCorpFacility = ?";
	private static final String SQL_FO_BY_NAME 		= "SELECT * FROM CorpFacilities WHERE name LIKE ? ORDER BY name";
	private static final String SQL_FO_DELETE_ID 	= "DELETE CorpFacilities WHERE pkCorpFacility = ?";
	private static final String SQL_FO_UPDATE_ID	= "UPDATE CorpFacilities SET " + FO_UPDATE_FIELDS + " WHERE pkCorpFacility=?";
	private static final String SQL_FO_INSERT		= "INSERT INTO CorpFacilities (" + FO_INSERT_FIELDS + ") VALUES (" + FO_INSERT_VALUES + ")";

	

	private FacilityOwnerDAO()
	{
		
	}
	
	public static SQLResults getFacilityOwnerByID(MM2DataSource mm2DS, long id) 
			throws SQLException
	{
			Object[] obj = new Object[1];
			obj[0] = new Long(id);
			SQLResults results = mm2DS.readData(SQL_FO_READ_ID, obj, FacilityOwnerBean.class.getName());	
			
			//Validate that there is only one result
			DAOHelper.validateSingleResult(results);
			
			return results;
	}
		
	public static SQLResults getFacilityOwnerListByName(MM2DataSource mm2DS, String name, boolean limit) 
			throws SQLException
	{
				Object[] obj  = new Object[1];
				// The name passes through DAOHelper.searchValue before it binds to the LIKE
				// placeholder. When limit is true, DAOHelper.SQL_RESULT_LIMIT goes to readData as
				// an extra argument, otherwise the plain overload is used.
				obj[0]=DAOHelper.searchValue(name);
				SQLResults res = null;
				if( limit )
				{
					res = mm2DS.readData(SQL_FO_BY_NAME, obj,
						FacilityOwnerBean.class.getName(), DAOHelper.SQL_RESULT_LIMIT);
				}
				else
				{
					res = mm2DS.readData(SQL_FO_BY_NAME, obj,
							FacilityOwnerBean.class.getName());
				}
				
				return res;
	}
		
	public synchronized static void deleteFacilityOwnerByID(MM2DataSource mm2DS, long id) 
			throws SQLException
	{

		SQLProcessor sqlProcessor = new SQLProcessor();
		try
		{
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
			Object[] obj = new Object[1];
			obj[0] = new Long(id);
			sqlProcessor.executeDBUpdate(SQL_FO_DELETE_ID, obj);
			sqlProcessor.commitTransaction();
		}
		catch (SQLException e)
		{
			try
			{
				sqlProcessor.rollbackTransaction();
			}
			catch (SQLException ex)
			{
			}

			// Only this key-reference error code is translated. The new SQLException carries just
			// the message, so the original error code and cause are not passed on, while any other
			// error is rethrown unchanged.
			if(e.getErrorCode() == MM2Defines.SYBASE_ERROR_HAS_KEY_REF)
				throw new SQLException("Facility records are tied to this facility owner record. Can not remove, change the corporate owner record status to inactive.");
				
			throw e;
		}
		finally
		{
			try
			{
				// A close failure is ignored so it cannot replace an exception that is already on
				// its way to the caller.
				sqlProcessor.closeConnection();
			}
			catch (SQLException e)
			{
				
			}
		}
	}

	public synchronized static void addFacilityOwner(MM2DataSource mm2DS, FacilityOwnerBean data) 
			throws SQLException
	{
		Object[] obj = new Object[12];
		obj[0] = data.getName();
		obj[1] = data.getAddr1();
		obj[2] = data.getAddr2();
		obj[3] = data.getCity();
		obj[4] = data.getState();
		obj[5] = data.getPostalCode();
		obj[6] = data.getPhone();
		obj[7] = data.getFax();
		obj[8] = data.getEmail();
		obj[9] = data.getContact();	
		obj[10] = data.getCorpComments();
		obj[11] = data.getStatusFlag();
		mm2DS.updateData(SQL_FO_INSERT, obj);
	}
		
	public synchronized static void updateFacilityOwner(MM2DataSource mm2DS, FacilityOwnerBean data) 
			throws SQLException
	{
		Object[] obj = new Object[13];
		obj[0] = data.getName();
		obj[1] = data.getAddr1();
		obj[2] = data.getAddr2();
		obj[3] = data.getCity();
		obj[4] = data.getState();
		obj[5] = data.getPostalCode();
		obj[6] = data.getPhone();
		obj[7] = data.getFax();
		obj[8] = data.getEmail();
		obj[9] = data.getContact();	
		obj[10] = data.getCorpComments();
		obj[11] = data.getStatusFlag();	
		// The primary key goes last to bind the WHERE placeholder after the twelve SET values.
		obj[12] = data.getPkCorpFacility();
		mm2DS.updateData(SQL_FO_UPDATE_ID, obj);
	}
}
