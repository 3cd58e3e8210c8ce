/*
 * Reads and writes records in the app's ObjectBox store returned by App.getBoxStore(). The data
 * methods are static and do not touch the lazily created singleton.
 */
package com.zensatec.realmoney.cashapp.model;

import com.zensatec.realmoney.cashapp.app.App;

public class DataManager {
    private static DataManager instance;

    /**
     * Creates the instance on first call. The second null check inside the lock stops two threads
     * from each creating one.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the latest check-in record, the one with the newest addTime.
     */
    public static CheckInRecord getLatestCheckRecord() {
        // Sorts by addTime, newest first, and takes the first result. findFirst returns null when
        // no check-in has been saved yet.
        return App.getBoxStore().boxFor(CheckInRecord.class).query().orderDesc(CheckInRecord_.addTime).build().findFirst();
    }

    /**
     * Stores a new AddCreditsRecord built from the credits and the reason text.
     */
    public static void save2LocalDb(int credits, String reason) {
        App.getBoxStore().boxFor(AddCreditsRecord.class).put(new AddCreditsRecord(credits, reason));
    }

    /**
     * Inserts the record if its id is 0, otherwise updates the stored record with that id.
     */
    public static void saveCheckRecord(CheckInRecord record) {
        App.getBoxStore().boxFor(CheckInRecord.class).put(record);
    }
}
