/*
 * Static data-access helpers for patient records: they read one patient or lists of matching
 * patients, run a duplicate check before saving, and insert, update and delete rows. Reads and
 * single-statement writes go through MM2DataSource.readData/updateData with positional parameter
 * arrays whose order must match the ? placeholders in the SQL constants, and a className argument
 * picks the bean type each row is mapped to. insert and delete open their own SQLProcessor
 * transaction, committing on success and rolling back on any SQLException, while
 * updatePatientFromOrder runs on a caller-supplied processor and so joins the caller's
 * transaction. Every method that writes, and dupCheck, is static synchronized, so these calls run
 * one at a time in this JVM, locking on the PatientsDAO class.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.mm2.common.base.formbeans.PatientFormBean;
import com.mm2.common.db.DAOHelper;
import com.mm2.common.dbclasses.Facilities;
import com.mm2.common.dbclasses.Patients;
import com.webi.framework.BadDataException;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Holds only static SQL text and static methods; the private constructor below means it is never
 * instantiated.
 */
public final class PatientsDAO {

	/**
	 * Reads every Patients column for one key; the caller's className decides which bean the row
	 * is mapped into.
	 */
	private static final String SQL_PATIENT_READ = "SELECT * from Patients WHERE pkPatient=?";
	private static final String SQL_PATIENT_COMMENTS_SELECT = "SELECT comments FROM Patients WHERE pkPatient=?";
	private static final String SQL_PATIENT_COMMENTS_UPDATE = "UPDATE Patients SET comments=?,lastUpdatedTS=? WHERE pkPatient=?";
	/**
	 * Column list shared by the list and detail queries. Facility columns are aliased with a
	 * facility prefix so they do not collide with the patient columns of the same name (addr1,
	 * city, state, and so on). facilityName joins name, city, state and postal code with the +
	 * string operator and an HTML line break between name and city. The trailing space after
	 * dispatchRegionName matters because each query appends "FROM" directly after this text.
	 */
	private static final String PATIENT_LIST_FIELDS_R = "Patients.pkPatient,"
		+ "Patients.fkFacility,"
		+ "Patients.roomNum,"
		+ "Patients.lastName,"
		+ "Patients.firstName,"
		+ "Patients.middleName,"
		+ "Patients.suffix,"
		+ "Patients.dod,"
		+ "Patients.dob,"
		+ "Patients.genderCode,"
		+ "Patients.SSNum,"
		+ "Patients.altPatientid,"
		+ "Patients.statusFlag,"
		+ "Patients.addr1,"
		+ "Patients.addr2,"
		+ "Patients.city,"
		+ "Patients.state,"
		+ "Patients.postalCode,"
		+ "Patients.hospicePatient,"
		+ "Patients.phone,"
		+ "Patients.emrPatientid,"
		+ "Patients.emrIns,"
		+ "Patients.comments,"
		+ "Patients.insVerified,"
		+ "Patients.insVerifiedOnTS,"
		+ "Patients.deductiblePaid,"
		+ "Patients.maritalStatus,"
		+ "Patients.lat,"
		+ "Patients.lon,"
		+ "Patients.altPhone,"
		+ "Facilities.name + '<br>'+Facilities.city+', '+Facilities.state+' '+facilities.postalCode AS facilityName, "
		+ "Facilities.placeOfServiceCode AS facilityPlaceServiceCode, "
		+ "Facilities.addr1 AS facilityAddr1, "
		+ "Facilities.addr2 AS facilityAddr2, "
		+ "Facilities.city AS facilityCity, "
		+ "Facilities.state AS facilityState, "
		+ "Facilities.postalCode AS facilityPostalCode, "
		+ "Facilities.phone AS facilityPhone, "
		+ "Facilities.patientsReqInsFlag AS facilityPatientsReqInsFlag, "
		+ "DispatchRegions.name AS dispatchRegionName ";
	/**
	 * Uses comma joins, so the two equality conditions at the end are what restrict the cross
	 * product; dropping either would multiply the rows returned. Patients whose facility or
	 * dispatch region has no matching row are left out.
	 */
	private static final String SQL_PATIENT_LIST_FIRST_LAST = "SELECT "
		+ PATIENT_LIST_FIELDS_R
		+ "FROM Patients,Facilities,DispatchRegions WHERE "
		+ "(lastName LIKE ?) AND "
		+ "(firstName LIKE ?) AND "
		+ "(Facilities.pkFacility=Patients.fkFacility) AND (DispatchRegions.pkDispatchRegion = Facilities.fkDispatchRegion)"
		+ " ORDER BY lastName, firstName";
	/**
	 * DATE(dob) compares only the date part, so a stored dob with a time of day still matches a
	 * plain date parameter.
	 */
	private static final String SQL_PATIENT_LIST_FIRST_LAST_DOB = "SELECT "
		+ PATIENT_LIST_FIELDS_R
		+ "FROM Patients,Facilities,DispatchRegions WHERE "
		+ "(lastName LIKE ?) AND "
		+ "(firstName LIKE ?) AND "
		+ "(DATE(dob) = ?) AND "
		+ "(Facilities.pkFacility=Patients.fkFacility) AND (DispatchRegions.pkDispatchRegion = Facilities.fkDispatchRegion)"
		+ " ORDER BY lastName, firstName";
	/**
	 * Same text as SQL_PATIENT_BY_ID apart from parentheses; both return at most the rows for one
	 * pkPatient, with the facility and dispatch region columns.
	 */
	private static final String SQL_PATIENT_LIST_ID = "SELECT "
		+ PATIENT_LIST_FIELDS_R
		+ "FROM Patients,Facilities,DispatchRegions "
		+ "WHERE pkPatient = ? AND "
		+ "pkFacility=fkFacility AND DispatchRegions.pkDispatchRegion = Facilities.fkDispatchRegion ORDER BY pkPatient";
	private static final String SQL_PATIENT_BY_ID = "SELECT "	
		+ PATIENT_LIST_FIELDS_R
		+ "FROM Patients,Facilities,DispatchRegions "
		+ "WHERE pkPatient = ? AND "
		+ "pkFacility=fkFacility AND (DispatchRegions.pkDispatchRegion = Facilities.fkDispatchRegion) ORDER BY pkPatient";


