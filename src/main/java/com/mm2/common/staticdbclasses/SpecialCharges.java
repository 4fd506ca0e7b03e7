/*
 * Serializable bean for one special charge row: a numeric key, a year, a code, a billing modifier,
 * a description and a price, set and read through plain accessors with no checks.
 */
package com.mm2.common.staticdbclasses;

import java.io.Serializable;

public class SpecialCharges implements Serializable {

  private static final long serialVersionUID = -4641960225355668571L;
  /**
   * The key and year are primitives and read 0 until set; the string fields and price stay null.
   */
  private long pkSpecialCharge;
  private int scheduleYear;
  private String code;
  private String billingmodifier;
  private String description;
  /**
   * BigDecimal keeps exact decimal amounts, so a price such as 12.10 is held without binary
   * floating-point rounding.
   */
  private java.math.BigDecimal price;

  public SpecialCharges() {
  }

  public void setPkSpecialCharge(long pkSpecialCharge) {
    this.pkSpecialCharge = pkSpecialCharge;
}

  public long getPkSpecialCharge() {
      return pkSpecialCharge;
}

  public void setScheduleYear(int scheduleYear) {
    this.scheduleYear = scheduleYear;
}

  public int getScheduleYear() {
      return scheduleYear;
}

  public void setCode(String code) {
    this.code = code;
}

  public String getCode() {
      return code;
}

  public void setBillingmodifier(String billingmodifier) {
    this.billingmodifier = billingmodifier;
}

  public String getBillingmodifier() {
      return billingmodifier;
}

  public void setDescription(String description) {
    this.description = description;
}

  public String getDescription() {
      return description;
}

  public void setPrice(java.math.BigDecimal price) {
    this.price = price;
}

  public java.math.BigDecimal getPrice() {
      return price;
}

}
