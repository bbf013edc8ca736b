// Stand-in for Realm (io.realm.RealmObject).
package io.realm;

/**
 * Base of the stored model classes. A stored class also implements {@link c0_2} and has a public
 * no-arg constructor.
 */
public abstract class u_2 {
}
