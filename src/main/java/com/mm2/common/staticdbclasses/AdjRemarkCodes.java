/*
 * Serializable bean for one adjustment remark code row: a string key and its description, set and
 * read through plain accessors with no checks.
 */
package com.mm2.common.staticdbclasses;

import java.io.Serializable;

public class AdjRemarkCodes implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5859535459534883331L;
    private String pkAdjRemarkCode;
    private String description;

    public AdjRemarkCodes() {
    }

    public void setPkAdjRemarkCode(String pkAdjRemarkCode) {
        this.pkAdjRemarkCode = pkAdjRemarkCode;
    }

    public String getPkAdjRemarkCode() {
        return pkAdjRemarkCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
