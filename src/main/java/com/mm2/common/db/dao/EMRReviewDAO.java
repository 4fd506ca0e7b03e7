/*
 * Builds the reviewer's list of outbound HL7 records that are held for review and lets a caller
 * release or delete them. Each list query expands every documentid element in an outbound record's
 * raw XML message into a row. Each row joins to that exam document, its exam, patient, referring
 * physician, facility and radiology provider. The list methods differ only in their extra filter
 * and ordering and all map rows to EMRReviewFormBean. Release clears the hold flag and remove
 * deletes the row; after either, the record no longer matches any list query, since every list
 * requires holdForReview='Y'.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.EMRReviewFormBean;
import com.mm2.common.dbclasses.Providers;
import com.mm2.common.defines.FilterData;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;

/**
 * Static-only data access with no state of its own; every method works through the MM2DataSource
 * passed in.
 */
public class EMRReviewDAO {

	/**
	 * Unfiltered base query with no ORDER BY, so the caller's orderby text is appended to it. The
	 * LATERAL OPENXML step yields one row per documentid in the message, so one outbound record
	 * can appear once per document it names. Only records still held, without an HL7 message and
	 * not yet processed are listed.
	 */
	private static final String SQL_LIST_EMRREVIEW_ALL = "SELECT  documentid AS pkExamDocument, HL7Outbound.pkHL7Outbound, HL7Outbound.savedTS, " +
		"HL7Outbound.accessionNum, ExamDocuments.fkexam," +
		"ExamDocuments.description,ExamDocuments.performingDoctor,ExamDocuments.cptOrderData, ExamDocuments.fkRadiologyGroup,ExamDocuments.mimeType," +
		"Exams.procedureType,Exams.servicePriority,Exams.scheduleServiceDate,Exams.reasonOrdered," + 
		"Patients.pkPatient,Patients.lastName,Patients.firstName,Patients.middleName,TRIM(Patients.lastName+' '+Patients.suffix) + ', '+Patients.firstName+' '+Patients.middleName AS PatientName,Patients.DOB," +
		"ReferringPhysicians.lastName+', '+ReferringPhysicians.firstName AS physicianName,Facilities.name AS facilityName, Providers.name AS radGroupName " +
		"FROM HL7Outbound,ExamDocuments,Facilities,Providers,Exams, Patients, ReferringPhysicians,LATERAL ( OPENXML ( HL7Outbound.rawMessage,'//documentid' ) " +
		"WITH (documentid BIGINT '.' ) " + 
	    " ) DerivedTable " + 
		"WHERE HL7Outbound.holdForReview='Y' AND HL7Outbound.hasHL7Message='N' AND HL7Outbound.processedTS is NULL " +
		"AND ExamDocuments.pkExamDocument=documentid " +
		"AND Exams.pkExam = ExamDocuments.fkExam " +
		"AND Patients.pkPatient = Exams.fkPatient " +
		"AND ReferringPhysicians.pkReferringPhysician = Exams.fkReferringPhysician " +
		"AND Facilities.pkFacility= Exams.fkFacility " +
		"AND Providers.pkProvider=ExamDocuments.fkRadiologyGroup";

	/**
	 * Same query as the unfiltered list plus a bound filter on the exam's review entity; its ORDER
	 * BY also comes from the caller after the placeholder.
	 */
	private static final String SQL_LIST_EMRREVIEW_GROUP = "SELECT  documentid AS pkExamDocument, HL7Outbound.pkHL7Outbound, HL7Outbound.savedTS, " +
		"HL7Outbound.accessionNum, ExamDocuments.fkexam," +
		"ExamDocuments.description,ExamDocuments.performingDoctor,ExamDocuments.cptOrderData, ExamDocuments.fkRadiologyGroup,ExamDocuments.mimeType," +
		"Exams.procedureType,Exams.servicePriority,Exams.scheduleServiceDate,Exams.reasonOrdered," + 
		"Patients.pkPatient,Patients.lastName,Patients.firstName,Patients.middleName,TRIM(Patients.lastName+' '+Patients.suffix) + ', '+Patients.firstName+' '+Patients.middleName AS PatientName,Patients.DOB," +
		"ReferringPhysicians.lastName+', '+ReferringPhysicians.firstName AS physicianName,Facilities.name AS facilityName, Providers.name AS radGroupName " +
		"FROM HL7Outbound,ExamDocuments,Facilities,Providers,Exams, Patients, ReferringPhysicians,LATERAL ( OPENXML ( HL7Outbound.rawMessage,'//documentid' ) " + 
		"WITH (documentid BIGINT '.' ) " + 
	    " ) DerivedTable " + 
		"WHERE HL7Outbound.holdForReview='Y' AND HL7Outbound.hasHL7Message='N' AND HL7Outbound.processedTS is NULL " +
		"AND ExamDocuments.pkExamDocument=documentid " +
		"AND Exams.pkExam = ExamDocuments.fkExam " +
		"AND Patients.pkPatient = Exams.fkPatient " +
		"AND ReferringPhysicians.pkReferringPhysician = Exams.fkReferringPhysician " +
		"AND Facilities.pkFacility= Exams.fkFacility " +
		"AND Providers.pkProvider=ExamDocuments.fkRadiologyGroup "+
        "AND Exams.fkReviewEntityID=?";
		