	/**
	 * Strips dashes from the stored SSN before the LIKE, so the pattern should contain no dashes
	 * to match. Rows with a NULL or empty SSN are skipped. There is no DispatchRegions join, so
	 * dispatchRegionName and the facility address aliases are absent from these rows.
	 */
	private static final String SQL_PATIENT_LIST_SSN = "SELECT Patients.*,comments,pkFacility,Facilities.name + '<br>'+Facilities.city+', '+Facilities.state+' '+facilities.postalCode AS facilityName FROM Patients,Facilities WHERE SSNum is NOT NULL AND SSNum <> '' AND REPLACE(SSNum,'-','') LIKE ? AND (pkFacility=fkFacility) ORDER BY Patients.lastName, Patients.firstName";
	/**
	 * 27 columns for the insert; insert fills obj[0] through obj[26] in exactly this order.
	 * lastUpdatedTS is not set on insert.
	 */
	private static final String PATIENT_FIELDS_I = "pkPatient,fkFacility,roomNum,lastName,firstName,"
		+ "middleName,suffix,dod,dob,"
		+ "genderCode,SSNum,statusFlag,comments,addr1,"
		+ "addr2,city,state,postalCode,phone,deductiblePaid,"
		+ "insVerifiedOnTS,hospicePatient,maritalStatus,lat,lon,altPhone,altPatientId";
	/**
	 * 27 SET parameters; with the WHERE key, update binds 28 values in this order. Unlike the
	 * insert list, pkPatient is absent and lastUpdatedTS comes last.
	 */
	private static final String PATIENT_FIELDS_U = "fkFacility=?,roomNum=?,lastName=?,firstName=?,"
		+ "middleName=?,suffix=?,dod=?,dob=?,"
		+ "genderCode=?,SSNum=?,statusFlag=?,"
		+ "comments=?,addr1=?,addr2=?,"
		+ "city=?,state=?,postalCode=?,"
		+ "phone=?,deductiblePaid=?,insVerifiedOnTS=?,"
		+ "hospicePatient=?,maritalStatus=?,lat=?,lon=?,altPhone=?,altPatientId=?,lastUpdatedTS=?";

	/**
	 * Fetches the key for the next patient inside insert's transaction; insert then writes that
	 * value explicitly as pkPatient.
	 */
	private static final String SQL_PATIENT_GET_IDENTITY = "SELECT GET_IDENTITY('Patients') AS pkPatient";
	/**
	 * The 27 placeholders must stay in step with PATIENT_FIELDS_I.
	 */
	private static final String SQL_PATIENT_INSERT = "INSERT INTO Patients (" + PATIENT_FIELDS_I + ")"
		+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String SQL_PATIENT_UPDATE = "UPDATE Patients SET "
		+ PATIENT_FIELDS_U
		+ " WHERE pkPatient=?";

	private static final String SQL_PATIENT_DELETE = "DELETE Patients WHERE pkPatient = ?";

	private static final String SQL_PATIENT_UPDATE_DEMOGRAPHICS = "UPDATE Patients SET lastName=?,firstName=?,dob=?,middleName=?,suffix=?,lastUpdatedTS=? WHERE pkPatient=?";

	/**
	 * altPhone comes before hospicePatient here, and updatePatientFromOrder fills its array in
	 * this order even though its own parameters list hospice first.
	 */
	private static final String SQL_PATIENT_ORDER_UPDATE = "UPDATE Patients SET addr1=?,addr2=?,city=?,state=?,postalCode=?,phone=?,altPhone=?,hospicePatient=?,lastUpdatedTS=? WHERE pkPatient = ?";

