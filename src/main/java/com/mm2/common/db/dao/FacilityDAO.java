/*
 * Reads and writes rows of the Facilities table through static methods that share no mutable
 * state. Most reads go through MM2DataSource.readData and map each row into FacilityBean, a
 * caller-named class, or Facilities. Insert and update copy a FacilityFormBean into a positional
 * Object array whose indexes must follow the column order of FACILITY_FIELDS_I or
 * FACILITY_FIELDS_U, and the class-level synchronized keyword serializes them with delete. Delete
 * and the callback listing open their own SQLProcessor connection, so they can span a transaction
 * or stream rows, and they close it in finally.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.FacilityBean;
import com.mm2.common.base.beans.TableCounts;
import com.mm2.common.base.formbeans.FacilityFormBean;
import com.mm2.common.cache.CacheInterfaceLoadDataItem;
import com.mm2.common.db.DAOHelper;
import com.mm2.common.dbclasses.Facilities;
import com.mm2.common.defines.FilterData;
import com.webi.sqlframework.SQLEnumeratedResults;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Only constant SQL text lives here, so every method depends solely on its arguments and the
 * database; the private constructor keeps it a static holder.
 */
public final class FacilityDAO {
	/* fields for inserts or updates */
	private final static String FACILITY_FIELDS_I = "name,addr1,addr2,city,state,postalCode,"
			+ "county,phone,fax,email,nursingContact,billingContact,billingEmail,billingAddr1,billingAddr2,"
			+ "billingCity,billingState,billingPostalCode,financeChargePct,pricingSchedule,"
			+ "fkDispatchRegion,placeOfServiceCode,facilityComments,bedCount,facilityNPI,fkCorpFacility,"
			+ "statusFlag,billingPhone,adminContact,adminEmail,startDate,idtfDiscountPct,"
			+ "xrayDiscountPct,ekgDiscountPct,transDiscountPct,setupDiscountPct,specialDiscountPct," 
			+ "providerSalesRep,providerServiceRep,emrStatusFlag,emrHoldForReview,emrName,"
			+ "patientsReqInsFlag,reportExportFlag,lat,lon,defaultRG,orderScript,invSort,freeformCode";

	/**
	 * Same columns in the same order as the insert list, plus lastUpdatedTS=? placed between
	 * invSort and freeformCode, so the update array needs one extra slot there and the primary key
	 * after the last SET slot.
	 */
	private final static String FACILITY_FIELDS_U = "name=?,addr1=?,addr2=?,city=?,state=?,postalCode=?,"
			+ "county=?,phone=?,fax=?,email=?,nursingContact=?,billingContact=?,billingEmail=?,"
			+ "billingAddr1=?,billingAddr2=?,billingCity=?,billingState=?,billingPostalCode=?,"
			+ "financeChargePct=?,pricingSchedule=?,fkDispatchRegion=?,placeOfServiceCode=?,"
			+ "facilityComments=?,bedCount=?,facilityNPI=?,fkCorpFacility=?,statusFlag=?,billingPhone=?,"
			+ "adminContact=?,adminEmail=?,startDate=?,idtfDiscountPct=?,xrayDiscountPct=?,"
			+ "ekgDiscountPct=?,transDiscountPct=?,setupDiscountPct=?,specialDiscountPct=?," 
			+ "providerSalesRep=?,providerServiceRep=?,emrStatusFlag=?,emrHoldForReview=?,emrName=?,"
			+ "patientsReqInsFlag=?,reportExportFlag=?,lat=?,lon=?,defaultRG=?,orderScript=?,invSort=?,"
			+ "lastUpdatedTS=?,freeformCode=?";

