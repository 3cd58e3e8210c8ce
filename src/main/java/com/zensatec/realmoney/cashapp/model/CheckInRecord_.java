/*
 * Describes the CheckInRecord entity to ObjectBox: entity id 5, the id property, and the credits,
 * day, status and addTime properties. It also supplies the id getter and the factory for
 * CheckInRecordCursor. Each EntityInfo getter returns a static field, MyObjectBox.builder
 * registers __INSTANCE, and DataManager queries by the addTime property declared here.
 */
package com.zensatec.realmoney.cashapp.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CheckInRecord". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CheckInRecord_ implements EntityInfo<CheckInRecord> {

    public static final Class<CheckInRecord> __ENTITY_CLASS = CheckInRecord.class;
    public static final String __DB_NAME = "CheckInRecord";
    /**
     * Must equal CheckInRecord's entity id in MyObjectBox.getModel, which is also the model's last
     * used entity id there.
     */
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "CheckInRecord";

    public static final CheckInRecord_ __INSTANCE = new CheckInRecord_();

    /**
     * The true argument marks this as the id property.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");

    public static final Property credits = new Property(1, 2, int.class, "credits");

    public static final Property day = new Property(2, 3, int.class, "day");

    public static final Property status = new Property(3, 4, int.class, "status");

    /**
     * The property DataManager.getLatestCheckRecord passes to orderDesc. Its id 5 is the highest
     * property id of this entity.
     */
    public static final Property addTime = new Property(4, 5, long.class, "addTime");

    /**
     * Listed in ordinal order, 0 to 4.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            credits,
            day,
            status,
            addTime
    };

    public static final Property __ID_PROPERTY = id;

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<CheckInRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CheckInRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CheckInRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the id field directly. CheckInRecordCursor.getId goes through this getter.
     */
    static final class CheckInRecordIdGetter implements IdGetter<CheckInRecord> {
        @Override
        public long getId(CheckInRecord object) {
            return object.id;
        }
    }

    static final CheckInRecordIdGetter __ID_GETTER = new CheckInRecordIdGetter();

    /**
     * One static factory, returned by getCursorFactory whenever the store needs a cursor for this
     * entity.
     */
    public static final CursorFactory<CheckInRecord> __CURSOR_FACTORY = new CheckInRecordCursor.Factory();
}
