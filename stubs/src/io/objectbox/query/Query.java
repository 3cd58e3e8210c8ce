// Stand-in for ObjectBox (io.objectbox, in-memory replacement): runs its conditions and orders over the Box's
// rows (all of whose queried properties are whole numbers); subscribers get the result at once and again after
// every put into the Box.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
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
                long v = value(row, condition.property);
                match &= v >= condition.from && v <= condition.to;
            }
            if (match) {
                matches.add(row);
            }
        }
        Collections.sort(matches, new Comparator<Map<Integer, Object>>() {
            @Override
            public int compare(Map<Integer, Object> a, Map<Integer, Object> b) {
                for (Order order : orders) {
                    int c = Long.compare(value(a, order.property), value(b, order.property));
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

    /**
     * Releases the query; this in-memory one holds nothing native, so there is nothing to free.
     */
    public void close() {
    }

    public T findFirst() {
        List<T> result = find();
        return result.isEmpty() ? null : result.get(0);
    }

    public SubscriptionBuilder<List<T>> subscribe(DataSubscriptionList dataSubscriptionList) {
        return new SubscriptionBuilder<>(new QueryPublisher(), dataSubscriptionList);
    }

    private static long value(Map<Integer, Object> row, Property property) {
        return ((Number) row.get(property.id)).longValue();
    }

    /**
     * Publishes this query's result to observers: at once and after each change of the Box.
     */
    private class QueryPublisher implements DataPublisher<List<T>> {
        private final Map<DataObserver<List<T>>, Runnable> listeners = new HashMap<>();

        @Override
        public synchronized void subscribe(final DataObserver<List<T>> observer) {
            Runnable listener = new Runnable() {
                @Override
                public void run() {
                    observer.onData(find());
                }
            };
            listeners.put(observer, listener);
            box.addChangeListener(listener);
            // Unlike ObjectBox, which runs the query on its own background threads, this stub runs
            // find() right here on the subscribing thread, and later on whichever thread calls put
            // on the Box.
            listener.run();
        }

        @Override
        public synchronized void unsubscribe(DataObserver<List<T>> observer) {
            box.removeChangeListener(listeners.remove(observer));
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
