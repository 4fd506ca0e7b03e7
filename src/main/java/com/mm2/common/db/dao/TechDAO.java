package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.TechBean;
import com.mm2.common.base.formbeans.TechFormBean;
import com.mm2.common.db.DAOHelper;
import com.mm2.common.dbclasses.Technicians;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * TechDAO is a Data Access Object class consisting of a list of methods used to
 * access the database table TECHNICIANS
 * @see com.mm2.common.base.formbeans.TechFormBean
 * @see com.mm2.common.dbclasses.Technicians
 **/
public final class TechDAO {
	
	// SQL Fragment: fields used in SQL update, insert statements
    private static final String TECH_FIELDS_I = "pkTechnician, firstName, lastName, dispatchWAPAddress, statusFlag, messageMask, useTechMobile, pinTechMobile, jobDescription, lat, lon, techMobileCancel, shiftStatus, useTechMobileApp";
    /**
     * Placeholder order here must match obj[0..12] in updateTech; pkTechnician is not in this
     * list, so its value binds last (obj[13]) for the WHERE clause.
     */
    private static final String TECH_FIELDS_U = "firstName=?, lastName=?, dispatchWAPAddress=?, statusFlag=?, messageMask=?, useTechMobile=?, pinTechMobile=?, jobDescription=?, lat=?, lon=?, techMobileCancel=?, shiftStatus=?, useTechMobileApp = ?";
    /**
     * Ends at "FROM Technicians" with no WHERE, so callers append their own clause with a leading
     * space. regionCnt is the number of TechDispatchRegionModalities rows for each technologist.
     */
    private static final String SELECT = 
    	"SELECT "+ 
		"*, "+
    	// SQL Fragment: number of dispatch region modalities assigned to each technologist
		"(SELECT COUNT(*) FROM TechDispatchRegionModalities WHERE fkTechnician = Technicians.pkTechnician) As regionCnt " +
		"FROM Technicians";
	
    /**
     * Fourteen placeholders, one per column of TECH_FIELDS_I in the same order; addTech fills
     * obj[0..13] to match, starting with the key.
     */
    private static final String SQL_TECH_INSERT = "INSERT INTO Technicians (" + TECH_FIELDS_I + ")" + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String SQL_TECH_UPDATE = "UPDATE Technicians SET " + TECH_FIELDS_U + " WHERE pkTechnician=?";
    private static final String SQL_TECH_DELETE = "DELETE Technicians WHERE pkTechnician = ?";
    private static final String SQL_TECH_DROPDOWN = "SELECT pkTechnician,firstName,lastName,dispatchWAPAddress,jobDescription " + 
													"FROM Technicians WHERE statusFlag='A' ORDER BY lastName,firstName";
    private static final String SQL_TECH_ACTIVE_TECH_MOBILE = "SELECT pkTechnician,firstName,lastName,dispatchWAPAddress,jobDescription,shiftStatus,lat,lon,latlonLastUpdatedTS " + 
															  "FROM Technicians WHERE statusFlag='A' AND useTechMobile <> 'N' ORDER BY lastName,firstName";
    /**
     * The database sets the timestamp, so every position write refreshes latLonLastUpdatedTS, even
     * when lat and lon are bound as NULL.
     */
    private static final String SQL_TECH_UPDATE_LAT_LON = "UPDATE Technicians SET LAT=?, LON=?, latLonLastUpdatedTS=CURRENT UTC TIMESTAMP WHERE pkTechnician=?";
    /**
     * A shift status change also sets the stored position to empty strings, not NULL, and leaves
     * latLonLastUpdatedTS as it was.
     */
    private static final String SQL_TECH_UPDATE_SHIFT_STATUS = "UPDATE Technicians SET ShiftStatus=?,LAT='',LON='' WHERE pkTechnician=?";
    /**
     * The key is read from GET_IDENTITY before the insert, and addTech then inserts it explicitly
     * as pkTechnician.
     */
    private static final String SQL_TECH_GET_IDENTITY = "SELECT GET_IDENTITY('Technicians') AS pkTechnician";
    /**
     * DISTINCT gives one row per technologist even when the same procedure type is assigned to
     * them in several dispatch regions.
     */
    private static final String SQL_TECH_PROCTYPES = "SELECT DISTINCT Technicians.pkTechnician,Technicians.firstName,Technicians.lastName, " +
    		"ProcedureTypes.name AS procTypeName " +
    		"FROM Technicians, TechDispatchRegionModalities, ProcedureTypes " +
    		"WHERE Technicians.pkTechnician = TechDispatchRegionModalities.fkTechnician " +
    		"AND ProcedureTypes.pkProcedureType = TechDispatchRegionModalities.fkProcedureType " +
    		"AND ProcedureTypes.name=?";
    /**
     * The facility decides the dispatch region. Only technologists assigned that region together
     * with the named procedure type are returned.
     */
    private static final String SQL_TECH_DISPATCH_PROCTYPES = "SELECT DISTINCT Technicians.pkTechnician,Technicians.firstName,Technicians.lastName, " + 
    		"ProcedureTypes.name AS procTypeName " +
    		"FROM Facilities, DispatchRegions, Technicians, TechDispatchRegionModalities, ProcedureTypes " + 
    		"WHERE pkFacility=? " + 
    		"AND Facilities.fkDispatchRegion = DispatchRegions.pkDispatchRegion " +
    		"AND Technicians.pkTechnician = TechDispatchRegionModalities.fkTechnician " +
    		"AND DispatchRegions.pkDispatchRegion = TechDispatchRegionModalities.fkDispatchRegion " +
    		"AND ProcedureTypes.pkProcedureType = TechDispatchRegionModalities.fkProcedureType " +
    		"AND ProcedureTypes.name=?";
    
