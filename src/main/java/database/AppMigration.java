/*
 * migrate leaves the store untouched for every oldVersion and newVersion pair, so a schema change
 * moves no data.
 */
package database;

import io.realm.RealmMigration;
import io.realm.n_2;

/**
 * Schema migrations of the local store. Version 1 is the first schema, so there is nothing to move
 * yet.
 */
public final class AppMigration implements RealmMigration {

    @Override
    public void migrate(n_2 realm, long oldVersion, long newVersion) {
    }
}
