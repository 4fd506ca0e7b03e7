/*
 * Carries one open invoice record as a Serializable bean; values go in through setters and come
 * out through getters unchanged, with no totals, dates or charges computed here.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class OpenInvoiceItems implements Serializable{

	private static final long serialVersionUID = -6128534095623521335L;

	private long pkInvoiceNumber;
	private String invoiceEntityType;
	/**
	 * fkInvoicedEntity is a long and invoiceEntityType a separate String; the bean does not tie
	 * the two together, so keeping them consistent falls to the caller.
	 */
	private long fkInvoicedEntity;
	private Dates invoiceDate;
	/**
	 * The BigDecimal is held with whatever scale and sign it arrives with; no rounding or
	 * non-negative check is applied.
	 */
	private BigDecimal invAmount;
	private Dates finChrgComputeDate;
	private String invTypeFlag;
	/**
	 * batchInvNumber defaults to 0 when unset, which cannot be told apart from an explicit 0.
	 */
	private long batchInvNumber;
	private String openInvoiceComments;

	public OpenInvoiceItems() {
	}

	public void setPkInvoiceNumber(long pkInvoiceNumber) {
		this.pkInvoiceNumber = pkInvoiceNumber;
	}

	public long getPkInvoiceNumber() {
		return pkInvoiceNumber;
	}

	public void setInvoiceEntityType(String invoiceEntityType) {
		this.invoiceEntityType = invoiceEntityType;
	}

	public String getInvoiceEntityType() {
		return invoiceEntityType;
	}

	public void setFkInvoicedEntity(long fkInvoicedEntity) {
		this.fkInvoicedEntity = fkInvoicedEntity;
	}

	public long getFkInvoicedEntity() {
		return fkInvoicedEntity;
	}

	public void setInvoiceDate(Dates invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Dates getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvAmount(BigDecimal invAmount) {
		this.invAmount = invAmount;
	}

	public BigDecimal getInvAmount() {
		return invAmount;
	}

	public void setFinChrgComputeDate(Dates finChrgComputeDate) {
		this.finChrgComputeDate = finChrgComputeDate;
	}

	public Dates getFinChrgComputeDate() {
		return finChrgComputeDate;
	}

	public void setInvTypeFlag(String invTypeFlag) {
		this.invTypeFlag = invTypeFlag;
	}

	public String getInvTypeFlag() {
		return invTypeFlag;
	}

	public void setBatchInvNumber(long batchInvNumber) {
		this.batchInvNumber = batchInvNumber;
	}

	public long getBatchInvNumber() {
		return batchInvNumber;
	}

	public void setOpenInvoiceComments(String openInvoiceComments) {
		this.openInvoiceComments = openInvoiceComments;
	}

	public String getOpenInvoiceComments() {
		return openInvoiceComments;
	}

}
