// Stand-in for Realm (io.realm.BaseRealm).
package io.realm;

import android.content.Context;

public abstract class a_2 {
    /** The application context, set by {@link Realm#F}. */
    public static volatile Context j;
}