	/**
	 * The same columns as PATIENT_LIST_FIELDS_R written out in full, with the same joins, but with
	 * no ORDER BY.
	 */
	private static final String SQL_PATIENT_FACILITY = "SELECT Patients.pkPatient,"
		+ "Patients.fkFacility,"
		+ "Patients.roomNum,"
		+ "Patients.lastName,"
		+ "Patients.firstName,"
		+ "Patients.middleName,"
		+ "Patients.suffix,"
		+ "Patients.dod,"
		+ "Patients.dob,"
		+ "Patients.genderCode,"
		+ "Patients.SSNum,"
		+ "Patients.altPatientid,"
		+ "Patients.statusFlag,"
		+ "Patients.addr1,"
		+ "Patients.addr2,"
		+ "Patients.city,"
		+ "Patients.state,"
		+ "Patients.postalCode,"
		+ "Patients.hospicePatient,"
		+ "Patients.phone,"
		+ "Patients.emrPatientid,"
		+ "Patients.emrIns,"
		+ "Patients.comments,"
		+ "Patients.insVerified,"
		+ "Patients.insVerifiedOnTS,"
		+ "Patients.deductiblePaid,"
		+ "Patients.maritalStatus,"
		+ "Patients.lat,"
		+ "Patients.lon,"
		+ "Patients.altPhone,"
		+ "Facilities.name + '<br>'+Facilities.city+', '+Facilities.state+' '+facilities.postalCode AS facilityName, "
		+ "Facilities.placeOfServiceCode AS facilityPlaceServiceCode, "
		+ "Facilities.addr1 AS facilityAddr1, "
		+ "Facilities.addr2 AS facilityAddr2, "
		+ "Facilities.city AS facilityCity, "
		+ "Facilities.state AS facilityState, "
		+ "Facilities.postalCode AS facilityPostalCode, "
		+ "Facilities.phone AS facilityPhone, "
		+ "Facilities.patientsReqInsFlag AS facilityPatientsReqInsFlag, "
		+ "DispatchRegions.name AS dispatchRegionName "
		+ " FROM Patients,Facilities,DispatchRegions"
		+ " WHERE pkPatient=? and pkFacility=fkFacility AND DispatchRegions.pkDispatchRegion = Facilities.fkDispatchRegion";

	private PatientsDAO() {
	}
	
	/**
	 * Gets a patient for the particular patient ID by searching the patients table
	 * 
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getPatient(MM2DataSource ds, long patient_id)
		throws SQLException {
		// Rows are mapped to the Patients bean; an unknown id gives a result with no rows rather
		// than an exception.
		return ds.readData(PatientsDAO.SQL_PATIENT_READ, new Object[] {new Long(patient_id)}, Patients.class.getName() );
	}
	public static SQLResults getPatient(MM2DataSource ds, long patient_id, String className)
	throws SQLException {
		return ds.readData(PatientsDAO.SQL_PATIENT_READ, new Object[] {new Long(patient_id)}, className );
	}
	
	/**
	 * Gets a patient for the particular patient ID by searching the patients table joined with facilities.
	 * 
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getPatientInfo(MM2DataSource ds, long patient_id)
		throws SQLException {
		// Maps into PatientFormBean so the aliased facility and dispatch region columns have
		// somewhere to go.
		return ds.readData(PatientsDAO.SQL_PATIENT_FACILITY, new Object[] {new Long(patient_id)}, PatientFormBean.class.getName() );
	}
	public static SQLResults getPatientInfo(MM2DataSource ds, long patient_id, String className)
	throws SQLException {
		return ds.readData(PatientsDAO.SQL_PATIENT_FACILITY, new Object[] {new Long(patient_id)}, className );
	}
	
	/**
	 * Gets a patient's Comments for the particular patient ID by searching the patients table
	 * 
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getPatientComments(MM2DataSource ds, long patient_id)
		throws SQLException {
		// Only the comments column is selected, so other fields of the mapped Patients bean are
		// left unset.
		return ds.readData(SQL_PATIENT_COMMENTS_SELECT, new Object[] {new Long(patient_id)}, Patients.class.getName() );
	}
	
	/**
	 * Updates a patient's comment for the particular patient ID
	 * 
	 * @return num of rows updated
	 * @throws SQLException
	 */
	public static synchronized int updateComments(MM2DataSource ds, long patient_id, String comment)
		throws SQLException {
		// lastUpdatedTS comes from the JVM clock, not the database clock. The return is the
		// updated row count, 0 when no patient has this id.
		return ds.updateData(SQL_PATIENT_COMMENTS_UPDATE, new Object[] {comment, new Timestamp(System.currentTimeMillis()), new Long(patient_id)});
	}
	
	
	
