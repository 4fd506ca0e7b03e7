/*
 * Serializable bean for one ICD code row: a string key, a code status and a description, set and
 * read through plain accessors with no checks.
 */
package com.mm2.common.staticdbclasses;

import java.io.Serializable;

public class ICDCodes implements Serializable {

  private static final long serialVersionUID = -7251435497126799981L;
  private String pkICDCode;
  /**
   * Kept as a plain string; no allowed values are enforced here.
   */
  private String codeStatus;
  private String description;

  public ICDCodes() {
  }

  public void setPkICDCode(String pkICDCode) {
    this.pkICDCode = pkICDCode;
}

  public String getPkICDCode() {
      return pkICDCode;
}

  public void setCodeStatus(String codeStatus) {
    this.codeStatus = codeStatus;
}

  public String getCodeStatus() {
      return codeStatus;
}

  public void setDescription(String description) {
    this.description = description;
}

  public String getDescription() {
      return description;
}

}