    // Private constructor, preventing instantiation
	private TechDAO() {}
	
   /**
     * returns a list of TechBeans matching the specific ProcedureType name provided
     * @param MM2DataSource mm2DS
     * @param String procedureType
     * @return SQLResults
     * @throws SQLException
     **/
    public static SQLResults getTechListByProcedureType(MM2DataSource mm2DS, String procTypeName) throws SQLException {
        return mm2DS.readData(SQL_TECH_PROCTYPES, new Object[] { procTypeName }, TechBean.class.getName());
    }
    
    /**
     * returns a list of TechBeans matching facilityID, procedureype name provided
     * @param MM2DataSource mm2DS
     * @param long facilityID
     * @param String procedureType
     * @return SQLResults
     * @throws SQLException
     **/
    public static SQLResults getTechListByDispatchRegionProcedureType(MM2DataSource mm2DS, long facilityID, String procTypeName) throws SQLException {
        return mm2DS.readData(SQL_TECH_DISPATCH_PROCTYPES, new Object[] { facilityID, procTypeName }, TechBean.class.getName());
    }
    
    /**
     * Returns a list of active technologists to be displayed within a JSP drop down list.
	 * @param MM2DataSource mm2DS
     * @return SQLResults
     * @throws SQLException
     **/
    public static SQLResults getActiveTechs(MM2DataSource mm2DS) throws SQLException {
        return mm2DS.readData(SQL_TECH_DROPDOWN, TechBean.class.getName());
    }

    /**
     * Returns a list of active technologists that use tech mobile.
	 * @param MM2DataSource mm2DS
     * @return SQLResults
     * @throws SQLException
     **/  
    public static SQLResults getActiveTechMobleTechs(MM2DataSource mm2DS) throws SQLException {
        return mm2DS.readData(SQL_TECH_ACTIVE_TECH_MOBILE, TechBean.class.getName());
    }
	
	/**
	 * retrieves all technologists associated with the provided user id
	 * @param MM2DataSource mm2DS
	 * @param long assoc_id
	 * @return SQLResults
	 * @throws SQLException
	 **/
	public static SQLResults getTechByAssocID(MM2DataSource mm2DS, long assoc_id) throws SQLException {
        // Filters on fkUserID, so more than one technologist row can come back.
        return mm2DS.readData(SELECT + " Where fkUserID=?", new Object[] { assoc_id }, TechBean.class.getName());
	}

