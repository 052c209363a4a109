// Working replacement for Realm (its native library cannot run on a JVM), with the members the
// app calls. Objects are stored for real, keyed by their @PrimaryKey field, as JSON in one file
// per configuration name in the app's files folder. The file keeps its schema version; opening
// it with a newer configuration runs the configuration's migration.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Realm implements Closeable {
    static final String VERSION = "schemaVersion";
    static final String SCHEMA = "schema";
    static final String OBJECTS = "objects";

    private static final Gson GSON = new Gson();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final File file;
    private JsonObject data;

    private Realm(RealmConfiguration configuration) {
        this.file = file(configuration);
        this.data = read(file);
        long storedVersion = data.get(VERSION).getAsLong();
        if (!file.exists()) {
            data.addProperty(VERSION, configuration.schemaVersion);
            write(file, data);
        } else if (storedVersion < configuration.schemaVersion && configuration.migration != null) {
            configuration.migration.migrate(new DynamicRealm(data), storedVersion, configuration.schemaVersion);
            data.addProperty(VERSION, configuration.schemaVersion);
            write(file, data);
        }
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
        }
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (applicationContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return new Realm(configuration);
    }

    /** Rewrites the file without unused space; false when there is no file yet. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        File file = file(configuration);
        if (!file.exists()) {
            return false;
        }
        write(file, read(file));
        return true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    <E extends RealmObject> RealmResults<E> readAll(Class<E> clazz) {
        RealmResults<E> results = new RealmResults<>();
        JsonObject objects = data.getAsJsonObject(OBJECTS).getAsJsonObject(clazz.getSimpleName());
        if (objects != null) {
            for (String key : objects.keySet()) {
                results.add(GSON.fromJson(objects.get(key), clazz));
            }
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) GSON.fromJson(GSON.toJsonTree(object), object.getClass()));
        }
        return copies;
    }

    /** Runs the transaction on the file's current content and writes it back; a throw discards it. */
    public void executeTransaction(Transaction transaction) {
        data = read(file);
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            data = read(file);
            throw e;
        }
        write(file, data);
    }

    public void insertOrUpdate(RealmObject object) {
        String className = object.getClass().getSimpleName();
        JsonObject objects = data.getAsJsonObject(OBJECTS).getAsJsonObject(className);
        if (objects == null) {
            objects = new JsonObject();
            data.getAsJsonObject(OBJECTS).add(className, objects);
            JsonArray fields = new JsonArray();
            for (Field field : storedFields(object.getClass())) {
                fields.add(field.getName());
            }
            data.getAsJsonObject(SCHEMA).add(className, fields);
        }
        objects.add(primaryKey(object), GSON.toJsonTree(object));
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    @Override
    public void close() {
    }

    private static String primaryKey(RealmObject object) {
        for (Field field : storedFields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    field.setAccessible(true);
                    return String.valueOf(field.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no @PrimaryKey");
    }

    private static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static File file(RealmConfiguration configuration) {
        return new File(applicationContext.getFilesDir(), configuration.name);
    }

    private static JsonObject read(File file) {
        if (!file.exists()) {
            JsonObject empty = new JsonObject();
            empty.addProperty(VERSION, 0);
            empty.add(SCHEMA, new JsonObject());
            empty.add(OBJECTS, new JsonObject());
            return empty;
        }
        try {
            JsonElement content = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            return content.getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static void write(File file, JsonObject data) {
        try {
            Files.write(file.toPath(), GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
