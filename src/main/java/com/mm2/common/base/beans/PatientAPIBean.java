/*
 * Extends Patients with a place-of-service code held as text, empty until set, and gives a public
 * no-argument constructor for building an empty instance.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Patients;

public class PatientAPIBean extends Patients {

	private static final long serialVersionUID = -2778386413163270690L;

	private String placeOfServiceCode = "";
	
	public PatientAPIBean() {}

	/**
	 * @return the placeOfServiceCode
	 */
	public String getPlaceOfServiceCode() {
		return placeOfServiceCode;
	}
	/**
	 * @param placeOfServiceCode the placeOfServiceCode to set
	 */
	public void setPlaceOfServiceCode(String placeOfServiceCode) {
		this.placeOfServiceCode = placeOfServiceCode;
	}
}
