// Stand-in for ObjectBox (io.objectbox, in-memory replacement): the write transaction a Cursor runs in (the
// in-memory Box needs no transaction state).
package io.objectbox;

public class Transaction {

    Transaction() {
    }
}
