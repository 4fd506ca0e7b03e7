/*
 * Holds one detail line of a claim as a mutable, serializable bean. Callers fill it through the
 * setters and read it back through the getters. No method validates, converts or derives anything,
 * so each getter returns exactly the last value passed to its setter, or the field's default if
 * the setter was never called. The class keeps no rules between fields. For example, nothing
 * checks that the start date is not after the end date, that the modifier slots are filled in
 * order, or that the charge agrees with the quantity.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClaimsDetail implements Serializable {
    /**
     * Fixed stream version. Streams written before a field is added still load, with the new field
     * left at its default. Changing an existing field's type makes older streams fail to load.
     */
    private static final long serialVersionUID = -1600971154392486678L;
    /**
     * Primitive long fields start at 0 and never hold null, so this class alone cannot tell an
     * unset id from a stored 0.
     */
    private long pkClaimDetail;
    private long fkClaim;
    /**
     * Object fields such as the service dates stay null until set. Serializing an instance needs
     * every non-null field value to be serializable.
     */
    private Dates serviceDateFrom;
    private Dates serviceDateTo;
    private String procedureCode;
    private String billingModifierIns;
    private String billingModifierPPS;
    /**
     * The four modifier slots are independent. A caller may set modifier3 while modifier1 is still
     * null, and nothing shifts values down to fill gaps.
     */
    private String modifier1;
    private String modifier2;
    private String modifier3;
    private String modifier4;
    /**
     * Diagnosis pointers are kept as strings, so no numeric parsing or range check happens here.
     */
    private String diagCodePtr1;
    private String diagCodePtr2;
    private String diagCodePtr3;
    private String diagCodePtr4;
    private String emergencyIndicator;
    /**
     * Defaults to 0 and accepts zero or negative values, because the setter does no checking.
     */
    private int unitQuantity;
    /**
     * BigDecimal amounts are null until set, so arithmetic on them must handle null. The bean
     * never multiplies itemCharge by unitQuantity.
     */
    private BigDecimal itemCharge;
    private String claimType;
    private String placeOfServiceCode;
    /**
     * Percentage and amount are stored separately. Setting one never recalculates the other, so a
     * pct of 10 with an amt of 5.00 is kept exactly as given, whatever the charge.
     */
    private BigDecimal ppsItemDiscountPct;
    private BigDecimal ppsItemDiscountAmt;
    private String nationalPin;
    private BigDecimal psAmount;
    private String box24jNPI;
    private String box24jQual;
    private String box24jID;

    
    /**
     * No-argument constructor that leaves every object field null and every numeric field 0 until
     * the setters run.
     */
    public ClaimsDetail() {
    }

    public void setPkClaimDetail(long value) {
        this.pkClaimDetail = value;
    }

    public long getPkClaimDetail() {
        return this.pkClaimDetail;
    }

    public void setFkClaim(long value) {
        this.fkClaim = value;
    }

    public long getFkClaim() {
        return this.fkClaim;
    }

    /**
     * Stores the reference it receives without copying. Passing null clears the date.
     */
    public void setServiceDateFrom(Dates value) {
        this.serviceDateFrom = value;
    }

    public Dates getServiceDateFrom() {
        return this.serviceDateFrom;
    }

    public void setServiceDateTo(Dates value) {
        this.serviceDateTo = value;
    }

    public Dates getServiceDateTo() {
        return this.serviceDateTo;
    }

    public void setProcedureCode(String value) {
        this.procedureCode = value;
    }

    public String getProcedureCode() {
        return this.procedureCode;
    }

    public void setBillingModifierIns(String value) {
        this.billingModifierIns = value;
    }

    public String getBillingModifierIns() {
        return this.billingModifierIns;
    }

    
    public void setBillingModifierPPS(String value) {
        this.billingModifierPPS = value;
    }

    public String getBillingModifierPPS() {
        return this.billingModifierPPS;
    }

    public void setModifier1(String value) {
        this.modifier1 = value;
    }

    public String getModifier1() {
        return this.modifier1;
    }

    public void setModifier2(String value) {
        this.modifier2 = value;
    }

    public String getModifier2() {
        return this.modifier2;
    }

    public void setModifier3(String value) {
        this.modifier3 = value;
    }

    public String getModifier3() {
        return this.modifier3;
    }

    public void setModifier4(String value) {
        this.modifier4 = value;
    }

    public String getModifier4() {
        return this.modifier4;
    }

    public void setDiagCodePtr1(String value) {
        this.diagCodePtr1 = value;
    }

    public String getDiagCodePtr1() {
        return this.diagCodePtr1;
    }

    public void setDiagCodePtr2(String value) {
        this.diagCodePtr2 = value;
    }

    public String getDiagCodePtr2() {
        return this.diagCodePtr2;
    }

    public void setDiagCodePtr3(String value) {
        this.diagCodePtr3 = value;
    }

    public String getDiagCodePtr3() {
        return this.diagCodePtr3;
    }

    public void setDiagCodePtr4(String value) {
        this.diagCodePtr4 = value;
    }

    public String getDiagCodePtr4() {
        return this.diagCodePtr4;
    }

    public void setEmergencyIndicator(String value) {
        this.emergencyIndicator = value;
    }

    public String getEmergencyIndicator() {
        return this.emergencyIndicator;
    }

    public void setUnitQuantity(int value) {
        this.unitQuantity = value;
    }

    public int getUnitQuantity() {
        return this.unitQuantity;
    }

    /**
     * Stores the given BigDecimal as is, keeping its scale. For example, 12.5 and 12.50 stay
     * distinct values here.
     */
    public void setItemCharge(BigDecimal value) {
        this.itemCharge = value;
    }

    public BigDecimal getItemCharge() {
        return this.itemCharge;
    }

    public void setClaimType(String value) {
        this.claimType = value;
    }

    public String getClaimType() {
        return this.claimType;
    }

    public void setPlaceOfServiceCode(String value) {
        this.placeOfServiceCode = value;
    }

    public String getPlaceOfServiceCode() {
        return this.placeOfServiceCode;
    }

    public void setPpsItemDiscountPct(BigDecimal value) {
        this.ppsItemDiscountPct = value;
    }

    public BigDecimal getPpsItemDiscountPct() {
        return this.ppsItemDiscountPct;
    }

    public void setPpsItemDiscountAmt(BigDecimal value) {
        this.ppsItemDiscountAmt = value;
    }

    public BigDecimal getPpsItemDiscountAmt() {
        return this.ppsItemDiscountAmt;
    }

    public void setNationalPin(String value) {
        this.nationalPin = value;
    }

    public String getNationalPin() {
        return this.nationalPin;
    }

    public void setPsAmount(BigDecimal value) {
        this.psAmount = value;
    }

    public BigDecimal getPsAmount() {
        return this.psAmount;
    }

    public void setBox24jNPI(String value) {
        this.box24jNPI = value;
    }

    public String getBox24jNPI() {
        return this.box24jNPI;
    }

    public void setBox24jQual(String value) {
        this.box24jQual = value;
    }

    public String getBox24jQual() {
        return this.box24jQual;
    }

    public void setBox24jID(String value) {
        this.box24jID = value;
    }

    public String getBox24jID() {
        return this.box24jID;
    }
}
