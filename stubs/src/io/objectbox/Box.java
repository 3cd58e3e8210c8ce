// Stand-in for ObjectBox (io.objectbox, in-memory replacement): the store of one entity class. Rows live in
// memory, keyed by id, as the generated Cursor wrote them; reads build fresh entity objects from them.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import io.objectbox.query.QueryBuilder;

public class Box<T> {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Box<?>> HANDLES = new ConcurrentHashMap<>();

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final long handle;
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private Map<Integer, Object> pendingRow;
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, this);
    }

    static Box<?> forHandle(long handle) {
        Box<?> box = HANDLES.get(handle);
        if (box == null) {
            throw new IllegalStateException("Unknown cursor " + handle);
        }
        return box;
    }

    public BoxStore getStore() {
        return store;
    }

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    /**
     * Writes the entity through its generated Cursor; a new object (id 0) gets the next id, which the
     * cursor writes back to it. Subscribed queries of this box are told afterwards.
     */
    public long put(T entity) {
        long id;
        synchronized (this) {
            Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(new Transaction(store), handle, store);
            id = cursor.put(entity);
        }
        for (Runnable listener : changeListeners) {
            listener.run();
        }
        return id;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * Called by the Cursor's collect statics: pairs of (property id, value); a property id of 0 means
     * "not written" (a null value).
     */
    synchronized long collect(long keyIfComplete, int flags, Object... idValuePairs) {
        if ((flags & Cursor.PUT_FLAG_FIRST) != 0 || pendingRow == null) {
            pendingRow = new HashMap<>();
        }
        for (int i = 0; i + 1 < idValuePairs.length; i += 2) {
            int propertyId = (Integer) idValuePairs[i];
            if (propertyId != 0) {
                pendingRow.put(propertyId, idValuePairs[i + 1]);
            }
        }
        if ((flags & Cursor.PUT_FLAG_COMPLETE) == 0) {
            return keyIfComplete;
        }
        long id = keyIfComplete != 0 ? keyIfComplete : lastId + 1;
        lastId = Math.max(lastId, id);
        Map<Integer, Object> row = pendingRow;
        pendingRow = null;
        row.put(entityInfo.getIdProperty().id, id);
        rows.put(id, Collections.unmodifiableMap(row));
        return id;
    }

    /**
     * The stored rows in id order (each row maps property id to value).
     */
    public synchronized List<Map<Integer, Object>> rows() {
        return new ArrayList<>(rows.values());
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /**
     * Builds a new entity object from a stored row: through the no-argument constructor and its fields
     * when the class has one, else through the constructor taking every property in order.
     */
    public T toEntity(Map<Integer, Object> row) {
        Class<T> entityClass = entityInfo.getEntityClass();
        Property[] properties = entityInfo.getAllProperties();
        try {
            Constructor<T> noArg = null;
            for (Constructor<?> c : entityClass.getDeclaredConstructors()) {
                if (c.getParameterTypes().length == 0) {
                    noArg = (Constructor<T>) c;
                }
            }
            if (noArg != null) {
                noArg.setAccessible(true);
                T entity = noArg.newInstance();
                for (Property property : properties) {
                    Field field = findField(entityClass, property.name);
                    field.setAccessible(true);
                    field.set(entity, convert(row.get(property.id), field.getType()));
                }
                return entity;
            }
            for (Constructor<?> c : entityClass.getDeclaredConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                if (types.length == properties.length) {
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        args[i] = convert(row.get(properties[i].id), types[i]);
                    }
                    c.setAccessible(true);
                    return (T) c.newInstance(args);
                }
            }
            throw new IllegalStateException(entityClass + " has no constructor ObjectBox can use");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + entityClass.getName(), e);
        }
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + type.getName());
    }

    private static Object convert(Object value, Class<?> target) {
        if (target == Date.class) {
            return value == null ? null : new Date(((Number) value).longValue());
        }
        if (!target.isPrimitive() && !Number.class.isAssignableFrom(target) && target != Boolean.class) {
            return value;
        }
        if (value == null) {
            if (!target.isPrimitive()) {
                return null;
            }
            value = 0L;
        }
        if (value instanceof Boolean) {
            value = ((Boolean) value) ? 1L : 0L;
        }
        Number n = (Number) value;
        if (target == long.class || target == Long.class) {
            return n.longValue();
        } else if (target == int.class || target == Integer.class) {
            return n.intValue();
        } else if (target == short.class || target == Short.class) {
            return n.shortValue();
        } else if (target == byte.class || target == Byte.class) {
            return n.byteValue();
        } else if (target == float.class || target == Float.class) {
            return n.floatValue();
        } else if (target == double.class || target == Double.class) {
            return n.doubleValue();
        } else if (target == boolean.class || target == Boolean.class) {
            return n.longValue() != 0;
        }
        return value;
    }
}