	/**
	 * Gets a list of patients for the particular Patient ID by searching the patients table
	 * 
	 * @return Patient list as SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getPatientListByID(MM2DataSource mm2DS, long id, boolean limit)
		throws SQLException {
		Object[] obj = {new Long(id)};
		SQLResults res = null;
		// When limit is true, DAOHelper.SQL_RESULT_LIMIT is passed as a cap on the rows read;
		// otherwise all matching rows are read.
		if (limit) {
			res = mm2DS.readData(PatientsDAO.SQL_PATIENT_LIST_ID, obj, PatientFormBean.class.getName(), DAOHelper.SQL_RESULT_LIMIT );
		} else {
			res = mm2DS.readData(PatientsDAO.SQL_PATIENT_LIST_ID, obj, PatientFormBean.class.getName() );
		}
		return res;
	}	
	
	/**
	 * Gets a patient for the particular Patient ID by searching the patients table.
	 * 
	 * @return Patient as SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getPatientByID(MM2DataSource mm2DS, long id)
		throws SQLException {
		return mm2DS.readData(PatientsDAO.SQL_PATIENT_BY_ID, new Object[] {new Long(id)}, PatientFormBean.class.getName());
	}	

	/**
	 * Gets a list of patients with the particular SSN by searching the patients table
	 * 
	 * @return Patient list as SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getPatientListBySSN(MM2DataSource mm2DS, String ssn, boolean limit)
		throws SQLException {
		// The SSN goes through DAOHelper.searchValue before it is bound as the LIKE pattern.
		Object[] obj = {DAOHelper.searchValue(ssn)};
		SQLResults res = null;
		if (limit) {
			res = mm2DS.readData(PatientsDAO.SQL_PATIENT_LIST_SSN, obj, PatientFormBean.class.getName(), DAOHelper.SQL_RESULT_LIMIT );
		} else {
			res = mm2DS.readData(PatientsDAO.SQL_PATIENT_LIST_SSN, obj, PatientFormBean.class.getName() );
		}
		return res;
	}	
	
	/**
	 * Gets a list of patients for the particular last name and first name by searching the patients table
	 * 
	 * @return Patient list as SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getPatientsByLastNameFirstName(MM2DataSource mm2DS, String last, String first, boolean limit)
		throws SQLException {
		// Both names go through DAOHelper.searchValue and bind in the order lastName then
		// firstName, matching the two LIKE placeholders.
		Object[] obj = {DAOHelper.searchValue(last), DAOHelper.searchValue(first)};
		SQLResults res = null;
		if (limit) {
			res = mm2DS.readData(PatientsDAO.SQL_PATIENT_LIST_FIRST_LAST, obj, PatientFormBean.class.getName(), DAOHelper.SQL_RESULT_LIMIT );
		} else {
			res = mm2DS.readData(PatientsDAO.SQL_PATIENT_LIST_FIRST_LAST, obj, PatientFormBean.class.getName() );
		}
		return res;
	}
	
	/**
	 * Same search as the overload above, but rows map to the caller's className, which must accept
	 * the aliased facility columns.
	 */
	public static SQLResults getPatientsByLastNameFirstName(MM2DataSource mm2DS, String last, String first, String className, boolean limit)
		throws SQLException {
		Object[] obj = {DAOHelper.searchValue(last), DAOHelper.searchValue(first)};
		SQLResults res = null;
		if (limit) {
			res = mm2DS.readData(PatientsDAO.SQL_PATIENT_LIST_FIRST_LAST, obj, className , DAOHelper.SQL_RESULT_LIMIT );
		} else {
			res = mm2DS.readData(PatientsDAO.SQL_PATIENT_LIST_FIRST_LAST, obj, className );
		}
		return res;
	}	

	
	/**
	 * Gets a list of patients for the particular last name and first name and dob by searching the patients table
	 * 
	 * @return Patient list as SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getPatientsByLastNameFirstNameDOB(MM2DataSource mm2DS, String last, String first, String DOB, boolean limit)
		throws SQLException {
		Object[] obj = {DAOHelper.searchValue(last), DAOHelper.searchValue(first), DOB};
		// A null or empty DOB is bound as a TIMESTAMP-typed SQL NULL rather than as a string, so
		// the driver gets a typed NULL for the DATE(dob) comparison.
		if (GeneralUtils.nullOrEmpty(DOB)) obj[2] = new SQLNullPlaceHolder(Types.TIMESTAMP);
		SQLResults res = null;
		if (limit) {
			res = mm2DS.readData(PatientsDAO.SQL_PATIENT_LIST_FIRST_LAST_DOB, obj, PatientFormBean.class.getName(), DAOHelper.SQL_RESULT_LIMIT );
		} else {
			res = mm2DS.readData(PatientsDAO.SQL_PATIENT_LIST_FIRST_LAST_DOB, obj, PatientFormBean.class.getName() );
		}
		return res;
	}
	
	/**
	 * Finds possible duplicates of the form's patient within the same facility. lastName,
	 * firstName, SSNum and placeOfService are not needed, but getLastName, getFirstName and getDob
	 * must be non-null, since length() and getJDBCDate() are called on them. Example: last
	 * "Smith", first "John" gives lastInitial "S%" and firstInitial "J%". Matches are rows with
	 * lastName "Smith" and either a first name starting with J or the same birth year, or a last
	 * name starting with S and the exact same dob.
	 */
	public synchronized static SQLResults dupCheck(MM2DataSource mm2DS, PatientFormBean patientForm)
		throws SQLException {

		String lastInitial = "";
		// An empty name leaves its initial as "", so no % wildcard is added for that name.
		if (patientForm.getLastName().length() > 0) {
			lastInitial = patientForm.getLastName().substring(0, 1);
			lastInitial += "%";
		}
		String firstInitial = "";
		if (patientForm.getFirstName().length() > 0) {
			firstInitial = patientForm.getFirstName().substring(0, 1);
			firstInitial += "%";
		}
		String dobFilter = patientForm.getDob().getJDBCDate();
		String dobYearFilter = patientForm.getDupDOBYear();
		String sql = "";
		Object[] obj = null;
		
		if (GeneralUtils.nullOrEmpty(patientForm.getSSNum())) {
			// No SSN: same last name with first initial or birth year, or last initial with exact birth date
			sql = "SELECT patients.*, facilities.name as facilityName, InsurancePlans.primaryIDCode " +
				"FROM facilities, patients LEFT OUTER JOIN InsurancePlans ON fkPatient=pkPatient AND InsurancePlans.payerResponsibilityCode='P' " +
				"WHERE fkFacility=? AND ((lastName=? AND (firstName LIKE ? OR YEAR(dob)=?)) OR (lastName LIKE ? AND dob=?)) AND facilities.pkFacility=patients.fkFacility " +
				"ORDER BY lastName, firstName";
			// Six values in the order of the placeholders: facility, exact last name,
			// first-initial pattern, birth year, last-initial pattern, exact dob.
			obj = new Object[6];
			obj[0] = patientForm.getFkFacility();
			obj[1] = patientForm.getLastName();
			obj[2] = firstInitial;
			obj[3] = dobYearFilter;		
			obj[4] = lastInitial;
			obj[5] = dobFilter;		
		} else {
			// With SSN: the same name and birth date checks, or a matching SSN
			sql = "SELECT patients.*, facilities.name as facilityName, InsurancePlans.primaryIDCode " +
				"FROM facilities, patients LEFT OUTER JOIN InsurancePlans ON fkPatient=pkPatient AND InsurancePlans.payerResponsibilityCode='P' " +
				"WHERE fkFacility=? AND (((lastName=? AND (firstName LIKE ? OR YEAR(dob)=?)) OR (lastName LIKE ? AND dob=?)) OR REPLACE(SSNum,'-','') =?) AND facilities.pkFacility=patients.fkFacility " +
				"ORDER BY lastName, firstName";
				
			// The same six values, plus a seventh for the SSN clause, which sits inside the OR so
			// that a matching SSN alone is enough to flag a row.
			obj = new Object[7];
			obj[0] = patientForm.getFkFacility();
			obj[1] = patientForm.getLastName();
			obj[2] = firstInitial;
			obj[3] = dobYearFilter;		
			obj[4] = lastInitial;
			obj[5] = dobFilter;		
			// Stored SSNs and the bound value are compared with dashes removed.
			obj[6] = patientForm.getSSNum().replace("-", "");
		}
		SQLResults sqlResults = mm2DS.readData(sql, obj, PatientFormBean.class.getName());
		return sqlResults;
	}
	
