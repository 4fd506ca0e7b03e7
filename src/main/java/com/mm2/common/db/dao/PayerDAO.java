package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.ProgressCounterForm;
import com.mm2.common.base.beans.TableCounts;
import com.mm2.common.base.formbeans.PayerFormBean;
import com.mm2.common.cache.CacheInterfaceLoadDataItem;
import com.mm2.common.db.DAOHelper;
import com.mm2.common.dbclasses.InsurancePlans;
import com.mm2.common.dbclasses.Payers;
import com.mm2.common.staticdbclasses.AvailableSchedules;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.sqlframework.SQLEnumeratedResults;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;
import java.sql.Timestamp;

/*******************************************************************************
 * This class should be coded with the knowledge that these queries will be 
 * cached. Therefore, doing something like a FOR UPDATE does not make any sense 
 * because the date will be cached over a non-connected system.
 ******************************************************************************
 */
public final class PayerDAO {

	private static final String PAYER_INS_FIELDS_I = 
		"pkPayer, payerName,payToQual,payToID,nonXrayPayToQual,nonXrayPayToID";

	private static final String PAYER_FIELDS_I = 
		"payerName, pricingSchedule, insClaimIndFlag," +
		"payToQual,payToID,renderingOptions," +
		"nonXrayPayToQual,nonXrayPayToID,nonXrayRenderingOptions," +
		"preAuthFlag";

	private static final String PAYER_FIELDS_U = 
		"payerName=?, pricingSchedule=?,insClaimIndFlag=?," +
		"addr1=?,addr2=?,city=?,state=?,postalcode=?,phone=?," +
		"payToQual=?,payToID=?,renderingOptions=?," +
		"nonXrayPayToQual=?,nonXrayPayToID=?,nonXrayRenderingOptions=?," +
		"defaultReleaseInfoCode=?,preAuthFlag=?," +
		"statusFlag=?,lastUpdatedTS=?";

	
	// **********************
	// PAYER QUERY STRINGS
	// **********************
	
	/** SQL Payer List Name with pricing schedule */
	private static final String SQL_PAYER_LIST_NAME_AVAILABLE_SCHDULE = 
		"SELECT * FROM payers WHERE payerName LIKE ? AND pricingSchedule =? ORDER BY payerName ";
	
	/** SQL Payer List Name */
	private static final String SQL_PAYER_LIST_NAME = 
		"SELECT * FROM payers WHERE payerName LIKE ? ORDER BY payerName ";
	
	/** SQL Active Payer List */
	private static final String SQL_ACTIVE_PAYER_LIST = 
		"SELECT * FROM payers WHERE statusFlag='A' ORDER BY payerName ";
	
	/** SQL Read the insurance schedules for the static database */
	private static final String SQL_AVAILABLE_SCHDULES = 
		"SELECT * FROM AvailableSchedules WHERE scheduleType='I' ORDER BY pkAvailableSchedule  ";	
	
	/** SQL Read payer count. */
	private static final String SQL_PAYER_COUNT = 
		"SELECT count(*) as counter FROM Payers,InsurancePlans WHERE Payers.pkPayer=? AND InsurancePlans.fkPayer=Payers.pkPayer";
	
	/** SQL Read payer. */
	private static final String SQL_PAYER_READ = 
		"SELECT * FROM Payers WHERE pkPayer=?";

	/** SQL Check patient's payer responsibility code */
	private static final String SQL_CHECK_PAYER_RESP =
		"SELECT payerResponsibilityCode FROM InsurancePlans WHERE fkPatient=? AND payerResponsibilityCode=?";

	/** SQL Payer Get Identity information */
	private static final String SQL_PAYER_GET_IDENTITY = 
		"SELECT GET_IDENTITY('Payers') AS pkPayer";

	/** SQL Payer Insurance insert. */
	private static final String SQL_INS_PAYER_INSERT =
		"INSERT INTO Payers (" + PAYER_INS_FIELDS_I + ")VALUES(?,?,?,?,?,?)";

	/** SQL Payer insert. */
	private static final String SQL_PAYER_INSERT =
		"INSERT INTO Payers (" + PAYER_FIELDS_I + ")VALUES(?,?,?,?,?,?,?,?,?,?)";

	/** SQL Payer update. */
	private static final String SQL_PAYER_UPDATE = 
		"UPDATE Payers SET " + PAYER_FIELDS_U + " WHERE pkPayer=?";
		
