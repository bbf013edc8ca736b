// Stand-in for Realm (io.realm.RealmQuery).
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A query over the records of the realm. Conditions are joined with AND; with none, every record
 * matches. Results are new objects of the stored classes holding the stored values.
 */
public class RealmQuery<E> {
    private final n_2 realm;
    private final List<String> uuids = new ArrayList<>();

    public RealmQuery(n_2 realm) {
        if (realm == null) {
            throw new IllegalArgumentException("A non-null Realm must be provided");
        }
        this.realm = realm;
    }

    /** equalTo("uuid", uuid). */
    public RealmQuery<E> a(String uuid) {
        // Only uuid can be matched here; Realm's equalTo takes any field name.
        uuids.add(uuid);
        return this;
    }

    /** findFirst: the first matching record, or null. */
    @SuppressWarnings("unchecked")
    public E c() {
        for (RealmFile.Record record : realm.records()) {
            if (matches(record)) {
                return (E) record.newInstance();
            }
        }
        return null;
    }

    /** Every matching record. */
    @SuppressWarnings("unchecked")
    public List<E> findAll() {
        List<E> results = new ArrayList<>();
        for (RealmFile.Record record : realm.records()) {
            if (matches(record)) {
                results.add((E) record.newInstance());
            }
        }
        return results;
    }

    /** Deletes every matching record (findAll().deleteAllFromRealm()); true when any was deleted. */
    public boolean deleteAll() {
        // Realm throws outside a write transaction; here a transaction of its own is used.
        return realm.delete(this::matches);
    }

    private boolean matches(RealmFile.Record record) {
        for (String uuid : uuids) {
            if (!Objects.equals(uuid, record.uuid)) {
                return false;
            }
        }
        return true;
    }
}
