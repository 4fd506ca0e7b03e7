package com.mm2.common.staticdbclasses;

import java.io.Serializable;

/**
 * Row of the static ICD10Codes table. pkICD10Code is stored without the dot (queries may
 * return it with the dot re-inserted after the third character). codeStatus "1" = active.
 * Sibling of ICDCodes (the ICD-9 table).
 */
public class ICD10Codes implements Serializable {

    private static final long serialVersionUID = 2906351219169253942L;

    private String pkICD10Code = "";
    private String codeStatus = "";
    private String shortDescription = "";
    private String longDescription = "";

    public ICD10Codes() {
    }

    public void setPkICD10Code(String pkICD10Code) {
        this.pkICD10Code = pkICD10Code;
    }

    public String getPkICD10Code() {
        return pkICD10Code;
    }

    public void setCodeStatus(String codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getCodeStatus() {
        return codeStatus;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

}
