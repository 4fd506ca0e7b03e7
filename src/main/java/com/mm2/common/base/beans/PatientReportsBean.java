/*
 * Holds one exam report: keys for the document, exam and radiology group, doctor names and NPI,
 * signing time and status, the CPT line with laterality and procedure text, and the findings,
 * conclusions and critical findings. Jackson reads the class annotation and leaves mimeType and
 * cptOrderData out of JSON in both directions, although Java callers can still get and set them.
 * Every text field starts as "", and the keys and signing time start null.
 */
package com.mm2.common.base.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.webi.util.Timestamps;

import java.io.Serializable;

/**
 * The listed names must match the property names derived from the accessors; renaming getMimeType
 * or getCptOrderData would bring that value back into JSON. Incoming JSON with these keys is
 * skipped rather than rejected.
 */
@JsonIgnoreProperties({"mimeType", "cptOrderData"})
public class PatientReportsBean implements Serializable {
	
	private static final long serialVersionUID = -5000712264933086272L;
	// Boxed Long keys can hold null, and they are null until set, unlike the primitive keys in
	// several other beans of this package.
	private Long pkExamDocument;
	private Long fkExam;
	private Long fkRadiologyGroup;
	private String groupName = "";
	private String description = "";
	private String performingDoctor = "";
	private String performingNPI = "";
	private String reviewingDoctor = "";
	// Null until set, and kept as the Timestamps object; no text form is produced in this class.
	private Timestamps doctorSignedOn;
	private String documentFinal = "";
	// The property name derived from getCptcode is cptcode, all in lower case, so JSON and bean
	// tools use that spelling.
	private String cptcode = "";
	private String laterality = "";
	private String procedureDescription = "";
	private String reviewedByDoctor = "";
	private String findings = "";
	private String conclusions = "";
	private String criticalFindings = "";
	private String signatureStatus = "";
	// Still a normal field for Java serialization; only JSON skips it.
	private String mimeType = "";
	private String cptOrderData = "";
	

	
	public Long getPkExamDocument() {
		return pkExamDocument;
	}
	public void setPkExamDocument(Long pkExamDocument) {
		this.pkExamDocument = pkExamDocument;
	}
	public Long getFkExam() {
		return fkExam;
	}
	public void setFkExam(Long fkExam) {
		this.fkExam = fkExam;
	}
	public Long getFkRadiologyGroup() {
		return fkRadiologyGroup;
	}
	public void setFkRadiologyGroup(Long fkRadiologyGroup) {
		this.fkRadiologyGroup = fkRadiologyGroup;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPerformingDoctor() {
		return performingDoctor;
	}
	public void setPerformingDoctor(String performingDoctor) {
		this.performingDoctor = performingDoctor;
	}
	public String getPerformingNPI() {
		return performingNPI;
	}
	public void setPerformingNPI(String performingNPI) {
		this.performingNPI = performingNPI;
	}
	public String getReviewingDoctor() {
		return reviewingDoctor;
	}
	public void setReviewingDoctor(String reviewingDoctor) {
		this.reviewingDoctor = reviewingDoctor;
	}
	public Timestamps getDoctorSignedOn() {
		return doctorSignedOn;
	}
	public void setDoctorSignedOn(Timestamps doctorSignedOn) {
		this.doctorSignedOn = doctorSignedOn;
	}
	public String getDocumentFinal() {
		return documentFinal;
	}
	public void setDocumentFinal(String documentFinal) {
		this.documentFinal = documentFinal;
	}
	public String getCptcode() {
		return cptcode;
	}
	public void setCptcode(String cptcode) {
		this.cptcode = cptcode;
	}
	public String getLaterality() {
		return laterality;
	}
	public void setLaterality(String laterality) {
		this.laterality = laterality;
	}
	public String getProcedureDescription() {
		return procedureDescription;
	}
	public void setProcedureDescription(String procedureDescription) {
		this.procedureDescription = procedureDescription;
	}
	public String getReviewedByDoctor() {
		return reviewedByDoctor;
	}
	public void setReviewedByDoctor(String reviewedByDoctor) {
		this.reviewedByDoctor = reviewedByDoctor;
	}
	public String getCriticalFindings() {
		return criticalFindings;
	}
	public void setCriticalFindings(String criticalFindings) {
		this.criticalFindings = criticalFindings;
	}
	public String getSignatureStatus() {
		return signatureStatus;
	}
	public void setSignatureStatus(String signatureStatus) {
		this.signatureStatus = signatureStatus;
	}
	/**
	 * @return the mimeType
	 */
	public String getMimeType() {
		return mimeType;
	}
	/**
	 * @param mimeType the mimeType to set
	 */
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	/**
	 * @return the cptOrderData
	 */
	public String getCptOrderData() {
		return cptOrderData;
	}
	/**
	 * @param list the cptOrderData to set
	 */
	public void setCptOrderData(String list) {
		this.cptOrderData = list;
	}
	public String getFindings() {
		return findings;
	}
	public void setFindings(String findings) {
		this.findings = findings;
	}
	public String getConclusions() {
		return conclusions;
	}
	public void setConclusions(String conclusions) {
		this.conclusions = conclusions;
	}
	
	
}