	/* selects */
	private static final String SQL_LIST_BY_NAME_STATUS = "SELECT *  FROM Facilities WHERE name LIKE ? AND statusFlag=? ORDER BY name";
	/**
	 * The owner filters match on fkCorpFacility, the column addFacility leaves NULL when the form
	 * holds 0, so such facilities never match an owner query.
	 */
	private static final String SQL_FILTER_OWNER_STATUS = "SELECT * FROM Facilities WHERE fkCorpFacility=? AND statusFlag=? ORDER BY name";
	private final static String SQL_FILTER_REGION_STATUS = "SELECT * FROM Facilities WHERE fkDispatchRegion=? AND statusFlag=? ORDER BY name";
	/**
	 * The ? receives a prefix pattern built by appending %, so rows match on how the name starts,
	 * not on equality.
	 */
	private static final String SQL_LIST_BY_NAME = "SELECT *  FROM Facilities WHERE name LIKE ?  ORDER BY name";
	private static final String SQL_FILTER_OWNER = "SELECT * FROM Facilities WHERE fkCorpFacility=? ORDER BY name";
	private final static String SQL_FILTER_REGION = "SELECT * FROM Facilities WHERE fkDispatchRegion=?  ORDER BY name";
	private final static String SQL_FACILITY_READ = "SELECT * FROM Facilities WHERE pkFacility = ?";

	/* inserts or updates */
	private final static String SQL_FACILITY_INSERT = "INSERT INTO Facilities ("
			+ FacilityDAO.FACILITY_FIELDS_I
			+ ")VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String SQL_FACILITY_UPDATE = "UPDATE Facilities SET "
			+ FacilityDAO.FACILITY_FIELDS_U + " WHERE pkFacility=?";

	/* deletes */
	private final static String SQL_FACILITY_DELETE = "DELETE Facilities WHERE pkFacility = ?";
	/**
	 * Rows here refer to a facility through fkMainEntityID, which deleteFacility binds to the same
	 * pkFacility value.
	 */
	private final static String SQL_FACILITY_USER_DELETE = "DELETE FacilityUsers WHERE fkMainEntityID = ?";

	/* list */
	private static final String SQL_FACILITY_ALL = "SELECT * FROM Facilities ORDER BY name";

	/**
	 * Status 'A' is the active value; the same literal is used by getActiveFacilitiesByRegion.
	 */
	private static final String SQL_FACILITY_ALL_ACTIVE = "SELECT * FROM Facilities WHERE statusFlag='A' ORDER BY name";

	/**
	 * DISTINCT leaves one row per state, and with no ORDER BY the order of the returned states is
	 * not fixed.
	 */
	private static final String SQL_FACILITY_ALL_ACTIVE_STATES = "SELECT DISTINCT STATE FROM Facilities WHERE statusFlag='A'";
	
	/**
	 * Descending order with TOP 1 yields the single most recently stamped row; updateFacility is
	 * the method here that writes that column.
	 */
	private static final String SQL_LAST_UPDATED = "SELECT TOP 1 lastUpdatedTS from Facilities ORDER BY lastUpdatedTS DESC";
	
	/**
	 * The correlated subquery counts, per facility, exam rows joined to claims with progress flag
	 * 'B' and type flag 'U', and only facilities with a nonzero count and a non-empty billingEmail
	 * are returned, sorted by name.
	 */
	private static final String READ_FACILITY_U_COUNT_ALL = "SELECT pkFacility, name As facilityName, billingEmail, " +
			"(SELECT count(*) as counter FROM Exams,Claims WHERE Exams.fkFacility=pkFacility AND " +
			"Claims.claimProgressFlag='B' AND Claims.claimTypeFlag='U' AND Claims.fkExam=Exams.pkExam) " +
			"As Counter FROM Facilities WHERE Counter > 0  AND billingEmail <> '' ORDER BY Name";
	
