/*
 * Carries one log entry as a Serializable bean: a timestamp, three long fields, user details, and
 * free-text action and entry strings, each set and read through its own accessor pair.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

/**
 * No field acts as an identifier inside the class and no equals is declared, so two entries with
 * identical values remain distinct objects.
 */
public class Logs implements Serializable{

	private static final long serialVersionUID = 455449034072706145L;

	private Timestamps logTS;
	/**
	 * application and logType are plain longs with no range check; when unset they read as 0.
	 */
	private long application;
	private long entityID;
	private long logType;
	private String userID;
	private String userName;
	/**
	 * Stored as given; no address format is checked.
	 */
	private String remoteAddress;
	private String userAction;
	private String logEntry;

	public Logs() {
	}

	public void setLogTS(Timestamps logTS) {
		this.logTS = logTS;
	}

	public Timestamps getLogTS() {
		return logTS;
	}

	public void setApplication(long application) {
		this.application = application;
	}

	public long getApplication() {
		return application;
	}

	public void setEntityID(long entityID) {
		this.entityID = entityID;
	}

	public long getEntityID() {
		return entityID;
	}

	public void setLogType(long logType) {
		this.logType = logType;
	}

	public long getLogType() {
		return logType;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	public String getRemoteAddress() {
		return remoteAddress;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}

	public String getUserAction() {
		return userAction;
	}

	public void setLogEntry(String logEntry) {
		this.logEntry = logEntry;
	}

	public String getLogEntry() {
		return logEntry;
	}

}
