// Stand-in for ObjectBox (io.objectbox, in-memory replacement): sets up a subscription: on(Scheduler) picks the
// thread, observer(..) subscribes and delivers the current data at once.
package io.objectbox.reactive;

public class SubscriptionBuilder<T> {
    private final DataPublisher<T> publisher;
    private final DataSubscriptionList dataSubscriptionList;
    private Scheduler scheduler;

    public SubscriptionBuilder(DataPublisher<T> publisher, DataSubscriptionList dataSubscriptionList) {
        this.publisher = publisher;
        this.dataSubscriptionList = dataSubscriptionList;
    }

    public SubscriptionBuilder<T> on(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public DataSubscription observer(DataObserver<T> observer) {
        Subscription subscription = new Subscription(observer);
        dataSubscriptionList.add(subscription);
        publisher.subscribe(subscription);
        return subscription;
    }

    /** Hands each result on to the observer on the scheduler's thread, until cancelled. */
    private class Subscription implements DataSubscription, DataObserver<T> {
        private final DataObserver<T> observer;
        private volatile boolean canceled;

        Subscription(DataObserver<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onData(final T data) {
            scheduler.run(new Runnable() {
                @Override
                public void run() {
                    if (!canceled) {
                        observer.onData(data);
                    }
                }
            });
        }

        @Override
        public void cancel() {
            canceled = true;
            publisher.unsubscribe(this);
        }
    }
}
