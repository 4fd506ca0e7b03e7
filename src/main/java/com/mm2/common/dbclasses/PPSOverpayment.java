/*
 * Holds one overpayment record as a plain serializable bean: a long key, a string entity type
 * paired with a long key for the invoiced entity, a transaction date, an amount and a description.
 * Each value is set and read through its own accessor pair, with no checks and no derived values.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class PPSOverpayment implements Serializable
{

	/**
	 * Fixed so serialized instances stay readable across rebuilds; changing it makes previously
	 * serialized copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3462327446137848723L;
	private long pkOverpayment;
	private String invoiceEntityType;
	private long fkInvoicedEntity;
	private Dates transactionDate;
	private BigDecimal amount;
	private String description;

	public void setPkOverpayment(long pkOverpayment)
	{
		this.pkOverpayment = pkOverpayment;
	}

	public long getPkOverpayment()
	{
		return pkOverpayment;
	}

	public void setInvoiceEntityType(String invoiceEntityType)
	{
		this.invoiceEntityType = invoiceEntityType;
	}

	public String getInvoiceEntityType()
	{
		return invoiceEntityType;
	}

	public void setFkInvoicedEntity(long fkInvoicedEntity)
	{
		this.fkInvoicedEntity = fkInvoicedEntity;
	}

	public long getFkInvoicedEntity()
	{
		return fkInvoicedEntity;
	}

	public void setTransactionDate(Dates transactionDate)
	{
		this.transactionDate = transactionDate;
	}

	public Dates getTransactionDate()
	{
		return transactionDate;
	}

	public void setAmount(BigDecimal amount)
	{
		this.amount = amount;
	}

	public BigDecimal getAmount()
	{
		return amount;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

}
