/*
 * Holds one check-in entry: the credits it grants, its day number, a status, and the time it was
 * added. Both constructors start it at STATUS_NOT_CHECK_IN and stamp addTime with the current
 * time, which DataManager.getLatestCheckRecord sorts by.
 */
package com.zensatec.realmoney.cashapp.model;

import io.objectbox.annotation.Entity;

@Entity
public class CheckInRecord {
    public static final int STATUS_NOT_CHECK_IN = 0;
    public static final int STATUS_READY_CHECK_IN =  1;
    public static final int STATUS_HAS_CHECK_IN = 2;
    /**
     * Stays 0 until the record is first stored. CheckInRecordCursor.put then writes the assigned
     * id back here.
     */
    long id;
    //积分额度
    int credits;
    int day;
    //状态 0为还没签到资格，1为可以签到，2为已经签到过
    int status;
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis() at construction.
     */
    long addTime;

    /**
     * No-argument constructor that ObjectBox can use when reading records back. credits and day
     * stay 0.
     */
    public CheckInRecord() {
        status = STATUS_NOT_CHECK_IN;
        addTime = System.currentTimeMillis();
    }

    public CheckInRecord(int credits, int day) {
        this.credits = credits;
        this.day = day;
        status = STATUS_NOT_CHECK_IN;
        addTime = System.currentTimeMillis();
    }

    public long getAddTime() {
        return addTime;
    }

    public int getCredits() {
        return credits;
    }

    public int getDay() {
        return day;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
