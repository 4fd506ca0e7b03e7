/*
 * Carries one adjustment row as a Serializable bean: two long references, two code strings, a
 * BigDecimal amount and an int quantity. Nothing is computed or validated here. Each setter
 * overwrites its field and each getter returns the stored value, so an instance is filled field by
 * field in any order, and unset values read as null or 0.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClaimAdjustments implements Serializable {

	/** Creates new ClaimAdjustments */
    public ClaimAdjustments() {
    }

	/**
	 * Java serialization compares this value when reading, so instances written under a different
	 * value fail to load.
	 */
	private static final long serialVersionUID = 7787046995335781226L;

	//1
	private long pkClaimAdjustment;
	public void setPkClaimAdjustment(long pkClaimAdjustment) {
		this.pkClaimAdjustment = pkClaimAdjustment;
	}

	public long getPkClaimAdjustment() {
		return pkClaimAdjustment;
	}

	//2
	private long fkClaimTransaction;
	public void setFkClaimTransaction(long fkClaimTransaction) {
		this.fkClaimTransaction = fkClaimTransaction;
	}

	public long getFkClaimTransaction() {
		return fkClaimTransaction;
	}

	//3
	private String claimAdjGroupCode;
	public void setClaimAdjGroupCode(String claimAdjGroupCode) {
		this.claimAdjGroupCode = claimAdjGroupCode;
	}

	public String getClaimAdjGroupCode() {
		return claimAdjGroupCode;
	}

	//4
	private String reasonCode;
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	//5
	private BigDecimal adjAmount;
	/**
	 * Stored exactly as given, null included; the getter returns this same reference.
	 */
	public void setAdjAmount(BigDecimal adjAmount) {
		this.adjAmount = adjAmount;
	}

	public BigDecimal getAdjAmount() {
		return adjAmount;
	}

	//6
	private int unitQuantity;
	public void setUnitQuantity(int unitQuantity) {
		this.unitQuantity = unitQuantity;
	}

	public int getUnitQuantity() {
		return unitQuantity;
	}

}
