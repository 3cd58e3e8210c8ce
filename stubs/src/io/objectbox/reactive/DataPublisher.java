// Stand-in for ObjectBox (io.objectbox, in-memory replacement): the source of a subscription's data.
package io.objectbox.reactive;

public interface DataPublisher<T> {
    void subscribe(DataObserver<T> observer, Object param);

    void publishSingle(DataObserver<T> observer, Object param);

    void unsubscribe(DataObserver<T> observer, Object param);
}
