/*
 * Serializable bean for one adjustment reason code row: a string key and its description, set and
 * read through plain accessors with no checks.
 */
package com.mm2.common.staticdbclasses;

import java.io.Serializable;

public class AdjReasonCodes implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1185721843279356014L;
    private String pkAdjReasonCode;
    private String description;

    public AdjReasonCodes() {
    }

    public void setPkAdjReasonCode(String pkAdjReasonCode) {
        this.pkAdjReasonCode = pkAdjReasonCode;
    }

    public String getPkAdjReasonCode() {
        return pkAdjReasonCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
