// Stand-in for Realm (the generated model proxy interface of the pending-data model).
package io.realm;

/**
 * The accessors through which the store reads and writes a record.
 */
public interface c0_2 {
    String realmGet$uuid();

    String realmGet$data();

    String realmGet$type();

    boolean realmGet$uploaded();

    void realmSet$uuid(String uuid);

    void realmSet$data(String data);

    void realmSet$type(String type);

    void realmSet$uploaded(boolean uploaded);
}
