// Stand-in for ObjectBox (io.objectbox, in-memory replacement): runs observers on the Android main thread.
package io.objectbox.android;

import android.os.Handler;
import android.os.Looper;

import io.objectbox.reactive.Scheduler;

public class AndroidScheduler extends Handler implements Scheduler {
    public static Scheduler mainThread() {
        return new AndroidScheduler();
    }

    private AndroidScheduler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void run(Runnable runnable) {
        post(runnable);
    }
}