	/** SQL Payer delete. */
	private static final String SQL_PAYER_DELETE = 
		"DELETE Payers WHERE pkPayer = ?";
	
	/** SQL Payer All List */
	private static final String SQL_PAYER_ALL_LIST = 
		"SELECT * FROM payers ORDER BY payerName";

	private static final String SQL_LAST_UPDATED = 
		"SELECT TOP 1 lastUpdatedTS from payers ORDER BY lastUpdatedTS DESC";

	private static final String READ_TABLE_COUNT = 
		"SELECT COUNT(*) as recordCount FROM Payers";

	
	 // Constructor not used in static class
	private PayerDAO() {}
		
	public static long getTableRecordCount( MM2DataSource mm2DS ) 
	throws SQLException {
		long 	result = 0;
		SQLResults res = null;
		
		res = mm2DS.readData( READ_TABLE_COUNT, TableCounts.class.getName() );
		
		if( res.hasResults() ) {
			TableCounts bean = (TableCounts) res.getSingleResultRecord();
			
			result = bean.getRecordCount(); 
		}
		
		return result;
	}
		
	
	public static SQLResults getAllPayerList( MM2DataSource mm2DS )
	throws SQLException {
		return mm2DS.readData( SQL_PAYER_ALL_LIST, PayerFormBean.class.getName() );
	}

	
	public static void getAllPayerList( MM2DataSource mm2DS, 
			CacheInterfaceLoadDataItem callback ) 
	throws SQLException { 
		SQLProcessor 			sqlProcessor = new SQLProcessor();
		SQLEnumeratedResults 	sqlEnumeratedResults = null;
		
		try {
			sqlProcessor.openConnection( mm2DS );

			sqlEnumeratedResults = sqlProcessor.executeBigQuery( 
					SQL_PAYER_ALL_LIST, PayerFormBean.class.getName() );
			
	    	while( sqlEnumeratedResults.hasRecord() ) {
	    		PayerFormBean payerFormBean = (PayerFormBean)
	    			sqlEnumeratedResults.nextRecord();
	    		callback.setDataItem( payerFormBean );
	    	}
		} catch( SQLException e ) { 
			throw e; 
		} finally {
			try {
				if( sqlEnumeratedResults != null ) sqlEnumeratedResults.close();
				sqlProcessor.closeConnection();
			} catch ( SQLException e ) {}
		}
		return;
	}

	/**
	*  @param mm2DS -The datasource of the database.
	*  @param mm2StaticDS -The datasource of the static database.
	*  @param name -The start of the payer name to search for.
	*  @param availableSchedule -The schedule to compare against the pricingSchedule field in the 
	*  	  payers table.
	*  @param limit	-if true, set the maximum number of records to 225, else return all records
	*/
	public static SQLResults getPayerListByNameAndSchedule( 
			MM2DataSource 		mm2DS, 
			MM2StaticDataSource mm2StaticDS, 
			String 				name, 
			long 				availableSchedule,
			boolean				limit) 
	throws SQLException
	{
		Object[] 	obj = new Object[2];
		SQLResults 	res = null;
		
		obj[0] = name + "%";
		obj[1] = availableSchedule;
		
		if(limit)
		{
			res = mm2DS.readData( 
				SQL_PAYER_LIST_NAME_AVAILABLE_SCHDULE, 
				obj, 
				PayerFormBean.class.getName(),
				DAOHelper.SQL_RESULT_LIMIT);			
		}
		else
		{
			res = mm2DS.readData( 
				SQL_PAYER_LIST_NAME_AVAILABLE_SCHDULE, 
				obj, 
				PayerFormBean.class.getName());	
		}
		
		return res;
	}
	
	public static SQLResults getPayerListByName( 
			MM2DataSource 		mm2DS,
			MM2StaticDataSource	mm2StaticDS,
			String	 			name,
			boolean				limit )
			throws SQLException
	{
		Object[] 	obj = new Object[1];
		SQLResults 	res = null;
		
		obj[0] = name + "%";
		
		if(limit)
		{
		res = mm2DS.readData( 
						SQL_PAYER_LIST_NAME, 
						obj, 
						PayerFormBean.class.getName(),
						DAOHelper.SQL_RESULT_LIMIT);			
		}
		else
		{
			res = mm2DS.readData( 
					SQL_PAYER_LIST_NAME, 
					obj, 
					PayerFormBean.class.getName());
		}

		return res;
	}

