/*
 * Carries one user record as a Serializable bean with a no-argument constructor and a get/set pair
 * per field. Setters copy nothing and check nothing, so blank or null values pass straight
 * through.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;

public class MMApiUsers implements Serializable{

	private static final long serialVersionUID = 3994337835083211328L;

	/**
	 * pkUserID is a long while userID is a String; the two are separate fields, and setting one
	 * leaves the other unchanged.
	 */
	private long pkUserID;
	private long fkMainEntityID;
	private String userID;
	/**
	 * groups is a single String that the bean neither splits nor parses.
	 */
	private String groups;
	private String password;
	private String statusFlag;
	private String lastName;
	private String firstName;
	private String pin;
	/**
	 * pinExpire is a String, unlike lastLogin, which is a Dates, so no date parsing or comparison
	 * happens on it here.
	 */
	private String pinExpire;
	private Dates lastLogin;

	public MMApiUsers() {
	}

	public void setPkUserID(long pkUserID) {
		this.pkUserID = pkUserID;
	}

	public long getPkUserID() {
		return pkUserID;
	}

	public void setFkMainEntityID(long fkMainEntityID) {
		this.fkMainEntityID = fkMainEntityID;
	}

	public long getFkMainEntityID() {
		return fkMainEntityID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserID() {
		return userID;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public String getGroups() {
		return groups;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}

	public String getStatusFlag() {
		return statusFlag;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getPin() {
		return pin;
	}

	public void setPinExpire(String pinExpire) {
		this.pinExpire = pinExpire;
	}

	public String getPinExpire() {
		return pinExpire;
	}

	public void setLastLogin(Dates lastLogin) {
		this.lastLogin = lastLogin;
	}

	public Dates getLastLogin() {
		return lastLogin;
	}

}
