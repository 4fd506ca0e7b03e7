/*
 * Holds one corporate owner as plain fields: the setters fill it, the getters read it back, and
 * the class adds no behaviour. Facilities point at a row here through fkCorpFacility, so several
 * facilities can share the one owner these fields describe.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

/**
 * Serializable row of the CorpFacilities table: the corporate owner of one or more facilities
 * (Facilities.fkCorpFacility). Strings start "", the key 0. No setter validates.
 */
public class CorpFacilities implements Serializable {

    /**
     * CommentFormBean and InterpretingBean use the same number. It is checked only against streams
     * of this same class, so sharing it has no effect. Changing it stops earlier serialized rows
     * from being read.
     */
    private static final long serialVersionUID = 3213672806955107832L;

    /**
     * Stays 0 on a bean whose key was never set. Facilities.fkCorpFacility uses 0 for "no owner",
     * so in that link 0 never names a row of this table.
     */
    private long pkCorpFacility;
    private String name = "";
    private String addr1 = "";
    private String addr2 = "";
    private String city = "";
    private String state = "";
    private String postalCode = "";
    private String phone = "";
    private String fax = "";
    private String email = "";
    private String contact = "";
    private String corpComments = "";
    /**
     * Text flag stored as given. Its codes are not defined in this class, unlike
     * Facilities.statusFlag, whose comment names "A" and "I".
     */
    private String statusFlag = "";

    public CorpFacilities() {
    }

    public void setPkCorpFacility(long pkCorpFacility) {
        this.pkCorpFacility = pkCorpFacility;
    }

    public long getPkCorpFacility() {
        return pkCorpFacility;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFax() {
        return fax;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    /**
     * Replaces the whole comment text; nothing appends to the earlier text.
     */
    public void setCorpComments(String corpComments) {
        this.corpComments = corpComments;
    }

    public String getCorpComments() {
        return corpComments;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }

    /**
     * Returns the stored string, which can be null if a caller set it so.
     */
    public String getStatusFlag() {
        return statusFlag;
    }

}
