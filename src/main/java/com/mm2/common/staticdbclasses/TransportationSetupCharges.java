package com.mm2.common.staticdbclasses;

import java.io.Serializable;

/**
 * Row of the static TransportationSetupCharges table: per schedule year and available
 * schedule, the price and description of a transport (chargeType "T") or setup ("S") code.
 * Only the description is read.
 */
public class TransportationSetupCharges implements Serializable {

    private static final long serialVersionUID = 5581407794407684823L;

    private String description = "";

    public TransportationSetupCharges() {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
