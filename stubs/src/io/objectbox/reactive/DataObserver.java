// Stand-in for ObjectBox (io.objectbox, in-memory replacement): receives the data of a subscription.
package io.objectbox.reactive;

public interface DataObserver<T> {
    void onData(T data);
}
