// Stand-in for ObjectBox (io.objectbox, in-memory replacement): the store, one Box per registered entity class.
// It keeps its data in memory for the life of the process (no native library, no files).
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entityInfoList) {
            boxes.put(info.getEntityClass(), new Box<>(this, info));
        }
    }

    public static String getVersion() {
        return "1.5.0";
    }

    public static String getVersionNative() {
        return "in-memory";
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        return (Box<T>) boxes.get(entityClass);
    }
}
