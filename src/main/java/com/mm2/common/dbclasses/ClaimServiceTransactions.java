/*
 * Holds one service line as a Serializable bean: three long references, a from/to pair of Dates, a
 * code qualifier, a procedure code with four modifier slots, billed and payed BigDecimal amounts
 * and an int quantity. No field is derived from another and nothing is validated.
 * ClaimServiceAdjustments rows carry a value named fkClaimServiceTransaction, but no code here
 * links the two classes. Setters can run in any order.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClaimServiceTransactions implements Serializable {

	/** Creates new ClaimServiceTransactions */
    public ClaimServiceTransactions() {
    }

	/**
	 * Fixed identifier read by Java serialization; changing it makes previously written instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -7174139388893464201L;

	//1
	private long pkClaimServiceTransaction;
	public void setPkClaimServiceTransaction(long pkClaimServiceTransaction) {
		this.pkClaimServiceTransaction = pkClaimServiceTransaction;
	}

	public long getPkClaimServiceTransaction() {
		return pkClaimServiceTransaction;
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
	private long fkClaimDetail;
	/**
	 * A long, so an unset value reads as 0 rather than null.
	 */
	public void setFkClaimDetail(long fkClaimDetail) {
		this.fkClaimDetail = fkClaimDetail;
	}

	public long getFkClaimDetail() {
		return fkClaimDetail;
	}

	//4
	private Dates serviceDateFrom;
	/**
	 * The Dates reference is stored and returned as is, without a copy, and nothing checks that
	 * serviceDateFrom falls on or before serviceDateTo.
	 */
	public void setServiceDateFrom(Dates serviceDateFrom) {
		this.serviceDateFrom = serviceDateFrom;
	}

	public Dates getServiceDateFrom() {
		return serviceDateFrom;
	}

	//5
	private Dates serviceDateTo;
	public void setServiceDateTo(Dates serviceDateTo) {
		this.serviceDateTo = serviceDateTo;
	}

	public Dates getServiceDateTo() {
		return serviceDateTo;
	}

	//6
	private String codeQualifier;
	public void setCodeQualifier(String codeQualifier) {
		this.codeQualifier = codeQualifier;
	}

	public String getCodeQualifier() {
		return codeQualifier;
	}

	//7
	private String procedureCode;
	public void setProcedureCode(String procedureCode) {
		this.procedureCode = procedureCode;
	}

	public String getProcedureCode() {
		return procedureCode;
	}

	//8
	private String modifier1;
	/**
	 * The four modifiers are separate fields rather than a collection, so a fifth would need its
	 * own field and accessor pair.
	 */
	public void setModifier1(String modifier1) {
		this.modifier1 = modifier1;
	}

	public String getModifier1() {
		return modifier1;
	}

	//9
	private String modifier2;
	public void setModifier2(String modifier2) {
		this.modifier2 = modifier2;
	}

	public String getModifier2() {
		return modifier2;
	}

	//10
	private String modifier3;
	public void setModifier3(String modifier3) {
		this.modifier3 = modifier3;
	}

	public String getModifier3() {
		return modifier3;
	}

	//11
	private String modifier4;
	public void setModifier4(String modifier4) {
		this.modifier4 = modifier4;
	}

	public String getModifier4() {
		return modifier4;
	}

	//12
	private BigDecimal billedAmount;
	/**
	 * billedAmount and payedAmount are independent; no code compares them or derives one from the
	 * other, and either may be null.
	 */
	public void setBilledAmount(BigDecimal billedAmount) {
		this.billedAmount = billedAmount;
	}

	public BigDecimal getBilledAmount() {
		return billedAmount;
	}

	//13
	private BigDecimal payedAmount;
	public void setPayedAmount(BigDecimal payedAmount) {
		this.payedAmount = payedAmount;
	}

	public BigDecimal getPayedAmount() {
		return payedAmount;
	}

	//14
	private int unitQuantity;
	/**
	 * Defaults to 0 when never set.
	 */
	public void setUnitQuantity(int unitQuantity) {
		this.unitQuantity = unitQuantity;
	}

	public int getUnitQuantity() {
		return unitQuantity;
	}

}
