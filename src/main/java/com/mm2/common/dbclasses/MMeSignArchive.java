/*
 * Carries one archived signature record as a Serializable bean: two timestamps, two long fields, a
 * comment and a signature string, each behind its own setter and getter.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

public class MMeSignArchive implements Serializable{

	private static final long serialVersionUID = -3664154764522265213L;

	private long pkMMeSignRemoved;
	private long fkExam;
	private long fkReferringPhysician;
	/**
	 * timeSigned and timeArchived are independent; the bean does not order or derive either one.
	 */
	private Timestamps timeSigned;
	private String comments;
	private String eSignature;
	private Timestamps timeArchived;

	public MMeSignArchive()
	{

	}

	public void setPkMMeSignRemoved(long pkMMeSignRemoved) {
		this.pkMMeSignRemoved = pkMMeSignRemoved;
	}

	public long getPkMMeSignRemoved() {
		return pkMMeSignRemoved;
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

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getComments() {
		return comments;
	}

	/**
	 * The JavaBeans property name for this pair is ESignature, not eSignature, because
	 * decapitalization leaves a name unchanged when its first two letters are capitals; tools that
	 * bind by property name must use that form.
	 */
	public void setESignature(String eSignature) {
		this.eSignature = eSignature;
	}

	public String getESignature() {
		return eSignature;
	}

	public void setTimeArchived(Timestamps timeArchived) {
		this.timeArchived = timeArchived;
	}

	public Timestamps getTimeArchived() {
		return timeArchived;
	}
}
