// Stand-in for Realm (io.realm.Realm, its static set-up).
package io.realm;

import android.content.Context;

/**
 * Set-up of the object store. The instances used for reading and writing are {@link n_2}.
 */
public final class Realm {
    static volatile RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    /** init: keeps the application context. */
    public static synchronized void F(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context applicationContext = context.getApplicationContext();
        // Unlike Realm's init, no default configuration is set here, so n_2.E() fails until G is
        // called.
        a_2.j = applicationContext != null ? applicationContext : context;
    }

    /** setDefaultConfiguration: the configuration {@link n_2#E()} opens. */
    public static void G(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }
}
