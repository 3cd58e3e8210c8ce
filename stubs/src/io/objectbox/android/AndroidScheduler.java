// Stand-in for ObjectBox (io.objectbox, in-memory replacement): runs observers on an Android Looper's thread.
package io.objectbox.android;

import android.os.Handler;
import android.os.Looper;

import io.objectbox.reactive.RunWithParam;
import io.objectbox.reactive.Scheduler;

public class AndroidScheduler extends Handler implements Scheduler {
    public static Scheduler mainThread() {
        return new AndroidScheduler(Looper.getMainLooper());
    }

    public AndroidScheduler(Looper looper) {
        super(looper);
    }

    @Override
    public <T> void run(final RunWithParam<T> runnable, final T param) {
        post(new Runnable() {
            @Override
            public void run() {
                runnable.run(param);
            }
        });
    }
}
