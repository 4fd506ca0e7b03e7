/*
 * Holds one claim-level transaction as a Serializable bean: long references to a claim, a payer
 * and a remittance, a status code, three BigDecimal amounts, several code and text strings, a
 * Dates transaction date, a long reversalID and a refundData string. Each setter overwrites one
 * field, and each getter returns it. No total is computed here; totalPayedAmount is not summed
 * from ClaimServiceTransactions rows, so callers must keep it consistent themselves.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClaimTransactions implements Serializable {

	/** Creates new ClaimTransactions */
    public ClaimTransactions() {
    }

	/**
	 * Java serialization compares this identifier when reading; a different value makes previously
	 * written instances unreadable.
	 */
	private static final long serialVersionUID = 171696157139868805L;

	//1
	private long pkClaimTransaction;
	public void setPkClaimTransaction(long pkClaimTransaction) {
		this.pkClaimTransaction = pkClaimTransaction;
	}

	public long getPkClaimTransaction() {
		return pkClaimTransaction;
	}

	//2
	private long fkClaim;
	/**
	 * The long references default to 0, so an unset reference reads as 0.
	 */
	public void setFkClaim(long fkClaim) {
		this.fkClaim = fkClaim;
	}

	public long getFkClaim() {
		return fkClaim;
	}

	//3
	private long fkPayer;
	public void setFkPayer(long fkPayer) {
		this.fkPayer = fkPayer;
	}

	public long getFkPayer() {
		return fkPayer;
	}

	//4
	private long fkInsRemit;
	public void setFkInsRemit(long fkInsRemit) {
		this.fkInsRemit = fkInsRemit;
	}

	public long getFkInsRemit() {
		return fkInsRemit;
	}

	//5
	private String claimStatusCode;
	public void setClaimStatusCode(String claimStatusCode) {
		this.claimStatusCode = claimStatusCode;
	}

	public String getClaimStatusCode() {
		return claimStatusCode;
	}

	//6
	private BigDecimal claimBilledAmount;
	/**
	 * These three amounts are stored independently, and no check ties nextPayerResponsibility or
	 * totalPayedAmount to claimBilledAmount; any of them may be null.
	 */
	public void setClaimBilledAmount(BigDecimal claimBilledAmount) {
		this.claimBilledAmount = claimBilledAmount;
	}

	public BigDecimal getClaimBilledAmount() {
		return claimBilledAmount;
	}

	//7
	private BigDecimal totalPayedAmount;
	public void setTotalPayedAmount(BigDecimal totalPayedAmount) {
		this.totalPayedAmount = totalPayedAmount;
	}

	public BigDecimal getTotalPayedAmount() {
		return totalPayedAmount;
	}

	//8
	private BigDecimal nextPayerResponsibility;
	public void setNextPayerResponsibility(BigDecimal nextPayerResponsibility) {
		this.nextPayerResponsibility = nextPayerResponsibility;
	}

	public BigDecimal getNextPayerResponsibility() {
		return nextPayerResponsibility;
	}

	//9
	private String claimIndicatorCode;
	public void setClaimIndicatorCode(String claimIndicatorCode) {
		this.claimIndicatorCode = claimIndicatorCode;
	}

	public String getClaimIndicatorCode() {
		return claimIndicatorCode;
	}

	//10
	private String payerControlNumber;
	public void setPayerControlNumber(String payerControlNumber) {
		this.payerControlNumber = payerControlNumber;
	}

	public String getPayerControlNumber() {
		return payerControlNumber;
	}

	//11
	private String otherInfo;
	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

    //12
    private Dates transactionDate;
    /**
     * The Dates reference is kept as given and returned without copying.
     */
    public void setTransactionDate(Dates transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Dates getTransactionDate() {
        return transactionDate;
    }

    //13
    private long reversalID;
    /**
     * A long that reads 0 until set; nothing here checks it against pkClaimTransaction.
     */
    public void setReversalID(long reversalID) {
        this.reversalID = reversalID;
    }

    public long getReversalID() {
        return reversalID;
    }

    //14
    private String refundData;
    /**
     * One free-form String; this class neither parses nor validates it.
     */
    public void setRefundData(String refundData) {
        this.refundData = refundData;
    }

    public String getRefundData() {
        return refundData;
    }

}