	/**
	 * Same query as the list above, narrowed to one pkFacility; an empty result means that
	 * facility has no such claims or no billing email.
	 */
	private static final String READ_FACILITY_U_COUNT = "SELECT pkFacility, name As facilityName, billingEmail, " +
			"(SELECT count(*) as counter FROM Exams,Claims WHERE Exams.fkFacility=pkFacility AND " +
			"Claims.claimProgressFlag='B' AND Claims.claimTypeFlag='U' AND Claims.fkExam=Exams.pkExam) " +
			"As Counter FROM Facilities WHERE pkFacility=? AND Counter > 0  AND billingEmail <> '' ORDER BY Name";
	
	/**
	 * The single row maps into TableCounts through its recordCount alias.
	 */
	private static final String READ_TABLE_COUNT = "SELECT COUNT(*) as recordCount FROM Facilities";

	private FacilityDAO() {
		// prevent instantiation
	}
	
	/**
	 * Returns 0 when the read yields no row, so callers cannot tell an empty result from a failed
	 * mapping here.
	 */
	public static long getTableRecordCount(MM2DataSource mm2DS) throws SQLException {
		SQLResults res = mm2DS.readData(READ_TABLE_COUNT, TableCounts.class.getName());
		if(res.hasResults()) {
			TableCounts bean = (TableCounts) res.getSingleResultRecord();
			return bean.getRecordCount();
		}

		return 0;
	}
	
	
	/**
	 * Returns the newest lastUpdatedTS in epoch milliseconds, or 0 when the table has no rows or
	 * no row has been updated yet.
	 */
	public static long getLastUpdatedMS(MM2DataSource mm2DS) throws SQLException {
		SQLResults res = mm2DS.readData(SQL_LAST_UPDATED, FacilityBean.class.getName());
		if(res.hasResults()) {
			FacilityBean bean = (FacilityBean) res.getSingleResultRecord();
			// A row whose lastUpdatedTS is NULL yields 0, the same value as an empty table.
			return bean.getLastUpdatedTS() == null ? 0 : bean.getLastUpdatedTS().getTime();
		}
		
		return 0;
	}
	
	
	/**
	 * Runs the same query as getLastUpdatedMS but returns the Timestamp itself, so callers must
	 * handle null both for an empty table and for a NULL column.
	 */
	public static Timestamp getLastUpdatedTS(MM2DataSource mm2DS) throws SQLException {
		SQLResults res = mm2DS.readData(SQL_LAST_UPDATED, FacilityBean.class.getName());
		if(res.hasResults()) {
			FacilityBean bean = (FacilityBean) res.getSingleResultRecord();
			return bean.getLastUpdatedTS();
		}
		
		return null;
	}

	public static SQLResults getAllFacilityList(MM2DataSource mm2DS) throws SQLException {
		return mm2DS.readData(FacilityDAO.SQL_FACILITY_ALL, FacilityBean.class.getName());
	}

	/**
	 * Streams all facilities in name order into the callback one row at a time through
	 * executeBigQuery, rather than building a full SQLResults like the overload above.
	 */
	public static void getAllFacilityList(MM2DataSource mm2DS, CacheInterfaceLoadDataItem callback) throws SQLException {
		SQLProcessor sqlProcessor = new SQLProcessor();
		SQLEnumeratedResults sqlEnumeratedResults = null;
		
		try {
			sqlProcessor.openConnection(mm2DS);
			
			sqlEnumeratedResults = sqlProcessor.executeBigQuery(FacilityDAO.SQL_FACILITY_ALL, FacilityBean.class.getName());
			while (sqlEnumeratedResults.hasRecord()) {
				FacilityBean facilityBean = (FacilityBean) sqlEnumeratedResults.nextRecord();
				callback.setDataItem(facilityBean);
			}
			
		} catch (SQLException e) {
			// The query exception is rethrown unchanged; the finally block still releases the
			// enumeration and the connection first.
			throw e;
		} finally {
			// Close failures are swallowed so that they never replace an exception already in
			// flight from the query.
			try {
				if (sqlEnumeratedResults != null)
					sqlEnumeratedResults.close();
				sqlProcessor.closeConnection();
			} catch (SQLException e) {
			}
		}
	}
	
