/*
 * Holds one claim record as a Serializable bean of 48 independent fields: long references,
 * BigDecimal amounts, Dates values and many code and flag strings. No field is derived from
 * another, and no setter validates, so callers must keep related values consistent themselves.
 * Fields can be set in any order. Object fields start as null and numeric ones as 0 until set.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class Claims implements Serializable {

	/** Creates new Claims */
    public Claims() {
    }

	/**
	 * Java serialization checks this identifier when reading, and instances written under another
	 * value fail to load. Default serialization also matches fields by name, so renaming a field
	 * below drops its value when old streams are read.
	 */
	private static final long serialVersionUID = -5711663453756697415L;

	//1
	private long pkClaim;
	/**
	 * The long fields default to 0, so 0 is what an unset reference returns.
	 */
	public void setPkClaim(long pkClaim) {
		this.pkClaim = pkClaim;
	}

	public long getPkClaim() {
		return pkClaim;
	}

	//2
	private long fkExam;
	public void setFkExam(long fkExam) {
		this.fkExam = fkExam;
	}

	public long getFkExam() {
		return fkExam;
	}

	//3
	private BigDecimal claimAmount;
	/**
	 * claimAmount, discountAmount and patientAmoutPaid are stored separately; no balance is
	 * computed from them, and nothing checks that the discount or payment stays within the claim
	 * amount.
	 */
	public void setClaimAmount(BigDecimal claimAmount) {
		this.claimAmount = claimAmount;
	}

	public BigDecimal getClaimAmount() {
		return claimAmount;
	}

	//4
	private BigDecimal discountAmount;
	public void setDiscountAmount(BigDecimal discountAmount) {
		this.discountAmount = discountAmount;
	}

	public BigDecimal getDiscountAmount() {
		return discountAmount;
	}

	//5
	private BigDecimal patientAmoutPaid;
	/**
	 * The field and accessor names share this spelling; renaming the field changes its serialized
	 * name, as the note on the identifier above explains.
	 */
	public void setPatientAmoutPaid(BigDecimal patientAmoutPaid) {
		this.patientAmoutPaid = patientAmoutPaid;
	}

	public BigDecimal getPatientAmoutPaid() {
		return patientAmoutPaid;
	}

	//6
	private String placeOfServiceCode;
	public void setPlaceOfServiceCode(String placeOfServiceCode) {
		this.placeOfServiceCode = placeOfServiceCode;
	}

	public String getPlaceOfServiceCode() {
		return placeOfServiceCode;
	}

	//7
	private String submissionCode;
	public void setSubmissionCode(String submissionCode) {
		this.submissionCode = submissionCode;
	}

	public String getSubmissionCode() {
		return submissionCode;
	}

	//8
	private String signatureOnFile;
	public void setSignatureOnFile(String signatureOnFile) {
		this.signatureOnFile = signatureOnFile;
	}

	public String getSignatureOnFile() {
		return signatureOnFile;
	}

	//9
	private String acceptAssigmentCode;
	/**
	 * Same spelling in field and accessors; each is stored as given, null included.
	 */
	public void setAcceptAssigmentCode(String acceptAssigmentCode) {
		this.acceptAssigmentCode = acceptAssigmentCode;
	}

	public String getAcceptAssigmentCode() {
		return acceptAssigmentCode;
	}

	//10
	private String assignmentAuthorized;
	public void setAssignmentAuthorized(String assignmentAuthorized) {
		this.assignmentAuthorized = assignmentAuthorized;
	}

	public String getAssignmentAuthorized() {
		return assignmentAuthorized;
	}

	//11
	private String releaseInfoCode;
	public void setReleaseInfoCode(String releaseInfoCode) {
		this.releaseInfoCode = releaseInfoCode;
	}

	public String getReleaseInfoCode() {
		return releaseInfoCode;
	}

	//12
	private String signatureSourceCode;
	public void setSignatureSourceCode(String signatureSourceCode) {
		this.signatureSourceCode = signatureSourceCode;
	}

	public String getSignatureSourceCode() {
		return signatureSourceCode;
	}

	//13
	private Dates onsetDate;
	/**
	 * onsetDate and initialDate keep the Dates references passed in, with no copy and no ordering
	 * check between them.
	 */
	public void setOnsetDate(Dates onsetDate) {
		this.onsetDate = onsetDate;
	}

	public Dates getOnsetDate() {
		return onsetDate;
	}

	//14
	private Dates initialDate;
	public void setInitialDate(Dates initialDate) {
		this.initialDate = initialDate;
	}

	public Dates getInitialDate() {
		return initialDate;
	}

	//15
	private String serviceExceptionCode;
	public void setServiceExceptionCode(String serviceExceptionCode) {
		this.serviceExceptionCode = serviceExceptionCode;
	}

	public String getServiceExceptionCode() {
		return serviceExceptionCode;
	}

	//16
	private String diagCode1;
	/**
	 * Eight fixed diagnosis slots rather than a collection; adding a ninth means a new field and
	 * accessor pair, and nothing here requires the slots to be filled in order.
	 */
	public void setDiagCode1(String diagCode1) {
		this.diagCode1 = diagCode1;
	}

	public String getDiagCode1() {
		return diagCode1;
	}

	//17
	private String diagCode2;
	public void setDiagCode2(String diagCode2) {
		this.diagCode2 = diagCode2;
	}

	public String getDiagCode2() {
		return diagCode2;
	}

	//18
	private String diagCode3;
	public void setDiagCode3(String diagCode3) {
		this.diagCode3 = diagCode3;
	}

	public String getDiagCode3() {
		return diagCode3;
	}

	//19
	private String diagCode4;
	public void setDiagCode4(String diagCode4) {
		this.diagCode4 = diagCode4;
	}

	public String getDiagCode4() {
		return diagCode4;
	}

	//20
	private String diagCode5;
	public void setDiagCode5(String diagCode5) {
		this.diagCode5 = diagCode5;
	}

	public String getDiagCode5() {
		return diagCode5;
	}

	//21
	private String diagCode6;
	public void setDiagCode6(String diagCode6) {
		this.diagCode6 = diagCode6;
	}

	public String getDiagCode6() {
		return diagCode6;
	}

	//22
	private String diagCode7;
	public void setDiagCode7(String diagCode7) {
		this.diagCode7 = diagCode7;
	}

	public String getDiagCode7() {
		return diagCode7;
	}

	//23
	private String diagCode8;
	public void setDiagCode8(String diagCode8) {
		this.diagCode8 = diagCode8;
	}

	public String getDiagCode8() {
		return diagCode8;
	}

	//24
	private String billedStatusCodes;
	/**
	 * A single String; whatever codes it holds are neither split nor checked here.
	 */
	public void setBilledStatusCodes(String billedStatusCodes) {
		this.billedStatusCodes = billedStatusCodes;
	}

	public String getBilledStatusCodes() {
		return billedStatusCodes;
	}

	//25
	private long batchPrimary;
	/**
	 * The three batch numbers are parallel longs, each 0 until set; no code links them to each
	 * other or to the three plan references below.
	 */
	public void setBatchPrimary(long batchPrimary) {
		this.batchPrimary = batchPrimary;
	}

	public long getBatchPrimary() {
		return batchPrimary;
	}

	//26
	private long batchSecondary;
	public void setBatchSecondary(long batchSecondary) {
		this.batchSecondary = batchSecondary;
	}

	public long getBatchSecondary() {
		return batchSecondary;
	}

	//27
	private long batchTernary;
	public void setBatchTernary(long batchTernary) {
		this.batchTernary = batchTernary;
	}

	public long getBatchTernary() {
		return batchTernary;
	}

	//28
	private Dates lastSubmissionDate;
	/**
	 * Not updated automatically when a batch number changes; callers set it themselves.
	 */
	public void setLastSubmissionDate(Dates lastSubmissionDate) {
		this.lastSubmissionDate = lastSubmissionDate;
	}

	public Dates getLastSubmissionDate() {
		return lastSubmissionDate;
	}

	//29
	private String oldBatchNumbers;
	/**
	 * Kept as one String, separate from the three batch fields; nothing here appends to it when a
	 * batch value changes.
	 */
	public void setOldBatchNumbers(String oldBatchNumbers) {
		this.oldBatchNumbers = oldBatchNumbers;
	}

	public String getOldBatchNumbers() {
		return oldBatchNumbers;
	}

	//30
	private String comments;
	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getComments() {
		return comments;
	}

	//31
	private String mcResubmitCode;
	/**
	 * mcResubmitCode and mcOrigRefNum are independent fields; no code requires one when the other
	 * is set.
	 */
	public void setMcResubmitCode(String mcResubmitCode) {
		this.mcResubmitCode = mcResubmitCode;
	}

	public String getMcResubmitCode() {
		return mcResubmitCode;
	}

	//32
	private String mcOrigRefNum;
	public void setMcOrigRefNum(String mcOrigRefNum) {
		this.mcOrigRefNum = mcOrigRefNum;
	}

	public String getMcOrigRefNum() {
		return mcOrigRefNum;
	}

	//33
	private String priorAuthorizationRef;
	/**
	 * Two separate strings; setting one leaves the other untouched.
	 */
	public void setPriorAuthorizationRef(String priorAuthorizationRef) {
		this.priorAuthorizationRef = priorAuthorizationRef;
	}

	public String getPriorAuthorizationRef() {
		return priorAuthorizationRef;
	}

	//34
	private String priorAuthorization;
	public void setPriorAuthorization(String priorAuthorization) {
		this.priorAuthorization = priorAuthorization;
	}

	public String getPriorAuthorization() {
		return priorAuthorization;
	}

	//35
	private long fkPrimaryPlan;
	/**
	 * Three parallel plan references, each 0 until set; no check ties them to one another.
	 */
	public void setFkPrimaryPlan(long fkPrimaryPlan) {
		this.fkPrimaryPlan = fkPrimaryPlan;
	}

	public long getFkPrimaryPlan() {
		return fkPrimaryPlan;
	}

	//36
	private long fkSecondaryPlan;
	public void setFkSecondaryPlan(long fkSecondaryPlan) {
		this.fkSecondaryPlan = fkSecondaryPlan;
	}

	public long getFkSecondaryPlan() {
		return fkSecondaryPlan;
	}

	//37
	private long fkTernaryPlan;
	public void setFkTernaryPlan(long fkTernaryPlan) {
		this.fkTernaryPlan = fkTernaryPlan;
	}

	public long getFkTernaryPlan() {
		return fkTernaryPlan;
	}

	//38
	private String idtfEDIProcessingFlag;
	/**
	 * Each flag is an unconstrained String, so any value, null included, is accepted.
	 */
	public void setIdtfEDIProcessingFlag(String idtfEDIProcessingFlag) {
		this.idtfEDIProcessingFlag = idtfEDIProcessingFlag;
	}

	public String getIdtfEDIProcessingFlag() {
		return idtfEDIProcessingFlag;
	}

	//39
	private String claimTypeFlag;
	public void setClaimTypeFlag(String claimTypeFlag) {
		this.claimTypeFlag = claimTypeFlag;
	}

	public String getClaimTypeFlag() {
		return claimTypeFlag;
	}

	//40
	private String claimProgressFlag;
	public void setClaimProgressFlag(String claimProgressFlag) {
		this.claimProgressFlag = claimProgressFlag;
	}

	public String getClaimProgressFlag() {
		return claimProgressFlag;
	}

	//41
	private long invNumber;
	/**
	 * A long that reads 0 until set, so an unset invoice number cannot be told apart from 0.
	 */
	public void setInvNumber(long invNumber) {
		this.invNumber = invNumber;
	}

	public long getInvNumber() {
		return invNumber;
	}

	//42
	private String invAnnotation;
	public void setInvAnnotation(String invAnnotation) {
		this.invAnnotation = invAnnotation;
	}

	public String getInvAnnotation() {
		return invAnnotation;
	}

	//43
	private String nationalPin;
	public void setNationalPin(String nationalPin) {
		this.nationalPin = nationalPin;
	}

	public String getNationalPin() {
		return nationalPin;
	}

	//44
	private String reservedPWK;
	public void setReservedPWK(String reservedPWK) {
		this.reservedPWK = reservedPWK;
	}

	public String getReservedPWK() {
		return reservedPWK;
	}

	//45
	private Dates admissionDate;
	public void setAdmissionDate(Dates admissionDate) {
		this.admissionDate = admissionDate;
	}

	public Dates getAdmissionDate() {
		return admissionDate;
	}

	//46
	private String delayReasonCode;
	public void setDelayReasonCode(String delayReasonCode) {
		this.delayReasonCode = delayReasonCode;
	}

	public String getDelayReasonCode() {
		return delayReasonCode;
	}

	//47
	private Dates serviceDate;
	/**
	 * This single service date is not tied by any code to the from/to dates on
	 * ClaimServiceTransactions.
	 */
	public void setServiceDate(Dates serviceDate) {
		this.serviceDate = serviceDate;
	}

	public Dates getServiceDate() {
		return serviceDate;
	}

	//48
	private int diagCodeType;
	/**
	 * An int that defaults to 0; this class attaches no meaning to its values and does not check
	 * the diagnosis codes against it.
	 */
	public void setDiagCodeType(int diagCodeType) {
		this.diagCodeType = diagCodeType;
	}

	public int getDiagCodeType() {
		return diagCodeType;
	}

}
