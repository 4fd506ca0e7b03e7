/*
 * Holds one signature cross-reference record as a Serializable bean; each field has a setter that
 * stores the argument as given and a getter that returns it unchanged.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

public class MMeSignXref implements Serializable{

	private static final long serialVersionUID = 7313549234879415840L;

	private long pkMMeSignXref;
	private long fkExam;
	private long fkReferringPhysician;
	private Timestamps timeSigned;
	/**
	 * rejectedFlag is a free String with no allowed-value check, and it is independent of
	 * timeSigned; the bean enforces no link between them.
	 */
	private String rejectedFlag;
	private String comments;
	private String eSignature;

	public MMeSignXref()
	{

	}

	public void setPkMMeSignXref(long pkMMeSignXref) {
		this.pkMMeSignXref = pkMMeSignXref;
	}

	public long getPkMMeSignXref() {
		return pkMMeSignXref;
	}

	public void setFkExam(long fkExam) {
		this.fkExam = fkExam;
	}

	public long getFkExam() {
		return fkExam;
	}

	public void setFkReferringPhysician(long fkReferringPhysician) {
		this.fkReferringPhysician = fkReferringPhysician;
	}

	public long getFkReferringPhysician() {
		return fkReferringPhysician;
	}

	public void setTimeSigned(Timestamps timeSigned) {
		this.timeSigned = timeSigned;
	}

	public Timestamps getTimeSigned() {
		return timeSigned;
	}

	public void setRejectedFlag(String rejectedFlag) {
		this.rejectedFlag = rejectedFlag;
	}

	public String getRejectedFlag() {
		return rejectedFlag;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getComments() {
		return comments;
	}

	/**
	 * Introspection names this property ESignature, since a name whose first two letters are
	 * capitals is not decapitalized.
	 */
	public void setESignature(String eSignature) {
		this.eSignature = eSignature;
	}

	public String getESignature() {
		return eSignature;
	}

}