	/**
	 * Queries database for information regarding technologists based on provided search criteria.
	 * @param MM2DataSource mm2DS, used to establish database connectivity
	 * @param String lastname, single string value used as criteria in searching lastname member
	 * @param String statusFlag, single string value indicating the status of the technologists being searched
	 * @param boolean limit, will limit the resultSet returned from the database if set to true
	 * @return SQLResults
	 * @throws SQLException
	 **/	
    public static SQLResults getTechListNameAndStatus(MM2DataSource mm2DS, String name, String status, boolean limit) throws SQLException {
        // The name goes through DAOHelper.searchValue before it is bound to LIKE; the status must
        // match exactly.
        Object[] obj = new Object[] { DAOHelper.searchValue(name), status };
		SQLResults res = null;
		// With limit set, 225 is passed to readData as the row cap; otherwise all matches are
		// read.
		if (limit)
			res = mm2DS.readData(SELECT + " WHERE lastName LIKE ? AND statusFlag=? ORDER BY lastName", 
									obj, TechBean.class.getName(), DAOHelper.SQL_RESULT_LIMIT);
		else
			res = mm2DS.readData(SELECT + " WHERE lastName LIKE ? AND statusFlag=? ORDER BY lastName", 
									obj, TechBean.class.getName());
		return res;
    }

	/**
	 * Queries database for information regarding technologists based on provided search criteria.
	 * @param MM2DataSource mm2DS, used to establish database connectivity
	 * @param String lastname, single string value used as criteria in searching lastname member
	 * @param boolean limit, will limit the resultSet returned from the database if set to true
	 * @return SQLResults
	 * @throws SQLException
	 **/	
    public static SQLResults getTechListNameAllStatus(MM2DataSource mm2DS, String name, boolean limit) throws SQLException {
		SQLResults res = null;
		// Same search as getTechListNameAndStatus, but technologists of every status are included.
		Object[] obj = new Object[] { DAOHelper.searchValue(name) };
		if (limit)
			res = mm2DS.readData(SELECT + " WHERE lastName LIKE ? ORDER BY lastName", 
									obj, TechBean.class.getName(), DAOHelper.SQL_RESULT_LIMIT);
		else
			res = mm2DS.readData(SELECT + " WHERE lastName LIKE ? ORDER BY lastName", 
									obj, TechBean.class.getName());
		return res;
    }
	
	/**
	 * retrieves the technologist record with the given primary key
	 * @param MM2DataSource mm2DS
	 * @param long id
	 * @return SQLResults
	 * @throws SQLException
	 * @see com.mm2.common.dbclasses.Technicians
	 **/
	public static SQLResults read(MM2DataSource mm2DS, long id) throws SQLException {
        // Maps to Technicians rather than TechBean. An unknown id gives empty results, not an
        // exception.
        return mm2DS.readData(SELECT + " WHERE pkTechnician = ?", new Object[] { id }, Technicians.class.getName());
	}

	/**
	 * retrieves the technologist record with the given primary key, mapped to the given class
	 * @param MM2DataSource mm2DS
	 * @param long id
	 * @param String classname
	 * @return SQLResults
	 * @throws SQLException
	 **/
	public static SQLResults read(MM2DataSource mm2DS, long id, String classname) throws SQLException {
        return mm2DS.readData(SELECT + " WHERE pkTechnician = ?", new Object[] { id }, classname);
	}
	
	/**
	 * retrieves record associated with technologist primary key
	 * @param MM2DataSource mm2DS
	 * @param long id
	 * @return SQLResults
	 * @throws SQLException
	 * @see com.mm2.common.base.beans.TechBean
	 **/
    public static SQLResults getTechByID(MM2DataSource mm2DS, long id) throws SQLException {
		// Use prepared statement to execute query and insert tech_id into query
        SQLResults results = mm2DS.readData(SELECT + " WHERE pkTechnician = ?", 
											new Object[] { id }, TechBean.class.getName());
        // Exactly one row is required; both more than one row and no rows become SQLException, so
        // callers never receive empty results.
        if (results.list().size() > 1) {
            throw new SQLException("Expecting a single row result, when multiple rows were returned.");
        } else if (results.list().isEmpty()) {
            throw new SQLException("No Data found for primary key read.");
		}
		return results;
    }
	