	/**
	 * Inserts and retrieves a primary key for a new patient into the patients table
	 * 
	 * @return pkPatient
	 * @throws SQLException
	 */
	public synchronized static long insert(MM2DataSource mm2DS, PatientFormBean patientForm)
		throws SQLException {
		int row = 0;
		long returnValue = 0;
		SQLProcessor sqlProcessor = new SQLProcessor();
		String sql = "";
		
		try {
			// One transaction covers the key fetch, the patient insert and the optional
			// responsible-party insert, so a failure in any of them undoes all of them.
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
			SQLResults tempResults = sqlProcessor.executeQuery(SQL_PATIENT_GET_IDENTITY, Patients.class.getName());
			
			// With no identity row there is no key to insert; the throw is caught below, which
			// rolls back.
			if (!tempResults.hasResults()) {
				throw new SQLException("Problem getting Patient ID Number");
			}

			Object[] tempObj = null;
			tempObj = tempResults.array();
			Patients tempPatient = (Patients) tempObj[0];
			returnValue = tempPatient.getPkPatient();
			// 27 slots, one for each column in PATIENT_FIELDS_I; every index from 0 to 26 is
			// assigned below.
			Object[] obj = new Object[27];
			DAOHelper.initObjectCharArray(obj);

			SQLNullPlaceHolder nullObj = new SQLNullPlaceHolder(Types.TIMESTAMP);
			obj[0] = new Long(returnValue);
			obj[1] = patientForm.getFkFacility();
			obj[2] = patientForm.getRoomNum();
			obj[3] = patientForm.getLastName();
			obj[4] = patientForm.getFirstName();
			obj[5] = patientForm.getMiddleName();
			obj[6] = patientForm.getSuffix();
			// A blank date of death in the UI is stored as a typed NULL instead of being parsed.
			if (GeneralUtils.nullOrEmpty(patientForm.getUIDOD())) {
				obj[7] = nullObj;
			} else {
				obj[7] = patientForm.getDod().getJDBCDate();
			}
			obj[8] = patientForm.getDob().getJDBCDate();
			obj[9] = patientForm.getGenderCode();
			obj[10] = patientForm.getSSNum();
			obj[11] = patientForm.getStatusFlag();
			obj[12] = patientForm.getComments();
			SQLNullPlaceHolder nullCharObj = new SQLNullPlaceHolder(Types.CHAR);
			// The address and phone columns default to CHAR-typed NULLs; only place-of-service
			// code "12" stores the form's own address, so any other code inserts these columns as
			// NULL. getPlaceOfServiceCode must be non-null.
			obj[13] = nullCharObj;
			obj[14] = nullCharObj;
			obj[15] = nullCharObj;
			obj[16] = nullCharObj;
			obj[17] = nullCharObj;
			obj[18] = nullCharObj;
			obj[25] = nullCharObj;
			if (patientForm.getPlaceOfServiceCode().equalsIgnoreCase("12")) {
				obj[13] = patientForm.getAddr1();
				// An empty addr2 or altPhone is stored as NULL rather than as an empty string.
				if (GeneralUtils.nullOrEmpty(patientForm.getAddr2())) {
					obj[14] = nullCharObj;
				} else {
					obj[14] = patientForm.getAddr2();
				}
				obj[15] = patientForm.getCity();
				obj[16] = patientForm.getState();
				obj[17] = patientForm.getPostalCode();
				obj[18] = patientForm.getPhone();
				if (GeneralUtils.nullOrEmpty(patientForm.getAltPhone())) {
					obj[25] = nullCharObj;
				} else {
					obj[25] = patientForm.getAltPhone();
				}
			}
			// deductiblePaid defaults to "N" when the form has none.
			obj[19] = "N";
			if ( patientForm.getDeductiblePaid() != null ) {
				obj[19] = patientForm.getDeductiblePaid();
			}
			SQLNullPlaceHolder nullTSbj = new SQLNullPlaceHolder(Types.TIMESTAMP);
			// With no insurance verification time, a TIMESTAMP-typed NULL is bound.
			obj[20] = nullTSbj;
			if (patientForm.getInsVerifiedOnTS() != null) {
				obj[20] = patientForm.getInsVerifiedOnTS().getJDBCTimestamp();
			}
			obj[21] = patientForm.getHospicePatient();
			obj[22] = patientForm.getMaritalStatus();
			// Empty lat, lon and altPatientId become NULL.
			if (GeneralUtils.nullOrEmpty(patientForm.getLat())) {
				obj[23] = nullCharObj;
			} else {
				obj[23] = patientForm.getLat();
			}
			if (GeneralUtils.nullOrEmpty(patientForm.getLon())) {
				obj[24] = nullCharObj;
			} else {
				obj[24] = patientForm.getLon();
			}
			if (GeneralUtils.nullOrEmpty(patientForm.getAltPatientId())) {
				obj[26] = nullCharObj;
			} else {
				obj[26] = patientForm.getAltPatientId();
			}

			row = sqlProcessor.executeDBUpdate(SQL_PATIENT_INSERT, obj);

			
			// When the employee-screen flag is "Y", a responsible-party row is also created from
			// the patient's facility. getEmployeeScreen must be non-null.
			if (patientForm.getEmployeeScreen().equalsIgnoreCase("Y")) {
				obj = new Object[1];	
				obj[0] = new Long(returnValue);
				// Default the responsible party to the patient's facility
				tempResults = sqlProcessor.executeQuery("SELECT Facilities.* FROM Patients, Facilities WHERE pkPatient=? AND pkFacility=fkFacility", obj, Facilities.class.getName());
				Facilities tempFac = (Facilities)tempResults.getSingleResultRecord();
				// The 13 values follow the column order of the INSERT below: the facility name
				// goes into lastName, "FACILITY" into firstName, an empty middleName, and
				// relationShip "other".
				obj = new Object[13];
				obj[0] = new Long(returnValue);
				obj[1] = "other";
				obj[2] = tempFac.getName();
				obj[3] = "FACILITY";
				obj[4] = "";
				obj[5] = tempFac.getAddr1();
				obj[6] = tempFac.getAddr2();
				obj[7] = tempFac.getCity();
				obj[8] = tempFac.getState();
				obj[9] = tempFac.getPostalCode();
				obj[10] = tempFac.getPhone();
				obj[11] = tempFac.getFax();
				obj[12] = tempFac.getEmail();

				sql = "INSERT INTO ResponsibleParties (fkPatient,relationShip,lastName,firstName,middleName,addr1,addr2,city,state,postalCode,phone,fax,email) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
				sqlProcessor.executeDBUpdate(sql, obj);
			}
			// The commit happens only after every statement has succeeded.
			sqlProcessor.commitTransaction();
		} catch (SQLException e) {
			try {
				// A failure during rollback is swallowed so that the original exception is the one
				// rethrown.
				sqlProcessor.rollbackTransaction();
			} catch (SQLException ignore) {
			}
			throw e;
		} finally {
			try {
				// The connection is closed on both the success and the failure paths; close errors
				// are ignored.
				sqlProcessor.closeConnection();
			} catch (SQLException ignore) {
			}
		}
		// Returns the key from GET_IDENTITY; on any failure the exception propagates instead.
		return returnValue;
	}

