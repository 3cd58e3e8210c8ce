/*
 * Describes the AddCreditsRecord entity to ObjectBox: its names, entity id 1, four properties, and
 * which of them is the id. It also supplies the id getter and the cursor factory the store uses to
 * read ids and to create AddCreditsRecordCursor. The EntityInfo getters return the static fields
 * unchanged, and MyObjectBox.builder registers __INSTANCE.
 */
package com.zensatec.realmoney.cashapp.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AddCreditsRecord". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AddCreditsRecord_ implements EntityInfo<AddCreditsRecord> {

    public static final Class<AddCreditsRecord> __ENTITY_CLASS = AddCreditsRecord.class;
    public static final String __DB_NAME = "AddCreditsRecord";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "AddCreditsRecord";

    public static final AddCreditsRecord_ __INSTANCE = new AddCreditsRecord_();

    /**
     * Ordinals and ids here must match the property ids declared for AddCreditsRecord in
     * MyObjectBox.getModel. The true argument marks this as the id property.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");

    public static final Property credits = new Property(1, 2, int.class, "credits");

    public static final Property type = new Property(2, 3, String.class, "type");

    public static final Property timestamp = new Property(3, 4, long.class, "timestamp");

    /**
     * Listed in ordinal order, 0 to 3.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            credits,
            type,
            timestamp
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
    public IdGetter<AddCreditsRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AddCreditsRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<AddCreditsRecord> getEntityClass() {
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
     * Reads the id field directly. AddCreditsRecordCursor.getId delegates here through ID_GETTER.
     */
    static final class AddCreditsRecordIdGetter implements IdGetter<AddCreditsRecord> {
        @Override
        public long getId(AddCreditsRecord object) {
            return object.id;
        }
    }

    static final AddCreditsRecordIdGetter __ID_GETTER = new AddCreditsRecordIdGetter();

    /**
     * One static factory, shared by every store that registers this entity info.
     */
    public static final CursorFactory<AddCreditsRecord> __CURSOR_FACTORY = new AddCreditsRecordCursor.Factory();
}
