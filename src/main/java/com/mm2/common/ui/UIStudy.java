/*
 * Extends the Exams record with the extra values a study screen shows or filters by: linked record
 * keys, names of the people and facility involved, list filter settings, display strings for dates
 * and times, counts of attached documents, images and other files, and viewer links. Every member
 * is a plain field with a getter and setter, except that the fkPatient accessors override those of
 * Exams. No method converts between the Timestamps or Dates fields and their string counterparts,
 * so the caller must set each pair separately.
 */
package com.mm2.common.ui;

import com.mm2.common.dbclasses.Exams;
import com.webi.util.Dates;
import com.webi.util.Timestamps;

/**
 * Declared final, so no class can extend it.
 */
public final class UIStudy extends Exams {
	
	/**
	 * Key fields start at -1, but pkMainEntityID starts at -2, so on a fresh object
	 * getPkMainEntityID() never equals getFkMainEntityID() until one of them is set.
	 */
	private long fkExamDocument = -1;
    private long fkMainEntityID = -1;
    private long fkPatient  = -1;
    private long pkMainEntityID = -2;
	
	private String transcriberEntityName="";
	private String facilityName="";
	private String fullName="";
	private String ssNum="";
	private String userGroups="";
	private int filterType = 1;
	/**
	 * month and year both start at -1 until set; the setters accept any int with no range check.
	 */
	private int month = -1;
	private int year= -1;
	private String filterLastName = "";
	private String filterDOB = "";
	
	private String companyName="";
	private String patientName="";
	private String physicianName="";
	/**
	 * dob, the three Timestamps fields, rejectedFlag and exportAs have no initializer and so start
	 * null, unlike the String fields above that start empty; callers reading them before a set
	 * must handle null.
	 */
	private Dates dob;
	
	private Timestamps uiOrder;
	private Timestamps uiOrderComplete;
	
	/**
	 * Setting uiOrder or uiOrderComplete leaves uiOrderTS and uiOrderCompleteTS untouched, and the
	 * reverse, so the string and Timestamps forms can differ if only one is updated.
	 */
	private String uiDOB ="";
	private String uiOrderTS="";
	private String uiOrderCompleteTS="";
	private String uiScheduleServiceDate="";
	/**
	 * Counts start at 0 and the setters store any int, including negatives, as given.
	 */
	private int docCount = 0;
	private int imageCount = 0;
	private int otherCount = 0; // non-DICOM files associated to study.
	
	private String accessionNumber = "";
	private String webiViewerLink = "";
	private String osirixViewerLink = "";
	
	private Timestamps timeSigned;
	
	private String rejectedFlag;
	
	private String exportAs;
	
	
	
	public String getExportAs() {
		return exportAs;
	}
	public void setExportAs(String exportAs) {
		this.exportAs = exportAs;
	}
	public long getFkExamDocument() {
		return fkExamDocument;
	}
	public void setFkExamDocument(long fkExamDocument) {
		this.fkExamDocument = fkExamDocument;
	}
	public long getFkMainEntityID() {
		return fkMainEntityID;
	}
	public void setFkMainEntityID(long fkMainEntityID) {
		this.fkMainEntityID = fkMainEntityID;
	}
	/**
	 * Overrides the Exams getter to return this class's own fkPatient field, which starts at -1; a
	 * value held by the Exams implementation is not seen through a UIStudy reference, and only the
	 * setter below changes what this returns.
	 */
	@Override
	public long getFkPatient() {
		return fkPatient;
	}
	/**
	 * Writes only this class's fkPatient field, keeping this setter paired with the overridden
	 * getter above.
	 */
	@Override
	public void setFkPatient(long fkPatient) {
		this.fkPatient = fkPatient;
	}
	public long getPkMainEntityID() {
		return pkMainEntityID;
	}
	public void setPkMainEntityID(long pkMainEntityID) {
		this.pkMainEntityID = pkMainEntityID;
	}
	
	public String getTranscriberEntityName() {
		return transcriberEntityName;
	}
	public void setTranscriberEntityName(String transcriberEntityName) {
		this.transcriberEntityName = transcriberEntityName;
	}

	public String getFacilityName() {
		return facilityName;
	}
	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getSsNum() {
		return ssNum;
	}
	public void setSsNum(String ssNum) {
		this.ssNum = ssNum;
	}
	public String getUserGroups() {
		return userGroups;
	}
	public void setUserGroups(String userGroups) {
		this.userGroups = userGroups;
	}
	public int getFilterType() {
		return filterType;
	}
	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public String getFilterLastName() {
		return filterLastName;
	}
	public void setFilterLastName(String filterLastName) {
		this.filterLastName = filterLastName;
	}
	public String getFilterDOB() {
		return filterDOB;
	}
	public void setFilterDOB(String filterDOB) {
		this.filterDOB = filterDOB;
	}
	
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getPatientName() {
		return patientName;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public String getPhysicianName() {
		return physicianName;
	}
	public void setPhysicianName(String physicianName) {
		this.physicianName = physicianName;
	}
	
	public Dates getDob() {
		return dob;
	}
	public void setDob(Dates dob) {
		this.dob = dob;
	}
	public Timestamps getUiOrder() {
		return uiOrder;
	}
	public void setUiOrder(Timestamps uiOrder) {
		this.uiOrder = uiOrder;
	}
	public Timestamps getUiOrderComplete() {
		return uiOrderComplete;
	}
	public void setUiOrderComplete(Timestamps uiOrderComplete) {
		this.uiOrderComplete = uiOrderComplete;
	}
	public String getUiDOB() {
		return uiDOB;
	}
	public void setUiDOB(String uiDOB) {
		this.uiDOB = uiDOB;
	}
	public String getUiOrderTS() {
		return uiOrderTS;
	}
	public void setUiOrderTS(String uiOrderTS) {
		this.uiOrderTS = uiOrderTS;
	}
	public String getUiOrderCompleteTS() {
		return uiOrderCompleteTS;
	}
	public void setUiOrderCompleteTS(String uiOrderCompleteTS) {
		this.uiOrderCompleteTS = uiOrderCompleteTS;
	}
	public String getUiScheduleServiceDate() {
		return uiScheduleServiceDate;
	}
	public void setUiScheduleServiceDate(String uiScheduleServiceDate) {
		this.uiScheduleServiceDate = uiScheduleServiceDate;
	}
	public int getDocCount() {
		return docCount;
	}
	public void setDocCount(int docCount) {
		this.docCount = docCount;
	}
	public int getImageCount() {
		return imageCount;
	}
	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}
	public String getAccessionNumber() {
		return accessionNumber;
	}
	public void setAccessionNumber(String accessionNumber) {
		this.accessionNumber = accessionNumber;
	}
	public String getWebiViewerLink() {
		return webiViewerLink;
	}
	public void setWebiViewerLink(String webiViewerLink) {
		this.webiViewerLink = webiViewerLink;
	}
	public String getOsirixViewerLink() {
		return osirixViewerLink;
	}
	public void setOsirixViewerLink(String osirixViewerLink) {
		this.osirixViewerLink = osirixViewerLink;
	}
	public Timestamps getTimeSigned() {
		return timeSigned;
	}
	public void setTimeSigned(Timestamps timeSigned) {
		this.timeSigned = timeSigned;
	}
	public String getRejectedFlag() {
		return rejectedFlag;
	}
	public void setRejectedFlag(String rejectedFlag) {
		this.rejectedFlag = rejectedFlag;
	}
	public int getOtherCount() {
		return otherCount;
	}
	public void setOtherCount(int otherCount) {
		this.otherCount = otherCount;
	}
}
