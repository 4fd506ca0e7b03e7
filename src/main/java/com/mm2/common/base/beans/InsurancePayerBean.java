/*
 * Holds one joined plan-and-payer row. The plan half lives in the inherited fields and the payer
 * half in the fields declared here, and each half is filled and read only through its own setters
 * and getters. The class has no logic of its own, so every value a getter returns is exactly the
 * one its setter last stored.
 */
package com.mm2.common.base.beans;

import java.sql.Timestamp;

/**
 * Flat row of an insurance plan joined with its payer (SELECT InsurancePlans.*, Payers.*).
 * The plan columns come from InsurancePlanBean; the payer columns are declared here (the two
 * tables share no column name). Strings start "", numbers 0, lastUpdatedTS null.
 */
public class InsurancePayerBean extends InsurancePlanBean {

	/**
	 * InsurancePlanFormBean uses the same number. Serialization compares it only against streams
	 * of this same class, so the match has no effect. Changing it stops earlier serialized rows
	 * from being read.
	 */
	private static final long serialVersionUID = 7559671235719589202L;

	/**
	 * Payer key; it stays 0 on a bean whose key was never set.
	 */
	private long pkPayer;
	private String payerName = "";
	/**
	 * Key of the payer's pricing schedule. Facilities carries a field of the same name, which its
	 * comment ties to AvailableSchedules.
	 */
	private long pricingSchedule;
	private String insClaimIndFlag = "";
	private String addr1 = "";
	private String addr2 = "";
	private String city = "";
	private String state = "";
	private String postalCode = "";
	private String phone = "";
	private String payToQual = "";
	private String payToID = "";
	private String nonXrayPayToQual = "";
	private String nonXrayPayToID = "";
	/**
	 * Both rendering options start at 0. The class gives no meaning to particular values and does
	 * not check their range.
	 */
	private int renderingOptions;
	private int nonXrayRenderingOptions;
	private String defaultReleaseInfoCode = "";
	private String preAuthFlag = "";
	private String statusFlag = "";
	/**
	 * Starts null, unlike the string fields, so a reader must check it before use.
	 */
	private Timestamp lastUpdatedTS;

	public InsurancePayerBean() {
	}

	public void setPkPayer(long pkPayer) {
		this.pkPayer = pkPayer;
	}

	public long getPkPayer() {
		return pkPayer;
	}

	/**
	 * Stores whatever it is given, so null replaces the "" start value and the non-null start no
	 * longer holds.
	 */
	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPricingSchedule(long pricingSchedule) {
		this.pricingSchedule = pricingSchedule;
	}

	public long getPricingSchedule() {
		return pricingSchedule;
	}

	public void setInsClaimIndFlag(String insClaimIndFlag) {
		this.insClaimIndFlag = insClaimIndFlag;
	}

	public String getInsClaimIndFlag() {
		return insClaimIndFlag;
	}

	/**
	 * Payer address fields, separate from any address the inherited plan fields may hold; setting
	 * one never touches the other.
	 */
	public void setAddr1(String addr1) {
		this.addr1 = addr1;
	}

	public String getAddr1() {
		return addr1;
	}

	public void setAddr2(String addr2) {
		this.addr2 = addr2;
	}

	public String getAddr2() {
		return addr2;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPayToQual(String payToQual) {
		this.payToQual = payToQual;
	}

	public String getPayToQual() {
		return payToQual;
	}

	public void setPayToID(String payToID) {
		this.payToID = payToID;
	}

	public String getPayToID() {
		return payToID;
	}

	public void setNonXrayPayToQual(String nonXrayPayToQual) {
		this.nonXrayPayToQual = nonXrayPayToQual;
	}

	public String getNonXrayPayToQual() {
		return nonXrayPayToQual;
	}

	public void setNonXrayPayToID(String nonXrayPayToID) {
		this.nonXrayPayToID = nonXrayPayToID;
	}

	public String getNonXrayPayToID() {
		return nonXrayPayToID;
	}

	public void setRenderingOptions(int renderingOptions) {
		this.renderingOptions = renderingOptions;
	}

	public int getRenderingOptions() {
		return renderingOptions;
	}

	public void setNonXrayRenderingOptions(int nonXrayRenderingOptions) {
		this.nonXrayRenderingOptions = nonXrayRenderingOptions;
	}

	public int getNonXrayRenderingOptions() {
		return nonXrayRenderingOptions;
	}

	public void setDefaultReleaseInfoCode(String defaultReleaseInfoCode) {
		this.defaultReleaseInfoCode = defaultReleaseInfoCode;
	}

	public String getDefaultReleaseInfoCode() {
		return defaultReleaseInfoCode;
	}

	public void setPreAuthFlag(String preAuthFlag) {
		this.preAuthFlag = preAuthFlag;
	}

	public String getPreAuthFlag() {
		return preAuthFlag;
	}

	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}

	public String getStatusFlag() {
		return statusFlag;
	}

	/**
	 * Keeps the caller's Timestamp object itself. Timestamp is mutable, so later changes made by
	 * the caller show in this row.
	 */
	public void setLastUpdatedTS(Timestamp lastUpdatedTS) {
		this.lastUpdatedTS = lastUpdatedTS;
	}

	/**
	 * Returns the stored object, so a caller that changes it changes this row as well.
	 */
	public Timestamp getLastUpdatedTS() {
		return lastUpdatedTS;
	}

}
