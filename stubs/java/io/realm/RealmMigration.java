// Stand-in for Realm (io.realm.RealmMigration).
package io.realm;

/**
 * Brings a file written with an older schema version up to the configured one. Called once, inside
 * a write transaction, when the file is first opened.
 */
public interface RealmMigration {
    /**
     * Realm passes a DynamicRealm here; this stub passes its typed instance.
     */
    void migrate(n_2 realm, long oldVersion, long newVersion);
}
