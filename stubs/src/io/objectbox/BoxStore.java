// Stand-in for ObjectBox (io.objectbox, in-memory replacement): the store, one Box per registered entity class.
// It keeps its data in memory for the life of the process (no native library, no files).
package io.objectbox;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BoxStore {
    private final Object context;
    private final byte[] model;
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new LinkedHashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        this.context = builder.context;
        this.model = builder.model;
        for (EntityInfo<?> info : builder.entityInfoList) {
            entityInfos.put(info.getEntityClass(), info);
        }
    }

    public static String getVersion() {
        return "1.5.0";
    }

    public static String getVersionNative() {
        return "in-memory";
    }

    public Object getContext() {
        return context;
    }

    public <T> Box<T> boxFor(Class<T> entityClass) {
        synchronized (boxes) {
            Box<T> box = (Box<T>) boxes.get(entityClass);
            if (box == null) {
                EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
                if (info == null) {
                    throw new IllegalArgumentException(entityClass + " is not a known entity");
                }
                box = new Box<>(this, info);
                boxes.put(entityClass, box);
            }
            return box;
        }
    }
}
