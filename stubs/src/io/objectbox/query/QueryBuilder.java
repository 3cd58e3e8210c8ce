// Stand-in for ObjectBox (io.objectbox, in-memory replacement): builds a Query from conditions and orders.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {
    public static final int DESCENDING = 1;

    private final Box<T> box;
    private final List<Query.Condition> conditions = new ArrayList<>();
    private final List<Query.Order> orders = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> order(Property property) {
        return order(property, 0);
    }

    public QueryBuilder<T> orderDesc(Property property) {
        return order(property, DESCENDING);
    }

    public QueryBuilder<T> order(Property property, int flags) {
        orders.add(new Query.Order(property, (flags & DESCENDING) != 0));
        return this;
    }

    /**
     * Matches values from value1 to value2, both included.
     */
    public QueryBuilder<T> between(Property property, long value1, long value2) {
        conditions.add(new Query.Condition(property, value1, value2));
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), new ArrayList<>(orders));
    }
}
