/*
 * Holds one transaction against an open invoice as a serializable bean: its key, a date, a type
 * string, a BigDecimal amount and two long keys. Those keys' names match pkInvoiceNumber in
 * RPOpenInvoiceItems and pkRPChecksOrCredit in RPChecksOrCredits. The class only stores these
 * values and does not look up either related record.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class RPOpenInvoiceTransactions implements Serializable
{
	private static final long serialVersionUID = 6883076494954815083L;
	private long pkOpenInvoiceTransaction;
	/**
	 * Both keys default to 0 when never set, so a transaction built without them reads as linked
	 * to key 0.
	 */
	private long fkInvoiceNumber;
	private long fkRPChecksOrCredit;
	private Dates transactionDate;
	private String transactionType;
	private BigDecimal amount;

	public void setPkOpenInvoiceTransaction(long pkOpenInvoiceTransaction)
	{
		this.pkOpenInvoiceTransaction = pkOpenInvoiceTransaction;
	}

	public long getPkOpenInvoiceTransaction()
	{
		return pkOpenInvoiceTransaction;
	}

	public void setFkInvoiceNumber(long fkInvoiceNumber)
	{
		this.fkInvoiceNumber = fkInvoiceNumber;
	}

	public long getFkInvoiceNumber()
	{
		return fkInvoiceNumber;
	}

	public void setFkRPChecksOrCredit(long fkRPChecksOrCredit)
	{
		this.fkRPChecksOrCredit = fkRPChecksOrCredit;
	}

	public long getFkRPChecksOrCredit()
	{
		return fkRPChecksOrCredit;
	}

	public void setTransactionDate(Dates transactionDate)
	{
		this.transactionDate = transactionDate;
	}

	public Dates getTransactionDate()
	{
		return transactionDate;
	}

	public void setTransactionType(String transactionType)
	{
		this.transactionType = transactionType;
	}

	public String getTransactionType()
	{
		return transactionType;
	}

	public void setAmount(BigDecimal amount)
	{
		this.amount = amount;
	}

	public BigDecimal getAmount()
	{
		return amount;
	}

}
