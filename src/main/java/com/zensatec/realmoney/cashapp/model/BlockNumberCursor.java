/*
 * Writes BlockNumber objects into an ObjectBox store. put reads the two strings and the date,
 * replaces any null field's property id with 0, and passes all of them in one collect313311 call.
 * The id the store returns is written back into the entity. The store creates this cursor through
 * the nested Factory held by BlockNumber_.
 */
package com.zensatec.realmoney.cashapp.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * ObjectBox Cursor class for BlockNumber.
 */
public final class BlockNumberCursor extends Cursor<BlockNumber> {
    // --- ID properties ---

    private final static BlockNumber_.BlockNumberIdGetter ID_GETTER = BlockNumber_.__ID_GETTER;

    /**
     * Property ids taken from BlockNumber_, so put stays in step with the entity info.
     */
    private final static int __ID_number = BlockNumber_.number.id;
    private final static int __ID_comment = BlockNumber_.comment.id;
    private final static int __ID_date = BlockNumber_.date.id;

    @Override
    public final long getId(BlockNumber entity) {
        return ID_GETTER.getId(entity);
    }


    public BlockNumberCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, BlockNumber_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(BlockNumber entity) {
        String number = entity.number;
        // Each nullable field is sent with property id 0 when it is null, so nothing is written
        // for it.
        int __id2 = number != null ? __ID_number : 0;
        String comment = entity.comment;
        int __id3 = comment != null ? __ID_comment : 0;
        Date date = entity.date;
        int __id4 = date != null ? __ID_date : 0;

        // The Date is stored as epoch milliseconds from getTime(). A null date sends 0 with
        // property id 0. Example: a date 1000 ms after the epoch is written as 1000.
        long __assignedId = collect313311(cursor, entity.id, 3, __id2, number, __id3, comment, 0, null, 0, null, __id4, date != null ? date.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Gives a newly stored object its assigned id, so a later put updates the same record.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BlockNumber> {
        @Override
        public Cursor<BlockNumber> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new BlockNumberCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