	public static SQLResults getAllActiveFacilityList(MM2DataSource mm2DS) throws SQLException {
		return mm2DS.readData(FacilityDAO.SQL_FACILITY_ALL_ACTIVE, FacilityBean.class.getName());
	}

	/**
	 * Returns an empty list when no facility is active; each element is the state read from one
	 * distinct row.
	 */
	public static List<String> getAllActiveFacilityStateList(MM2DataSource mm2DS) throws SQLException{
		List<String> list = new ArrayList<String>();
		SQLResults res = null;
		res = mm2DS.readData(FacilityDAO.SQL_FACILITY_ALL_ACTIVE_STATES, FacilityBean.class.getName());
		Iterator<FacilityBean> i = res.iterator();

		while(i.hasNext()) {
			FacilityBean bean = i.next();
			list.add(bean.getState());	
		}

		return list;
	}

	/**
	 * Read Facility list by name and status
	 * 
	 * @param mm2DS
	 * @param name
	 * @param status
	 * @param limited
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getFacilityListByName(MM2DataSource mm2DS, String name, String status, boolean limited) throws SQLException {
		Object obj[] = new Object[2];

		// Builds the LIKE pattern, for example "Mer" becomes "Mer%"; a null name becomes the text
		// "null%" by Java string concatenation, and any % or _ the caller passes keeps its
		// wildcard meaning.
		obj[0] = name + "%";
		obj[1] = status;

		SQLResults res = null;
		// When limited is true the row count is capped by DAOHelper.SQL_RESULT_LIMIT; otherwise
		// every matching row is returned.
		if(limited){
			res = mm2DS.readData(FacilityDAO.SQL_LIST_BY_NAME_STATUS, obj, FacilityBean.class.getName(), DAOHelper.SQL_RESULT_LIMIT);
		}else{
			res = mm2DS.readData(FacilityDAO.SQL_LIST_BY_NAME_STATUS, obj, FacilityBean.class.getName());
		}
			
		return res;
	}

	/**
	 * Read Facility list by name
	 *
	 * @param mm2DS
	 * @param name
	 * @param limited
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getFacilityListByName(MM2DataSource mm2DS, String name, boolean limited) throws SQLException {
		Object obj[] = new Object[1];

		// Same prefix pattern as the status overload, but without a status filter, so inactive
		// facilities are included.
		obj[0] = name + "%";

		SQLResults res = null;
		if(limited){
			res = mm2DS.readData(FacilityDAO.SQL_LIST_BY_NAME, obj, FacilityBean.class.getName(), DAOHelper.SQL_RESULT_LIMIT);
		}else{
			res = mm2DS.readData(FacilityDAO.SQL_LIST_BY_NAME, obj, FacilityBean.class.getName());	
		}
		
		return res;
	}

	/**
	 * Read Facility list by region and status
	 * 
	 * @param mm2DS
	 * @param regionID
	 * @param status
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getFacilityListByRegion(MM2DataSource mm2DS, long regionID, String status) throws SQLException {
		Object obj[] = new Object[2];

		// The long autoboxes to Long for binding against fkDispatchRegion.
		obj[0] = regionID;
		obj[1] = status;

		SQLResults results = mm2DS.readData(FacilityDAO.SQL_FILTER_REGION_STATUS, obj, FacilityBean.class.getName());

		return results;
	}

	/**
	 * Read Facility list by region
	 * 
	 * @param mm2DS
	 * @param regionID
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getFacilityListByRegion(MM2DataSource mm2DS, long regionID) throws SQLException {
		Object obj[] = new Object[1];

		obj[0] = regionID;

		SQLResults results = mm2DS.readData(FacilityDAO.SQL_FILTER_REGION, obj, FacilityBean.class.getName());

		return results;
	}

	/**
	 * Read Facility list by facility owner id and status
	 * 
	 * @param mm2DS
	 * @param facilityOwnerID
	 * @param status
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getFacilityListByQwner(MM2DataSource mm2DS, long facilityOwnerID, String status) throws SQLException {
		Object obj[] = new Object[2];

		obj[0] = facilityOwnerID;
		obj[1] = status;

		SQLResults results = mm2DS.readData(FacilityDAO.SQL_FILTER_OWNER_STATUS, obj, FacilityBean.class.getName());

		return results;
	}

	/**
	 * Read Facility list by facility owner id
	 * 
	 * @param mm2DS datasource
	 * @param facilityOwnerID
	 * @return SQLResults
	 * @throws SQLException
	 */

