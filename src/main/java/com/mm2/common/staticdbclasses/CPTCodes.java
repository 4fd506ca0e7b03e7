/*
 * Serializable bean for one CPT code row: a string key with its description, laterality, category
 * and status, all strings set and read through plain accessors with no checks.
 */
package com.mm2.common.staticdbclasses;

import java.io.Serializable;

public class CPTCodes implements Serializable {

  private static final long serialVersionUID = -4660201851371510747L;
  private String pkCPTCode;
  /**
   * Every field here is a String, so each one is null until its setter runs.
   */
  private String description;
  private String laterality;
  private String category;
  private String status;

  public CPTCodes() {
  }

  public void setPkCPTCode(String pkCPTCode) {
    this.pkCPTCode = pkCPTCode;
}

  public String getPkCPTCode() {
      return pkCPTCode;
}

  public void setDescription(String description) {
    this.description = description;
}

  public String getDescription() {
      return description;
}

  public void setLaterality(String laterality) {
    this.laterality = laterality;
}

  public String getLaterality() {
      return laterality;
}

  public void setCategory(String category) {
    this.category = category;
}

  public String getCategory() {
      return category;
}

  public void setStatus(String status) {
    this.status = status;
}

  public String getStatus() {
      return status;
}

}
