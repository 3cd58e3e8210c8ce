/*
 * Writes CheckInRecord objects into an ObjectBox store. put passes the four int and long fields
 * with their property ids in one collect004000 call and writes the returned id back into the
 * entity. The store creates this cursor through the nested Factory exposed by CheckInRecord_.
 */
package com.zensatec.realmoney.cashapp.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor class for CheckInRecord.
 */
public final class CheckInRecordCursor extends Cursor<CheckInRecord> {
    // --- ID properties ---

    private final static CheckInRecord_.CheckInRecordIdGetter ID_GETTER = CheckInRecord_.__ID_GETTER;

    /**
     * Property ids read from CheckInRecord_, so both classes use the same numbering.
     */
    private final static int __ID_credits = CheckInRecord_.credits.id;
    private final static int __ID_day = CheckInRecord_.day.id;
    private final static int __ID_status = CheckInRecord_.status.id;
    private final static int __ID_addTime = CheckInRecord_.addTime.id;

    @Override
    public final long getId(CheckInRecord entity) {
        return ID_GETTER.getId(entity);
    }


    public CheckInRecordCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, CheckInRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(CheckInRecord entity) {

        // All four fields are primitives, so every property id is passed without a null check,
        // unlike the string and date fields in the other cursors.
        long __assignedId = collect004000(cursor, entity.id, 3, __ID_addTime, entity.addTime, __ID_credits, entity.credits, __ID_day, entity.day, __ID_status, entity.status);
        // Gives a first-time record its assigned id, so a later saveCheckRecord of the same object
        // updates it.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<CheckInRecord> {
        @Override
        public Cursor<CheckInRecord> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CheckInRecordCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
