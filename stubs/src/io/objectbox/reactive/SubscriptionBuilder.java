// Stand-in for ObjectBox (io.objectbox, in-memory replacement): sets up a subscription: on(Scheduler) picks the
// thread, observer(..) subscribes and delivers the current data at once.
package io.objectbox.reactive;

public class SubscriptionBuilder<T> {
    private final DataPublisher<T> publisher;
    private final Object publisherParam;
    private Scheduler scheduler;
    private DataSubscriptionList dataSubscriptionList;

    public SubscriptionBuilder(DataPublisher<T> publisher, Object param) {
        this.publisher = publisher;
        this.publisherParam = param;
    }

    public SubscriptionBuilder<T> on(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public SubscriptionBuilder<T> dataSubscriptionList(DataSubscriptionList dataSubscriptionList) {
        this.dataSubscriptionList = dataSubscriptionList;
        return this;
    }

    public DataSubscription observer(final DataObserver<T> observer) {
        final Subscription subscription = new Subscription();
        final Scheduler scheduler = this.scheduler;
        subscription.delivery = new DataObserver<T>() {
            @Override
            public void onData(T data) {
                if (subscription.isCanceled()) {
                    return;
                }
                if (scheduler == null) {
                    observer.onData(data);
                    return;
                }
                scheduler.run(new RunWithParam<T>() {
                    @Override
                    public void run(T param) {
                        if (!subscription.isCanceled()) {
                            observer.onData(param);
                        }
                    }
                }, data);
            }
        };
        if (dataSubscriptionList != null) {
            dataSubscriptionList.add(subscription);
        }
        publisher.subscribe(subscription.delivery, publisherParam);
        publisher.publishSingle(subscription.delivery, publisherParam);
        return subscription;
    }

    private class Subscription implements DataSubscription {
        DataObserver<T> delivery;
        private volatile boolean canceled;

        @Override
        public void cancel() {
            canceled = true;
            publisher.unsubscribe(delivery, publisherParam);
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