	public static SQLResults getFacilityListByQwner(MM2DataSource mm2DS, long facilityOwnerID) throws SQLException {
		Object obj[] = new Object[1];

		obj[0] = facilityOwnerID;

		SQLResults results = mm2DS.readData(FacilityDAO.SQL_FILTER_OWNER, obj, FacilityBean.class.getName());

		return results;
	}

	/**
	 * This method is for Physicain look up to filter facilities with
	 * Undecided Billing
	 * @param mm2DS
	 * @param facilityID
	 * @param className
	 * @return
	 * @throws SQLException
	 */
	public static SQLResults getFacilityUndecidedBillings(MM2DataSource mm2DS, long facilityID, String className) throws SQLException {
		Object obj[] = new Object[1];
		obj[0] = facilityID;

		// The caller chooses the mapping class, which must accept the pkFacility, facilityName,
		// billingEmail and Counter columns of this query.
		SQLResults results = mm2DS.readData(FacilityDAO.READ_FACILITY_U_COUNT, obj, className);
		return results;
	}
	
	public static SQLResults getFacilitiesUndecidedBillings(MM2DataSource mm2DS, String className) throws SQLException {
		SQLResults results = mm2DS.readData(FacilityDAO.READ_FACILITY_U_COUNT_ALL, className);
		return results;
	}
	
	
	
