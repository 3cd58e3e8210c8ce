// Stand-in for ObjectBox (io.objectbox, in-memory replacement): the thread on which observers are called.
package io.objectbox.reactive;

public interface Scheduler {
    void run(Runnable runnable);
}
