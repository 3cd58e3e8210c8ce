// Stand-in for ObjectBox (io.objectbox, in-memory replacement): the write transaction a Cursor runs in.
package io.objectbox;

public class Transaction {
    private final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }

    public BoxStore getStore() {
        return store;
    }
}
