/*
 * Plain holder for one check-in entry: a day, its credit amount and a status code, each read and
 * written through a getter and setter.
 */
package com.free.base.credits.checkin.item;

public class CheckInItemBean {
  private int checkStatus = 1;
  private int credit = 0;
  private int day = 0;

  /**
   * This is the only constructor, and it overwrites all three field defaults through the setters,
   * so the initial values never survive construction.
   */
  public CheckInItemBean(int day, int credit, int checkStatus) {
    setDay(day);
    setCredit(credit);
    setCheckStatus(checkStatus);
  }

  public int getCheckStatus() {
    return this.checkStatus;
  }

  public void setCheckStatus(int status) {
    this.checkStatus = status;
  }

  public int getCredit() {
    return this.credit;
  }

  public void setCredit(int credit) {
    this.credit = credit;
  }

  public int getDay() {
    return this.day;
  }

  public void setDay(int day) {
    this.day = day;
  }

  @Override
  public String toString() {
    return "CheckInItemBean{checkStatus=" + this.checkStatus + ", credit=" + this.credit + ", day=" + this.day + '}';
  }
}
