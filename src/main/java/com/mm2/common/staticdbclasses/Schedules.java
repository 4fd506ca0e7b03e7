/*
 * Serializable bean for one schedule price row: a numeric key, a year, a numeric link to an
 * available schedule, a CPT code, a billing modifier and a price, all set and read through plain
 * accessors.
 */
package com.mm2.common.staticdbclasses;

import java.io.Serializable;

public class Schedules implements Serializable {

  private static final long serialVersionUID = -7026274342791130702L;
  /**
   * The long and int fields are primitives and read 0 until set, while the string fields and price
   * stay null.
   */
  private long pkSchedule;
  private int scheduleYear;
  private long fkAvailableSchedule;
  private String cPTCode;
  private String billingmodifier;
  /**
   * BigDecimal keeps exact decimal amounts, so a price such as 12.10 is held without binary
   * floating-point rounding.
   */
  private java.math.BigDecimal price;

  public Schedules() {
  }

  public void setPkSchedule(long pkSchedule) {
    this.pkSchedule = pkSchedule;
}

  public long getPkSchedule() {
      return pkSchedule;
}

  public void setScheduleYear(int scheduleYear) {
    this.scheduleYear = scheduleYear;
}

  public int getScheduleYear() {
      return scheduleYear;
}

  public void setFkAvailableSchedule(long fkAvailableSchedule) {
    this.fkAvailableSchedule = fkAvailableSchedule;
}

  public long getFkAvailableSchedule() {
      return fkAvailableSchedule;
}

  public void setCPTCode(String cPTCode) {
    this.cPTCode = cPTCode;
}

  public String getCPTCode() {
      return cPTCode;
}

  public void setBillingmodifier(String billingmodifier) {
    this.billingmodifier = billingmodifier;
}

  public String getBillingmodifier() {
      return billingmodifier;
}

  public void setPrice(java.math.BigDecimal price) {
    this.price = price;
}

  public java.math.BigDecimal getPrice() {
      return price;
}

}
