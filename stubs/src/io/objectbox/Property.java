// Stand-in for ObjectBox (io.objectbox, in-memory replacement): one property of an entity, used in queries.
package io.objectbox;

public class Property {
    public final int id;
    public final String name;

    public Property(int ordinal, int id, Class<?> type, String name) {
        this.id = id;
        this.name = name;
    }

    public Property(int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(ordinal, id, type, name);
    }
}
