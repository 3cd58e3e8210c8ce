package com.zensatec.realmoney.cashapp.model;

import com.zensatec.realmoney.cashapp.app.App;

/**
 * Lazily created singleton. The helpers below are static and use App.getBoxStore(), so the store
 * must already exist when they are called.
 */
public class DataManager {
    private static DataManager instance;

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
     * Returns the check-in record picked by ordering on addTime.
     */
    public static CheckInRecord getLatestCheckRecord() {
        return App.getBoxStore().d(CheckInRecord.class).e().a(CheckInRecord_.addTime).b().c();
    }

    public static void save2LocalDb(int credits, String reason) {
        App.getBoxStore().d(AddCreditsRecord.class).b(new AddCreditsRecord(credits, reason));
    }

    public static void saveCheckRecord(CheckInRecord record) {
        App.getBoxStore().d(CheckInRecord.class).b(record);
    }
}
