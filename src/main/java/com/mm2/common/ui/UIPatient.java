/*
 * Extends the Patients record with plain properties that a patient screen fills and reads: filter
 * and paging values for a list, facility name and phone, an employee-screen flag, and text forms
 * of the birth and death dates. Each getter returns its field as stored and each setter overwrites
 * it; nothing validates, converts or links one field to another.
 */
package com.mm2.common.ui;

import com.mm2.common.dbclasses.Patients;

public class UIPatient extends Patients {

	private int filterType = 1;
	private int start = 0;
	private int limit = 0;
	private String filterLastName = "";
	private String filterDOB = "";
	/**
	 * Unlike the other string fields, which start empty, facilityName starts null, so a reader
	 * that runs before setFacilityName must allow for null.
	 */
	private String facilityName = null;
	private String facilityPhone = "";
	private String employeeScreen = "N";
	
	/**
	 * The date values are kept as strings; setUIDOB and setUIDOD store the text as given without
	 * parsing it.
	 */
	private String uiDOB = "";
	private String uiDOD = "";
	
	private long facilityPlaceServiceCode = -1;

	public int getFilterType() {
		return filterType;
	}
	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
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
	public String getFacilityName() {
		return facilityName;
	}
	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}
	public String getEmployeeScreen() {
		return employeeScreen;
	}
	public void setEmployeeScreen(String employeeScreen) {
		this.employeeScreen = employeeScreen;
	}
	public String getUIDOB() {
		return uiDOB;
	}
	public void setUIDOB(String uiDOB) {
		this.uiDOB = uiDOB;
	}
	public String getUIDOD() {
		return uiDOD;
	}
	public void setUIDOD(String uiDOD) {
		this.uiDOD = uiDOD;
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
}
