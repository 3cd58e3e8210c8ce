package com.zensatec.realmoney.cashapp.model;

import io.objectbox.annotation.Entity;

/**
 * One credit grant stored by ObjectBox: the credits, the addpoints type they came from and when they
 * were added. ObjectBox builds read objects through the all-properties constructor.
 */
@Entity
public class AddCreditsRecord {
    long id;
    int credits;
    String type;
    long timestamp;

    public AddCreditsRecord(int credits, String type) {
        this.credits = credits;
        this.type = type;
        timestamp = System.currentTimeMillis();
    }

    public AddCreditsRecord(long id, int credits, String type, long timestamp) {
        this.id = id;
        this.credits = credits;
        this.type = type;
        this.timestamp = timestamp;
    }

    public int getCredits() {
        return credits;
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
