package com.mm2.common.staticdbclasses;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Row of the static TransportationSetupCharges table: per schedule year and available
 * schedule, the price and description of a transport (chargeType "T") or setup ("S") code.
 * billingmodifier is spelled in lower case as the column is.
 */
public class TransportationSetupCharges implements Serializable {

    private static final long serialVersionUID = 5581407794407684823L;

    private String code = "";
    private String billingmodifier = "";
    private String description = "";
    private BigDecimal price = BigDecimal.ZERO;
    private int scheduleYear;
    private long fkAvailableSchedule;
    private int quantity;
    private String chargeType = "";

    public TransportationSetupCharges() {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setBillingmodifier(String billingmodifier) {
        this.billingmodifier = billingmodifier;
    }

    public String getBillingmodifier() {
        return billingmodifier;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setScheduleYear(int scheduleYear) {
        this.scheduleYear = scheduleYear;
    }

    public int getScheduleYear() {
        return scheduleYear;
    }

    public void setFkAvailableSchedule(long fkAvailableSchedule) {
        this.fkAvailableSchedule = fkAvailableSchedule;
    }

    public long getFkAvailableSchedule() {
        return fkAvailableSchedule;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getChargeType() {
        return chargeType;
    }

}
