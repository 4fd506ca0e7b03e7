/*
 * Carries one insurance plan record as a mutable Serializable bean; every field is reached only
 * through its own setter and getter, which pass values through without checks.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;

public class InsurancePlans implements Serializable{

	private static final long serialVersionUID = -1892312986225566856L;

	/**
	 * pkInsurancePlan, fkPatient and fkPayer default to 0, which reads the same as an explicitly
	 * stored 0.
	 */
	private long pkInsurancePlan;
	private long fkPatient;
	private long fkPayer;
	private String payerResponsibilityCode;
	private String relationship2patient;
	private String policyNumber;
	private String planName;
	private String insTypeCode;
	private String primaryIDCode;
	/**
	 * The start and end dates are stored separately and never compared here, so an end before the
	 * start, or a null end, is accepted as given.
	 */
	private Dates effectiveStartDate;
	private Dates effectiveEndDate;
	/**
	 * Kept as a raw String; the bean neither parses nor validates it as XML.
	 */
	private String nonPatientSubscriberXML;

	public InsurancePlans() {
	}

	public void setPkInsurancePlan(long pkInsurancePlan) {
		this.pkInsurancePlan = pkInsurancePlan;
	}

	public long getPkInsurancePlan() {
		return pkInsurancePlan;
	}

	public void setFkPatient(long fkPatient) {
		this.fkPatient = fkPatient;
	}

	public long getFkPatient() {
		return fkPatient;
	}

	public void setFkPayer(long fkPayer) {
		this.fkPayer = fkPayer;
	}

	public long getFkPayer() {
		return fkPayer;
	}

	public void setPayerResponsibilityCode(String payerResponsibilityCode) {
		this.payerResponsibilityCode = payerResponsibilityCode;
	}

	public String getPayerResponsibilityCode() {
		return payerResponsibilityCode;
	}

	/**
	 * The JavaBeans property derived from this pair is relationship2patient, since the name after
	 * "set" or "get" is decapitalized.
	 */
	public void setRelationship2patient(String relationship2patient) {
		this.relationship2patient = relationship2patient;
	}

	public String getRelationship2patient() {
		return relationship2patient;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	public String getPolicyNumber() {
		return policyNumber;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getPlanName() {
		return planName;
	}

	public void setInsTypeCode(String insTypeCode) {
		this.insTypeCode = insTypeCode;
	}

	public String getInsTypeCode() {
		return insTypeCode;
	}

	public void setPrimaryIDCode(String primaryIDCode) {
		this.primaryIDCode = primaryIDCode;
	}

	public String getPrimaryIDCode() {
		return primaryIDCode;
	}

	public void setEffectiveStartDate(Dates effectiveStartDate) {
		this.effectiveStartDate = effectiveStartDate;
	}

	public Dates getEffectiveStartDate() {
		return effectiveStartDate;
	}

	public void setEffectiveEndDate(Dates effectiveEndDate) {
		this.effectiveEndDate = effectiveEndDate;
	}

	public Dates getEffectiveEndDate() {
		return effectiveEndDate;
	}

	public void setNonPatientSubscriberXML(String nonPatientSubscriberXML) {
		this.nonPatientSubscriberXML = nonPatientSubscriberXML;
	}

	public String getNonPatientSubscriberXML() {
		return nonPatientSubscriberXML;
	}

}
