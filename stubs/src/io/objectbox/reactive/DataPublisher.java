// Stand-in for ObjectBox (io.objectbox, in-memory replacement): the source of a subscription's data; a new
// observer gets the current data at once.
package io.objectbox.reactive;

public interface DataPublisher<T> {
    void subscribe(DataObserver<T> observer);

    void unsubscribe(DataObserver<T> observer);
}
