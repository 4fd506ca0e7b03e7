/*
 * Extends Patients with facility details, a claim flag, several codes and two text flags that
 * start as N. The constructor blanks several inherited contact fields so they read as empty text
 * from the start.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Patients;

public class PatientBean extends Patients {

	private static final long serialVersionUID = -2015517519175387445L;
	private boolean claim = false;
	private String facilityName = "";
	private String facilityPhone = "";
	/**
	 * A long, not text like placeOfServiceCode, and it starts at -1 until set.
	 */
	private long facilityPlaceServiceCode = -1;
	/**
	 * Starts null, where most text fields here start as empty text.
	 */
	private String dispatchRegionName = null;
	private String uiDOB = "";
	private String uiDOD = "";
	private String uiInsVerifiedOnTS = "";
	private String employeeScreen = "N";
	private String placeOfServiceCode = "";
	private String primaryIDCode = "";

	/**
	 * @return the preAuthWarning
	 */
	public String getPreAuthWarning() {
		return preAuthWarning;
	}

	/**
	 * @param preAuthWarning the preAuthWarning to set
	 */
	public void setPreAuthWarning(String preAuthWarning) {
		this.preAuthWarning = preAuthWarning;
	}

	/**
	 * Declared after its accessors, but like every field initializer it runs before the
	 * constructor body, so it reads N on a new instance.
	 */
	private String preAuthWarning = "N";

	/**
	 * Calls the inherited setters with "", so these eight values read as empty text on a new bean
	 * rather than their Patients starting values.
	 */
	public PatientBean() {
		setComments("");
		setAddr1("");
		setAddr2("");
		setCity("");
		setState("");
		setPostalCode("");
		setPhone("");
		setAltPatientId("");
	}
	
	/**
	 * @return the claim
	 */
	public boolean isClaim() {
		return claim;
	}

	/**
	 * @param claim the claim to set
	 */
	public void setClaim(boolean claim) {
		this.claim = claim;
	}

	/**
	 * @return the facilityName
	 */
	public String getFacilityName() {
		return facilityName;
	}

	/**
	 * @param facilityName the facilityName to set
	 */
	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public String getFacilityPhone() {
		return facilityPhone;
	}

	public void setFacilityPhone(String facilityPhone) {
		this.facilityPhone = facilityPhone;
	}

	public long getFacilityPlaceServiceCode() {
		return facilityPlaceServiceCode;
	}
	public void setFacilityPlaceServiceCode(long facilityPlaceServiceCode) {
		this.facilityPlaceServiceCode = facilityPlaceServiceCode;
	}

	public String getEmployeeScreen() {
		return employeeScreen;
	}
	public void setEmployeeScreen(String employeeScreen) {
		this.employeeScreen = employeeScreen;
	}

	public String getPlaceOfServiceCode() {
		return placeOfServiceCode;
	}
	public void setPlaceOfServiceCode(String placeOfServiceCode) {
		this.placeOfServiceCode = placeOfServiceCode;
	}

	public String getPrimaryIDCode() {
		return primaryIDCode;
	}
	public void setPrimaryIDCode(String primaryIDCode) {
		this.primaryIDCode = primaryIDCode;
	}
}
