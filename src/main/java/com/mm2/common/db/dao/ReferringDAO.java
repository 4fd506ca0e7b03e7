/*
 * Reads and writes the ReferringPhysicians table: counting, key lookup, name searches by status,
 * single-row reads, streaming the whole table to a cache callback, and insert, update and delete.
 * Most reads go through MM2DataSource.readData and map rows to ReferringBean, while deletion and
 * streaming open their own SQLProcessor connection. addReferring fetches a new key with
 * getReferringKey before inserting, and updateReferring stamps lastUpdatedTS, which
 * getLastUpdatedMS reads back. The key and write methods are static synchronized, so within one
 * JVM they share one class lock.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.ReferringBean;
import com.mm2.common.base.beans.TableCounts;
import com.mm2.common.cache.CacheInterfaceLoadDataItem;
import com.mm2.common.db.DAOHelper;
import com.mm2.common.dbclasses.ReferringPhysicians;
import com.webi.sqlframework.SQLEnumeratedResults;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public final class ReferringDAO {

	/**
	 * The three name searches differ only in their filter (e-sign status, status flag, or none);
	 * each is a LIKE match ordered by last name.
	 */
	private static final String SQL_REFERRING_LIST_NAME_ESTATUS = "SELECT * FROM ReferringPhysicians WHERE lastName LIKE ? AND esignStatus=? ORDER BY lastName ";
	private static final String SQL_REFERRING_LIST_NAME_STATUS = "SELECT * FROM ReferringPhysicians WHERE lastName LIKE ? AND statusFlag=? ORDER BY lastName ";
	private static final String SQL_REFERRING_LIST_NAME_ALL_STATUS = "SELECT * FROM ReferringPhysicians WHERE lastName LIKE ? ORDER BY lastName ";

	/**
	 * Twenty-eight insert columns with the key first; addReferring fills its array in exactly this
	 * order, so a column change must be made here, in the VALUES placeholders and in the array
	 * together.
	 */
	private static final String REFER_FIELDS_I = "pkReferringPhysician,firstName,lastName,middleName,suffix,primaryIDQualifier,physicianID,taxonomyCode,referPhone,referEmail,referFax,esignStatus,esignEmail,esignPwd,esignLastMailed,esignInterval,statusFlag,pecosEnrolled,addr1,addr2,city,state,postalCode,degree,signatureOnFile,comments,faxSkip,faxReqFormsFlag";
	/**
	 * The update list leaves out the key and ends with lastUpdatedTS, giving 28 SET values;
	 * updateReferring appends the key as the 29th for the WHERE clause. lastUpdatedTS appears only
	 * here, not in the insert list.
	 */
	private static final String REFER_FIELDS_U = "firstName=?,lastName=?,middleName=?,suffix=?,primaryIDQualifier=?,physicianID=?,taxonomyCode=?,referPhone=?,referEmail=?,referFax=?,esignStatus=?,esignEmail=?,esignPwd=?,esignLastMailed=?,esignInterval=?,statusFlag=?,pecosEnrolled=?,addr1=?,addr2=?,city=?,state=?,postalCode=?,degree=?,signatureOnFile=?,comments=?,faxSkip=?,faxReqFormsFlag=?,lastUpdatedTS=?";

	private static final String SQL_REFER_READ = "SELECT * FROM ReferringPhysicians WHERE ReferringPhysicians.pkReferringPhysician=?";
	private static final String SQL_REFER_DELETE = "DELETE ReferringPhysicians WHERE pkReferringPhysician = ?";
	private static final String SQL_REFER_INSERT = "INSERT INTO ReferringPhysicians ("+REFER_FIELDS_I+")"+
		"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String SQL_REFER_UPDATE = "UPDATE ReferringPhysicians SET "+REFER_FIELDS_U+
		" WHERE pkReferringPhysician=?";
 
	private static final String SQL_REFER_BY_PHY_ID = "SELECT * FROM ReferringPhysicians WHERE ReferringPhysicians.physicianID=?";
	private static final String SQL_REFERRING_LIST_ALL = "SELECT * FROM ReferringPhysicians ORDER BY lastName";
 
	/**
	 * Removes only pending e-sign requests for one physician, meaning rows not yet signed and not
	 * rejected; signed or rejected rows stay.
	 */
	private static final String SQL_MMESIGN_DELETE = "DELETE MMeSignXref WHERE fkReferringPhysician = ?"+
	                                                 " AND timesigned IS NULL AND rejectedFlag='N'";

	/**
	 * The identity value is aliased as pkReferringPhysician so the row is read into a
	 * ReferringPhysicians record and taken from its getter.
	 */
	private static final String SQL_REFERRING_GET_IDENTITY = "SELECT GET_IDENTITY('ReferringPhysicians') AS pkReferringPhysician";
	private static final String SQL_LAST_UPDATED = "SELECT TOP 1 lastUpdatedTS from ReferringPhysicians ORDER BY lastUpdatedTS DESC";
	private static final String READ_TABLE_COUNT ="SELECT COUNT(*) as recordCount FROM ReferringPhysicians";
	
	private ReferringDAO() { }

	/**
	 * Reads the COUNT(*) row into TableCounts and returns 0 when the query returns no row.
	 */
	public static long getTableRecordCount(MM2DataSource mm2DS) throws SQLException {
		SQLResults res = mm2DS.readData(READ_TABLE_COUNT, TableCounts.class.getName());
		if(res.hasResults()){
			TableCounts bean = (TableCounts) res.getSingleResultRecord();
			return bean.getRecordCount();
		}
		return 0;
	}
	
	public static synchronized long getReferringKey(MM2DataSource mm2DS) throws SQLException {

		long retVal = 0;

		SQLResults rsult = mm2DS.readData(SQL_REFERRING_GET_IDENTITY, ReferringPhysicians.class.getName());

		// The single result record is used directly, so the identity query must return a row.
		ReferringPhysicians r = (ReferringPhysicians)rsult.getSingleResultRecord();

		retVal = r.getPkReferringPhysician();

		return (retVal);
	}

	/** Gets list of all referring Bean (Active and InActive). */
	public static SQLResults getAllReferringList(MM2DataSource mm2DS) throws SQLException {

		// Runs the same ordered query as the streaming overload below, but gathers all rows into
		// one SQLResults.
		return (mm2DS.readData(SQL_REFERRING_LIST_ALL, ReferringBean.class.getName()));
	}

    /** Streams all referring records to the callback, one data item at a time.
     * @throws java.sql.SQLException
     */
    public static void getAllReferringList(MM2DataSource mm2DS,CacheInterfaceLoadDataItem callback) throws SQLException {
    	
    	// Opens its own SQLProcessor connection instead of using readData, and enumerates rows one
    	// at a time through executeBigQuery.
    	SQLProcessor sqlProcessor = new SQLProcessor();
    	SQLEnumeratedResults sqlEnumeratedResults = null;

       try {
           sqlProcessor.openConnection(mm2DS);

           sqlEnumeratedResults = sqlProcessor.executeBigQuery(SQL_REFERRING_LIST_ALL,ReferringBean.class.getName());
           // Each ReferringBean is handed to the callback as soon as it is read; nothing is
           // collected here.
           while (sqlEnumeratedResults.hasRecord()) {
              ReferringBean referringBean = (ReferringBean) sqlEnumeratedResults.nextRecord();
              callback.setDataItem(referringBean);
           }
       } catch (SQLException e) {
           // SQL errors are rethrown unchanged, and the finally block still closes the enumeration
           // and the connection.
           throw e;
       } finally {
           try {
               // The enumeration is closed before the connection. It stays null if executeBigQuery
               // failed, hence the check. Errors while closing are discarded so they cannot
               // replace an exception from the query.
               if (sqlEnumeratedResults != null) sqlEnumeratedResults.close();
               sqlProcessor.closeConnection();
           } catch (SQLException e) {
           }
       }
    }

    
	public static SQLResults getReferringListNameAndEsignStatus(MM2DataSource mm2DS,String name,String esignStatus,boolean limit) throws SQLException 
	{
		Object[] obj = new Object[2];
		SQLResults res = null;
	
		// Prefix match: the name "Sm" becomes "Sm%", which matches every last name starting with
		// Sm.
		obj[0] = name + '%';
		obj[1] = esignStatus ;
	
		// When limit is set, the four-argument readData is called with DAOHelper.SQL_RESULT_LIMIT;
		// otherwise all matching rows are read.
		if(limit)
		{
			res = mm2DS.readData(SQL_REFERRING_LIST_NAME_ESTATUS, obj, ReferringBean.class.getName(),DAOHelper.SQL_RESULT_LIMIT);
		}
		else
		{
			res = mm2DS.readData(SQL_REFERRING_LIST_NAME_ESTATUS, obj, ReferringBean.class.getName());
		}
		return (res);
	}
	

	public static SQLResults getReferringListNameAndStatus(MM2DataSource mm2DS,String name,String status,boolean limit) throws SQLException 
	{
		Object[] obj = new Object[2];
		SQLResults res = null;
	
		// Uses the same prefix pattern as the e-sign search, but the second value is compared with
		// statusFlag.
		obj[0] = name + '%';
		obj[1] =  status;
	
		if(limit)
		{
			res = mm2DS.readData(SQL_REFERRING_LIST_NAME_STATUS, obj, ReferringBean.class.getName(),DAOHelper.SQL_RESULT_LIMIT);
		}
		else
		{
			res = mm2DS.readData(SQL_REFERRING_LIST_NAME_STATUS, obj, ReferringBean.class.getName());
		}
		return (res);
	}

 
	public static SQLResults getReferringListNameAllStatus(MM2DataSource mm2DS,String name,boolean limit) throws SQLException 
	{
		Object[] obj = new Object[1];
		SQLResults res = null;
	
		// Only the name pattern is bound, so every status matches.
		obj[0] = name + '%';
	
		if(limit)
		{
			res = mm2DS.readData(SQL_REFERRING_LIST_NAME_ALL_STATUS, obj, ReferringBean.class.getName(),DAOHelper.SQL_RESULT_LIMIT);
		}
		else
		{
			res = mm2DS.readData(SQL_REFERRING_LIST_NAME_ALL_STATUS, obj, ReferringBean.class.getName());
		}
		return (res);
	}


	public static SQLResults getReferringByID(MM2DataSource mm2DS, long id) throws SQLException {
		// Looks up the row by primary key and passes the results to DAOHelper.validateSingleResult
		// before returning them.
		SQLResults results = mm2DS.readData(SQL_REFER_READ, new Object[] { Long.valueOf(id) }, ReferringBean.class.getName() );
		DAOHelper.validateSingleResult(results);
		return results;
	}


	public static SQLResults getReferringByPhysicianID(MM2DataSource mm2DS, String NPI) throws SQLException {
		// Matches the physicianID column against the NPI argument and validates the results like
		// getReferringByID. getAllReferringByPhysicianID below runs the same query without that
		// validation and returns every matching row.
		SQLResults results = mm2DS.readData(SQL_REFER_BY_PHY_ID, new Object[] { NPI }, ReferringBean.class.getName() );
		DAOHelper.validateSingleResult(results);
		return results;
	}


	public static SQLResults getAllReferringByPhysicianID(MM2DataSource mm2DS, String NPI) throws SQLException {
		SQLResults results = mm2DS.readData(SQL_REFER_BY_PHY_ID, new Object[] { NPI }, ReferringBean.class.getName() );
		return results;
	}
 
 
	public static synchronized long addReferring(MM2DataSource mm2DS, ReferringBean data) throws SQLException {

		long retVal = 0;

		// getReferringKey locks the same class monitor, and Java monitors are reentrant, so this
		// nested call does not block. Within this JVM, no other synchronized method of this class
		// runs between the key fetch and the insert.
		retVal = getReferringKey(mm2DS);

		Object obj[] = new Object[28];

		obj[0] = retVal ;
		obj[1] = data.getFirstName();
		obj[2] = data.getLastName();
		obj[3] = data.getMiddleName();
		obj[4] = data.getSuffix();
		obj[5] = data.getPrimaryIDQualifier();
		obj[6] = data.getPhysicianID();
		obj[7] = data.getTaxonomyCode();
		obj[8] = data.getReferPhone();
		obj[9] = data.getReferEmail();
		obj[10]= data.getReferFax();
 
		// esignStatus is stored as given, but the test below ignores case, so "a" also counts as
		// active.
		obj[11] = data.getEsignStatus();
		// e-sign details are only stored for active e-sign status
		if (data.getEsignStatus().equalsIgnoreCase("A")) {
			obj[12] = data.getEsignEmail();
			obj[13] = data.getEsignPwd();
			obj[14] = data.getEsignLastMailed().getJDBCTimestamp();
			obj[15] = data.getEsignInterval();
		} else {
			// For any other status, email, password and last-mailed are sent as typed null
			// placeholders, and the interval is set to 24 instead of the bean's value.
			obj[12] = new SQLNullPlaceHolder(Types.CHAR);
			obj[13] = new SQLNullPlaceHolder(Types.CHAR);
			obj[14] = new SQLNullPlaceHolder(Types.TIMESTAMP);
			obj[15] = new Integer(24);
		}
 
		obj[16] = data.getStatusFlag();
		obj[17] = data.getPecosEnrolled();
		obj[18] = data.getAddr1();
		obj[19] = data.getAddr2();
		obj[20] = data.getCity();
		obj[21] = data.getState();
		obj[22] = data.getPostalCode();
		obj[23] = data.getDegree();
		obj[24] = data.getSignatureOnFile();
		obj[25] = data.getComments();
		obj[26] = data.getFaxSkip();
		obj[27] = data.getFaxReqFormsFlag();
		
		// Returns the key fetched above, not a count from updateData.
		mm2DS.updateData(SQL_REFER_INSERT, obj);
		return (retVal);
	}

 
	public static synchronized void updateReferring(MM2DataSource mm2DS, ReferringBean data) throws SQLException {

		// Array positions follow REFER_FIELDS_U, which starts at firstName, so each index is one
		// lower than in addReferring; for example, esignStatus is obj[10] here and obj[11] there.
		Object obj[] = new Object[29];

		obj[0] = data.getFirstName();
		obj[1] = data.getLastName();
		obj[2] = data.getMiddleName();
		obj[3] = data.getSuffix();
		obj[4] = data.getPrimaryIDQualifier();
		obj[5] = data.getPhysicianID();
		obj[6] = data.getTaxonomyCode();
		obj[7] = data.getReferPhone();
		obj[8] = data.getReferEmail();
		obj[9] = data.getReferFax();

		obj[10] = data.getEsignStatus();
		// Uses the same active/inactive split as addReferring, so an update to a non-active status
		// overwrites the stored e-sign email, password and last-mailed values with the null
		// placeholders.
		if (data.getEsignStatus().equalsIgnoreCase("A")) {
			obj[11] = data.getEsignEmail();
			obj[12] = data.getEsignPwd();
			obj[13] = data.getEsignLastMailed().getJDBCTimestamp();
			obj[14] = data.getEsignInterval();
		} else {
			obj[11] = new SQLNullPlaceHolder(Types.CHAR);
			obj[12] = new SQLNullPlaceHolder(Types.CHAR);
			obj[13] = new SQLNullPlaceHolder(Types.TIMESTAMP);
			obj[14] = new Integer(24);
		}
 
		obj[15] = data.getStatusFlag();
		obj[16] = data.getPecosEnrolled();
		obj[17] = data.getAddr1();
		obj[18] = data.getAddr2();
		obj[19] = data.getCity();
		obj[20] = data.getState();
		obj[21] = data.getPostalCode();
		obj[22] = data.getDegree();
		obj[23] = data.getSignatureOnFile();
		obj[24] = data.getComments();
		obj[25] = data.getFaxSkip();
		obj[26] = data.getFaxReqFormsFlag();
		// lastUpdatedTS is set from the local clock on every update.
		obj[27] = new Timestamp(System.currentTimeMillis());
		// The key comes last because it fills the WHERE placeholder.
		obj[28] = data.getPkReferringPhysician();
 
		mm2DS.updateData(SQL_REFER_UPDATE, obj);
        
		// pending unsigned e-sign requests are removed when e-sign is made inactive
		if (data.getEsignStatus().equalsIgnoreCase("I")) {
			// Only status "I", in any case, triggers this. A status other than "A" or "I" nulls
			// the e-sign fields but leaves pending requests in place. This runs as a separate
			// updateData call after the row update.
			mm2DS.updateData( SQL_MMESIGN_DELETE, new Object[] { data.getPkReferringPhysician() });
		}
	}

	public static synchronized void deleteReferringByID(MM2DataSource mm2DS, long id) throws SQLException {

		// Uses its own SQLProcessor with an explicit transaction, so a failed delete is rolled
		// back before its error code is examined.
		SQLProcessor sqlProcessor = new SQLProcessor();
 
		try {
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
			Object[] obj = new Object[1];
			obj[0] = new Long(id);
			sqlProcessor.executeDBUpdate(SQL_REFER_DELETE, obj);
 
			sqlProcessor.commitTransaction();
		} catch (SQLException e) {
			
			try {
				// Rollback failures are ignored so that the delete error is the one reported.
				sqlProcessor.rollbackTransaction();
			} catch (SQLException e1) {
			}
			
			// -198: foreign key violation
			if (e.getErrorCode() == MM2Defines.SYBASE_ERROR_HAS_KEY_REF) {
				// A key-reference failure is replaced by a new SQLException with a message for the
				// user; any other error is rethrown as is.
				throw new SQLException("Referring record is tied to other records. Set the item as INACTIVE");
			} else {
				throw e;
			}
			
		} finally {
			
			try {
				// The connection is closed on every path, and close errors are dropped.
				sqlProcessor.closeConnection();
			} catch (SQLException e) {
			}
		}
	}


	/**
	 * Returns the newest lastUpdatedTS in epoch milliseconds, or 0 when the table has no rows or
	 * no row has been updated yet.
	 */
	public static long getLastUpdatedMS(MM2DataSource mm2DS) throws SQLException {

		SQLResults res = mm2DS.readData(SQL_LAST_UPDATED, ReferringPhysicians.class.getName());
		if(res.hasResults()){
			ReferringPhysicians bean = (ReferringPhysicians) res.getSingleResultRecord();
			// TOP 1 with descending order gives the newest timestamp, and getTime converts it to
			// epoch milliseconds.
			return bean.getLastUpdatedTS() == null ? 0 : bean.getLastUpdatedTS().getTime();
		}
		return 0;
		
	}
}
