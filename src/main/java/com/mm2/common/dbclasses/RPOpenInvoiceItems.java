/*
 * Holds one open invoice as a serializable bean: invoice and batch numbers, a long key named fkRP,
 * invoice and finance-charge dates, a BigDecimal amount and a type flag. It also carries two
 * comment strings and a collection-attempt count with the date of the last attempt. Accessors
 * store and return values as given, and no setter updates any other field.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class RPOpenInvoiceItems implements Serializable
{
	private static final long serialVersionUID = 3016705348352364873L;

	private long pkInvoiceNumber;
	private long batchInvNumber;
	private long fkRP;
	private Dates invoiceDate;
	private BigDecimal invAmount;
	/**
	 * Dates fields start null. None of these fields is transient, so the bean serializes only if
	 * every Dates value it holds is serializable.
	 */
	private Dates finChrgComputeDate;
	private String invTypeFlag;
	/**
	 * Two separate comment strings; setting one leaves the other as it was.
	 */
	private String openInvoiceComments;
	/**
	 * An int with no bounds check here that reads 0 until set. setCollectAttempt does not touch
	 * lastCollectAttempt, so code that records an attempt updates both with separate calls.
	 */
	private int collectAttempt;
	private Dates lastCollectAttempt;
	private String userInvoiceComments;

	public void setPkInvoiceNumber(long pkInvoiceNumber)
	{
		this.pkInvoiceNumber = pkInvoiceNumber;
	}

	public long getPkInvoiceNumber()
	{
		return pkInvoiceNumber;
	}

	public void setBatchInvNumber(long batchInvNumber)
	{
		this.batchInvNumber = batchInvNumber;
	}

	public long getBatchInvNumber()
	{
		return batchInvNumber;
	}

	public void setFkRP(long fkRP)
	{
		this.fkRP = fkRP;
	}

	public long getFkRP()
	{
		return fkRP;
	}

	public void setInvoiceDate(Dates invoiceDate)
	{
		this.invoiceDate = invoiceDate;
	}

	public Dates getInvoiceDate()
	{
		return invoiceDate;
	}

	public void setInvAmount(BigDecimal invAmount)
	{
		this.invAmount = invAmount;
	}

	public BigDecimal getInvAmount()
	{
		return invAmount;
	}

	public void setFinChrgComputeDate(Dates finChrgComputeDate)
	{
		this.finChrgComputeDate = finChrgComputeDate;
	}

	public Dates getFinChrgComputeDate()
	{
		return finChrgComputeDate;
	}

	public void setInvTypeFlag(String invTypeFlag)
	{
		this.invTypeFlag = invTypeFlag;
	}

	public String getInvTypeFlag()
	{
		return invTypeFlag;
	}

	public void setOpenInvoiceComments(String openInvoiceComments)
	{
		this.openInvoiceComments = openInvoiceComments;
	}

	public String getOpenInvoiceComments()
	{
		return openInvoiceComments;
	}

	public void setCollectAttempt(int collectAttempt)
	{
		this.collectAttempt = collectAttempt;
	}

	public int getCollectAttempt()
	{
		return collectAttempt;
	}

	public void setLastCollectAttempt(Dates lastCollectAttempt)
	{
		this.lastCollectAttempt = lastCollectAttempt;
	}

	public Dates getLastCollectAttempt()
	{
		return lastCollectAttempt;
	}

	public void setUserInvoiceComments(String userInvoiceComments)
	{
		this.userInvoiceComments = userInvoiceComments;
	}

	public String getUserInvoiceComments()
	{
		return userInvoiceComments;
	}

}
