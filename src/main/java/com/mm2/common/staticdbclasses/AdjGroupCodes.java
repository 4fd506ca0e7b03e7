/*
 * Serializable bean for one adjustment group code row: a string key and its description, set and
 * read through plain accessors with no checks.
 */
package com.mm2.common.staticdbclasses;

import java.io.Serializable;

public class AdjGroupCodes implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 3590622009545150632L;
    private String pkAdjGroupCode;
    private String description;

    public AdjGroupCodes() {
    }

    public void setPkAdjGroupCode(String pkAdjGroupCode) {
        this.pkAdjGroupCode = pkAdjGroupCode;
    }

    public String getPkAdjGroupCode() {
        return pkAdjGroupCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
