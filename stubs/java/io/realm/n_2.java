// Stand-in for Realm (io.realm.Realm, an open instance).
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * An open instance of the default realm file. Like a Realm, an instance belongs to the thread that
 * got it; instances on other threads see its writes once they are committed.
 */
public class n_2 extends a_2 {
    private final RealmFile realmFile;
    /** The records as changed by the open write transaction; null outside one. */
    private Map<String, RealmFile.Record> transaction;
    private boolean closed;

    n_2(RealmFile realmFile) {
        this.realmFile = realmFile;
    }

    /** getDefaultInstance. */
    public static n_2 E() {
        RealmConfiguration configuration = Realm.defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("No default RealmConfiguration was set: call Realm.G first");
        }
        // Each call gives a new instance with no thread check, whereas Realm counts instances per
        // thread and throws when one is used on another thread.
        return new n_2(RealmFile.open(configuration));
    }

    /** refresh: re-reads the file. */
    public void y() {
        checkOpen();
        if (transaction != null) {
            throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        }
        realmFile.reload();
    }

    /** Closes the instance; an open write transaction is dropped. */
    public void close() {
        if (closed) {
            return;
        }
        if (transaction != null) {
            transaction = null;
            realmFile.writeLock.unlock();
        }
        closed = true;
    }

    /** Starts a write transaction; waits while another instance has one open. */
    public void beginTransaction() {
        checkOpen();
        if (transaction != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        realmFile.writeLock.lock();
        transaction = realmFile.snapshot();
    }

    /** Writes the transaction's changes to the file. */
    public void commitTransaction() {
        checkOpen();
        if (transaction == null) {
            throw new IllegalStateException("Not in a write transaction");
        }
        Map<String, RealmFile.Record> next = transaction;
        transaction = null;
        try {
            realmFile.commit(next);
        } finally {
            realmFile.writeLock.unlock();
        }
    }

    /** Stores the object under its uuid, replacing the record with the same uuid. */
    public void insertOrUpdate(u_2 object) {
        // Realm throws outside a write transaction; here the change is committed in a transaction
        // of its own.
        checkOpen();
        RealmFile.Record record = RealmFile.Record.of(object);
        change(records -> {
            records.put(record.uuid, record);
            return true;
        });
    }

    /** The records this instance sees, in storage order. */
    List<RealmFile.Record> records() {
        checkOpen();
        Map<String, RealmFile.Record> current = transaction != null ? transaction : realmFile.snapshot();
        return new ArrayList<>(current.values());
    }

    /** Deletes the matching records; true when any was deleted. */
    boolean delete(Predicate<RealmFile.Record> matches) {
        checkOpen();
        return change(records -> records.values().removeIf(matches));
    }

    /** Applies a change inside the open transaction, or else as a transaction of its own. */
    private boolean change(Predicate<Map<String, RealmFile.Record>> change) {
        if (transaction != null) {
            return change.test(transaction);
        }
        realmFile.writeLock.lock();
        try {
            Map<String, RealmFile.Record> next = realmFile.snapshot();
            boolean changed = change.test(next);
            if (changed) {
                realmFile.commit(next);
            }
            return changed;
        } finally {
            realmFile.writeLock.unlock();
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }
}
