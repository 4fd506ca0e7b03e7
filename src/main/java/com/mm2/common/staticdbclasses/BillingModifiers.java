/*
 * Serializable bean for one billing modifier row: a string key, its description and a
 * combineWith26 value, all set and read through plain accessors.
 */
package com.mm2.common.staticdbclasses;

import java.io.Serializable;

public class BillingModifiers implements Serializable {

  private static final long serialVersionUID = 1832034374895630138L;
  private String pkBillingModifier;
  private String description;
  /**
   * Stored as a string exactly as set; nothing here interprets or checks it.
   */
  private String combineWith26;

  public BillingModifiers() {
  }

  public void setPkBillingModifier(String pkBillingModifier) {
    this.pkBillingModifier = pkBillingModifier;
}

  public String getPkBillingModifier() {
      return pkBillingModifier;
}

  public void setDescription(String description) {
    this.description = description;
}

  public String getDescription() {
      return description;
}

    public String getCombineWith26() {
        return combineWith26;
    }

    public void setCombineWith26(String combineWith26) {
        this.combineWith26 = combineWith26;
    }

}
