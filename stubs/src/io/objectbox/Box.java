// Stand-in for ObjectBox (io.objectbox, in-memory replacement): the store of one entity class. Rows live in
// memory, keyed by id, as the generated Cursor wrote them; reads build fresh entity objects from them.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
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
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, this);
    }

    static Box<?> forHandle(long handle) {
        return HANDLES.get(handle);
    }

    /**
     * Writes the entity through its generated Cursor; a new object (id 0) gets the next id, which the
     * cursor writes back to it. Subscribed queries of this box are told afterwards.
     */
    public long put(T entity) {
        long id = entityInfo.getCursorFactory().createCursor(new Transaction(), handle, store).put(entity);
        for (Runnable listener : changeListeners) {
            listener.run();
        }
        return id;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * Called by the Cursor's collect statics with one whole row: pairs of (property id, value); a property id
     * of 0 means "not written" (a null value).
     */
    synchronized long collect(long key, Object... idValuePairs) {
        Map<Integer, Object> row = new HashMap<>();
        for (int i = 0; i < idValuePairs.length; i += 2) {
            int propertyId = (Integer) idValuePairs[i];
            if (propertyId != 0) {
                row.put(propertyId, idValuePairs[i + 1]);
            }
        }
        long id = key != 0 ? key : lastId + 1;
        lastId = Math.max(lastId, id);
        row.put(entityInfo.getIdProperty().id, id);
        rows.put(id, row);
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
    @SuppressWarnings("unchecked")
    public T toEntity(Map<Integer, Object> row) {
        Class<T> entityClass = entityInfo.getEntityClass();
        Property[] properties = entityInfo.getAllProperties();
        try {
            for (Constructor<?> c : entityClass.getDeclaredConstructors()) {
                if (c.getParameterTypes().length == 0) {
                    T entity = (T) c.newInstance();
                    for (Property property : properties) {
                        Field field = entityClass.getDeclaredField(property.name);
                        field.setAccessible(true);
                        field.set(entity, convert(row.get(property.id), field.getType()));
                    }
                    return entity;
                }
            }
            for (Constructor<?> c : entityClass.getDeclaredConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                if (types.length == properties.length) {
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        args[i] = convert(row.get(properties[i].id), types[i]);
                    }
                    return (T) c.newInstance(args);
                }
            }
            throw new IllegalStateException(entityClass + " has no constructor ObjectBox can use");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + entityClass.getName(), e);
        }
    }

    /** The cursors hand int properties over as longs; the entity gets them in its own number type. */
    private static Object convert(Object value, Class<?> target) {
        if (target == int.class) {
            return ((Number) value).intValue();
        }
        if (target == long.class) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
