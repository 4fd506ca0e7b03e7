/*
 * Holds one code entry: a long key and a CPT code string, set and read through a plain setter and
 * getter.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

public class IDTFPayerCodes implements Serializable {

    private static final long serialVersionUID = 7025796756042404190L;

    private long pkIDTFPayerCode;
    /**
     * Stored as given. No format or length check is applied.
     */
    private String idtfCPTCode;

    public IDTFPayerCodes() {
    }

    public void setPkIDTFPayerCode(long pkIDTFPayerCode) {
        this.pkIDTFPayerCode = pkIDTFPayerCode;
    }

    public long getPkIDTFPayerCode() {
        return pkIDTFPayerCode;
    }

    public void setIdtfCPTCode(String idtfCPTCode) {
        this.idtfCPTCode = idtfCPTCode;
    }

    public String getIdtfCPTCode() {
        return idtfCPTCode;
    }

}
