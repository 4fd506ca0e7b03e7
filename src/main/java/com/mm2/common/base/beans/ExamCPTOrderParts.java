/*
 * Holds one CPT code line for an exam: the exam key, code, laterality and description. Callers set
 * them either through the four-argument constructor or one setter at a time after the no-argument
 * one.
 */
package com.mm2.common.base.beans;

import java.io.Serializable;

public class ExamCPTOrderParts implements Serializable {
	
	private static final long serialVersionUID = -1543438001555499777L;

	public ExamCPTOrderParts() {
		
	}
	
	/**
	 * Field initializers run before this body, so the "" defaults are overwritten; passing null
	 * for laterality leaves it null, not "".
	 */
	public ExamCPTOrderParts(Long pkExam, String cptCode, String laterality, String description) {
		super();
		this.pkExam = pkExam;
		this.cptCode = cptCode;
		this.laterality = laterality;
		this.description = description;
	}

	/**
	 * Boxed Long, so it stays null after the no-argument constructor until setPkExam is called.
	 */
	private Long pkExam;
	private String cptCode = "";
	private String laterality = "";
	private String description = "";

	public Long getPkExam() {
		return pkExam;
	}
	public void setPkExam(Long pkExam) {
		this.pkExam = pkExam;
	}
	public String getCptCode() {
		return cptCode;
	}
	public void setCptCode(String cptCode) {
		this.cptCode = cptCode;
	}
	public String getLaterality() {
		return laterality;
	}
	public void setLaterality(String laterality) {
		this.laterality = laterality;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
