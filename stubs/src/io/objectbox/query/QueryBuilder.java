// Stand-in for ObjectBox (io.objectbox, in-memory replacement): builds a Query from conditions and orders.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Query.Condition> conditions = new ArrayList<>();
    private final List<Query.Order> orders = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> order(Property property) {
        orders.add(new Query.Order(property, false));
        return this;
    }

    public QueryBuilder<T> orderDesc(Property property) {
        orders.add(new Query.Order(property, true));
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
        return new Query<>(box, conditions, orders);
    }
}
