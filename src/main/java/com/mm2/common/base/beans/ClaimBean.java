/*
 * Adds a patient key to the inherited Claims record; as a primitive long it reads 0 until set.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Claims;

public class ClaimBean extends Claims {
	
	private static final long serialVersionUID = 8586711560290342485L;
	
	private long pkPatient;

	public void setPkPatient(long pkPatient) { this.pkPatient = pkPatient; }
	public long getPkPatient() { return pkPatient; }

}
