/*
 * Carries one invoice transaction as a Serializable bean; each field is stored and returned as
 * given through its accessor pair, with no arithmetic or validation.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class OpenInvoiceTransactions implements Serializable{

	private static final long serialVersionUID = -4699093014227087206L;

	private long pkOpenInvoiceTransaction;
	/**
	 * Held as a plain long rather than an object reference, so this bean loads no related record.
	 */
	private long fkInvoiceNumber;
	private Dates transactionDate;
	private String transactionType;
	private String paymentMemo;
	/**
	 * amount keeps its given scale and sign, and overPayFlag is not derived from it; both are set
	 * independently.
	 */
	private BigDecimal amount;
	/**
	 * checkNumber is a String, so leading zeros or letters are kept exactly as set.
	 */
	private String checkNumber;
	private String overPayFlag;

	public OpenInvoiceTransactions() {
	}

	public void setPkOpenInvoiceTransaction(long pkOpenInvoiceTransaction) {
		this.pkOpenInvoiceTransaction = pkOpenInvoiceTransaction;
	}

	public long getPkOpenInvoiceTransaction() {
		return pkOpenInvoiceTransaction;
	}

	public void setFkInvoiceNumber(long fkInvoiceNumber) {
		this.fkInvoiceNumber = fkInvoiceNumber;
	}

	public long getFkInvoiceNumber() {
		return fkInvoiceNumber;
	}

	public void setTransactionDate(Dates transactionDate) {
		this.transactionDate = transactionDate;
	}

	public Dates getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setPaymentMemo(String paymentMemo) {
		this.paymentMemo = paymentMemo;
	}

	public String getPaymentMemo() {
		return paymentMemo;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setOverPayFlag(String overPayFlag) {
		this.overPayFlag = overPayFlag;
	}

	public String getOverPayFlag() {
		return overPayFlag;
	}

}
