// Stand-in for Realm (io.realm.RealmConfiguration).
package io.realm;

import android.content.Context;

import java.io.File;

public final class RealmConfiguration {
    final File file;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(File file, long schemaVersion, RealmMigration migration) {
        this.file = file;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public static final class Builder {
        private final Context context;

        /** File name, in the app's files directory. */
        public String b = "default.realm";

        /** Schema version. */
        public long c;

        /** Migration from older schema versions; may be null. */
        public RealmMigration d;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalStateException("Call Realm.F(Context) before creating a RealmConfiguration");
            }
            this.context = context;
        }

        /** build. */
        public RealmConfiguration a() {
            if (b == null || b.isEmpty()) {
                throw new IllegalArgumentException("A non-empty file name must be provided");
            }
            if (c < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + c);
            }
            // Only file, schema version and migration are kept here; Realm's configuration also
            // covers encryption, modules and other options.
            return new RealmConfiguration(new File(context.getFilesDir(), b), c, d);
        }
    }
}
