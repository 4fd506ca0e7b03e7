/*
 * Static SQL helpers for ClinicianPatientXref, the table that links patients to clinician groups.
 * They read a link by group and patient, insert one, and delete links by patient, by patient and
 * group, or by row key. Some run through an MM2DataSource and others on a caller-supplied
 * SQLProcessor. The static synchronized methods share the class lock, so they run one at a time
 * within this JVM, while both reads and the SQLProcessor insert take no lock.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.ClinicianPatientXref;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class ClinicianPatientXRefDAO {

	private static final String SQL_DELETE_BY_PATIENT_ID="DELETE ClinicianPatientXref WHERE fkPatient = ?";
	/**
	 * Parameters are bound patient first, then group, the reverse of SQL_READ and SQL_INSERT.
	 */
	private static final String SQL_DELETE_BY_PATIENT_ID_GROUP_ID="DELETE ClinicianPatientXref WHERE fkPatient = ? AND fkClinicianGroup=?";
	private static final String SQL_READ="SELECT * FROM ClinicianPatientXref WHERE fkClinicianGroup = ? AND fkPatient=?";
	private static final String SQL_INSERT="INSERT INTO ClinicianPatientXref (fkClinicianGroup,fkPatient) VALUES (?,?)";
	private static final String SQL_DELETE_BY_XREF_ID="DELETE ClinicianPatientXref WHERE pkClinicianPatientXref = ?";

	/**
	 * All members are static, and the private constructor keeps the class from being instantiated.
	 */
	private ClinicianPatientXRefDAO(){
		
	}
	
	public static synchronized void deleteByPatientID(SQLProcessor sqlProcessor, long patient_id) throws SQLException{
		sqlProcessor.executeDBUpdate(SQL_DELETE_BY_PATIENT_ID, new Object[]{patient_id});
	}
	
	public static synchronized void deleteByPatientIDGroupID(MM2DataSource mm2DS,long patient_id, long groupid) throws SQLException
	{
		mm2DS.updateData(SQL_DELETE_BY_PATIENT_ID_GROUP_ID, new Object[]{patient_id,groupid});
	}
	
	public static synchronized void deleteByXRefID(MM2DataSource mm2DS, long xref_id) throws SQLException{
		mm2DS.updateData(SQL_DELETE_BY_XREF_ID, new Object[]{xref_id});
		
	}
	
	public static SQLResults getClinicianPatientXRef(MM2DataSource mm2DS, long gid, long pid) throws SQLException
	{
		// Arguments go group then patient to match SQL_READ, so swapping gid and pid would look up
		// a different pair.
		SQLResults res = mm2DS.readData(SQL_READ,new Object []{Long.valueOf(gid),Long.valueOf(pid)},ClinicianPatientXref.class.getName());
		return res;
	}

	public static SQLResults getClinicianPatientXRef(SQLProcessor sproc, long gid, long pid) throws SQLException
	{
		SQLResults res = sproc.executeQuery(SQL_READ,new Object []{Long.valueOf(gid),Long.valueOf(pid)},ClinicianPatientXref.class.getName());
		return res;
	}
	
	
	public static synchronized void insertClinicianPatientXRef(MM2DataSource mm2DS, long gid, long pid) throws SQLException{
		mm2DS.updateData(SQL_INSERT, new Object[]{gid,pid});		
	}


	/**
	 * Unlike the MM2DataSource overload, this one is not synchronized and runs on the caller's
	 * SQLProcessor.
	 */
	public static void insertClinicianPatientXRef(SQLProcessor sqlProcessor, long gid, long pid) throws SQLException{
		sqlProcessor.executeDBUpdate(SQL_INSERT, new Object[]{gid,pid});
	}
}
