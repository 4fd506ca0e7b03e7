/*
 * Serializable bean for one available schedule row: a numeric key, a description, a schedule type
 * and a default-schedule value, each set and read through plain accessors with no checks.
 */
package com.mm2.common.staticdbclasses;

import java.io.Serializable;

public class AvailableSchedules implements Serializable {

  private static final long serialVersionUID = -9153136346318667531L;
  /**
   * A primitive long, so it reads 0 until set rather than null.
   */
  private long pkAvailableSchedule;
  private String description;
  /**
   * Held as raw strings; nothing here parses or limits their values.
   */
  private String scheduleType;
  private String defaultSchedule;

  public AvailableSchedules() {
  }

  public void setPkAvailableSchedule(long pkAvailableSchedule) {
    this.pkAvailableSchedule = pkAvailableSchedule;
}

  public long getPkAvailableSchedule() {
      return pkAvailableSchedule;
}

  public void setDescription(String description) {
    this.description = description;
}

  public String getDescription() {
      return description;
}

  public void setScheduleType(String scheduleType) {
    this.scheduleType = scheduleType;
}

  public String getScheduleType() {
      return scheduleType;
}

  public void setDefaultSchedule(String defaultSchedule) {
    this.defaultSchedule = defaultSchedule;
}

  public String getDefaultSchedule() {
      return defaultSchedule;
}

}
