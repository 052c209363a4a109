// Working replacement for Realm (its native library cannot run on a JVM): the stored classes.
package io.realm;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmSchema {
    private final JsonObject data;

    RealmSchema(JsonObject data) {
        this.data = data;
    }

    public Set<RealmObjectSchema> getAll() {
        Set<RealmObjectSchema> all = new LinkedHashSet<>();
        for (String className : data.getAsJsonObject(Realm.SCHEMA).keySet()) {
            all.add(new RealmObjectSchema(data, className));
        }
        return all;
    }

    public void remove(String className) {
        data.getAsJsonObject(Realm.SCHEMA).remove(className);
        data.getAsJsonObject(Realm.OBJECTS).remove(className);
    }
}
