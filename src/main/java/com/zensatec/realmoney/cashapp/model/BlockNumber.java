package com.zensatec.realmoney.cashapp.model;

import io.objectbox.annotation.Entity;

import java.util.Date;

/**
 * A blocked phone number stored by ObjectBox, with a comment and the date it was added. ObjectBox
 * builds read objects through the all-properties constructor.
 */
@Entity
public class BlockNumber {
    long id;
    String number;
    String comment;
    Date date;

    public BlockNumber(long id, String number, String comment, Date date) {
        this.id = id;
        this.number = number;
        this.comment = comment;
        this.date = date;
    }
}
