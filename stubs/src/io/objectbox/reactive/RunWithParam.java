// Stand-in for ObjectBox (io.objectbox, in-memory replacement): a task a Scheduler runs with one argument.
package io.objectbox.reactive;

public interface RunWithParam<T> {
    void run(T param);
}
