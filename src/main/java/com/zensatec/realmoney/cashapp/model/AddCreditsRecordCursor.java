/*
 * Writes AddCreditsRecord objects into an ObjectBox store. put gathers the entity's fields with
 * their property ids and passes them to the Cursor base in a single collect313311 call. The store
 * gets this cursor through the nested Factory that AddCreditsRecord_ exposes.
 */
package com.zensatec.realmoney.cashapp.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor class for AddCreditsRecord.
 */
public final class AddCreditsRecordCursor extends Cursor<AddCreditsRecord> {
    // --- ID properties ---

    private final static AddCreditsRecord_.AddCreditsRecordIdGetter ID_GETTER = AddCreditsRecord_.__ID_GETTER;

    /**
     * Property ids copied from AddCreditsRecord_, so put uses the same ids the entity info
     * declares.
     */
    private final static int __ID_credits = AddCreditsRecord_.credits.id;
    private final static int __ID_type = AddCreditsRecord_.type.id;
    private final static int __ID_timestamp = AddCreditsRecord_.timestamp.id;

    @Override
    public final long getId(AddCreditsRecord entity) {
        return ID_GETTER.getId(entity);
    }


    public AddCreditsRecordCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, AddCreditsRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(AddCreditsRecord entity) {
        String type = entity.type;
        // A null type is passed with property id 0 instead of __ID_type, so no value is written
        // for it.
        int __id2 = type != null ? __ID_type : 0;

        long __assignedId = collect313311(cursor, entity.id, 3, __id2, type, 0, null, 0, null, 0, null, __ID_timestamp, entity.timestamp, __ID_credits, entity.credits, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writes the id returned by the store back into the entity. A first put with id 0 gives
        // the object its new id, and later puts of the same object update that record.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<AddCreditsRecord> {
        @Override
        public Cursor<AddCreditsRecord> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AddCreditsRecordCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
