/*
 * Carries one document record as a Serializable bean: two long fields, descriptive strings and
 * three timestamps, each behind a getter and setter that pass values through unchanged.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

public class OtherDocuments implements Serializable{

	private static final long serialVersionUID = 6632563402065012260L;

	private long pkOtherDocument;
	private long fkExam;
	private String description;
	/**
	 * mimeType is a free String; it is not checked against the file at docFilePath or against any
	 * list of types.
	 */
	private String mimeType;
	private String docFilePath;
	/**
	 * The three timestamps are independent and may be null; the bean neither orders them nor sets
	 * any of them itself.
	 */
	private Timestamps docTS;
	private Timestamps storedToPACSTS;
	private Timestamps storedToMedimatrixTS;

	public OtherDocuments() {
	}

	public void setPkOtherDocument(long pkOtherDocument) {
		this.pkOtherDocument = pkOtherDocument;
	}

	public long getPkOtherDocument() {
		return pkOtherDocument;
	}

	public void setFkExam(long fkExam) {
		this.fkExam = fkExam;
	}

	public long getFkExam() {
		return fkExam;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setDocFilePath(String docFilePath) {
		this.docFilePath = docFilePath;
	}

	public String getDocFilePath() {
		return docFilePath;
	}

	public void setDocTS(Timestamps docTS) {
		this.docTS = docTS;
	}

	public Timestamps getDocTS() {
		return docTS;
	}

	public void setStoredToPACSTS(Timestamps storedToPACSTS) {
		this.storedToPACSTS = storedToPACSTS;
	}

	public Timestamps getStoredToPACSTS() {
		return storedToPACSTS;
	}

	public void setStoredToMedimatrixTS(Timestamps storedToMedimatrixTS) {
		this.storedToMedimatrixTS = storedToMedimatrixTS;
	}

	public Timestamps getStoredToMedimatrixTS() {
		return storedToMedimatrixTS;
	}

}