   /**
     * Returns the technologist with the given primary key as a TechFormBean
	 * @param MM2DataSource mm2DS
     * @param long id 
     * @return TechFormBean
     * @throws SQLException
     **/   
    public static TechFormBean getTechFormByID(MM2DataSource mm2DS, long id) throws SQLException {
		// Use prepared statement to execute query and insert tech_id into query
		SQLResults results = mm2DS.readData(SELECT + " WHERE pkTechnician = ?", 
											new Object[] { id }, TechFormBean.class.getName());
    	// Validated before the cast; the cast holds because readData mapped the rows to
    	// TechFormBean.
    	DAOHelper.validateSingleResult(results);
		return (TechFormBean) results.getSingleResultRecord();
    }
	
	/**
	 * inserts a new technologist record and returns its new primary key
	 * @param MM2DataSource mm2DS
	 * @param TechFormBean data
	 * @return long
	 * @throws SQLException
	 * @see com.mm2.common.base.formbeans.TechFormBean
	 **/
    public static synchronized long addTech(MM2DataSource mm2DS, TechFormBean data) throws SQLException {
        // -1 is never returned: the key is either read from GET_IDENTITY or an exception is
        // thrown. Static synchronized locks the TechDAO class, so concurrent writes through this
        // class run one at a time.
        long tech_id = -1;
		String use_mobile;
		String use_mobile_app;
		// One CHAR-typed placeholder is reused for every column that should be NULL.
		SQLNullPlaceHolder nullCharObj = new SQLNullPlaceHolder(Types.CHAR);
		//Get new tech identity
		SQLResults tempResults = mm2DS.readData(SQL_TECH_GET_IDENTITY, Technicians.class.getName());
		if (tempResults.hasResults()) {
			Object tempObj[] = tempResults.array();
			// The first row's pkTechnician holds the new identity, through the "AS pkTechnician"
			// alias.
			Technicians tempTech = (Technicians) tempObj[0];
			tech_id = tempTech.getPkTechnician();
		} else {
		 	throw new SQLException("Problem getting Patient ID Number");
		}

		// Empty or null useTechMobile defaults to "N" and useTechMobileApp to "Y"; updateTech
		// applies the same defaults.
		use_mobile = GeneralUtils.nullOrEmpty(data.getUseTechMobile()) ? "N" : data.getUseTechMobile();
		use_mobile_app = GeneralUtils.nullOrEmpty(data.getUseTechMobileApp()) ? "Y" : data.getUseTechMobileApp();
		Object[] obj = new Object[14];
		obj[0] = tech_id;
		obj[1] = data.getFirstName();
		obj[2] = data.getLastName();
		obj[3] = data.getDispatchWAPAddress();
		obj[4] = data.getStatusFlag();
		obj[5] = data.getMessageMask();
		// Status "I" (any case) forces mobile off and the PIN to NULL, whatever the form says.
		// getStatusFlag must not be null here.
		if (data.getStatusFlag().equalsIgnoreCase("I")) {
			obj[6] = "N";
			obj[7] = nullCharObj;
		} else {
			obj[6] = use_mobile;
			// The PIN is stored only when mobile is enabled. Any value other than "N", such as
			// "Y", counts as enabled.
			if (use_mobile.equalsIgnoreCase("N")) {
				obj[7] = nullCharObj;
			} else {
				obj[7] = data.getPinTechMobile();
			}
		}

		// An empty job description is stored as NULL on insert.
		if (GeneralUtils.nullOrEmpty(data.getJobDescription())) {
			obj[8] = nullCharObj;
		} else {
			obj[8] = data.getJobDescription();
		}

		if (GeneralUtils.nullOrEmpty(data.getLat())) {
			obj[9] = nullCharObj;
		} else {
			obj[9] = data.getLat();
		}

		if (GeneralUtils.nullOrEmpty(data.getLon())) {
			obj[10] = nullCharObj;
		} else {
			obj[10] = data.getLon();
		}

		// techMobileCancel and shiftStatus default to N when empty.
		if (GeneralUtils.nullOrEmpty(data.getTechMobileCancel())) {
			obj[11] = "N";
		} else {
			obj[11] = data.getTechMobileCancel();
		}

		if (GeneralUtils.nullOrEmpty(data.getShiftStatus())) {
			obj[12] = 'N';
		} else {
			obj[12] = data.getShiftStatus();
		}

		// Index 13 is useTechMobileApp, the last column of TECH_FIELDS_I.
		obj[13] = use_mobile_app;
	
		mm2DS.updateData(SQL_TECH_INSERT, obj);
		// This is the key that was bound to obj[0]. If the insert throws, the key is never
		// returned.
		return tech_id;
    }

