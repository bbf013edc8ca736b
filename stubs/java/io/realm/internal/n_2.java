// Stand-in for Realm (io.realm.internal.RealmObjectProxy).
package io.realm.internal;

/**
 * Implemented by objects the store manages in place. The stand-in hands out plain copies, so no
 * object implements it.
 */
public interface n_2 {
    /** realm$injectObjectContext. */
    void a();
}
