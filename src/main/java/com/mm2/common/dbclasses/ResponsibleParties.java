/*
 * Carries one responsible-party record between the database code and its callers as a mutable
 * bean: each column has a private field with a getter and setter, and the no-argument constructor
 * gives an empty row to fill property by property. fkPatient is stored as given and never checked;
 * no method reads another field, so the setters may run in any order.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

/**
 * Serializable row of the ResponsibleParties table: the person or body responsible for a
 * patient's bill. Note the property relationShip (capital S), as the column is spelled.
 * Strings start "", keys 0. No setter validates.
 */
public class ResponsibleParties implements Serializable {

    /**
     * Fixed so that serialized ResponsibleParties objects stay readable after recompiling;
     * changing it makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7559671235719589202L;

    /**
     * Both keys start at 0 and are assigned only by setPkResponsibleParty and setFkPatient.
     */
    private long pkResponsibleParty;
    private long fkPatient;
    /**
     * The accessors keep the column's spelling, getRelationShip and setRelationShip, so anything
     * that derives property names from them sees "relationShip"; the value is free text with no
     * check.
     */
    private String relationShip = "";
    /**
     * The strings start as "" so a fresh object returns no null, but the setters store whatever
     * they get, including null.
     */
    private String lastName = "";
    private String firstName = "";
    private String middleName = "";
    private String addr1 = "";
    private String addr2 = "";
    private String city = "";
    private String state = "";
    private String postalCode = "";
    private String phone = "";
    private String fax = "";
    private String email = "";
    private String comments = "";

    public ResponsibleParties() {
    }

    public void setPkResponsibleParty(long pkResponsibleParty) {
        this.pkResponsibleParty = pkResponsibleParty;
    }

    public long getPkResponsibleParty() {
        return pkResponsibleParty;
    }

    public void setFkPatient(long fkPatient) {
        this.fkPatient = fkPatient;
    }

    public long getFkPatient() {
        return fkPatient;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public String getRelationShip() {
        return relationShip;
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

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComments() {
        return comments;
    }

}
