/*
 * Collects a patient's name, birth date, facility, insurance check time and several text values
 * such as deductible and hospice status. Two display getters turn the date and the timestamp into
 * text, giving "" or Not Verified when they are unset. The timestamp getter reads the company time
 * zone from AppProperties on each call.
 */
package com.mm2.common.base.beans;

import com.webi.framework.AppProperties;
import com.webi.util.Dates;
import com.webi.util.Timestamps;

import java.io.Serializable;

public class InsurancePatientBean implements Serializable {
	
	private static final long serialVersionUID = -551934783283697415L;

	private String lastName   = "";
	private String firstName   = "";
	/**
	 * Starts null, unlike the text fields, which start as empty text; getDisplayDOBPatient checks
	 * for this.
	 */
	private Dates DOB 		 = null;
	private String facilityName = "";
	/**
	 * Starts at -1 until setPkPatient is called.
	 */
	private long pkPatient = -1;
	private Timestamps insVerifiedOnTS = null;
	private String deductiblePaid = "";
	private String hospicePatient = "";
	private String emrPatientid = "";
	private String emrIns = "";
	
	public void setPkPatient( long i ) { this.pkPatient = i; }
	public long getPkPatient() { return this.pkPatient; }

	public void setFacilityName(String facName) { this.facilityName = facName; }
	public String getFacilityName() { return this.facilityName; }

	public void setDOB (Dates d) { this.DOB = d; }
	public Dates getDOB() { return this.DOB; }
	/**
	 * Empty text while DOB is not set; it starts as null.
	 */
	public String getDisplayDOBPatient() { return DOB == null ? "" : DOB.getUIDate(); }

	public void setLastName(String last) { this.lastName = last; }
	public String getLastName() { return this.lastName; }

	public void setFirstName(String first) { this.firstName = first; }
	public String getFirstName() { return this.firstName; }

	public void setInsVerifiedOnTS(Timestamps s) { this.insVerifiedOnTS = s; }
	public Timestamps getInsVerifiedOnTS() { return this.insVerifiedOnTS; }
	/**
	 * Falls back to the text Not Verified when no timestamp is set; otherwise uses the Timestamps
	 * UI format in the company zone, as PatientFormBean.getUIInsVerifiedOnTS does.
	 */
	public String getDisplayInsVerifiedOnTS() { 
		String verified = "Not Verified";
		if (insVerifiedOnTS != null) {
			// Sets the base zone on the stored Timestamps object itself, so anyone holding that
			// same object through getInsVerifiedOnTS sees the changed zone too; it is reapplied on
			// every call.
			insVerifiedOnTS.setBaseTimeZone((String) AppProperties.getAppProperties().getProperty("company_tz"));
			// Read only after setBaseTimeZone, so the zone set on the line above is already in
			// place when the text is produced.
			verified = insVerifiedOnTS.getUITimestamp();
		}
		return  verified; 
	}

	public void setDeductiblePaid(String paid) { this.deductiblePaid = paid; }
	public String getDeductiblePaid() { return this.deductiblePaid; }

	public void setHospicePatient(String hospice) { this.hospicePatient = hospice; }
	public String getHospicePatient() { return this.hospicePatient; }

	public void setEmrPatientid(String emrPatientid) { this.emrPatientid = emrPatientid; }
	public String getEmrPatientid() { return this.emrPatientid; }

	public void setEmrIns(String emrIns) { this.emrIns = emrIns; }
	public String getEmrIns() { return this.emrIns; }
}
