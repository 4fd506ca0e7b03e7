/*
 * Carries one service-level adjustment row as a Serializable bean. It has the same kinds of fields
 * as ClaimAdjustments, with one more code string, remarkCodes, and a reference named
 * fkClaimServiceTransaction in place of fkClaimTransaction. Nothing is computed or validated.
 * Setters overwrite and getters return stored values, so no call order matters, and unset fields
 * stay null or 0.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClaimServiceAdjustments implements Serializable {

	/** Creates new ClaimServiceAdjustments */
    public ClaimServiceAdjustments() {
    }

	/**
	 * Must stay unchanged for previously serialized instances to deserialize; a different value
	 * makes reading them fail.
	 */
	private static final long serialVersionUID = 4228263250799819857L;

	//1
	private long pkClaimServiceAdjustment;
	public void setPkClaimServiceAdjustment(long pkClaimServiceAdjustment) {
		this.pkClaimServiceAdjustment = pkClaimServiceAdjustment;
	}

	public long getPkClaimServiceAdjustment() {
		return pkClaimServiceAdjustment;
	}

	//2
	private long fkClaimServiceTransaction;
	public void setFkClaimServiceTransaction(long fkClaimServiceTransaction) {
		this.fkClaimServiceTransaction = fkClaimServiceTransaction;
	}

	public long getFkClaimServiceTransaction() {
		return fkClaimServiceTransaction;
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
	private String remarkCodes;
	/**
	 * Kept as one String despite the plural name; nothing here splits, trims or checks it.
	 */
	public void setRemarkCodes(String remarkCodes) {
		this.remarkCodes = remarkCodes;
	}

	public String getRemarkCodes() {
		return remarkCodes;
	}

	//6
	private BigDecimal adjAmount;
	public void setAdjAmount(BigDecimal adjAmount) {
		this.adjAmount = adjAmount;
	}

	public BigDecimal getAdjAmount() {
		return adjAmount;
	}

	//7
	private int unitQuantity;
	/**
	 * An int that defaults to 0 when never set, so 0 cannot be told apart from an unset quantity.
	 */
	public void setUnitQuantity(int unitQuantity) {
		this.unitQuantity = unitQuantity;
	}

	public int getUnitQuantity() {
		return unitQuantity;
	}

}
