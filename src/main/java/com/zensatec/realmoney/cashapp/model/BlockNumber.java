package com.zensatec.realmoney.cashapp.model;

import io.objectbox.annotation.Entity;

import java.util.Date;

/**
 * A blocked phone number stored by ObjectBox, with a comment and the date it was added.
 */
@Entity
public class BlockNumber {
    long id;
    String number;
    String comment;
    Date date;
}
