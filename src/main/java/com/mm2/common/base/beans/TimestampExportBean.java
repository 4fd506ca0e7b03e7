/*
 * Extends the exam record with flat columns for an export of exam timestamps: patient, facility,
 * technician, region, corporation and referring physician names, the first report's document id,
 * and a set of first-event times already held as strings. Study id and accession number are both
 * derived from the exam's primary key, but differently: studyID is captured once when the object
 * is built, while getAccessionNumber rebuilds its value from the current key on each call. Text
 * fields default to "", the first-event times and date of birth to null, and firstReportDocID to
 * 0. The remaining members are plain getters and setters.
 */
package com.mm2.common.base.beans;

import com.mm2.common.MM2Defines;
import com.mm2.common.dbclasses.Exams;

import java.sql.Date;

public class TimestampExportBean extends Exams
{
    private static final long serialVersionUID = -951515384179083341L;
    private String patientLastName = "";
    private String patientFirstName = "";
    /**
     * A java.sql.Date, null until set, so export code must handle a missing birth date.
     */
    private Date patientDob = null;
    private String patientRoomNum = "";
    /**
     * Field initialisers run after the Exams constructor, so this captures whatever key the new
     * object holds at that moment; a later setPkExam does not change it, only setStudyID does.
     */
    private long studyID = this.getPkExam();
    /**
     * Built once at construction from the same starting key.
     */
    private String accessionNumber = MM2Defines.createAccessionNumber(this.getPkExam());
    private String facilityName ="";
    private String techLast ="";
    private String techFirst ="";
    private String regionName ="";
    private String corpName = "";
    private String referLast ="";
    private String referFirst ="";
    private String referSuffix ="";
	private String referPhysicianID="";
	private String referTaxonomyCode="";
	/**
	 * 0 until the loader sets a document id.
	 */
	private int firstReportDocID = 0; 
	/**
	 * These times are kept as preformatted strings and start as null rather than "", so a writer
	 * must treat null as "no event" separately from empty text.
	 */
	private String firstImageUploadTS = null;
	private String firstReportTranscribeTS = null;
	private String firstReportReviewedByDoctor = null;
	private String firstReportFaxedTS = null;
	private String firstReportResultsPhonedTS = null;
	private String critFind = "";

	public long getStudyID() {
			return studyID;
	}

	/**
	 * Despite the parameter name, this sets only studyID and leaves the inherited exam key
	 * unchanged.
	 */
	public void setStudyID(long pkExam) {
			this.studyID = pkExam;
	}
	/**
	 * Rebuilt from the current getPkExam on every call, so it follows any later change to the exam
	 * key.
	 */
	public String getAccessionNumber() {
			return MM2Defines.createAccessionNumber(this.getPkExam());
	}

	/**
	 * Stores the number built from the given key in the field; getAccessionNumber builds its own
	 * from getPkExam each time.
	 */
	public void setAccessionNumber(long pkExam) {
			this.accessionNumber = MM2Defines.createAccessionNumber(pkExam);
	}

	public String getPatientLastName() {
		return patientLastName;
	}

	public void setPatientLastName(String patientLastName) {
            this.patientLastName = patientLastName;
	}

	/**
	 * @return the patientFirstName
	 */
	public String getPatientFirstName() {
		return this.patientFirstName;
	}

	/**
	 * @param patientFirstName the patientFirstName to set
	 */
	public void setPatientFirstName(String patientFirstName) {
		this.patientFirstName = patientFirstName;
	}

	/**
	 * @return the patientDob
	 */
	public Date getPatientDob() {
		return this.patientDob;
	}

	/**
	 * @param patientDob the patientDob to set
	 */
	public void setPatientDob(Date patientDob) {
		this.patientDob = patientDob;
	}

	/**
	 * @return the patientRoomNum
	 */
	public String getPatientRoomNum() {
		return this.patientRoomNum;
	}

	/**
	 * @param patientRoomNum the patientRoomNum to set
	 */
	public void setPatientRoomNum(String patientRoomNum) {
		this.patientRoomNum = patientRoomNum;
	}
	public String getFacilityName() {
		return this.facilityName;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}
	public String getTechLast() {
		return this.techLast;
	}

	public void setTechLast(String techLast) {
		this.techLast = techLast;
	}
	public String getTechFirst() {
		return this.techFirst;
	}

	public void setTechFirst(String techFirst) {
		this.techFirst = techFirst;
	}
	public String getRegionName() {
		return this.regionName;
	}

	public void setRegionName(String regName) {
		this.regionName = regName;
	}
	public String getCorpName() {
		return this.corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	public String getReferLast() {
		return this.referLast;
	}

	public void setReferLast(String referLast) {
		this.referLast = referLast;
	}
	public String getReferFirst() {
		return this.referFirst;
	}

	public void setReferFirst(String referFirst) {
		this.referFirst = referFirst;
	}
	public String getReferSuffix() {
		return this.referSuffix;
	}

	public void setReferSuffix(String referSuffix) {
		this.referSuffix = referSuffix;
	}

	public String getReferPhysicianID() {
		return referPhysicianID;
	}

	public void setReferPhysicianID(String referPhysicianID) {
		this.referPhysicianID = referPhysicianID;
	}

	public String getReferTaxonomyCode() {
		return referTaxonomyCode;
	}

	public void setReferTaxonomyCode(String referTaxonomyCode) {
		this.referTaxonomyCode = referTaxonomyCode;
	}
	public int getFirstReportDocID()
	{
		return firstReportDocID;
	}

	public void setFirstReportDocID(int firstReportDocID)
	{
		this.firstReportDocID = firstReportDocID;
	}

	public String getFirstImageUploadTS()
	{
		return firstImageUploadTS;
	}

	public void setFirstImageUploadTS(String firstImageUploadTS)
	{
		this.firstImageUploadTS = firstImageUploadTS;
	}

	public String getFirstReportTranscribeTS()
	{
		return firstReportTranscribeTS;
	}

	public void setFirstReportTranscribeTS(String firstReportTranscribeTS)
	{
		this.firstReportTranscribeTS = firstReportTranscribeTS;
	}

	public String getFirstReportReviewedByDoctor()
	{
		return firstReportReviewedByDoctor;
	}

	public void setFirstReportReviewedByDoctor(String firstReportReviewedByDoctor)
	{
		this.firstReportReviewedByDoctor = firstReportReviewedByDoctor;
	}

	public String getFirstReportFaxedTS()
	{
		return firstReportFaxedTS;
	}

	public void setFirstReportFaxedTS(String firstReportFaxedTS)
	{
		this.firstReportFaxedTS = firstReportFaxedTS;
	}

	public String getFirstReportResultsPhonedTS()
	{
		return firstReportResultsPhonedTS;
	}

	public void setFirstReportResultsPhonedTS(String firstReportResultsPhonedTS)
	{
		this.firstReportResultsPhonedTS = firstReportResultsPhonedTS;
	}

	public String getCritFind()
	{
		return critFind;
	}

	public void setCritFind(String critFind)
	{
		this.critFind = critFind;
	}
	

}
