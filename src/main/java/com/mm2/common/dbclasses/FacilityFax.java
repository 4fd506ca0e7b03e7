/*
 * Holds one fax entry tied to a facility id: its own long key, the fax number and a description,
 * each set and read through a plain setter and getter.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

public class FacilityFax implements Serializable {

    /**
     * A fixed value keeps the serialized form compatible across recompiles.
     */
    private static final long serialVersionUID = -2781966723009346590L;

    /**
     * There is no explicit constructor, so both ids start at 0 and both strings at null.
     */
    private long pkFacilityFax;
    private long fkFacility;
    private String fax;
    private String description;

    public void setPkFacilityFax(long pkFacilityFax) {
        this.pkFacilityFax = pkFacilityFax;
    }

    public long getPkFacilityFax() {
        return pkFacilityFax;
    }

    public void setFkFacility(long fkFacility) {
        this.fkFacility = fkFacility;
    }

    public long getFkFacility() {
        return fkFacility;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFax() {
        return fax;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
