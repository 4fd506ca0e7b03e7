/*
 * Pairs an exam key with one ICD code and its description; the only constructor takes all three,
 * so no empty instance exists to fill in later.
 */
package com.mm2.common.base.beans;

import java.io.Serializable;

public class ExamICDFromReason implements Serializable {

	private static final long serialVersionUID = -5363509245977169646L;
	
	public ExamICDFromReason(Long pkExam, String icdCode, String description) {
		super();
		this.pkExam = pkExam;
		this.icdCode = icdCode;
		this.description = description;
	}

	public Long getPkExam() {
		return pkExam;
	}
	public void setPkExam(Long pkExam) {
		this.pkExam = pkExam;
	}
	/**
	 * Under JavaBeans naming these accessors form the property ICDCode, not icdCode, because the
	 * first two letters are capitals.
	 */
	public String getICDCode() {
		return icdCode;
	}
	public void setICDCode(String icdCode) {
		this.icdCode = icdCode;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	private Long pkExam;
	private String icdCode = "";
	private String description = "";

	
}
