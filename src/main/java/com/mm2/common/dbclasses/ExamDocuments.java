package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * A class defining the data object //documents of exam
 * 
 */
public class ExamDocuments implements Serializable {
	private static final long serialVersionUID = -4589623902292380898L;
	/**
	 * pkExamDocument, fkExam and fkRadiologyGroup are primitive longs and read 0 until set.
	 */
	private long pkExamDocument;
	private long fkExam;
	private String description;
	/**
	 * The document is kept as a stream, not a byte array, so it has a read position. getDocument
	 * returns this same instance, so bytes one caller reads are gone for the next unless the
	 * stream is reset, which returns to the mark, position 0 by default. A stream does not
	 * serialize, so the field is transient and a serialized copy carries no document.
	 */
	private transient ByteArrayInputStream document;
	private String mimeType;
	private String transcriberFullName;
	/**
	 * All Timestamps fields start null and are stored and returned by reference, so a null one
	 * means its setter has not run on this object.
	 */
	private Timestamps transcribeTS;
	private String reviewerFullName;
	private Timestamps reviewedTS;
	private String reviewedByDoctor; //full name
	/**
	 * documentFinal is a String, not a boolean; any text a caller sets is kept as is, and nothing
	 * here checks it against the other fields.
	 */
	private String documentFinal;
	private String performingDoctor;
	private String findings;
	private String conclusions;
	private Timestamps faxedTS;
	private Timestamps resultsPhonedTS;
	private String resultsPhonedPerson;
	private long fkRadiologyGroup;
	private String resultsLastViewedBy;
	private Timestamps storedToPACSTS;
	private Timestamps storedToMedimatrixTS;
	/**
	 * resultsFaxHistory and resultsPhoneHistory are single Strings; this class only replaces them
	 * whole and never appends.
	 */
	private String resultsFaxHistory;
	private String resultsPhoneHistory;
	private Timestamps storedToExportTS;
	private String cptOrderData;
	private String performingNPI;
	/**
	 * resultsToEmrTS, storedToPACSTS, storedToMedimatrixTS and storedToExportTS are independent;
	 * setting one never touches another.
	 */
	private Timestamps resultsToEmrTS;
	private String criticalFindings;
	private Timestamps reportArrivalTS;

	/**
	 * @param pkExamDocument
	 *            the pkExamDocument to set
	 */
	public void setPkExamDocument(long pkExamDocument) {
		this.pkExamDocument = pkExamDocument;
	}

	/**
	 * @return the pkExamDocument
	 */
	public long getPkExamDocument() {
		return pkExamDocument;
	}

	/**
	 * @param fkExam
	 *            the fkExam to set
	 */
	public void setFkExam(long fkExam) {
		this.fkExam = fkExam;
	}