	/**
	 * Get Facility by primary key
	 * 
	 * @param mm2DS
	 * @param facilityID
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getFacilityByID(MM2DataSource mm2DS, long facilityID) throws SQLException {
		Object obj[] = new Object[1];

		obj[0] = facilityID;

		// An unknown key gives an empty SQLResults rather than an exception.
		SQLResults results = mm2DS.readData(FacilityDAO.SQL_FACILITY_READ, obj, FacilityBean.class.getName());

		return results;
	}

	/**
	 * Get Facility by primary key
	 * 
	 * @param mm2DS
	 * @param facilityID
	 * @param className
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getFacilityByID(MM2DataSource mm2DS, long facilityID, String className) throws SQLException {
		Object obj[] = new Object[1];

		obj[0] = facilityID;

		SQLResults results = mm2DS.readData(FacilityDAO.SQL_FACILITY_READ, obj, className);

		return results;
	}

	/**
	 * This method adds the facility
	 * 
	 * @param mm2DS
	 * @param data FacilityFormBean
	 * @return void
	 * @throws SQLException
	 */
	public synchronized static void addFacility(MM2DataSource mm2DS, FacilityFormBean data)
			throws SQLException {
		// Fifty slots, one per insert column; index n binds the nth name in FACILITY_FIELDS_I, for
		// example obj[25] goes to fkCorpFacility and obj[49] to freeformCode.
		Object obj[] = new Object[50];

		obj[0] = data.getName();
		obj[1] = data.getAddr1();
		obj[2] = data.getAddr2();
		obj[3] = data.getCity();
		obj[4] = data.getState();
		obj[5] = data.getPostalCode();
		obj[6] = data.getCounty();
		obj[7] = data.getPhone();
		obj[8] = data.getFax();
		obj[9] = data.getEmail();
		obj[10] = data.getNursingContact();
		obj[11] = data.getBillingContact();
		obj[12] = data.getBillingEmail();
		obj[13] = data.getBillingAddr1();
		obj[14] = data.getBillingAddr2();
		obj[15] = data.getBillingCity();
		obj[16] = data.getBillingState();
		obj[17] = data.getBillingPostalCode();
		// financeChargePct is written as zero on every insert, whatever the form holds.
		obj[18] = new BigDecimal(0.0);
		obj[19] = data.getPricingSchedule();
		obj[20] = data.getFkDispatchRegion();
		obj[21] = data.getPlaceOfServiceCode();
		obj[22] = data.getFacilityComments();
		obj[23] = data.getBedCount();
		obj[24] = data.getFacilityNPI();
		// A foreign key of 0 on the form is stored as a typed SQL NULL instead of a reference to
		// row 0.
		if (data.getFkCorpFacility() == 0) {
			obj[25] = new SQLNullPlaceHolder(Types.BIGINT);
		} else {
			obj[25] = data.getFkCorpFacility();
		}
		obj[26] = data.getStatusFlag();
		obj[27] = data.getBillingPhone();
		obj[28] = data.getAdminContact();
		obj[29] = data.getAdminEmail();
		// A missing start date is bound as a NULL typed CHAR; otherwise the form's date is
		// converted through getJDBCDate.
		if (data.getStartDate() == null) {
			obj[30] = new SQLNullPlaceHolder(Types.CHAR);
		} else {
			obj[30] = data.getStartDate().getJDBCDate();
		}
		obj[31] = data.getIdtfDiscountPct();
		obj[32] = data.getXrayDiscountPct();
		obj[33] = data.getEkgDiscountPct();
		obj[34] = data.getTransDiscountPct();
		obj[35] = data.getSetupDiscountPct();
		obj[36] = data.getSpecialDiscountPct();
		// Null sales and service reps become typed NULL placeholders here, while updateFacility
		// binds whatever the getters return.
		if (data.getProviderSalesRep() == null) {
			obj[37] = new SQLNullPlaceHolder(Types.CHAR);
		} else {
			obj[37] = data.getProviderSalesRep();
		}
		
		if (data.getProviderServiceRep() == null) {
			obj[38] = new SQLNullPlaceHolder(Types.CHAR);
		} else {
			obj[38] = data.getProviderServiceRep();
		}
		
		// statusFlag must be non-null or equalsIgnoreCase throws NullPointerException; an inactive
		// facility forces emrStatusFlag to "I" regardless of the form.
		if(data.getStatusFlag().equalsIgnoreCase("I")) {
			obj[39] = "I";
		} else {
			obj[39] = data.getEmrStatusFlag();
		}
		
		// Example: status "A" with EMR status "i" stores hold-for-review "N", and status "I"
		// stores "N" without reading the EMR flag because of short-circuit evaluation;
		// emrStatusFlag must be non-null whenever the status is not "I".
		if(data.getStatusFlag().equalsIgnoreCase("I") || (data.getEmrStatusFlag().equalsIgnoreCase("I"))) {
			obj[40] = "N";
		} else {
			obj[40] = data.getEmrHoldForReview();
		}
		
		obj[41] = data.getEmrName();
		
		obj[42] = data.getPatientsReqInsFlag();
		
		obj[43] = data.getReportExportFlag();
		obj[44] = data.getLat();
		obj[45] = data.getLon();
		// A defaultRG of 0 is treated like the corporate key above and stored as NULL.
		if (data.getDefaultRG() == 0) {
			obj[46] = new SQLNullPlaceHolder(Types.BIGINT);
		} else {
			obj[46] = data.getDefaultRG();
		}
		obj[47] = data.getOrderScript();
		obj[48] = data.getInvSort();
		obj[49] = data.getFreeformCode();

		// The insert lists no lastUpdatedTS column, so this method never stamps that column
		// itself.
		mm2DS.updateData(FacilityDAO.SQL_FACILITY_INSERT, obj);
	}