	/**
	 * Updates a patient record for the particular patient ID
	 * 
	 * @throws SQLException
	 */
	public static synchronized void update(MM2DataSource mm2DS, PatientFormBean patientForm)
		throws SQLException, BadDataException {

		SQLNullPlaceHolder nullObj = new SQLNullPlaceHolder(Types.TIMESTAMP);

		// 28 values: the 27 SET parameters of PATIENT_FIELDS_U followed by pkPatient for the
		// WHERE.
		Object[] obj = new Object[28];
		obj[0] = patientForm.getFkFacility();
		obj[1] = patientForm.getRoomNum();
		obj[2] = patientForm.getLastName();
		obj[3] = patientForm.getFirstName();
		obj[4] = patientForm.getMiddleName();
		obj[5] = patientForm.getSuffix();
		// Status "D" requires a date of death and throws BadDataException before any database
		// call. Any other status writes NULL to dod, clearing a stored date even if the form
		// carries one. getStatusFlag must be non-null.
		if ( patientForm.getStatusFlag().equalsIgnoreCase("D")) {
			if ( GeneralUtils.nullOrEmpty( patientForm.getUIDOD())) {
				throw new BadDataException("Invalid 'Date of Death' entry format, use format mm/dd/yyyy");
			} else {
				obj[6] = patientForm.getDod().getJDBCDate();
			}
		} else {
			obj[6] = nullObj;
		}
		obj[7] = patientForm.getDob().getJDBCDate();
		obj[8] = patientForm.getGenderCode();
		obj[9] = patientForm.getSSNum();
		obj[10] = patientForm.getStatusFlag();
		obj[11] = patientForm.getComments();
		SQLNullPlaceHolder nullCharObj = new SQLNullPlaceHolder(Types.CHAR);
		obj[12] = nullCharObj;
		obj[13] = nullCharObj;
		obj[14] = nullCharObj;
		obj[15] = nullCharObj;
		obj[16] = nullCharObj;
		obj[17] = nullCharObj;
		obj[24] = nullCharObj;
		// Same place-of-service rule as insert, but here the rule overwrites: for any code other
		// than "12", the stored address and phone columns are set to NULL.
		if (patientForm.getPlaceOfServiceCode().equalsIgnoreCase("12")) {
			obj[12] = patientForm.getAddr1();
			if (GeneralUtils.nullOrEmpty(patientForm.getAddr2())) {
				obj[13] = nullCharObj;
			} else {
				obj[13] = patientForm.getAddr2();
			}
			obj[14] = patientForm.getCity();
			obj[15] = patientForm.getState();
			obj[16] = patientForm.getPostalCode();
			obj[17] = patientForm.getPhone();
			if (GeneralUtils.nullOrEmpty(patientForm.getAltPhone())) {
				obj[24] = nullCharObj;
			} else {
				obj[24] = patientForm.getAltPhone();
			}
		}
		// Unlike insert, there is no "N" default; the form's value is bound as it is.
		obj[18] = patientForm.getDeductiblePaid();
		obj[19] = nullObj;
		if (patientForm.getInsVerifiedOnTS() != null) {
			obj[19] = patientForm.getInsVerifiedOnTS().getJDBCTimestamp();
		}
		obj[20] = patientForm.getHospicePatient();
		obj[21] = patientForm.getMaritalStatus();
		if (GeneralUtils.nullOrEmpty(patientForm.getLat())) {
			obj[22] = nullCharObj;
		} else {
			obj[22] = patientForm.getLat();
		}
		if (GeneralUtils.nullOrEmpty(patientForm.getLon())) {
			obj[23] = nullCharObj;
		} else {
			obj[23] = patientForm.getLon();
		}
		if (GeneralUtils.nullOrEmpty(patientForm.getAltPatientId())) {
			obj[25] = nullCharObj;
		} else {
			obj[25] = patientForm.getAltPatientId();
		}
		// lastUpdatedTS is stamped from the JVM clock on every update.
		obj[26] = new Timestamp(System.currentTimeMillis());
		obj[27] = patientForm.getPkPatient();

		// The row count is ignored, so an unknown pkPatient updates nothing and raises no error.
		mm2DS.updateData(SQL_PATIENT_UPDATE, obj);
	}

