/*
 * Extends ReferringPhysicians with one patient's key, name and birth date plus a group name,
 * carried together with the inherited physician values.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.ReferringPhysicians;
import com.webi.util.Dates;

public class ReferringBean extends ReferringPhysicians {
	
	private static final long serialVersionUID = 6964401004318607211L;
	
	/**
	 * Starts at -1 until set, and dob starts null, while the names start as empty text.
	 */
	private long fkPatient = -1;
	private String patientName = "";
	private Dates dob;
	private String groupName = "";
	
	public long getFkPatient() {
		return fkPatient;
	}
	public void setFkPatient(long fkPatient) {
		this.fkPatient = fkPatient;
	}
	
	public void setPatientName( String s ) { this.patientName = s; }
	public String getPatientName() { return this.patientName; }
	
	public void setGroupName( String s ) { this.groupName = s; }
	public String getGroupName() { return this.groupName; }
	
	public void setDob( Dates d ) { this.dob = d; }
	public Dates getDob() { return this.dob; }
}
