/*
 * Reads reference lists from the static data source: fee schedules, either all of them or filtered
 * by schedule type, plus every CPT and ICD code. Each method runs a fixed query with no parameters
 * and maps the rows into the matching static bean class.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.staticdbclasses.AvailableSchedules;
import com.mm2.common.staticdbclasses.CPTCodes;
import com.mm2.common.staticdbclasses.ICDCodes;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class MM2StaticDAO {
	
	/* Static DB related queries */
	
	private MM2StaticDAO(){}
	/**
	 * Unfiltered list ordered by schedule type; the two filtered queries below order by key
	 * instead.
	 */
	private static final String SQL_AVAILABLE_ALL_SCHDULES="SELECT * FROM AvailableSchedules ORDER BY scheduleType  ";
	/**
	 * Keeps rows of type 'P' or 'C'; used by getPPSContractSchedules.
	 */
	private static final String SQL_AVAILABLE_PPS_CONTRACT_SCHDULES="SELECT * FROM AvailableSchedules WHERE scheduleType='P' OR scheduleType='C' ORDER BY pkAvailableSchedule  ";
	/**
	 * Keeps only rows of type 'I'; used by getInsuranceSchedules.
	 */
	private static final String SQL_AVAILABLE_INS_CONTRACT_SCHDULES="SELECT * FROM AvailableSchedules WHERE scheduleType='I' ORDER BY pkAvailableSchedule  ";
	private static final String SQL_AVAILABLE_CPT_CODES="SELECT * FROM CPTCodes ORDER BY pkCPTCode";
	/**
	 * Returns every ICDCodes row with no code-set filter; read by getAllICD9Codes.
	 */
	private static final String SQL_AVAILABLE_ICD9_CODES="SELECT * FROM ICDCodes ORDER BY pkICDCode";
	
	public static SQLResults getAllSchedules(MM2StaticDataSource mm2StaticDS) throws SQLException 
	{
		return mm2StaticDS.readData(SQL_AVAILABLE_ALL_SCHDULES, AvailableSchedules.class.getName());
	}

	public static SQLResults getInsuranceSchedules(MM2StaticDataSource mm2StaticDS) throws SQLException
	{
		return mm2StaticDS.readData(SQL_AVAILABLE_INS_CONTRACT_SCHDULES, AvailableSchedules.class.getName());
	}

	public static SQLResults getPPSContractSchedules(MM2StaticDataSource mm2StaticDS) throws SQLException
	{
		return mm2StaticDS.readData(SQL_AVAILABLE_PPS_CONTRACT_SCHDULES, AvailableSchedules.class.getName());
	}
	public static SQLResults getAllCPTCodes(MM2StaticDataSource mm2StaticDS) throws SQLException
	{
		return mm2StaticDS.readData(SQL_AVAILABLE_CPT_CODES, CPTCodes.class.getName());
	}
	
	public static SQLResults getAllICD9Codes(MM2StaticDataSource mm2StaticDS) throws SQLException
	{
		return mm2StaticDS.readData(SQL_AVAILABLE_ICD9_CODES, ICDCodes.class.getName());
	}
	

}
