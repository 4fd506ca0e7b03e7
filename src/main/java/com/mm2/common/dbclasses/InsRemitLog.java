/*
 * Carries one log record as a Serializable bean with a get/set pair per field. Nothing computes or
 * checks values, so any relation among the amounts or flags depends on the code that fills it.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * With no equals or hashCode override, instances compare by identity, so any deduplication must
 * compare field values explicitly.
 */
public class InsRemitLog implements Serializable{

	/**
	 * Fixed so serialized instances stay compatible across rebuilds; altering it rejects older
	 * streams with InvalidClassException.
	 */
	private static final long serialVersionUID = -8240289373912339021L;

	private long pkInsRemitLog;
	private long fkInsRemit;
	private Timestamps loadTS;
	private long fkClaim;
	/**
	 * claimAmount, paidAmount and nextAmount are independent fields: setting one does not update
	 * the others, and each is null until set.
	 */
	private BigDecimal claimAmount;
	private BigDecimal paidAmount;
	private BigDecimal nextAmount;
	private String patientName;
	private String correctedName;
	/**
	 * The flag fields are plain Strings with no allowed-value check and are null until set, so
	 * compare them with the constant first or with Objects.equals to avoid a NullPointerException.
	 */
	private String postedFlag;
	private String crossoverName;
	private String priorityPayerName;
	private String comments;
	private String auditFlag;

	public InsRemitLog() {
	}

	public void setPkInsRemitLog(long pkInsRemitLog) {
		this.pkInsRemitLog = pkInsRemitLog;
	}

	public long getPkInsRemitLog() {
		return pkInsRemitLog;
	}

	public void setFkInsRemit(long fkInsRemit) {
		this.fkInsRemit = fkInsRemit;
	}

	public long getFkInsRemit() {
		return fkInsRemit;
	}

	public void setLoadTS(Timestamps loadTS) {
		this.loadTS = loadTS;
	}

	public Timestamps getLoadTS() {
		return loadTS;
	}

	public void setFkClaim(long fkClaim) {
		this.fkClaim = fkClaim;
	}

	public long getFkClaim() {
		return fkClaim;
	}

	public void setClaimAmount(BigDecimal claimAmount) {
		this.claimAmount = claimAmount;
	}

	public BigDecimal getClaimAmount() {
		return claimAmount;
	}

	public void setPaidAmount(BigDecimal paidAmount) {
		this.paidAmount = paidAmount;
	}

	public BigDecimal getPaidAmount() {
		return paidAmount;
	}

	public void setNextAmount(BigDecimal nextAmount) {
		this.nextAmount = nextAmount;
	}

	public BigDecimal getNextAmount() {
		return nextAmount;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setCorrectedName(String correctedName) {
		this.correctedName = correctedName;
	}

	public String getCorrectedName() {
		return correctedName;
	}

	public void setPostedFlag(String postedFlag) {
		this.postedFlag = postedFlag;
	}

	public String getPostedFlag() {
		return postedFlag;
	}

	public void setCrossoverName(String crossoverName) {
		this.crossoverName = crossoverName;
	}

	public String getCrossoverName() {
		return crossoverName;
	}

	public void setPriorityPayerName(String priorityPayerName) {
		this.priorityPayerName = priorityPayerName;
	}

	public String getPriorityPayerName() {
		return priorityPayerName;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getComments() {
		return comments;
	}

	public void setAuditFlag(String auditFlag) {
		this.auditFlag = auditFlag;
	}

	public String getAuditFlag() {
		return auditFlag;
	}

}