	/**
	 * This method updates the facility
	 * 
	 * @param mm2DS
	 * @param data FacilityFormBean
	 * @return void
	 * @throws SQLException
	 */
	public synchronized static void updateFacility(MM2DataSource mm2DS, FacilityFormBean data)
			throws SQLException {
		// Fifty-two slots: fifty-one SET values, then the key for the WHERE clause.
		Object obj[] = new Object[52];

		obj[0] = data.getName();
		obj[1] = data.getAddr1();
		obj[2] = data.getAddr2();
		obj[3] = data.getCity();
		obj[4] = data.getState();
		obj[5] = data.getPostalCode();
		obj[6] = data.getCounty();
		obj[7] = data.getPhone();
		obj[8] = data.getFax();
		obj[9] = data.getEmail();
		obj[10] = data.getNursingContact();
		obj[11] = data.getBillingContact();
		obj[12] = data.getBillingEmail();
		obj[13] = data.getBillingAddr1();
		obj[14] = data.getBillingAddr2();
		obj[15] = data.getBillingCity();
		obj[16] = data.getBillingState();
		obj[17] = data.getBillingPostalCode();
		// The update also overwrites financeChargePct with zero on every call.
		obj[18] = new BigDecimal(0.0);
		obj[19] = data.getPricingSchedule();
		obj[20] = data.getFkDispatchRegion();
		obj[21] = data.getPlaceOfServiceCode();
		obj[22] = data.getFacilityComments();
		obj[23] = data.getBedCount();
		obj[24] = data.getFacilityNPI();
		if (data.getFkCorpFacility() == 0) {
			obj[25] = new SQLNullPlaceHolder(Types.BIGINT);
		} else {
			obj[25] = data.getFkCorpFacility();
		}
		obj[26] = data.getStatusFlag();
		obj[27] = data.getBillingPhone();
		obj[28] = data.getAdminContact();
		obj[29] = data.getAdminEmail();
		if (data.getStartDate() == null) {
			obj[30] = new SQLNullPlaceHolder(Types.CHAR);
		} else {
			obj[30] = data.getStartDate().getJDBCDate();
		}
		obj[31] = data.getIdtfDiscountPct();
		obj[32] = data.getXrayDiscountPct();
		obj[33] = data.getEkgDiscountPct();
		obj[34] = data.getTransDiscountPct();
		obj[35] = data.getSetupDiscountPct();
		obj[36] = data.getSpecialDiscountPct();
		obj[37] = data.getProviderSalesRep();
		obj[38] = data.getProviderServiceRep();
		
		if(data.getStatusFlag().equalsIgnoreCase("I")) {
			obj[39] = "I";
		} else {
			obj[39] = data.getEmrStatusFlag();
		}
		
		if(data.getStatusFlag().equalsIgnoreCase("I") || (data.getEmrStatusFlag().equalsIgnoreCase("I"))) {
			obj[40] = "N";
		} else {
			// Unlike the insert, a null hold-for-review flag on an active facility defaults to
			// "N".
			obj[40] = Objects.isNull(data.getEmrHoldForReview())?"N":data.getEmrHoldForReview();
		}
		
		obj[41] = data.getEmrName();
		
		obj[42] = data.getPatientsReqInsFlag();
		
		obj[43] = data.getReportExportFlag();
		
		obj[44] = data.getLat();
		obj[45] = data.getLon();
		if (data.getDefaultRG() == 0) {
			obj[46] = new SQLNullPlaceHolder(Types.BIGINT);
		} else {
			obj[46] = data.getDefaultRG();
		}
		obj[47] = data.getOrderScript();
		obj[48] = data.getInvSort();

		// Stamps the row with the current time; this is the value getLastUpdatedMS and
		// getLastUpdatedTS later read back as the newest change.
		obj[49] = new Timestamp(System.currentTimeMillis());
		obj[50] = data.getFreeformCode();

		// final key
		obj[51] = data.getPkFacility();

		// An unknown pkFacility updates no rows, and nothing here checks the affected count.
		mm2DS.updateData(FacilityDAO.SQL_FACILITY_UPDATE, obj);
	}

