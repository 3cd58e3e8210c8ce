/*
 * Assembles the ObjectBox model for the three entities, AddCreditsRecord, BlockNumber and
 * CheckInRecord, and returns a BoxStoreBuilder with their entity infos registered. getModel
 * declares each entity's id and uid and each property's name, id and uid. These ids have to match
 * the ones in the AddCreditsRecord_, BlockNumber_ and CheckInRecord_ classes, and the last-used
 * ids have to match the highest ids declared here. The caller builds the store from the returned
 * builder.
 */
package com.zensatec.realmoney.cashapp.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Registers the three entity infos on a builder created from the model bytes. The caller sets
     * any other options and builds the store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AddCreditsRecord_.__INSTANCE);
        builder.entity(BlockNumber_.__INSTANCE);
        builder.entity(CheckInRecord_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder __modelBuilder = new ModelBuilder();
        // Last used entity id and uid, equal to those of CheckInRecord, the highest entity id
        // declared. No entity here uses id 3 or 4.
        int __lastUsedEntityId = 5;
        long __lastUsedEntityUid = 7796924549228422216L;
        __modelBuilder.lastEntityId(__lastUsedEntityId, __lastUsedEntityUid);
        // Set to 0 because no entity in this model declares an index or relation.
        __modelBuilder.lastIndexId(0, 0);
        __modelBuilder.lastRelationId(0, 0);
        {
            ModelBuilder.EntityBuilder __entityBuilder = __modelBuilder.entity("AddCreditsRecord");
            int __id = 1;
            long __uid = 4995980896365656849L;
            // The highest property id of AddCreditsRecord. Its uid repeats the timestamp
            // property's uid below.
            int __lastPropertyId = 4;
            long __lastPropertyUid = 207053501933879507L;
            __entityBuilder.id(__id, __uid).lastPropertyId(__lastPropertyId, __lastPropertyUid);

            // Property ids 1 to 4 match the ids in the AddCreditsRecord_ Property declarations.
            __id = 1;
            __uid = 1840540916522844947L;
            __entityBuilder.property("id", 6).id(__id, __uid).flags(5);

            __id = 2;
            __uid = 9000506611825336381L;
            __entityBuilder.property("credits", 5).id(__id, __uid).flags(4);

            __id = 3;
            __uid = 8641993121262474754L;
            __entityBuilder.property("type", 9).id(__id, __uid);

            __id = 4;
            __uid = 207053501933879507L;
            __entityBuilder.property("timestamp", 6).id(__id, __uid).flags(4);

            __entityBuilder.entityDone();
        }

        {
            ModelBuilder.EntityBuilder __entityBuilder = __modelBuilder.entity("BlockNumber");
            int __id = 2;
            long __uid = 1237019471182115263L;
            // BlockNumber's last property is date, id 4, and its uid is the same as the one set
            // for date below.
            int __lastPropertyId = 4;
            long __lastPropertyUid = 735454249256252878L;
            __entityBuilder.id(__id, __uid).lastPropertyId(__lastPropertyId, __lastPropertyUid);

            __id = 1;
            __uid = 4091609122877915482L;
            __entityBuilder.property("id", 6).id(__id, __uid).flags(5);

            __id = 2;
            __uid = 5435971775464337469L;
            __entityBuilder.property("number", 9).id(__id, __uid);

            __id = 3;
            __uid = 6762154395356699954L;
            __entityBuilder.property("comment", 9).id(__id, __uid);

            __id = 4;
            __uid = 735454249256252878L;
            __entityBuilder.property("date", 10).id(__id, __uid);

            __entityBuilder.entityDone();
        }

        {
            ModelBuilder.EntityBuilder __entityBuilder = __modelBuilder.entity("CheckInRecord");
            int __id = 5;
            long __uid = 7796924549228422216L;
            // Property id 5 and its uid belong to addTime, the last property of CheckInRecord.
            int __lastPropertyId = 5;
            long __lastPropertyUid = 765625041463446240L;
            __entityBuilder.id(__id, __uid).lastPropertyId(__lastPropertyId, __lastPropertyUid);
            // Of the three entities, only CheckInRecord sets entity flags.
            __entityBuilder.flags(1);

            __id = 1;
            __uid = 3014382763792997820L;
            __entityBuilder.property("id", 6).id(__id, __uid).flags(5);

            __id = 2;
            __uid = 5136299669020612009L;
            __entityBuilder.property("credits", 5).id(__id, __uid).flags(4);

            __id = 3;
            __uid = 7662672775249695222L;
            __entityBuilder.property("day", 5).id(__id, __uid).flags(4);

            __id = 4;
            __uid = 7579180366079715459L;
            __entityBuilder.property("status", 5).id(__id, __uid).flags(4);

            __id = 5;
            __uid = 765625041463446240L;
            __entityBuilder.property("addTime", 6).id(__id, __uid).flags(4);

            __entityBuilder.entityDone();
        }

        // Returns the model as bytes for the BoxStoreBuilder constructor in builder().
        return __modelBuilder.build();
    }

}
