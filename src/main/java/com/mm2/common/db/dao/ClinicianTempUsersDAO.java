/*
 * Static SQL helpers for ClinicianTempUsers rows, each tied to a patient through fkPatient. They
 * read rows by patient, by userID string or by pkUserID, delete rows by patient or by pkUserID,
 * and insert a new row. Reads go through MM2DataSource with ClinicianTempPublishFormBean as the
 * row class name. Writes are static synchronized, so they run one at a time on the class lock
 * within this JVM.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.ClinicianTempPublishFormBean;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class ClinicianTempUsersDAO {

	/**
	 * Rows are sorted on lastName alone, so rows with the same last name come back in no fixed
	 * order.
	 */
	private static final String SQL_READ_BY_PATIENT_ID = "Select * FROM ClinicianTempUsers WHERE fkPatient=?  ORDER BY lastName";
	private static final String SQL_DELETE_BY_PATIENT_ID = "DELETE ClinicianTempUsers WHERE fkPatient = ?";
	private static final String INSERT_TEMP_FIELDS = "(fkMainEntityID, userID, groups, password, statusFlag, lastName, firstName, publishingEntity," + " fkPatient, startTime, expiresIn, assignedByLastName, assignedByFirstName, sentToEmailAddress)" + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Keyed on the numeric primary key, which deleteByUserID passes in.
	 */
	private static final String SQL_CLINICIAN_TEMP_DELETE = "DELETE ClinicianTempUsers WHERE pkUserID = ?";
	private static final String SQL_PATIENT_TEMP_INSERT = "INSERT INTO ClinicianTempUsers (fkMainEntityID, userID, "
	+ "groups, password, statusFlag, lastName, firstName, publishingEntity," 
	+ " fkPatient, startTime, expiresIn, assignedByLastName, assignedByFirstName, sentToEmailAddress)"
	+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String SQL_CLINICIAN_TEMP_READBY_USERID ="SELECT * FROM ClinicianTempUsers WHERE userID = ?";
	private static final String SQL_CLINICIAN_TEMP_READBY_PKUSERID="SELECT * FROM ClinicianTempUsers WHERE pkUserID = ?";
	

	/**
	 * All members are static, and the private constructor keeps the class from being instantiated.
	 */
	private ClinicianTempUsersDAO(){
		
	}

	public static SQLResults readByPatientID(MM2DataSource mm2DS, long patient_id) throws SQLException
	{
		SQLResults res=mm2DS.readData(SQL_READ_BY_PATIENT_ID , new Object[]{Long.valueOf(patient_id)}, ClinicianTempPublishFormBean.class.getName());
		return res;
		
	}
	
	public static SQLResults readByUserID(MM2DataSource mm2DS, String user_id) throws SQLException
	{
		SQLResults res= mm2DS.readData(SQL_CLINICIAN_TEMP_READBY_USERID, new Object[] { user_id }, ClinicianTempPublishFormBean.class.getName());
		return res;
	}
	
	public static SQLResults readByPKUserID(MM2DataSource mm2DS, long pkuser_id) throws SQLException
	{
		SQLResults res= mm2DS.readData(SQL_CLINICIAN_TEMP_READBY_PKUSERID, new Object[] { Long.valueOf(pkuser_id) }, ClinicianTempPublishFormBean.class.getName());
		return res;
	}
	

	/**
	 * Deletes every temp user row for the patient in one statement, run on the caller's
	 * SQLProcessor rather than a data source.
	 */
	public static synchronized void deleteByPatientID(SQLProcessor sqlProcessor,long patient_id) throws SQLException
	{
		sqlProcessor.executeDBUpdate(SQL_DELETE_BY_PATIENT_ID, new Object[]{patient_id});
	}
	
	/**
	 * The value is matched against pkUserID, the numeric key, not against the userID string that
	 * readByUserID searches.
	 */
	public static synchronized void deleteByUserID(MM2DataSource mm2DS, long user_id) throws SQLException
	{
			mm2DS.updateData(SQL_CLINICIAN_TEMP_DELETE, new Object[]{user_id});
	}

	/**
	 * Executes SQL_PATIENT_TEMP_INSERT, so each call adds a new row rather than changing an
	 * existing one, and two calls with the same values add two rows unless a table constraint
	 * rejects the second.
	 */
	public static synchronized void update(MM2DataSource ds, long provider_id, String user_id, 
			String groups, String password,String status,
			String lastName,String firstName, String publishingEntity,long patient_id, 
			String startTime, int expires_in, String assigned_by_last_name, String assigned_by_first_name,
			String sent_to_email)  throws SQLException
			{
				// Slot order must follow the column list of SQL_PATIENT_TEMP_INSERT. For example,
				// slot 0 is fkMainEntityID from provider_id and slot 8 is fkPatient, so moving a
				// slot writes its value into the wrong column.
				Object [] obj = new Object[14];
				obj[0] = Long.valueOf(provider_id);
				obj[1] = user_id;
				obj[2] = groups;
				obj[3] = password;
				obj[4] = status;
				obj[5] = lastName;
				obj[6] = firstName;
				obj[7] = publishingEntity;
				obj[8] = Long.valueOf(patient_id);
				obj[9] = startTime;
				// expires_in is boxed as an Integer, and startTime is passed on as the caller's
				// string unchanged.
				obj[10] = Integer.valueOf(expires_in);
				obj[11] = assigned_by_last_name;
				obj[12] = assigned_by_first_name;
				obj[13] = sent_to_email;
					
				ds.updateData(SQL_PATIENT_TEMP_INSERT,obj);
			
			}
}
