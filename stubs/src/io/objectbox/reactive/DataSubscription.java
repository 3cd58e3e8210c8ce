// Stand-in for ObjectBox (io.objectbox, in-memory replacement): a subscription that can be cancelled.
package io.objectbox.reactive;

public interface DataSubscription {
    void cancel();
}
