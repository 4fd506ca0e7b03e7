/*
 * Carries one radiologist record between the database code and its callers as a mutable bean: each
 * column has a private field with a matching getter and setter, and the public no-argument
 * constructor gives an empty row that is filled one property at a time. No method reads or checks
 * any other field, so properties can be set in any order and any combination of values is
 * accepted.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

/**
 * Serializable row of the Radiologist table: an interpreting radiologist belonging to a
 * radiology group (fkProvider -> Providers.pkProvider). nationalPin is the NPI.
 * Strings start "", keys 0. No setter validates.
 */
public class Radiologist implements Serializable {

    /**
     * Fixed so that serialized Radiologist objects stay readable after recompiling; changing it
     * makes streams written with the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7083885102923041804L;

    /**
     * Both keys start at 0 and change only through their setters; nothing here checks that
     * fkProvider names an existing provider row or that pkRadiologist is unique.
     */
    private long pkRadiologist;
    private long fkProvider;
    /**
     * The strings start as "" so a fresh object never returns null, but the setters store whatever
     * they are given, so passing null makes the matching getter return null.
     */
    private String lastName = "";
    private String firstName = "";
    private String middleName = "";
    private String suffix = "";
    private String prefix = "";
    private String nationalPin = "";
    private String taxonomyCode = "";
    private String addr1 = "";
    private String addr2 = "";
    private String city = "";
    private String state = "";
    private String postalCode = "";
    private String degree = "";

    /**
     * Nothing runs here, so every field keeps the default set in its declaration until a setter
     * replaces it.
     */
    public Radiologist() {
    }

    public void setPkRadiologist(long pkRadiologist) {
        this.pkRadiologist = pkRadiologist;
    }

    public long getPkRadiologist() {
        return pkRadiologist;
    }

    public void setFkProvider(long fkProvider) {
        this.fkProvider = fkProvider;
    }

    public long getFkProvider() {
        return fkProvider;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setNationalPin(String nationalPin) {
        this.nationalPin = nationalPin;
    }

    public String getNationalPin() {
        return nationalPin;
    }

    public void setTaxonomyCode(String taxonomyCode) {
        this.taxonomyCode = taxonomyCode;
    }

    public String getTaxonomyCode() {
        return taxonomyCode;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr1() {
        return addr1;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegree() {
        return degree;
    }

}