	public static SQLResults getActivePayerList( MM2DataSource mm2DS ) 
	throws SQLException {
		return mm2DS.readData( SQL_ACTIVE_PAYER_LIST, PayerFormBean.class.getName() );
	}


	public static SQLResults getInsuranceSchedules( MM2StaticDataSource mm2StaticDS ) 
	throws SQLException {
		return mm2StaticDS.readData( SQL_AVAILABLE_SCHDULES, AvailableSchedules.class.getName() );
	}


	public static SQLResults getPayerByID( MM2DataSource mm2DS, long id ) 
	throws SQLException {
		return mm2DS.readData( SQL_PAYER_READ, new Object[] { id }, PayerFormBean.class.getName() );
	}

	/**
	 * Returns a count of the insurance plans associated with a payer
	 * @param mm2DS MM2DataSource
	 * @param id PayerPK
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getPayerCount( MM2DataSource mm2DS, long id )
	throws SQLException {
		return mm2DS.readData( SQL_PAYER_COUNT, 
				new Object[] { id }, ProgressCounterForm.class.getName() );
	}


	public static synchronized void checkPayerResponsibleCode( 
			MM2DataSource 	mm2DS, 
			long 			patient_id, 
			String 			payer_code ) 
	throws SQLException {
		Object[] 		payerObj = new Object[2];
		SQLResults 		sqlResults;

		payerObj[0] = patient_id;
		payerObj[1] = payer_code;
		
		sqlResults = 
			mm2DS.readData( 
					SQL_CHECK_PAYER_RESP, 
					payerObj, 
					InsurancePlans.class.getName() );

		if( sqlResults.hasResults() ) {
			String payerResp="Primary";
			if (payer_code.equalsIgnoreCase("S")) payerResp="Secondary";
			else if (payer_code.equalsIgnoreCase("T")) payerResp="Ternary";
			throw new SQLException(
					payerResp + 
					" insurance plan already exists. " +
					"It may have been entered by another user, " +
					"or all plans exist and you need to archive some plans and try again."
					);
		}
		
		return;
	}


	/**
	* createPayerKey inserts the keys directly into the DB.
	* Make sure you commit or rollback here!
	* @param sproc -Database for the current company.
	* @return Return the new ID which was created.
	*/
	public static synchronized long createPayerKey( SQLProcessor sproc ) 
	throws SQLException {
		long 			payerKeyValue = 0;
		SQLResults 		tempResults;
		Object[] 		tempObj;
		Payers			tempIns;

		tempResults = 
			sproc.executeQuery( SQL_PAYER_GET_IDENTITY, Payers.class.getName() );
		
		if( tempResults.hasResults() ) {
			tempObj = tempResults.array();
			tempIns = (Payers)tempObj[0];
			payerKeyValue = tempIns.getPkPayer();
		} else {
			throw new SQLException("Problem getting payer key");
		}
		return payerKeyValue;
	}

	/**
	* createPayerKey inserts the keys directly into the DB.
	* Make sure you commit or rollback here!
	* @param mm2DS MM2DataSource to use for the operation.
	* @return Return the new ID which was created.
	* @throws SQLException if an error occurs.
	*/
	public static synchronized long createPayerKey( MM2DataSource mm2DS ) 
	throws SQLException {
		long 			payerKeyValue = 0;
		SQLProcessor	sproc = new SQLProcessor();

		try {
			sproc.openConnection( mm2DS );
			sproc.startTransaction();
			payerKeyValue = createPayerKey( sproc );
			sproc.commitTransaction();
		} catch( SQLException e ) { 
			try { sproc.rollbackTransaction(); } 
			catch( SQLException ignoreRb ) {}
			throw e; 
		} finally {
			try { sproc.closeConnection(); } 
			catch( SQLException ignore ) { /* ignore. */ }
		}
		return payerKeyValue;
	}


