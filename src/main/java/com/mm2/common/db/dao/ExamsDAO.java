/*
 * Static data-access helpers for the Exams table: single-exam reads, column updates, deletes,
 * order insertion and filtered worklist queries. Most methods fill an Object array whose positions
 * match the ? placeholders of a fixed SQL constant and pass it to
 * MM2DataSource.readData/updateData, or to a caller's SQLProcessor. Values that may be absent are
 * bound as SQLNullPlaceHolder with an explicit JDBC type. Inserting an order fetches a new key
 * through GET_IDENTITY, writes the row, may update the patient's address, and then links the
 * patient to the referring physician's clinician group unless that link already exists. The filter
 * methods build WHERE text from FilterData selections and map rows onto OrderCompleteFormBean.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.mm2.common.base.formbeans.OrderCompleteFormBean;
import com.mm2.common.base.formbeans.OrderFormBean;
import com.mm2.common.base.formbeans.PlacedFormBean;
import com.mm2.common.db.DAOHelper;
import com.mm2.common.dbclasses.ClinicianPatientXref;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.ReferringPhysicians;
import com.mm2.common.defines.FilterData;
import com.webi.framework.ApplicationException;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;
import com.webi.util.Timestamps;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final public class ExamsDAO {
    /**
     * The private constructor prevents instances; every member is static.
     */
    private ExamsDAO() {}

	final private static String SQL_EXAM_COMMENTS_SELECT = "SELECT examComments FROM Exams WHERE pkExam=?";
	final private static String SQL_EXAM_COMMENTS_UPDATE = "UPDATE Exams SET examComments=? WHERE pkExam=?";
	final private static String SQL_EXAM_RESULTS_UPDATE = "UPDATE Exams SET studyDueTS=? WHERE pkExam=?";
	final private static String SQL_DELETE_BY_PATIENT_ID = "DELETE Exams WHERE fkPatient = ?";
	/**
	 * Only these three columns are filled on the Exams records that getExamByID returns.
	 */
	final private static String SQL_FIND_EXAM = "SELECT fkReferringPhysician,fkPatient,fkFacility FROM Exams WHERE pkExam=?";
	/**
	 * These 21 columns must stay in the same order as obj[0]..obj[20] in both insertOrder
	 * overloads, because values are bound by position.
	 */
	final private static String ORDER_FIELDS_I = "pkExam, fkPatient, fkReferringPhysician, "
			+ "examRequested, reasonOrdered, origOrder, scheduleServiceDate, servicePriority, "
			+ "orderTS, procedureType, orderPersonName, orderTakenBy, orderedOnLine, resultsPhonedToNumber, "
			+ "examComments, studyDueTS, fkFacility, autoFaxNumber, practitioner, scheduleServiceTime, medNecessity";
	/**
	 * The placeholders are grouped 10 + 10 + 1, giving 21, one for each column in ORDER_FIELDS_I.
	 */
	final private static String SQL_INSERT = "INSERT INTO Exams (" + ORDER_FIELDS_I + ")" + "VALUES("
			+ "?,?,?,?,?,?,?,?,?,?" + ",?,?,?,?,?,?,?,?,?,?," + "?)";
	/**
	 * The result is aliased pkExam so the row maps onto an Exams record, and getPkExam() then
	 * returns the new key.
	 */
	final private static String SQL_EXAM_GET_IDENTITY = "SELECT GET_IDENTITY('Exams') AS pkExam";

	/**
	 * cancelOrder uses this statement; it replaces examComments rather than appending to it.
	 */
	final private static String SQL_EXAM_UPDATE = "UPDATE Exams SET jobProgress=?, moduleMask=?, examComments=? WHERE pkExam=?";
	/**
	 * The descending sort puts the latest service date first, and getLastServiceDate reads only
	 * that first row.
	 */
	final private static String SQL_LAST_EXAM = "SELECT scheduleServiceDate FROM Exams WHERE fkPatient=? ORDER BY scheduleServiceDate DESC";
	final private static String SQL_LIST_OF_PHY = "SELECT DISTINCT fkReferringPhysician FROM Exams WHERE fkPatient=? ORDER BY fkReferringPhysician DESC";
	final private static String SQL_EXAMS_BY_REF_PHY = "SELECT DISTINCT fkPatient FROM Exams WHERE fkReferringPhysician=?";
	final private static String SQL_EXAM_COMPLETE_UPDATE = "UPDATE Exams SET OrderCompleteTS=? WHERE pkExam=?";
	final private static String SQL_INSERT_PATIENT_INTO_CLINICIAN_GROUP = "INSERT INTO ClinicianPatientXref (fkClinicianGroup,fkPatient) VALUES (?,?)";
	/**
	 * checkAutoAssignPatient uses this to test whether the group/patient pair already exists
	 * before it inserts with the statement above.
	 */
	final private static String SQL_FIND_CLINICIAN_GROUP_PATIENT = "SELECT * FROM ClinicianPatientXref WHERE fkClinicianGroup = ? AND fkPatient=?";
	/**
	 * This list has 18 placeholders; SQL_TECH_COMPLETE_EXAM_UPDATE adds pkExam as the 19th, which
	 * matches the 19-slot array in completeTechnicianExam.
	 */
	private static final String TECH_COMPLETE_EXAM_FIELDS_U = "fkReviewEntityID=?,"
			+ "fkTranscriberEntityID=?,jobProgress=?,orderCompleteTS=?,"
			+ "numPatientSeen=?,examRequested=?,cptCountProvider=?," + "cptCountRadiologist=?,modality=?,imageViews=?,"
			+ "imageRetakes=?,retakeReason=?,techComments=?,"
			+ "scheduleServiceDate=?,techArriveTS=?,examComments=?," + "roomEnterTS=?,roomExitTS=?";

	private static final String SQL_TECH_COMPLETE_EXAM_UPDATE = "UPDATE Exams SET "
			+ TECH_COMPLETE_EXAM_FIELDS_U
			+ " WHERE "
			+ "pkExam=?";
	/**
	 * The joins are written as WHERE equalities, so they act as inner joins: if the exam's
	 * patient, referring physician or facility row is missing, the query returns no row. The
	 * display names are built inside the SQL with + string concatenation.
	 */
	private static final String SQL_ORDER_PRINT_READ = "SELECT "
			+ "pkExam,fkPatient,fkReferringPhysician,fkTechnician,procedureType,"
			+ "examRequested,reasonOrdered,scheduleServiceDate,"
			+ "servicePriority,orderTS,jobProgress,orderPersonName,"
			+ "resultsPhonedToNumber,modality,emrOrderid,orderedOnLine," + "ReferringPhysicians.lastName+', '+"
			+ "ReferringPhysicians.firstName AS physicianName,"
			+ "name AS facilityName,defaultRG,Exams.fkFacility, " + "TRIM(Patients.lastName+' '+Patients.suffix) + ', '+"
			+ "Patients.firstName+' '+Patients.middleName AS patientName,"
			+ "Patients.dob AS dob " + "FROM Exams,ReferringPhysicians,Facilities,Patients " + "WHERE "
			+ "pkExam=? AND Patients.pkPatient=Exams.fkPatient AND "
			+ "ReferringPhysicians.pkReferringPhysician=Exams.fkReferringPhysician AND " + "Facilities.pkFacility=Exams.fkFacility";
	/**
	 * reassignUpdate binds typed nulls to fkTechnician and orderAssignedTS, so those columns are
	 * cleared rather than left unchanged.
	 */
	private static final String SQL_EXAM_REASSIGN_UPDATE = "UPDATE Exams SET fkTechnician=?,techConfirmed=?,orderAssignedTS=?,jobProgress=? WHERE pkExam=?";
	private static final String SQL_DELETE = "DELETE Exams WHERE pkExam = ?";
	/**
	 * This returns every Exams column plus joined display names, and it selects fkFacility a
	 * second time explicitly.
	 */
	private static final String SQL_EXAM_FAC_READ = "SELECT " + "Exams.*," + "ReferringPhysicians.lastName+', '+"
			+ "ReferringPhysicians.firstName AS physicianName," + "Facilities.name AS facilityName, "
			+ "TRIM(Patients.lastName+' '+Patients.suffix) + ', '+" + "Patients.firstName+' '+Patients.middleName AS patientName,"
			+ "Patients.dob AS dob," + "Exams.fkFacility " + "FROM Exams,ReferringPhysicians,Facilities,Patients WHERE "
			+ "pkExam=? AND Patients.pkPatient = Exams.fkPatient AND "
			+ "Facilities.pkFacility=Exams.fkFacility AND "
			+ "ReferringPhysicians.pkReferringPhysician = Exams.fkReferringPhysician";
	private static final String SQL_EXAM_READ = "SELECT * FROM Exams WHERE pkExam = ?";

	/**
	 * The result rows map onto Exams; the three-argument overload below maps the same row onto a
	 * caller-chosen class.
	 */
	static public SQLResults read(MM2DataSource ds, long exam_id) throws SQLException {
		return ds.readData(SQL_EXAM_READ, new Object[] { exam_id }, Exams.class.getName());
	}

	// Added so it can be read as a more generic record but it is an Exams
	// Record
	static public SQLResults read(MM2DataSource ds, long exam_id, String classname)
			throws SQLException {
		return ds.readData(SQL_EXAM_READ, new Object[] { exam_id }, classname);
	}

	/**
	 * This maps the joined row onto PlacedFormBean, so the physician, facility and patient names
	 * come back with the exam columns.
	 */
	static public SQLResults readPlacedExam(MM2DataSource ds, long exam_id) throws SQLException {
		return ds.readData(SQL_EXAM_FAC_READ, new Object[] { exam_id }, PlacedFormBean.class.getName());
	}

	static public SQLResults readPlacedExam(MM2DataSource ds, long exam_id, String classname)
			throws SQLException {
		return ds.readData(SQL_EXAM_FAC_READ, new Object[] { exam_id }, classname);
	}

	/**
	 * A null due binds a typed TIMESTAMP null, which clears orderCompleteTS; the return value is
	 * the int that updateData reports.
	 */
	synchronized static public int updateOrderCompletedTS(MM2DataSource ds, long exam_id, Timestamps due)
			throws SQLException {
		Object[] obj = new Object[2];
		if (due == null)
			obj[0] = new SQLNullPlaceHolder(java.sql.Types.TIMESTAMP);
		else
			obj[0] = due.getJDBCTimestamp();
		obj[1] = exam_id;
		return ds.updateData(SQL_EXAM_COMPLETE_UPDATE, obj);
	}

	/**
	 * Only the distinct fkPatient values are selected, so getFkPatient is the only meaningful
	 * field on the returned Exams records.
	 */
	static public SQLResults getExamsByRefPhys(MM2DataSource ds, long ref_phy_id) throws SQLException {
		return ds.readData(SQL_EXAMS_BY_REF_PHY, new Object[] { ref_phy_id }, Exams.class.getName());
	}

	/**
	 * Only examComments is populated on the returned record.
	 */
	static public SQLResults getExamComments(MM2DataSource ds, long exam_id) throws SQLException {
		return ds.readData(SQL_EXAM_COMMENTS_SELECT, new Object[] { exam_id }, Exams.class.getName());
	}

	synchronized static public int updateComments(MM2DataSource ds, long exam_id, String comment)
			throws SQLException {
		Object[] obj = new Object[2];
		obj[0] = comment;
		obj[1] = exam_id;
		return ds.updateData(SQL_EXAM_COMMENTS_UPDATE, obj);
	}

	/**
	 * Unlike updateOrderCompletedTS, this method has no null branch, so due must be non-null or
	 * getJDBCTimestamp throws NullPointerException.
	 */
	synchronized static public int updateStudyDue(MM2DataSource ds, long exam_id, Timestamps due)
			throws SQLException {
		Object[] obj = new Object[2];
		obj[0] = due.getJDBCTimestamp();
		obj[1] = exam_id;
		return ds.updateData(SQL_EXAM_RESULTS_UPDATE, obj);
	}

	/**
	 * This runs on the caller's SQLProcessor and does no commit, so the delete belongs to whatever
	 * transaction the caller has open.
	 */
	synchronized static public void deleteByPatientID(SQLProcessor sqlProcessor, long patient_id)
			throws SQLException {
		sqlProcessor.executeDBUpdate(SQL_DELETE_BY_PATIENT_ID, new Object[] { patient_id });
	}

	/**
	 * This reuses the joined print query but maps the row onto Exams.
	 */
	static public SQLResults readOrder(MM2DataSource ds, long exam_id) throws SQLException {
		return ds.readData(SQL_ORDER_PRINT_READ, new Object[] { exam_id }, Exams.class.getName());
	}

	/**
	 * This overload owns its connection and transaction. Any SQLException rolls back and is
	 * rethrown, and the connection is closed in every case. The exam key comes from
	 * getExamKey(mm2DS), which commits on a separate connection before the insert, so a rollback
	 * here does not undo that step.
	 */
	synchronized static public void insertOrder(MM2DataSource mm2DS, OrderFormBean orderAddForm)
			throws SQLException {
		SQLProcessor sqlProcessor = new SQLProcessor();
		try {
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
			long examKeyValue = getExamKey(mm2DS);
			// The due time is computed as a String from the priority, date and time, and it is
			// bound as studyDueTS at obj[15].
			String dueTime = MM2Defines.getStudyDueTS(
					orderAddForm.getServicePriority(),
					orderAddForm.getScheduleServiceDate(),
					orderAddForm.getScheduleServiceTime());
			String oo = MM2Defines.makeOrigOrder(orderAddForm);
			// This sets the key on the caller's bean so it can be read after return; the bean
			// keeps the key even if the transaction later rolls back.
			orderAddForm.setPkExam(examKeyValue);
			Object[] obj = new Object[21];
			obj[0] = orderAddForm.getPkExam();
			obj[1] = orderAddForm.getFkPatient();
			obj[2] = orderAddForm.getFkReferringPhysician();
			obj[3] = orderAddForm.getExamRequested();
			obj[4] = orderAddForm.getReasonOrdered();
			obj[5] = oo;
			// scheduleServiceDate must be non-null; scheduleServiceTime may be null and is handled
			// below.
			obj[6] = orderAddForm.getScheduleServiceDate().getJDBCDate(); // correct
																			// date
			obj[7] = orderAddForm.getServicePriority();
			// orderTS is the current time taken in GMT, not the server's local zone.
			obj[8] = new Timestamps("GMT").getJDBCTimestamp();
			obj[9] = orderAddForm.getProcedureType();
			obj[10] = orderAddForm.getOrderPersonName();
			// orderTakenBy is always "Clinician" and orderedOnLine is always "Y" for orders
			// inserted here.
			obj[11] = "Clinician";
			obj[12] = "Y";
			obj[13] = orderAddForm.getResultsPhonedToNumber();
			obj[14] = orderAddForm.getExamComments();
			obj[15] = dueTime; // calculated due time
			obj[16] = orderAddForm.getFkFacility();
			// A null or empty fax number is stored as a CHAR null; any other value must parse as a
			// long, otherwise Long.valueOf throws NumberFormatException.
			if (GeneralUtils.nullOrEmpty(orderAddForm.getAutoFaxNumber()))
				obj[17] = new SQLNullPlaceHolder(java.sql.Types.CHAR);
			else
				obj[17] = Long.valueOf(orderAddForm.getAutoFaxNumber());
			if (GeneralUtils.nullOrEmpty(orderAddForm.getPractitioner()))
				obj[18] = new SQLNullPlaceHolder(java.sql.Types.CHAR);
			else
				obj[18] = orderAddForm.getPractitioner();
			if (orderAddForm.getScheduleServiceTime() == null)
				obj[19] = new SQLNullPlaceHolder(java.sql.Types.TIME);
			else
				obj[19] = orderAddForm.getScheduleServiceTime().getJDBCTime();
			// medNecessity is only checked for null, so an empty string is stored as it is.
			if (orderAddForm.getMedNecessity() == null)
				obj[20] = new SQLNullPlaceHolder(java.sql.Types.CHAR);
			else
				obj[20] = orderAddForm.getMedNecessity();
			sqlProcessor.executeDBUpdate(SQL_INSERT, obj);
			// getPlaceOfServiceCode must be non-null. The address update runs on the same
			// sqlProcessor, so it commits or rolls back together with the exam insert.
			if (orderAddForm.getPlaceOfServiceCode().equalsIgnoreCase("12")) // PatientHome
				PatientsDAO.updatePatientFromOrder(sqlProcessor, orderAddForm.getAddr1(), orderAddForm
						.getAddr2(), orderAddForm.getCity(), orderAddForm.getState(), orderAddForm
						.getPostalCode(), orderAddForm.getPhone(), orderAddForm.getHospicePatient(),
						orderAddForm.getAltPhone(), orderAddForm.getFkPatient());
			// assignIt starts true and pkClinicianGroup starts at -1. If the referring physician
			// is not found, the link below is inserted with group -1.
			boolean assignIt = true;
			long pkClinicianGroup = -1L;
			// The physician and link lookups use mm2DS, not sqlProcessor, so they read outside
			// this transaction; the SQLProcessor overload queries through its processor instead.
			SQLResults sqlResults = ReferringPhysicianDAO.getReferringPhysician(mm2DS,
					orderAddForm.getFkReferringPhysician());
			ReferringPhysicians refer = (ReferringPhysicians) sqlResults.getSingleResultRecord();
			if (refer != null) {
				pkClinicianGroup = refer.getFkClinicianGroup();
				SQLResults xrefResults = ClinicianPatientXRefDAO.getClinicianPatientXRef(mm2DS,
						pkClinicianGroup, orderAddForm.getFkPatient());
				if (xrefResults.hasResults())
					assignIt = false;
			}
			// The link insert uses sqlProcessor, so it is committed or rolled back with the exam
			// row.
			if (assignIt)
				ClinicianPatientXRefDAO.insertClinicianPatientXRef(sqlProcessor, pkClinicianGroup,
						orderAddForm.getFkPatient());
			sqlProcessor.commitTransaction();
		} catch (SQLException sqle) {
			// A failure during rollback is ignored so that the original SQLException is the one
			// rethrown.
			try {
				sqlProcessor.rollbackTransaction();
			} catch (SQLException e) {
			}
			throw sqle;
		} finally {
			// A failure when closing is ignored so that it cannot replace an exception already in
			// flight.
			try {
				sqlProcessor.closeConnection();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Wraps the key query in its own short connection and transaction. The key is returned only
	 * after that transaction commits.
	 */
	static private long getExamKey(MM2DataSource mm2DS) throws SQLException {
		long exam_key = 0;
		SQLProcessor sproc = new SQLProcessor();
		try {
			sproc.openConnection(mm2DS);
			sproc.startTransaction();
			exam_key = getExamKey(sproc);
			sproc.commitTransaction();
		} catch (SQLException sqle) {
			try {
				sproc.rollbackTransaction();
			} catch (SQLException e) {
			}
			throw sqle;
		} finally {
			try {
				sproc.closeConnection();
			} catch (SQLException e) {
			}
		}
		return exam_key;
	}

	/**
	 * Runs GET_IDENTITY on the given processor; an empty result becomes an SQLException instead of
	 * a 0 key.
	 */
	static private long getExamKey(SQLProcessor sproc) throws SQLException {
		SQLResults tmp_results = sproc.executeQuery(SQL_EXAM_GET_IDENTITY, Exams.class.getName());
		Exams exam = (Exams) tmp_results.getSingleResultRecord();
		if (exam == null)
			throw new SQLException("Problem getting exam key");
		return exam.getPkExam();
	}

	/**
	 * The column binding is the same as in the overload above, but this one does no transaction
	 * control: the caller must open, commit or roll back, and close the processor. Every step,
	 * including the key and physician lookups, goes through that processor.
	 */
	synchronized static public void insertOrder(SQLProcessor sqlProcessor, OrderFormBean orderAddForm)
			throws SQLException {
		// The key is fetched on the caller's processor, inside the caller's transaction.
		long examKeyValue = getExamKey(sqlProcessor);
		String dueTime = MM2Defines.getStudyDueTS(
				orderAddForm.getServicePriority(),
				orderAddForm.getScheduleServiceDate(),
				orderAddForm.getScheduleServiceTime());
		String oo = MM2Defines.makeOrigOrder(orderAddForm);
		orderAddForm.setPkExam(examKeyValue);
		Object[] obj = new Object[21];
		obj[0] = orderAddForm.getPkExam();
		obj[1] = orderAddForm.getFkPatient();
		obj[2] = orderAddForm.getFkReferringPhysician();
		obj[3] = orderAddForm.getExamRequested();
		obj[4] = orderAddForm.getReasonOrdered();
		obj[5] = oo;
		obj[6] = orderAddForm.getScheduleServiceDate().getJDBCDate(); // correct
																		// date
		obj[7] = orderAddForm.getServicePriority();
		obj[8] = new Timestamps("GMT").getJDBCTimestamp();
		obj[9] = orderAddForm.getProcedureType();
		obj[10] = orderAddForm.getOrderPersonName();
		obj[11] = "Clinician";
		obj[12] = "Y";
		obj[13] = orderAddForm.getResultsPhonedToNumber();
		obj[14] = orderAddForm.getExamComments();
		obj[15] = dueTime; // calculated due time
		obj[16] = orderAddForm.getFkFacility();
		if (GeneralUtils.nullOrEmpty(orderAddForm.getAutoFaxNumber()))
			obj[17] = new SQLNullPlaceHolder(java.sql.Types.CHAR);
		else
			obj[17] = Long.valueOf(orderAddForm.getAutoFaxNumber());
		if (GeneralUtils.nullOrEmpty(orderAddForm.getPractitioner()))
			obj[18] = new SQLNullPlaceHolder(java.sql.Types.CHAR);
		else
			obj[18] = orderAddForm.getPractitioner();
		if (orderAddForm.getScheduleServiceTime() == null)
			obj[19] = new SQLNullPlaceHolder(java.sql.Types.TIME);
		else
			obj[19] = orderAddForm.getScheduleServiceTime().getJDBCTime();
		if (orderAddForm.getMedNecessity() == null)
			obj[20] = new SQLNullPlaceHolder(java.sql.Types.CHAR);
		else
			obj[20] = orderAddForm.getMedNecessity();
		sqlProcessor.executeDBUpdate(SQL_INSERT, obj);
		if (orderAddForm.getPlaceOfServiceCode().equalsIgnoreCase("12")) // PatientHome
			PatientsDAO.updatePatientFromOrder(sqlProcessor, orderAddForm.getAddr1(), orderAddForm
					.getAddr2(), orderAddForm.getCity(), orderAddForm.getState(), orderAddForm
					.getPostalCode(), orderAddForm.getPhone(), orderAddForm.getHospicePatient(), orderAddForm
					.getAltPhone(), orderAddForm.getFkPatient());
		boolean assignIt = true;
		long pkClinicianGroup = -1L;
		// The physician is read inline through sqlProcessor rather than through
		// ReferringPhysicianDAO, so this lookup uses the same connection.
		final String SQL_REF_PHY_READ = "SELECT * FROM ReferringPhysicians Where pkReferringPhysician=?";
		// obj is reused for the single physician-key parameter because the insert has already run.
		obj = new Object[] { orderAddForm.getFkReferringPhysician() };
		SQLResults sqlResults = sqlProcessor.executeQuery(SQL_REF_PHY_READ, obj,
				ReferringPhysicians.class.getName());
		ReferringPhysicians refer = (ReferringPhysicians) sqlResults.getSingleResultRecord();
		if (refer != null) {
			pkClinicianGroup = refer.getFkClinicianGroup();
			SQLResults xrefResults = ClinicianPatientXRefDAO.getClinicianPatientXRef(sqlProcessor,
					pkClinicianGroup, orderAddForm.getFkPatient());
			if (xrefResults.hasResults())
				assignIt = false;
		}
		// As in the other overload, a physician that is not found leaves pkClinicianGroup at -1
		// and assignIt true, so a link is inserted with group -1.
		if (assignIt)
			ClinicianPatientXRefDAO.insertClinicianPatientXRef(sqlProcessor, pkClinicianGroup,
					orderAddForm.getFkPatient());
	}

	/**
	 * Sets jobProgress to "X", sets moduleMask to MM2Defines.CANCEL_EXAM and overwrites
	 * examComments. The update count is discarded, so a key that matches no row passes silently.
	 */
	synchronized static public void cancelOrder(MM2DataSource mm2DS, long key, String examComments)
			throws SQLException {
		Object[] obj = new Object[4];
		obj[0] = "X";
		obj[1] = Integer.valueOf(MM2Defines.CANCEL_EXAM);
		obj[2] = examComments;
		obj[3] = key;
		mm2DS.updateData(SQL_EXAM_UPDATE, obj);
	}

	/**
	 * Returns null when the patient has no exams; otherwise it returns the date from the first
	 * row, which is the latest because of the descending sort.
	 */
	static public Dates getLastServiceDate(MM2DataSource mm2DS, long id) throws SQLException {
		Dates ret = null;
		SQLResults sqlResults = mm2DS.readData(SQL_LAST_EXAM, new Object[] { Long.valueOf(id) }, Exams.class
				.getName());
		if (sqlResults.hasResults()) {
			Exams exam = (Exams) sqlResults.list().get(0);
			ret = exam.getScheduleServiceDate();
		}
		return ret;
	}

	/**
	 * Returns a raw List of Long referring-physician keys, distinct and highest first. When the
	 * patient has no exams the list is empty, never null.
	 */
	static public List getReferringPhysicianListforPatient(MM2DataSource mm2DS, long id)
			throws SQLException {
		List<Long> ret = new ArrayList<>();
		SQLResults sqlResults = mm2DS.readData(SQL_LIST_OF_PHY, new Object[] { Long.valueOf(id) }, Exams.class
				.getName());
		if (sqlResults.hasResults()) {
			List exams = sqlResults.list();
			int n = exams.size();
			for (int i = 0; i < n; i++) {
				Exams exam = (Exams) exams.get(i);
				ret.add(Long.valueOf(exam.getFkReferringPhysician()));
			}
		}
		return ret;
	}

	/**
	 * Records a technician's completion: jobProgress becomes "O" and orderCompleteTS becomes the
	 * current GMT time. scheduleServiceDate and techArriveTS must be non-null, while the room
	 * enter and exit times may be null and are then stored as typed nulls.
	 */
	public static void completeTechnicianExam(MM2DataSource mm2DS, OrderCompleteFormBean bean)
			throws SQLException, ApplicationException {
		// The requested-exam text is rewritten by MM2Defines.rewriteCPTCodes before it is stored;
		// the bean itself keeps the original text.
		String theOrder = MM2Defines.rewriteCPTCodes(bean.getExamRequested());
		Object[] obj = new Object[19];
		obj[0] = bean.getFkReviewEntityID();
		obj[1] = bean.getFkTranscriberEntityID();
		obj[2] = "O";
		obj[3] = new Timestamps("GMT").getJDBCTimestamp();
		obj[4] = bean.getNumPatientSeen();
		obj[5] = theOrder;
		obj[6] = bean.getCptCountProvider();
		// The radiologist CPT count is forced to equal the provider count, and the caller's bean
		// is changed to match.
		bean.setCptCountRadiologist(bean.getCptCountProvider());
		obj[7] = bean.getCptCountRadiologist();
		obj[8] = bean.getModality();
		obj[9] = bean.getImageViews();
		obj[10] = bean.getImageRetakes();
		obj[11] = bean.getRetakeReason();
		obj[12] = bean.getTechComments();
		obj[13] = bean.getScheduleServiceDate().getJDBCDate();
		obj[14] = bean.getTechArriveTS().getJDBCTimestamp();
		obj[15] = bean.getExamComments();
		if (bean.getRoomEnterTS() == null) {
			SQLNullPlaceHolder nullTSObj = new SQLNullPlaceHolder(
					java.sql.Types.TIMESTAMP);
			obj[16] = nullTSObj;
		} else {
			obj[16] = bean.getRoomEnterTS().getJDBCTimestamp();
		}
		if (bean.getRoomExitTS() == null) {
			SQLNullPlaceHolder nullTSObj = new SQLNullPlaceHolder(
					java.sql.Types.TIMESTAMP);
			obj[17] = nullTSObj;
		} else {
			obj[17] = bean.getRoomExitTS().getJDBCTimestamp();
		}
		// pkExam fills the 19th slot, which is the WHERE placeholder.
		obj[18] = bean.getPkExam();
		mm2DS.updateData(SQL_TECH_COMPLETE_EXAM_UPDATE, obj);
	}
	
	/**
	 * Only fkReferringPhysician, fkPatient and fkFacility are selected, so the other fields of the
	 * returned Exams record are not populated.
	 */
	public static SQLResults getExamByID(MM2DataSource ds, long pkExam) throws SQLException {
	     return ds.readData(SQL_FIND_EXAM, new Object[] { pkExam },Exams.class.getName());
	     		
	 }
	
	
	/**
	 * Links an exam's patient to its referring physician's clinician group. Unlike insertOrder,
	 * nothing is inserted when the physician is missing or the group key is not positive. Each
	 * read and the insert are separate mm2DS calls, with no enclosing transaction.
	 */
	public static void checkAutoAssignPatient(MM2DataSource mm2DS, long pkExam) 
					throws SQLException { 
		long pkClinicianGroup = 0L;
		boolean assignIt = false;
		long pkPatient = 0L;
		long pkReferring = 0L;
		SQLResults sqlResults = getExamByID(mm2DS,pkExam);
		if (sqlResults.hasResults()){
			Exams exam = (Exams)sqlResults.getSingleResultRecord();
			pkPatient = exam.getFkPatient();
			pkReferring = exam.getFkReferringPhysician();
		}
		// A missing exam leaves both keys at 0, so it ends here with the same exception as an exam
		// that lacks a patient or physician.
		if (pkPatient == 0L || pkReferring == 0L)
			throw new SQLException("Exam data error during Auto Assign Patient");					
        sqlResults = ReferringPhysicianDAO.getReferringPhysician(mm2DS,pkReferring);
        ReferringPhysicians refer = (ReferringPhysicians)sqlResults.getSingleResultRecord();
        if (refer != null)
        {
        	pkClinicianGroup = refer.getFkClinicianGroup();
        	// A group key of 0 or less leaves assignIt false, so no link is written.
        	if (pkClinicianGroup > 0L) {
        		Object [] obj = new Object[2];
        		obj[0] = pkClinicianGroup;
        		obj[1] = pkPatient;
        		SQLResults xrefResults = mm2DS.readData(SQL_FIND_CLINICIAN_GROUP_PATIENT,obj,ClinicianPatientXref.class.getName());
        		if (xrefResults.hasResults())
        			assignIt = false;
        		else
        			assignIt = true;
        	}
        }
        if (assignIt) {
        	Object[] obj = new Object[2];
        	obj[0] = pkClinicianGroup;
        	obj[1] = pkPatient;
        	mm2DS.updateData(SQL_INSERT_PATIENT_INTO_CLINICIAN_GROUP,obj);
        }
        return;
	}
	
	public static SQLResults filterExamsQuick(MM2DataSource mm2DS,
			FilterData filterData) throws SQLException {
		// The single parameter binds the LIKE placeholder; an empty last-name filter binds the
		// literal "~" in place of a searchValue pattern.
		Object[] obj = new Object[1];
		if (GeneralUtils.nullOrEmpty(filterData.getFilterLastName()))
			obj[0] = "~";
		else
			obj[0] = DAOHelper.searchValue(filterData.getFilterLastName());
		StringBuilder tech_sb = new StringBuilder();
		// techs must have at least one element. A first element of -1 selects every technician;
		// otherwise getQueryList's text is appended directly into the SQL as the IN list, not
		// bound as parameters.
		long[] techs = filterData.getFilterTech();
		if (techs[0] == -1L) {
			tech_sb.setLength(0);
			tech_sb.append("Technicians.pkTechnician != '-1'");
		} else {
			tech_sb.append("Technicians.pkTechnician IN").append(
					filterData.getQueryList(techs)).append(" ");
		}
		// Only exams with jobProgress 'A' are returned. facilityName contains <br> markup for
		// display. rpcount counts the patient's responsible parties and inscount counts insurance
		// plans with payerResponsibilityCode 'P'. Results are sorted by region name, then patient
		// last name.
		String sql = "SELECT " + "Exams.*,"
				+ "DispatchRegions.pkDispatchRegion,"
				+ "DispatchRegions.name as dispatchRegionName, "
				+ "ReferringPhysicians.lastName+', '+"
				+ "ReferringPhysicians.firstName AS physicianName,"
				+ "Facilities.name +'<br>'+Facilities.addr1+' '+Facilities.addr2+'<br>'+Facilities.city+', '+Facilities.state+' '+Facilities.postalCode AS facilityName,"
				+ " Facilities.freeformCode AS freeformCode," 
				+ "TRIM(Patients.lastName+' '+Patients.suffix) + ', '+"
				+ "Patients.firstName+' '+Patients.middleName AS patientName,"
				+ "Patients.dob AS dob,"
				+ "Patients.SSNum AS SSNum,"
				+ "Patients.roomNum as roomNum,"
				+ " Patients.addr1+' '+Patients.addr2+' '+Patients.city+' '+Patients.state+' '+Patients.postalCode AS homePatientAddress," 
				+ " 'Phone: ' + Patients.phone+' Alt. Phone: '+Patients.altPhone AS homePhones,"
				+ " Patients.comments as patientComments," 
				+ "Technicians.lastName+', '+Technicians.firstName AS technicianName, "
				+ "(SELECT count(*) As rpcount FROM ResponsibleParties WHERE ResponsibleParties.fkPatient = patients.pkPatient) AS rpcount,"
				+ "(SELECT count(*) As inscount FROM InsurancePlans WHERE InsurancePlans.fkPatient = patients.pkPatient and payerResponsibilityCode='P') AS inscount "
				+ " FROM Exams,ReferringPhysicians,Facilities,Patients,Technicians,DispatchRegions WHERE "
				+ "jobProgress='A' AND "
				+ "Patients.pkPatient = Exams.fkPatient AND "
				+ "Patients.lastName LIKE ? AND "
				+ tech_sb.toString()
				+ " AND "
				+ "Facilities.pkFacility=Exams.fkFacility AND "
				+ "DispatchRegions.pkDispatchRegion=Facilities.fkDispatchRegion AND "
				+ "ReferringPhysicians.pkReferringPhysician=Exams.fkReferringPhysician AND "
				+ "Technicians.pkTechnician=Exams.fkTechnician "
				+ "ORDER BY dispatchRegionName, Patients.lastName";
		SQLResults sqlResults = mm2DS.readData(sql, obj,
				OrderCompleteFormBean.class.getName());
		return sqlResults;
	}

	/**
	 * filterData's accession field is rewritten in place. The code assumes profitCenterPrefix is
	 * three characters long, because it compares and strips exactly three characters.
	 */
	public static SQLResults filterExamsByAccession(MM2DataSource mm2DS,
			FilterData filterData, String profitCenterPrefix)
			throws SQLException {
		Object[] obj = new Object[1];
		String sid = profitCenterPrefix;
		String anumStr = GeneralUtils.onlyNumbers(filterData
				.getFilterAccession());
		filterData.setFilterAccession(anumStr);
		// Example with prefix "100": a cleaned value "42" is three characters or fewer, so it
		// becomes "1001" and substring(3) gives key 1. A cleaned value "54321" does not start with
		// "100", so it becomes "10054321" and the key is 54321. The value "10054321" already
		// starts with the prefix and also gives 54321.
		if (filterData.getFilterAccession().trim().length() <= 3) {
			filterData.setFilterAccession(sid + "1");
		} else {
			String prefix = filterData.getFilterAccession().substring(0, 3);
			if (!profitCenterPrefix.equalsIgnoreCase(prefix)) {
				anumStr = sid + filterData.getFilterAccession();
				filterData.setFilterAccession(anumStr);
			}
		}
		sid = filterData.getFilterAccession().substring(3);
		// If the remaining text is empty or not numeric, Long.parseLong throws
		// NumberFormatException.
		long anum = Long.parseLong(sid);
		obj[0] = anum;
		StringBuilder tech_sb = new StringBuilder();
		long[] techs = filterData.getFilterTech();
		if (techs[0] == -1L) {
			tech_sb.setLength(0);
			tech_sb.append("Technicians.pkTechnician != '-1'");
		} else {
			tech_sb.append("Technicians.pkTechnician IN").append(
					filterData.getQueryList(techs)).append(" ");
		}
		// This uses the same column list as filterExamsQuick but matches on pkExam. The
		// jobProgress 'A' and technician conditions still apply, so an exam in any other state
		// returns no row.
		String sql = "SELECT " + "Exams.*,"
				+ "DispatchRegions.pkDispatchRegion,"
				+ "DispatchRegions.name as dispatchRegionName, "
				+ "ReferringPhysicians.lastName+', '+"
				+ "ReferringPhysicians.firstName AS physicianName,"
				+ "Facilities.name +'<br>'+Facilities.addr1+' '+Facilities.addr2+'<br>'+Facilities.city+', '+Facilities.state+' '+Facilities.postalCode AS facilityName,"
				+ " Facilities.freeformCode AS freeformCode,"
				+ " TRIM(Patients.lastName+' '+Patients.suffix) + ', '+"
				+ "Patients.firstName+' '+Patients.middleName AS patientName,"
				+ "Patients.dob AS dob,"
				+ "Patients.SSNum AS SSNum,"
				+ "Patients.roomNum as roomNum,"
				+ " Patients.addr1+' '+Patients.addr2+' '+Patients.city+' '+Patients.state+' '+Patients.postalCode AS homePatientAddress,"
				+ " 'Phone: ' + Patients.phone+' Alt. Phone: '+Patients.altPhone AS homePhones,"
				+ " Patients.comments as patientComments,"
				+ "Technicians.lastName+', '+Technicians.firstName AS technicianName, "
				+ "(SELECT count(*) As rpcount FROM ResponsibleParties WHERE ResponsibleParties.fkPatient = patients.pkPatient) AS rpcount,"
				+ "(SELECT count(*) As inscount FROM InsurancePlans WHERE InsurancePlans.fkPatient = patients.pkPatient and payerResponsibilityCode='P') AS inscount "
				+ " FROM Exams,ReferringPhysicians,Facilities,Patients,Technicians,DispatchRegions WHERE "
				+ "jobProgress='A' AND "
				+ "Patients.pkPatient = Exams.fkPatient AND "
				+ "pkExam = ? AND "
				+ tech_sb.toString()
				+ " AND "
				+ "Facilities.pkFacility=Exams.fkFacility AND "
				+ "DispatchRegions.pkDispatchRegion=Facilities.fkDispatchRegion AND "
				+ "ReferringPhysicians.pkReferringPhysician=Exams.fkReferringPhysician AND "
				+ "Technicians.pkTechnician=Exams.fkTechnician "
				+ "ORDER BY dispatchRegionName,Exams.pkExam";
		SQLResults sqlResults = mm2DS.readData(sql, obj,
				OrderCompleteFormBean.class.getName());
		return sqlResults;
	}

	public static SQLResults filterExams(MM2DataSource mm2DS, FilterData filterData) 
	               throws SQLException {
		// A null procedure selection is replaced by {""}, which means all procedures, and it is
		// written back to filterData.
		String[] procs = filterData.getFilterProcedureName();
		if (procs == null) {
			procs = new String[] { "" };
			filterData.setFilterProcedureName(procs);
		}
		StringBuilder sb = new StringBuilder();
		StringBuilder proc_sb = new StringBuilder();
		StringBuilder tech_sb = new StringBuilder();
		List<Object> procParams = new ArrayList<>();

		long[] regions = filterData.getFilterFacilityRegion();
		long[] techs = filterData.getFilterTech();
		// regions and techs must each have at least one element; -1 in the first position means
		// all, and otherwise the IN list text from getQueryList is appended unbound.
		if (regions[0] == -1L) {
			sb.setLength(0);
			sb.append("DispatchRegions.pkDispatchRegion != '-1'");
		} else {
			sb.append(
					"DispatchRegions.pkDispatchRegion IN").append(
					filterData.getQueryList(regions)).append(" ");
		}
		// Only procs[0] is tested, so {"", "x"} still selects all. The all case compares with !=
		// '', which leaves out exams whose procedureType is empty or null.
		if ("".equals(procs[0])) {
			proc_sb.setLength(0);
			proc_sb.append("LOWER(Exams.procedureType) != ''");
		} else {
			// Procedure names are bound as lowercase parameters and matched against
			// LOWER(procedureType). For example, {"CHEST", "Hip"} produces IN(?,?) with the values
			// "chest" and "hip".
			proc_sb.append("LOWER(Exams.procedureType) IN(");
			for (int i = 0; i < procs.length; i++) {
				if (i > 0)
					proc_sb.append(",");
				proc_sb.append("?");
				// A null entry is bound as an empty string, keeping the parameter count equal to
				// the number of placeholders.
				procParams.add(procs[i] == null ? "" : procs[i].toLowerCase());
			}
			proc_sb.append(") ");
		}
		if (techs[0] == -1L) {
			tech_sb.setLength(0);
			tech_sb.append("Technicians.pkTechnician != '-1'");
		} else {
			tech_sb.append("Technicians.pkTechnician IN").append(
					filterData.getQueryList(techs)).append(" ");
		}
		// A filter order of -1 sorts by patient last name and 0 sorts by service date. Any other
		// value adds no ORDER BY, so rows come back in whatever order the database returns them.
		String orderby = "";
		if (filterData.getFilterOrder() == -1) {
			orderby = "ORDER BY dispatchRegionName, Patients.lastName";
		} else if (filterData.getFilterOrder() == 0) {
			orderby = "ORDER BY dispatchRegionName, Exams.scheduleServiceDate";
		}
		String sql = "SELECT " + "Exams.*,"
				+ "DispatchRegions.pkDispatchRegion,"
				+ "DispatchRegions.name as dispatchRegionName, "
				+ "ReferringPhysicians.lastName+', '+"
				+ "ReferringPhysicians.firstName AS physicianName,"
				+ "Facilities.name +'<br>'+Facilities.addr1+' '+Facilities.addr2+'<br>'+Facilities.city+', '+Facilities.state+' '+Facilities.postalCode AS facilityName,"
				+ " Facilities.freeformCode AS freeformCode,"
				+ " TRIM(Patients.lastName+' '+Patients.suffix) + ', '+"
				+ "Patients.firstName+' '+Patients.middleName AS patientName,"
				+ "Patients.dob AS dob,"
				+ "Patients.SSNum AS SSNum,"
				+ "Patients.roomNum as roomNum,"
				+ " Patients.addr1+' '+Patients.addr2+' '+Patients.city+' '+Patients.state+' '+Patients.postalCode AS homePatientAddress,"
				+ " 'Phone: ' + Patients.phone+' Alt. Phone: '+Patients.altPhone AS homePhones,"
				+ " Patients.comments as patientComments, " 
				+ "Technicians.lastName+', '+Technicians.firstName AS technicianName, "
				+ "(SELECT count(*) As rpcount FROM ResponsibleParties WHERE ResponsibleParties.fkPatient = patients.pkPatient) AS rpcount,"
				+ "(SELECT count(*) As inscount FROM InsurancePlans WHERE InsurancePlans.fkPatient = patients.pkPatient and payerResponsibilityCode='P') AS inscount "
				+ " FROM Exams,ReferringPhysicians,Facilities,Patients,Technicians,DispatchRegions "
				+ " WHERE " + sb.toString() + " AND " + proc_sb.toString()
				+ " AND " + tech_sb.toString() + " AND " + "jobProgress='A' AND "
				+ "Patients.pkPatient = Exams.fkPatient AND "
				+ " Facilities.pkFacility=Exams.fkFacility AND "
				+ "DispatchRegions.pkDispatchRegion = Facilities.fkDispatchRegion "
				+ " AND ReferringPhysicians.pkReferringPhysician = Exams.fkReferringPhysician AND "
				+ "Technicians.pkTechnician = Exams.fkTechnician " + orderby;
		SQLResults sqlResults;
		// When no procedure parameters were collected, the query has no placeholders, so the
		// readData overload without a parameter array is used.
		if (procParams.isEmpty())
			sqlResults = mm2DS.readData(sql, OrderCompleteFormBean.class
					.getName());
		else
			sqlResults = mm2DS.readData(sql, procParams.toArray(),
					OrderCompleteFormBean.class.getName());
		return sqlResults;
	}

	/**
	 * Clears the assigned technician and orderAssignedTS, sets techConfirmed to "N" and
	 * jobProgress to "I". Nothing here checks the exam's current state first.
	 */
	public static synchronized void reassignUpdate(MM2DataSource mm2DS,
			long exam_id) throws SQLException {
		Object[] obj = new Object[5];
		obj[0] = new SQLNullPlaceHolder(java.sql.Types.BIGINT);
		obj[1] = "N";
		obj[2] = new SQLNullPlaceHolder(java.sql.Types.TIMESTAMP);
		obj[3] = "I";
		obj[4] = exam_id;
		mm2DS.updateData(SQL_EXAM_REASSIGN_UPDATE, obj);
	}

	/**
	 * Deletes the single exam row by key through updateData; related rows in other tables are not
	 * touched here, and the update count is discarded.
	 */
	public static synchronized void delete(MM2DataSource mm2DS, long exam_id) 
		           	throws SQLException {
		mm2DS.updateData(SQL_DELETE, new Object[] { exam_id });
	}

}