	/**
	 * @return the fkExam
	 */
	public long getFkExam() {
		return fkExam;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param document
	 *            the document to set
	 */
	public void setDocument(ByteArrayInputStream document) {
		// The stream is stored as passed, not copied; a caller that keeps and reads it moves the
		// position seen through getDocument.
		this.document = document;
	}

	/**
	 * @return the document
	 */
	public ByteArrayInputStream getDocument() {
		return document;
	}

	/**
	 * @param mimeType
	 *            the mimeType to set
	 */
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * @return the mimeType
	 */
	public String getMimeType() {
		return mimeType;
	}

	public void setTranscriberFullName(String transcriberFullName) {
		this.transcriberFullName = transcriberFullName;
	}

	public String getTranscriberFullName() {
		return transcriberFullName;
	}

	public void setTranscribeTS(Timestamps transcribeTS) {
		this.transcribeTS = transcribeTS;
	}

	public Timestamps getTranscribeTS() {
		return transcribeTS;
	}

	public void setReviewerFullName(String reviewerFullName) {
		this.reviewerFullName = reviewerFullName;
	}

	public String getReviewerFullName() {
		return reviewerFullName;
	}

	public void setReviewedTS(Timestamps reviewedTS) {
		this.reviewedTS = reviewedTS;
	}

	public Timestamps getReviewedTS() {
		return reviewedTS;
	}

	public void setReviewedByDoctor(String reviewedByDoctor) {
		this.reviewedByDoctor = reviewedByDoctor;
	}

	public String getReviewedByDoctor() {
		return reviewedByDoctor;
	}

	public void setDocumentFinal(String documentFinal) {
		this.documentFinal = documentFinal;
	}

	public String getDocumentFinal() {
		return documentFinal;
	}

	public void setPerformingDoctor(String performingDoctor) {
		this.performingDoctor = performingDoctor;
	}

	public String getPerformingDoctor() {
		return performingDoctor;
	}

	public void setFindings(String findings) {
		this.findings = findings;
	}

	public String getFindings() {
		return findings;
	}

	public void setConclusions(String conclusions) {
		this.conclusions = conclusions;
	}

	public String getConclusions() {
		return conclusions;
	}

	public void setFaxedTS(Timestamps faxedTS) {
		this.faxedTS = faxedTS;
	}

	public Timestamps getFaxedTS() {
		return faxedTS;
	}

	public void setResultsPhonedTS(Timestamps resultsPhonedTS) {
		this.resultsPhonedTS = resultsPhonedTS;
	}

	public Timestamps getResultsPhonedTS() {
		return resultsPhonedTS;
	}

	public void setResultsPhonedPerson(String resultsPhonedPerson) {
		this.resultsPhonedPerson = resultsPhonedPerson;
	}

	public String getResultsPhonedPerson() {
		return resultsPhonedPerson;
	}

	public void setFkRadiologyGroup(long fkRadiologyGroup) {
		this.fkRadiologyGroup = fkRadiologyGroup;
	}

	public long getFkRadiologyGroup() {
		return fkRadiologyGroup;
	}

	public void setResultsLastViewedBy(String resultsLastViewedBy) {
		this.resultsLastViewedBy = resultsLastViewedBy;
	}

	public String getResultsLastViewedBy() {
		return resultsLastViewedBy;
	}

	/**
	 * @param storedToPACSTS
	 *            the storedToPACSTS to set
	 */
	public void setStoredToPACSTS(Timestamps storedToPACSTS) {
		this.storedToPACSTS = storedToPACSTS;
	}

	/**
	 * @return the storedToPACSTS
	 */
	public Timestamps getStoredToPACSTS() {
		return storedToPACSTS;
	}

	/**
	 * @param storedToMedimatrixTS
	 *            the storedToMedimatrixTS to set
	 */
	public void setStoredToMedimatrixTS(Timestamps storedToMedimatrixTS) {
		this.storedToMedimatrixTS = storedToMedimatrixTS;
	}

	/**
	 * @return the storedToMedimatrixTS
	 */
	public Timestamps getStoredToMedimatrixTS() {
		return storedToMedimatrixTS;
	}

	/**
	 * @param resultsFaxHistory
	 *            the resultsFaxHistory to set
	 */
	public void setResultsFaxHistory(String resultsFaxHistory) {
		this.resultsFaxHistory = resultsFaxHistory;
	}

	/**
	 * @return the resultsFaxHistory
	 */
	public String getResultsFaxHistory() {
		return resultsFaxHistory;
	}

	/**
	 * @param resultsPhoneHistory
	 *            the resultsPhoneHistory to set
	 */
	public void setResultsPhoneHistory(String resultsPhoneHistory) {
		this.resultsPhoneHistory = resultsPhoneHistory;
	}

	/**
	 * @return the resultsPhoneHistory
	 */
	public String getResultsPhoneHistory() {
		return resultsPhoneHistory;
	}

	public void setStoredToExportTS(Timestamps storedToExportTS) {
		this.storedToExportTS = storedToExportTS;
	}

	public Timestamps getStoredToExportTS() {
		return storedToExportTS;
	}

	public void setCptOrderData(String cptOrderData) {
		this.cptOrderData = cptOrderData;
	}

	public String getCptOrderData() {
		return this.cptOrderData;
	}

	public void setPerformingNPI(String performingNPI) {
		this.performingNPI = performingNPI;
	}

	public String getPerformingNPI() {
		return this.performingNPI;
	}
	public void setResultsToEmrTS(Timestamps resultsToEmrTS) {
		this.resultsToEmrTS = resultsToEmrTS;
	}
	public Timestamps getResultsToEmrTS() {
		return this.resultsToEmrTS;
	}
	public void setCriticalFindings(String criticalFindings) {
		this.criticalFindings = criticalFindings;
	}
	public String getCriticalFindings() {
		return this.criticalFindings;
	}
	public Timestamps getReportArrivalTS() {
		return reportArrivalTS;
	}
	public void setReportArrivalTS(Timestamps reportArrivalTS) {
		this.reportArrivalTS = reportArrivalTS;
	}

}