	/**
	 * This is a really tricky piece of coding.
	 * By using the insurance keys, the payer will by synchronized with the insurance.
	 * @param sproc an open SQLProcessor.
	 * @param form a payer form bean.
	 * @throws SQLException if an error occurs.
	 */
	public static synchronized void insuranceInsert( 
			SQLProcessor 		sproc, 
			PayerFormBean 		form ) 
	throws SQLException {
		AppProperties 	appP = AppProperties.getAppProperties();
		CompanyInfo 	companyInfo = (CompanyInfo)appP.getProperty( "company_info" );
		Object[] 		payerObj = new Object[6];
		
		payerObj[0] = form.getPkPayer();
		payerObj[1] = form.getPayerName();
		payerObj[2] = "EI";
		payerObj[3] = companyInfo.getTaxIDNumber(); 
		payerObj[4] = "EI";
		payerObj[5] = companyInfo.getTaxIDNumberIDTF(); 

		sproc.executeDBUpdate( SQL_INS_PAYER_INSERT, payerObj );
		return;
	}
	

	/**
	 * This is a really tricky piece of coding.
	 * By using the insurance keys, the payer will by synchronized with the insurance.
	 * @param mm2DS an open MM2DataSource.
	 * @param form a payer form bean.
	 * @throws SQLException if an error occurs.
	 */
	public static synchronized void insuranceInsert( 
			MM2DataSource 		mm2DS, 
			PayerFormBean 		form ) 
	throws SQLException {
		SQLProcessor 	sproc = new SQLProcessor();

		try {
			sproc.openConnection( mm2DS );
			sproc.startTransaction();
			insuranceInsert( sproc, form );
			sproc.commitTransaction();
		} catch( SQLException e ) { 
			try { sproc.rollbackTransaction(); } 
			catch( SQLException ignoreRb ) {}
			throw e; 
		} finally {
			try { sproc.closeConnection(); } 
			catch( SQLException ignore ) { /* ignore. */ }
		}
		
	}


	public static synchronized void insert( 
			MM2DataSource 		mm2DS, 
			PayerFormBean 		form ) 
	throws SQLException {
		AppProperties 	appP = AppProperties.getAppProperties();
		CompanyInfo 	companyInfo = (CompanyInfo)appP.getProperty("company_info");
		Object[] 		obj = new Object[10];

		obj[0] = form.getPayerName();
		obj[1] = form.getPricingSchedule();
		obj[2] = form.getInsClaimIndFlag();
		obj[3] = "EI";
		obj[4] = companyInfo.getTaxIDNumber();

		obj[5] = new Long(0);
		obj[6] = "EI";
		obj[7] = companyInfo.getTaxIDNumberIDTF();
		obj[8] = new Long(0);
		obj[9] = form.getPreAuthFlag();
	
		mm2DS.updateData( SQL_PAYER_INSERT, obj );

		return;
	}

	
	public static synchronized void update( 
			MM2DataSource 		mm2DS, 
			PayerFormBean 		form ) 
	throws SQLException {
		Object[] obj = new Object[20];

		obj[0] = form.getPayerName();
		obj[1] = form.getPricingSchedule();
		obj[2] = form.getInsClaimIndFlag();

		obj[3] = form.getAddr1();
		obj[4] = form.getAddr2();
		obj[5] = form.getCity();
		obj[6] = form.getState();
		obj[7] = form.getPostalCode();
		obj[8] = form.getPhone();

		obj[9] = form.getPayToQual();
		obj[10] = form.getPayToID();
		obj[11] = form.getRenderingOptions();

		obj[12] = form.getNonXrayPayToQual();
		obj[13] = form.getNonXrayPayToID();
		obj[14] = form.getNonXrayRenderingOptions();

		obj[15] = form.getDefaultReleaseInfoCode();
		obj[16] = form.getPreAuthFlag();

		obj[17] = form.getStatusFlag();
		obj[18] = new Timestamp( System.currentTimeMillis() );
		obj[19] = form.getPkPayer();
	
		mm2DS.updateData( SQL_PAYER_UPDATE, obj );
		return;
	}	


	public static synchronized void delete( MM2DataSource mm2DS, long id ) 
	throws SQLException {
		mm2DS.updateData( SQL_PAYER_DELETE, new Object[] { id } );
	}

	public static long getLastUpdatedMS( MM2DataSource mm2DS ) 
	throws SQLException {
		long 		result = 0;
		SQLResults 	res;
		
		res = mm2DS.readData(SQL_LAST_UPDATED, PayerFormBean.class.getName());
		
		if(res.hasResults()) {
			PayerFormBean bean = (PayerFormBean)res.getSingleResultRecord();
			return bean.getLastUpdatedTS() == null ? 0 : bean.getLastUpdatedTS().getTime(); 
		}
		return result;

	}

}