	/**
	 * Updates a patient's demographics for the particular patient ID
	 * 
	 * @throws SQLException
	 */
	public static synchronized void updateDemographics(MM2DataSource mm2DS, PatientFormBean patientForm)
		throws SQLException, BadDataException {

		// Only the name parts, dob and lastUpdatedTS are written; address, status and the other
		// columns keep their stored values.
		Object[] obj = new Object[7];

		obj[0] = patientForm.getLastName();
		obj[1] = patientForm.getFirstName();
		obj[2] = patientForm.getDob().getJDBCDate();
		obj[3] = patientForm.getMiddleName();
		obj[4] = patientForm.getSuffix();
		obj[5] = new Timestamp(System.currentTimeMillis());
		obj[6] = patientForm.getPkPatient();

		mm2DS.updateData(PatientsDAO.SQL_PATIENT_UPDATE_DEMOGRAPHICS, obj);
	}
    
	
	/**
	 * Delete a patient from the patients table
	 * 
	 * @throws SQLException
	 */
	public static synchronized void delete(MM2DataSource mm2DS, long pkPatient)
	throws SQLException {
		SQLProcessor sqlProcessor = new SQLProcessor();
		try {
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
			// Dependent rows are deleted before the patient row, inside the same transaction, so
			// the patient delete does not hit those references; moving the patient delete earlier
			// would make it fail while they remain.
			ExamsDAO.deleteByPatientID(sqlProcessor, pkPatient);
			InsuranceDAO.deleteByPatientID(sqlProcessor, pkPatient);
			ResponsiblePartyDAO.deleteByPatientID(sqlProcessor, pkPatient);
			ClinicianPatientXRefDAO.deleteByPatientID(sqlProcessor, pkPatient);
			ClinicianTempUsersDAO.deleteByPatientID(sqlProcessor, pkPatient);
		    sqlProcessor.executeDBUpdate(SQL_PATIENT_DELETE, new Object[]{new Long(pkPatient)});
			sqlProcessor.commitTransaction();
		} catch (SQLException e) {
			try {
				sqlProcessor.rollbackTransaction();
			} catch (SQLException ignore) { }
			// When the error code matches MM2Defines.SYBASE_ERROR_HAS_KEY_REF, the database error
			// is replaced by a message for the user, and the original exception is not attached to
			// it.
			if (e.getErrorCode() == MM2Defines.SYBASE_ERROR_HAS_KEY_REF) {
				throw new SQLException("The patient can not be deleted. Other information is tied to the patient, most likly exams, claims, and/or document data.");
			}
			throw e;

		} finally {
			try {
				sqlProcessor.closeConnection();
			} catch (SQLException ignore) { }
		}
	}
	