	private static final String SQL_LIST_EMRREVIEW_REMOVE="DELETE FROM HL7Outbound WHERE pkHL7Outbound =?";
	
	/**
	 * Setting the flag to 'N' removes the record from every list query here without deleting it.
	 */
	private static final String SQL_LIST_EMRREVIEW_RELEASE="UPDATE HL7Outbound SET holdForReview = 'N' WHERE pkHL7Outbound =?";
	
	/**
	 * The bound name is used as given in LIKE, so any wildcard must already be in the argument;
	 * results are sorted by patient last name.
	 */
	private static final String SQL_LIST_BY_PATIENT_NAME = "SELECT documentid AS pkExamDocument, HL7Outbound.pkHL7Outbound, HL7Outbound.savedTS, " +
		"HL7Outbound.accessionNum, ExamDocuments.fkexam," +
		"ExamDocuments.description,ExamDocuments.performingDoctor,ExamDocuments.cptOrderData, ExamDocuments.fkRadiologyGroup,ExamDocuments.mimeType," +
		"Exams.procedureType,Exams.servicePriority,Exams.scheduleServiceDate,Exams.reasonOrdered," + 
		"Patients.pkPatient,Patients.lastName,Patients.firstName,Patients.middleName,TRIM(Patients.lastName+' '+Patients.suffix) + ', '+Patients.firstName+' '+Patients.middleName AS PatientName,Patients.DOB," +
		"ReferringPhysicians.lastName+', '+ReferringPhysicians.firstName AS physicianName,Facilities.name AS facilityName, Providers.name AS radGroupName " +
		"FROM HL7Outbound,ExamDocuments,Facilities,Providers,Exams, Patients, ReferringPhysicians,LATERAL ( OPENXML ( HL7Outbound.rawMessage,'//documentid' ) " + 
		"WITH (documentid BIGINT '.' ) " + 
	    " ) DerivedTable " + 
		"WHERE HL7Outbound.holdForReview='Y' AND HL7Outbound.hasHL7Message='N' AND HL7Outbound.processedTS is NULL " +
		"AND ExamDocuments.pkExamDocument=documentid " +
		"AND Exams.pkExam = ExamDocuments.fkExam " +
		"AND Patients.pkPatient = Exams.fkPatient " +
		"AND ReferringPhysicians.pkReferringPhysician = Exams.fkReferringPhysician " +
		"AND Facilities.pkFacility= Exams.fkFacility " +
		"AND Providers.pkProvider=ExamDocuments.fkRadiologyGroup " +
		"AND Patients.lastName LIKE ? ORDER BY Patients.lastName";

	/**
	 * Active providers whose groups text contains reviewdoctor, excluding negative keys, sorted by
	 * name.
	 */
	private static final String SQL_RG_LIST="SELECT * FROM Providers WHERE pkProvider > -1 AND status='A' AND (groups like '%reviewdoctor%') Order By name";
	
	/**
	 * Private so the class is never instantiated.
	 */
	private EMRReviewDAO() {		
	}
	
	/**
	 * The orderby string is appended after one space and must be a full clause such as "ORDER BY
	 * Patients.lastName"; an empty string leaves rows unordered.
	 */
	public static SQLResults getReviewListAll(MM2DataSource mm2DS,String orderby) throws SQLException{
		return mm2DS.readData(SQL_LIST_EMRREVIEW_ALL+" "+orderby,EMRReviewFormBean.class.getName());
	}

    /**
     * Group is bound to the fkReviewEntityID placeholder; orderby is appended after it as in the
     * unfiltered list.
     */
    public static SQLResults getReviewListGroup(MM2DataSource mm2DS,String orderby, long group) throws SQLException{
        Object[] params = new Object[1];
        params[0] = group;
        return mm2DS.readData(SQL_LIST_EMRREVIEW_GROUP+" "+orderby,params,EMRReviewFormBean.class.getName());
    }
	/**
	 * Deletes the outbound record by key, which takes every row it produced out of the lists.
	 */
	public static void removeHL7Outbound(MM2DataSource mm2DS,long pkHL7Outbound) throws SQLException {
		Object[] params = new Object[1];
		params[0] = pkHL7Outbound;
		mm2DS.updateData(SQL_LIST_EMRREVIEW_REMOVE, params);
	}
	
