// Stand-in for ObjectBox (io.objectbox, in-memory replacement): runs its conditions and orders over the Box's
// rows; subscribers get the result at once and again after every put into the Box.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataPublisher;
import io.objectbox.reactive.DataSubscriptionList;
import io.objectbox.reactive.SubscriptionBuilder;

public class Query<T> {
    private final Box<T> box;
    private final List<Condition> conditions;
    private final List<Order> orders;

    Query(Box<T> box, List<Condition> conditions, List<Order> orders) {
        this.box = box;
        this.conditions = conditions;
        this.orders = orders;
    }

    public List<T> find() {
        List<Map<Integer, Object>> matches = new ArrayList<>();
        for (Map<Integer, Object> row : box.rows()) {
            boolean match = true;
            for (Condition condition : conditions) {
                match &= condition.matches(row);
            }
            if (match) {
                matches.add(row);
            }
        }
        Collections.sort(matches, new Comparator<Map<Integer, Object>>() {
            @Override
            public int compare(Map<Integer, Object> a, Map<Integer, Object> b) {
                for (Order order : orders) {
                    int c = compareValues(a.get(order.property.id), b.get(order.property.id));
                    if (c != 0) {
                        return order.descending ? -c : c;
                    }
                }
                return 0;
            }
        });
        List<T> result = new ArrayList<>();
        for (Map<Integer, Object> row : matches) {
            result.add(box.toEntity(row));
        }
        return result;
    }

    public T findFirst() {
        List<T> result = find();
        return result.isEmpty() ? null : result.get(0);
    }

    public SubscriptionBuilder<List<T>> subscribe(DataSubscriptionList dataSubscriptionList) {
        SubscriptionBuilder<List<T>> builder = new SubscriptionBuilder<>(new QueryPublisher(), null);
        return builder.dataSubscriptionList(dataSubscriptionList);
    }

    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }

    /**
     * Publishes this query's result to observers: once on request and after each change of the Box.
     */
    private class QueryPublisher implements DataPublisher<List<T>> {
        private final java.util.Map<DataObserver<List<T>>, Runnable> listeners = new java.util.HashMap<>();

        @Override
        public synchronized void subscribe(final DataObserver<List<T>> observer, Object param) {
            Runnable listener = new Runnable() {
                @Override
                public void run() {
                    observer.onData(find());
                }
            };
            listeners.put(observer, listener);
            box.addChangeListener(listener);
        }

        @Override
        public void publishSingle(DataObserver<List<T>> observer, Object param) {
            observer.onData(find());
        }

        @Override
        public synchronized void unsubscribe(DataObserver<List<T>> observer, Object param) {
            Runnable listener = listeners.remove(observer);
            if (listener != null) {
                box.removeChangeListener(listener);
            }
        }
    }

    static final class Condition {
        final Property property;
        final long from;
        final long to;

        Condition(Property property, long from, long to) {
            this.property = property;
            this.from = from;
            this.to = to;
        }

        boolean matches(Map<Integer, Object> row) {
            Object value = row.get(property.id);
            if (!(value instanceof Number)) {
                return false;
            }
            long v = ((Number) value).longValue();
            return v >= from && v <= to;
        }
    }

    static final class Order {
        final Property property;
        final boolean descending;

        Order(Property property, boolean descending) {
            this.property = property;
            this.descending = descending;
        }
    }
}
