// Stand-in for ObjectBox (io.objectbox, in-memory replacement): holds subscriptions to cancel them together.
package io.objectbox.reactive;

import java.util.ArrayList;
import java.util.List;

public class DataSubscriptionList implements DataSubscription {
    private final List<DataSubscription> dataSubscriptions = new ArrayList<>();

    public synchronized void add(DataSubscription dataSubscription) {
        dataSubscriptions.add(dataSubscription);
    }

    @Override
    public synchronized void cancel() {
        for (DataSubscription dataSubscription : dataSubscriptions) {
            dataSubscription.cancel();
        }
        dataSubscriptions.clear();
    }
}