	/**
	 * Keeps the record but lifts its hold, so it stops matching the list queries.
	 */
	public static void releaseHL7Outbound(MM2DataSource mm2DS,long pkHL7Outbound) throws SQLException {
		Object[] params = new Object[1];
		params[0] = pkHL7Outbound;
		mm2DS.updateData(SQL_LIST_EMRREVIEW_RELEASE, params);
	}
	
	public static SQLResults getReviewListByPatientName(MM2DataSource mm2DS,String name) throws SQLException {
		Object[] params = new Object[1];
		params[0] = name;
		SQLResults res=mm2DS.readData(SQL_LIST_BY_PATIENT_NAME,params,EMRReviewFormBean.class.getName());
		
		return res;
	}
	
	/**
	 * Turns the filter's accession into an exam key and lists held records for that exam. It
	 * rewrites filterData's accession in place, so the caller later sees the normalised form.
	 */
	public static SQLResults getReviewListByAccession(MM2DataSource mm2DS,FilterData filterData,String profitCenterPrefix) throws SQLException {
		SQLResults sqlResults;
		Object[] params = new Object[1];
		long anum;
	
		String sql;
		String sid = profitCenterPrefix;
		// Normalise the accession to "<3-char profit center prefix><exam number>"
		String anumStr = GeneralUtils.onlyNumbers(filterData.getFilterAccession());
		filterData.setFilterAccession(anumStr);
		// Three or fewer characters cannot carry a prefix and an exam number, so the prefix is
		// prepended. With prefix "100", input "7" becomes "1007", key 7; an empty value becomes
		// "1001", key 1.
		if (filterData.getFilterAccession().trim().length() <= 3) {
			filterData.setFilterAccession(sid + (anumStr.isEmpty() ? "1" : anumStr));
		} else {
			// Longer values keep their first three characters only if they already equal the
			// prefix, ignoring case. With prefix "100", "100567" stays as is and gives key 567,
			// while "12345" becomes "10012345" and gives key 12345.
			String prefix = filterData.getFilterAccession().substring(0, 3);
			if (!profitCenterPrefix.equalsIgnoreCase(prefix)) {				
				anumStr = sid + filterData.getFilterAccession();
				filterData.setFilterAccession(anumStr);
			}
		}
		// The part after the prefix is the exam key
		sid = filterData.getFilterAccession().substring(3);
		// Assumes the profit center prefix is exactly three characters, since the key is read from
		// index 3 onward. parseLong throws NumberFormatException if the rest is not a valid long.
		anum = Long.parseLong(sid);

		params[0] = anum;
		// Same joins and filters as the other lists, narrowed to the single exam whose key was
		// just parsed.
		sql = "SELECT documentid AS pkExamDocument, HL7Outbound.pkHL7Outbound, HL7Outbound.savedTS, " +
		"HL7Outbound.accessionNum, ExamDocuments.fkexam," +
		"ExamDocuments.description,ExamDocuments.performingDoctor,ExamDocuments.cptOrderData, ExamDocuments.fkRadiologyGroup,ExamDocuments.mimeType," +
		"Exams.procedureType,Exams.servicePriority,Exams.scheduleServiceDate,Exams.reasonOrdered," + 
		"Patients.pkPatient,Patients.lastName,Patients.firstName,Patients.middleName,TRIM(Patients.lastName+' '+Patients.suffix) + ', '+Patients.firstName+' '+Patients.middleName AS PatientName,Patients.DOB," +
		"ReferringPhysicians.lastName+', '+ReferringPhysicians.firstName AS physicianName,Facilities.name AS facilityName, Providers.name AS radGroupName " +
		"FROM HL7Outbound,ExamDocuments,Facilities,Providers,Exams, Patients, ReferringPhysicians,LATERAL ( OPENXML ( HL7Outbound.rawMessage,'//documentid' ) " + 
		"WITH (documentid BIGINT '.' ) " + 
	    " ) DerivedTable " + 
		"WHERE HL7Outbound.holdForReview='Y' AND HL7Outbound.hasHL7Message='N' AND HL7Outbound.processedTS is NULL " +
		"AND ExamDocuments.pkExamDocument=documentid " +
		"AND Exams.pkExam = ExamDocuments.fkExam " +
		"AND Patients.pkPatient = Exams.fkPatient " +
		"AND ReferringPhysicians.pkReferringPhysician = Exams.fkReferringPhysician " +
		"AND Facilities.pkFacility= Exams.fkFacility " +
		"AND Providers.pkProvider=ExamDocuments.fkRadiologyGroup " +
		"AND pkExam = ? ORDER BY Exams.pkExam";
		// Rows map to EMRReviewFormBean, like the other list methods.
		sqlResults = mm2DS.readData(sql, params, EMRReviewFormBean.class.getName());
		return sqlResults;
	}
	
	public static SQLResults getRadGroups(MM2DataSource mm2DS) throws SQLException {
		return mm2DS.readData(SQL_RG_LIST, Providers.class.getName());
	}
}
