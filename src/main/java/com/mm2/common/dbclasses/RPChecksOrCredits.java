/*
 * Holds one check or credit entry as a serializable bean: its key, a long key named fkRP,
 * transaction and last-action dates, a type string, an ID number, a memo and three BigDecimal
 * amounts. Each accessor only stores or returns its field.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class RPChecksOrCredits implements Serializable
{
	private static final long serialVersionUID = -1894260536969084173L;
	private long pkRPChecksOrCredit;
	private long fkRP;
	private Dates transactionDate;
	private Dates lastActionDate;
	/**
	 * A free string; the bean does not restrict it to any set of values.
	 */
	private String transactionType;
	private String idNumber;
	private String memo;
	/**
	 * The three amounts are independent fields that start null. Nothing here computes one from the
	 * others or checks them against each other, so any relation among them is kept by the code
	 * that sets them. BigDecimal is immutable, so a stored amount cannot be changed through a
	 * shared reference.
	 */
	private BigDecimal amountTotal;
	private BigDecimal amountApplied;
	private BigDecimal amountRefund;
	public void setPkRPChecksOrCredit(long pkRPChecksOrCredit)
	{
		this.pkRPChecksOrCredit = pkRPChecksOrCredit;
	}
	public long getPkRPChecksOrCredit()
	{
		return pkRPChecksOrCredit;
	}
	public void setFkRP(long fkRP)
	{
		this.fkRP = fkRP;
	}
	public long getFkRP()
	{
		return fkRP;
	}
	public void setTransactionDate(Dates transactionDate)
	{
		this.transactionDate = transactionDate;
	}
	public Dates getTransactionDate()
	{
		return transactionDate;
	}
	public void setLastActionDate(Dates lastActionDate)
	{
		this.lastActionDate = lastActionDate;
	}
	public Dates getLastActionDate()
	{
		return lastActionDate;
	}
	public void setTransactionType(String transactionType)
	{
		this.transactionType = transactionType;
	}
	public String getTransactionType()
	{
		return transactionType;
	}
	public void setIdNumber(String idNumber)
	{
		this.idNumber = idNumber;
	}
	public String getIdNumber()
	{
		return idNumber;
	}
	public void setMemo(String memo)
	{
		this.memo = memo;
	}
	public String getMemo()
	{
		return memo;
	}
	public void setAmountTotal(BigDecimal amountTotal)
	{
		this.amountTotal = amountTotal;
	}
	public BigDecimal getAmountTotal()
	{
		return amountTotal;
	}
	public void setAmountApplied(BigDecimal amountApplied)
	{
		this.amountApplied = amountApplied;
	}
	public BigDecimal getAmountApplied()
	{
		return amountApplied;
	}
	public void setAmountRefund(BigDecimal amountRefund)
	{
		this.amountRefund = amountRefund;
	}
	public BigDecimal getAmountRefund()
	{
		return amountRefund;
	}


}
