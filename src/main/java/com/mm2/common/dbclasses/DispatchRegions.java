/*
 * Carries one record as a serializable bean of two long keys, three strings and an int. Each field
 * has a getter and a setter that store and return the value unchanged, with no checks. Until a
 * setter runs, the numbers read 0 and the strings read null.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

/**
 * A class defining the data object //dispatch-regions
 * 
 */
public class DispatchRegions implements Serializable {

	// Fields

	private static final long serialVersionUID = 327369019885425583L;
	private long pkDispatchRegion;
	private String name;
	private String phone;
	private String emailDispatch;
	/**
	 * Stored as a plain int; nothing in this class reads or combines its bits.
	 */
	private int messageMask;
	private long fkBusinessRegion;

	public void setPkDispatchRegion(long pkDispatchRegion) {
		this.pkDispatchRegion = pkDispatchRegion;
	}

	public long getPkDispatchRegion() {
		return this.pkDispatchRegion;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setEmailDispatch(String emailDispatch) {
		this.emailDispatch = emailDispatch;
	}

	public String getEmailDispatch() {
		return this.emailDispatch;
	}

	public void setMessageMask(int messageMask) {
		this.messageMask = messageMask;
	}

	public int getMessageMask() {
		return this.messageMask;
	}

	public long getFkBusinessRegion() {
		return fkBusinessRegion;
	}

	public void setFkBusinessRegion(long fkBusinessRegion) {
		this.fkBusinessRegion = fkBusinessRegion;
	}

}
