/*
 * Carries one payment record as a plain Serializable bean: a no-argument constructor and a get/set
 * pair per field, each setter storing its argument unchanged and each getter returning that same
 * reference.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class InsRemit implements Serializable{

	private static final long serialVersionUID = 6951151765003420600L;

	private long pkInsRemit;
	private long fkPayer;
	private String checkNumber;
	/**
	 * A BigDecimal keeps the scale it was given, so 10.0 and 10.00 are unequal under equals but
	 * equal under compareTo; nothing here normalizes it.
	 */
	private BigDecimal checkAmount;
	private Dates transactionDate;
	private String comments;
	/**
	 * Held as a free String; the bean enforces no set of allowed values.
	 */
	private String balanceFlag;
	private Dates eobDate;

	public InsRemit() {
	}

	public void setPkInsRemit(long pkInsRemit) {
		this.pkInsRemit = pkInsRemit;
	}

	public long getPkInsRemit() {
		return pkInsRemit;
	}

	public void setFkPayer(long fkPayer) {
		this.fkPayer = fkPayer;
	}

	public long getFkPayer() {
		return fkPayer;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckAmount(BigDecimal checkAmount) {
		this.checkAmount = checkAmount;
	}

	public BigDecimal getCheckAmount() {
		return checkAmount;
	}

	public void setTransactionDate(Dates transactionDate) {
		this.transactionDate = transactionDate;
	}

	public Dates getTransactionDate() {
		return transactionDate;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getComments() {
		return comments;
	}

	public void setBalanceFlag(String balanceFlag) {
		this.balanceFlag = balanceFlag;
	}

	public String getBalanceFlag() {
		return balanceFlag;
	}

	public void setEobDate(Dates eobDate) {
		this.eobDate = eobDate;
	}

	public Dates getEobDate() {
		return eobDate;
	}

}
