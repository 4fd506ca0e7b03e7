package com.mm2.common.dbclasses;

import java.io.Serializable;

/**
 * Serializable row of the EMRS table: an external EMR system that receives HL7 orders.
 * handle, HL7Version and emrSpecVersion are copied into HL7Outbound (software name, message
 * version, software version). Strings start "", the key 0.
 */
public class EMRS implements Serializable {

    private static final long serialVersionUID = 258092847045414605L;

    private long pkEMR;
    private String handle = "";
    private String hl7Version = "";
    private String emrSpecVersion = "";

    public EMRS() {
    }

    public void setPkEMR(long pkEMR) {
        this.pkEMR = pkEMR;
    }

    public long getPkEMR() {
        return pkEMR;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getHandle() {
        return handle;
    }

    public void setHL7Version(String hl7Version) {
        this.hl7Version = hl7Version;
    }

    public String getHL7Version() {
        return hl7Version;
    }

    public void setEmrSpecVersion(String emrSpecVersion) {
        this.emrSpecVersion = emrSpecVersion;
    }

    public String getEmrSpecVersion() {
        return emrSpecVersion;
    }

}
