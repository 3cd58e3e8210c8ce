/*
 * Describes the BlockNumber entity to ObjectBox: entity id 2, its id, number, comment and date
 * properties, the id getter, and the factory that creates BlockNumberCursor. Each EntityInfo
 * getter returns one of the static fields, and MyObjectBox.builder registers __INSTANCE with the
 * store builder.
 */
package com.zensatec.realmoney.cashapp.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "BlockNumber". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BlockNumber_ implements EntityInfo<BlockNumber> {

    public static final Class<BlockNumber> __ENTITY_CLASS = BlockNumber.class;
    public static final String __DB_NAME = "BlockNumber";
    /**
     * Must equal the entity id given to BlockNumber in MyObjectBox.getModel.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "BlockNumber";

    public static final BlockNumber_ __INSTANCE = new BlockNumber_();

    /**
     * The true argument marks this as the id property. Property id 1 matches the model's id entry
     * for this entity.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");

    public static final Property number = new Property(1, 2, String.class, "number");

    public static final Property comment = new Property(2, 3, String.class, "comment");

    /**
     * Declared with Date.class; BlockNumberCursor stores it as milliseconds.
     */
    public static final Property date = new Property(3, 4, Date.class, "date");

    /**
     * Listed in ordinal order, 0 to 3.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            number,
            comment,
            date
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
    public IdGetter<BlockNumber> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BlockNumber> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BlockNumber> getEntityClass() {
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
     * Reads the id field directly. BlockNumberCursor.getId goes through this getter.
     */
    static final class BlockNumberIdGetter implements IdGetter<BlockNumber> {
        @Override
        public long getId(BlockNumber object) {
            return object.id;
        }
    }

    static final BlockNumberIdGetter __ID_GETTER = new BlockNumberIdGetter();

    /**
     * One static factory, returned by getCursorFactory for every cursor the store opens on this
     * entity.
     */
    public static final CursorFactory<BlockNumber> __CURSOR_FACTORY = new BlockNumberCursor.Factory();
}
