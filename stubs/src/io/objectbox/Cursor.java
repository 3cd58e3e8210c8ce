// Stand-in for ObjectBox (io.objectbox, in-memory replacement): the base of the generated cursors. Their put()
// hands the property values to the collect statics, which write them as one row of the in-memory Box that the
// cursor handle stands for and return the row's id (a new one when the key is 0).
package io.objectbox;

public abstract class Cursor<T> {
    protected final long cursor;

    protected Cursor(Transaction tx, long cursor, EntityInfo entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return Box.forHandle(cursor).collect(keyIfComplete,
                idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBA1, valueBA1,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3,
                idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return Box.forHandle(cursor).collect(keyIfComplete,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idLong4, valueLong4);
    }
}