	/**
	 * Updates a patient's address and contact info from an order with SQLProcessor
	 * 
	 * @throws SQLException
	 */
	public static synchronized void updatePatientFromOrder(SQLProcessor sqlProcessor, String addr1, String addr2, String city, String state, String postalCode, String phone, String hospice, String altPhone, long patientID)
		throws SQLException {
		// Does not open, commit or close anything; the caller's SQLProcessor owns the connection
		// and transaction. Each null or empty argument becomes a CHAR-typed NULL, so a blank field
		// clears that column instead of keeping the old value.
		SQLNullPlaceHolder nullCharObj = new SQLNullPlaceHolder(Types.CHAR);
		Object[] obj = new Object[10];
		obj[0] = (GeneralUtils.nullOrEmpty(addr1)) ? nullCharObj : addr1;
		obj[1] = (GeneralUtils.nullOrEmpty(addr2)) ? nullCharObj : addr2;
		obj[2] = (GeneralUtils.nullOrEmpty(city)) ? nullCharObj : city;
		obj[3] = (GeneralUtils.nullOrEmpty(state)) ? nullCharObj : state;
		obj[4] = (GeneralUtils.nullOrEmpty(postalCode)) ? nullCharObj : postalCode;
		obj[5] = (GeneralUtils.nullOrEmpty(phone)) ? nullCharObj : phone;
		// altPhone goes into slot 6 and hospice into slot 7 to follow SQL_PATIENT_ORDER_UPDATE,
		// not the order of this method's parameters.
		obj[6] = (GeneralUtils.nullOrEmpty(altPhone)) ? nullCharObj : altPhone;
		obj[7] = (GeneralUtils.nullOrEmpty(hospice)) ? nullCharObj : hospice;
		obj[8] = new Timestamp(System.currentTimeMillis());
		obj[9] = new Long(patientID);
	
		sqlProcessor.executeDBUpdate(PatientsDAO.SQL_PATIENT_ORDER_UPDATE, obj);
	}
}