	/**
	 * Empty lat or lon is stored as NULL. tech_id binds last, for the WHERE clause.
	 */
	public static synchronized void updateTechPosition(MM2DataSource mm2DS, String lat, String lon, long tech_id) throws SQLException {
		Object[] obj = new Object[3];
		SQLNullPlaceHolder nullCharObj = new SQLNullPlaceHolder(Types.CHAR);
		if (GeneralUtils.nullOrEmpty(lat)) {
			obj[0] = nullCharObj;
		} else {
			obj[0] = lat;
		}

		if (GeneralUtils.nullOrEmpty(lon)) {
			obj[1] = nullCharObj;
		} else {
			obj[1] = lon;
		}
		obj[2] = tech_id;

		mm2DS.updateData(SQL_TECH_UPDATE_LAT_LON, obj);
	}

	/**
	 * Empty or null status defaults to "N". The statement also blanks lat and lon.
	 */
	public static synchronized void updateTechShiftStatus(MM2DataSource mm2DS, String status, long tech_id) throws SQLException {
		Object[] obj = new Object[2];
		if (GeneralUtils.nullOrEmpty(status)) {
			obj[0] = "N";
		} else {
			obj[0] = status;
		}
		obj[1] = tech_id;

		mm2DS.updateData(SQL_TECH_UPDATE_SHIFT_STATUS, obj);
	}
 
	/**
	 * updates the information associated with a technologist.
	 * @param MM2DataSource mm2DS
	 * @param TechFormBean data
	 * @return void
	 * @throws SQLException
	 *
	 * @see com.mm2.common.base.formbeans.TechFormBean
	 **/
    public static synchronized void updateTech(MM2DataSource mm2DS, TechFormBean data) throws SQLException {
		SQLNullPlaceHolder nullCharObj = new SQLNullPlaceHolder(Types.CHAR);
		String use_mobile = GeneralUtils.nullOrEmpty(data.getUseTechMobile()) ? "N" : data.getUseTechMobile();
		String use_mobile_app = GeneralUtils.nullOrEmpty(data.getUseTechMobileApp()) ? "Y" : data.getUseTechMobileApp();
		Object[] obj = new Object[14];
		// Indexes are one lower than in addTech because the key binds last (obj[13]) for the WHERE
		// clause.
		obj[0] = data.getFirstName();
		obj[1] = data.getLastName();
		obj[2] = data.getDispatchWAPAddress();
		obj[3] = data.getStatusFlag();
		obj[4] = data.getMessageMask();
		if (data.getStatusFlag().equalsIgnoreCase("I")) {
			obj[5] = "N";
			obj[6] = nullCharObj;
		} else {
			obj[5] = use_mobile;
			if (use_mobile.equalsIgnoreCase("N")) {
				obj[6] = nullCharObj;
			} else {
				obj[6] = data.getPinTechMobile();
			}
		}
		// The job description is bound as given, with no NULL substitution, unlike addTech.
		obj[7] = data.getJobDescription();

		if (GeneralUtils.nullOrEmpty(data.getLat())) {
			obj[8] = nullCharObj;
		} else {
			obj[8] = data.getLat();
		}

		if (GeneralUtils.nullOrEmpty(data.getLon())) {
			obj[9] = nullCharObj;
		} else {
			obj[9] = data.getLon();
		}

		if (GeneralUtils.nullOrEmpty(data.getTechMobileCancel())) {
			obj[10] = "N";
		} else {
			obj[10] = data.getTechMobileCancel();
		}

		if (GeneralUtils.nullOrEmpty(data.getShiftStatus())) {
			obj[11] = "N";
		} else {
			obj[11] = data.getShiftStatus();
		}
		obj[12] = use_mobile_app;
		obj[13] = data.getPkTechnician();
	
		mm2DS.updateData(SQL_TECH_UPDATE, obj);
    }