	/**
	 * This method deletes the facility
	 * @param mm2DS
	 * @param facilityForm
	 * @throws SQLException
	 */
	public synchronized static void deleteFacility(MM2DataSource mm2DS, FacilityFormBean facilityForm)
			throws SQLException {
		Object obj[] = null;
		long facilityID = facilityForm.getPkFacility();

		// A private processor keeps both deletes on one connection so that they commit or roll
		// back together.
		SQLProcessor sqlProcessor = new SQLProcessor();

		try {
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();

			// this must be deleted first
			obj = new Object[1];
			obj[0] = facilityID;
			// FacilityUsers rows point at the facility, so removing them first lets the facility
			// delete proceed when they are the only references.
			sqlProcessor.executeDBUpdate(FacilityDAO.SQL_FACILITY_USER_DELETE, obj);

			obj = new Object[1];
			obj[0] = facilityID;
			sqlProcessor.executeDBUpdate(FacilityDAO.SQL_FACILITY_DELETE, obj);

			// Commit happens only after both statements succeed; any SQLException from either
			// lands in the catch below.
			sqlProcessor.commitTransaction();

		} catch (SQLException e) {

			try {
				// Rollback restores the FacilityUsers rows if the facility delete fails; a
				// rollback failure is ignored so that the original error is the one reported.
				sqlProcessor.rollbackTransaction();
			} catch (SQLException e2) {
				// just eat this... as problem is not rollback from begin
			}

			// A key-reference error from other tables is replaced by a message advising an
			// inactive status instead; the original exception and its error code are not carried
			// in the new one.
			if (e.getErrorCode() == MM2Defines.SYBASE_ERROR_HAS_KEY_REF) {
				throw new SQLException(
						"Other data records are tied to this facility. Can not remove, change the facility status to inactive.");
			}

			throw e;
		} finally {
			try {
				// Closing happens on success and failure alike, and a close error is discarded.
				sqlProcessor.closeConnection();
			} catch (SQLException e) {
			}
		}

	}

	/**
	 * Read facility list based on the region
	 * @param mm2DS
	 * @param filterData
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getActiveFacilitiesByRegion(MM2DataSource mm2DS, FilterData filterData)
			throws SQLException {
		String facilitySQL = "";
		StringBuilder sb = new StringBuilder();

		// The region array must hold at least one element, because regions[0] is read
		// unconditionally and an empty array throws ArrayIndexOutOfBoundsException.
		long regions[] = filterData.getFilterFacilityRegion();

		// A first element of -1 selects every active facility instead of a region list.
		if (regions[0] == -1) {
			// Binding -1 to != keeps every active facility except those whose region is -1; rows
			// with a NULL region also drop out, because SQL comparisons with NULL are never true.
			facilitySQL = "SELECT * FROM Facilities Where statusFlag='A' and fkDispatchRegion !=? ORDER BY name";
		} else {
			// The IN list text comes from getQueryList and is concatenated into the statement
			// rather than bound, so for example two regions produce one query that names both.
			sb.append("fkDispatchRegion IN").append(filterData.getQueryList(regions)).append(" ");
			facilitySQL = "SELECT * FROM Facilities WHERE " + sb.toString()
					+ " AND statusFlag='A' ORDER BY name";
		}

		Object obj[] = new Object[1];
		// regions[0] is bound only in the -1 branch. The IN branch has no placeholder (its list
		// text comes from getQueryList), so it uses the parameterless readData.
		obj[0] = regions[0];
		
		// Rows here map into the Facilities class rather than FacilityBean, unlike the other list
		// readers.
		SQLResults facilityResults = regions[0] == -1 ? mm2DS.readData(facilitySQL, obj, Facilities.class.getName())
				: mm2DS.readData(facilitySQL, Facilities.class.getName());
		
		return facilityResults;
	}
}
