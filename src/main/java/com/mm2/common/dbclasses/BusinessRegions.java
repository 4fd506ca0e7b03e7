/*
 * Holds one business region as plain fields, filled by its setters and read back by its getters,
 * with no other behaviour. A dispatch region refers to it by pkBusinessRegion.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

/**
 * Serializable row of the BusinessRegions table (DispatchRegions.fkBusinessRegion points here).
 * Strings start "", the key 0. No setter validates.
 */
public class BusinessRegions implements Serializable {

    /**
     * Serialization compares this only against streams of this same class. Changing it stops
     * earlier serialized rows from being read.
     */
    private static final long serialVersionUID = 3501630693605827405L;

    /**
     * Stays 0 on a bean whose key was never set.
     */
    private long pkBusinessRegion;
    private String name = "";
    private String code = "";
    private String state = "";
    private String companyName = "";

    public BusinessRegions() {
    }

    public void setPkBusinessRegion(long pkBusinessRegion) {
        this.pkBusinessRegion = pkBusinessRegion;
    }

    public long getPkBusinessRegion() {
        return pkBusinessRegion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Free text; nothing limits it to a two-letter code.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

}