	/**
	 * Removes a record identifying a specific technologist, based on provided technologist id
	 * @param MM2DataSource mm2DS
	 * @param long id
	 * @return void
	 * @throws SQLException
	 *
	 * @see com.mm2.common.dbclasses.Technicians
	 **/
	public static synchronized void deleteTechByID(MM2DataSource mm2DS, long id) throws SQLException {
        // The delete uses its own connection and transaction, so it commits or rolls back
        // independently of mm2DS.updateData calls.
        SQLProcessor sqlProcessor = new SQLProcessor();
        try {
            sqlProcessor.openConnection(mm2DS);
            sqlProcessor.startTransaction();
            Object[] obj = new Object[1];
            obj[0] = new Long(id);
            sqlProcessor.executeDBUpdate(SQL_TECH_DELETE, obj);
            sqlProcessor.commitTransaction();
        } catch (SQLException e) {
			try {
                // A rollback failure is swallowed so the original SQLException is the one
                // reported.
                sqlProcessor.rollbackTransaction();
            } catch (SQLException e2) {}
			// -198: record is still referenced by other records
			if (e.getErrorCode() == MM2Defines.SYBASE_ERROR_HAS_KEY_REF) {
				// Error code -198 is replaced with a message telling the user to mark the
				// technologist inactive. All other errors are rethrown unchanged.
				throw new SQLException("Technologist record is tied to other records. Set the item as INACTIVE");
            } else {
                throw e;
            }
        } finally {
            try {
                // The connection is closed on both success and failure. Close errors are ignored
                // so they cannot hide the outcome.
                sqlProcessor.closeConnection();
            } catch (SQLException e) {}
        }
    }
	
   /**
     * returns a map of active technologists to be displayed within a JSP drop down list.
     * The map is keyed by the job description, last name and first name of each
	 * technologist, sorted by that key.
	 * @param MM2DataSource ds
     * @return java.util.Map
     * @throws SQLException
     *
     * @see com.mm2.common.base.beans.TechBean
     **/
    public static Map<String, Long> techDropdownList(MM2DataSource ds) throws SQLException {
        // Keys are display strings; when two technologists produce the same string, the later row
        // replaces the earlier one.
        Map<String, Long> map = new HashMap<String, Long>();
        StringBuilder display;
        SQLResults rs = ds.readData(SQL_TECH_DROPDOWN, TechBean.class.getName());
        Iterator<TechBean> it = rs.iterator();
        TechBean tech;
        while (it.hasNext()) {
            tech = it.next();
            // Example: job "X-Ray", last "Doe", first "Jan" gives "X-Ray - Doe, Jan". With no
            // first name it gives "X-Ray - Doe", and with nothing at all it gives "".
            display = new StringBuilder();
			if (!GeneralUtils.nullOrEmpty(tech.getJobDescription())) {
				display.append(tech.getJobDescription()).append( " - ");
			}
			if (!GeneralUtils.nullOrEmpty(tech.getLastName())) {
				display.append(tech.getLastName());
				// The comma is added only when both last and first names are present.
				if (!GeneralUtils.nullOrEmpty(tech.getFirstName())) {
					display.append(", ");
				}
			}
			if (!GeneralUtils.nullOrEmpty(tech.getFirstName())) {
				display.append(tech.getFirstName());
			}
            map.put(display.toString(), tech.getPkTechnician());
        }
        // The TreeMap sorts by the whole display string, so entries group by job description
        // first; the SQL ORDER BY lastName, firstName does not carry over.
        Map<String, Long> tree = new TreeMap<String, Long>(map);
        return tree;
    }
}
