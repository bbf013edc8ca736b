// Stand-in for Realm (the shared state of one realm file, as the native store keeps it).
package io.realm;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The committed records of one file, shared by every instance that opens it. The file holds JSON
 * lines: a header with the schema version, then one record per line. Records are keyed by uuid and
 * kept in the order they were first written.
 */
final class RealmFile {
    private static final Map<String, RealmFile> OPEN = new HashMap<>();

    private final File file;
    /** Held for the length of a write transaction. */
    final ReentrantLock writeLock = new ReentrantLock();
    private long schemaVersion;
    private Map<String, Record> records = new LinkedHashMap<>();

    private RealmFile(File file) {
        this.file = file;
    }

    /** The file of the configuration, read and, when its schema is older, migrated when first opened. */
    static RealmFile open(RealmConfiguration configuration) {
        synchronized (OPEN) {
            String path = configuration.file.getAbsolutePath();
            RealmFile realmFile = OPEN.get(path);
            // A file removed since it was opened starts again empty.
            if (realmFile == null || !configuration.file.exists()) {
                realmFile = new RealmFile(configuration.file);
                realmFile.prepare(configuration);
                OPEN.put(path, realmFile);
            }
            return realmFile;
        }
    }

    private void prepare(RealmConfiguration configuration) {
        long newVersion = configuration.schemaVersion;
        if (!read()) {
            schemaVersion = newVersion;
            commit(new LinkedHashMap<>());
            return;
        }
        long oldVersion = schemaVersion;
        if (oldVersion > newVersion) {
            throw new IllegalArgumentException("Provided schema version " + newVersion
                    + " is less than last set version " + oldVersion + " of " + file);
        }
        if (oldVersion < newVersion) {
            // With no migration this throws IllegalStateException here; Realm throws
            // RealmMigrationNeededException.
            if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required from schema version " + oldVersion
                        + " to " + newVersion + " of " + file + ", but no migration was given");
            }
            n_2 realm = new n_2(this);
            try {
                realm.beginTransaction();
                configuration.migration.migrate(realm, oldVersion, newVersion);
                synchronized (this) {
                    schemaVersion = newVersion;
                }
                realm.commitTransaction();
            } finally {
                realm.close();
            }
        }
    }

    /** A copy of the committed records. */
    synchronized Map<String, Record> snapshot() {
        return new LinkedHashMap<>(records);
    }

    /** Writes the records to the file, then makes them the committed ones. */
    synchronized void commit(Map<String, Record> next) {
        File temp = new File(file.getPath() + ".tmp");
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The file is JSON text written in full on every commit, not Realm's binary format.
        try (Writer writer = Files.newBufferedWriter(temp.toPath(), StandardCharsets.UTF_8)) {
            JSONObject header = new JSONObject();
            header.put("schemaVersion", schemaVersion);
            writer.write(header.toString());
            writer.write('\n');
            for (Record record : next.values()) {
                writer.write(record.toJson().toString());
                writer.write('\n');
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        try {
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        records = new LinkedHashMap<>(next);
    }

    /** Re-reads the file; a missing file leaves no records. */
    synchronized void reload() {
        if (!read()) {
            records = new LinkedHashMap<>();
        }
    }

    /** Reads schema version and records from the file; false when there is no file. */
    private synchronized boolean read() {
        if (!file.exists()) {
            return false;
        }
        Map<String, Record> loaded = new LinkedHashMap<>();
        long version = 0;
        try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            String line = reader.readLine();
            if (line != null) {
                version = new JSONObject(line).getLong("schemaVersion");
            }
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    Record record = Record.fromJson(new JSONObject(line));
                    loaded.put(record.uuid, record);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        schemaVersion = version;
        records = loaded;
        return true;
    }

    /** One stored object: its class and the values of its accessors. */
    static final class Record {
        final String className;
        final String uuid;
        final String data;
        final String type;
        final boolean uploaded;

        private Record(String className, String uuid, String data, String type, boolean uploaded) {
            this.className = className;
            this.uuid = uuid;
            this.data = data;
            this.type = type;
            this.uploaded = uploaded;
        }

        /**
         * Only the four c0_2 fields are stored here; Realm stores every persisted field of any
         * model class.
         */
        static Record of(u_2 object) {
            if (!(object instanceof c0_2)) {
                throw new IllegalArgumentException("Not a stored model class: "
                        + (object == null ? "null" : object.getClass().getName()));
            }
            c0_2 model = (c0_2) object;
            return new Record(object.getClass().getName(), model.realmGet$uuid(), model.realmGet$data(),
                    model.realmGet$type(), model.realmGet$uploaded());
        }

        /** A new object of the stored class holding the stored values. */
        Object newInstance() {
            try {
                Class<?> modelClass = Class.forName(className, true, u_2.class.getClassLoader());
                // Results are detached copies here, whereas Realm returns managed objects that
                // read from the store and update live.
                c0_2 model = (c0_2) modelClass.getConstructor().newInstance();
                model.realmSet$uuid(uuid);
                model.realmSet$data(data);
                model.realmSet$type(type);
                model.realmSet$uploaded(uploaded);
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create a " + className, e);
            }
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("class", className);
            json.put("uuid", uuid == null ? JSONObject.NULL : uuid);
            json.put("data", data == null ? JSONObject.NULL : data);
            json.put("type", type == null ? JSONObject.NULL : type);
            json.put("uploaded", uploaded);
            return json;
        }

        static Record fromJson(JSONObject json) throws JSONException {
            return new Record(json.getString("class"), text(json, "uuid"), text(json, "data"),
                    text(json, "type"), json.getBoolean("uploaded"));
        }

        private static String text(JSONObject json, String key) throws JSONException {
            return json.isNull(key) ? null : json.getString(key);
        }
    }
}
