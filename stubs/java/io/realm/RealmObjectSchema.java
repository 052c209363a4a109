// Working replacement for Realm (its native library cannot run on a JVM): one stored class, its
// field names and its objects.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {
    private final JsonObject data;
    private final String className;

    RealmObjectSchema(JsonObject data, String className) {
        this.data = data;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public Set<String> getFieldNames() {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement name : fields()) {
            names.add(name.getAsString());
        }
        return names;
    }

    public boolean hasField(String fieldName) {
        return fields().contains(new JsonPrimitive(fieldName));
    }

    /** New fields start unset (null) in every stored object. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        // This stub skips a name that already exists and ignores fieldType, unlike Realm, which
        // throws IllegalArgumentException when the field already exists.
        if (!hasField(fieldName)) {
            fields().add(fieldName);
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fields().remove(new JsonPrimitive(fieldName));
        JsonObject objects = data.getAsJsonObject(Realm.OBJECTS).getAsJsonObject(className);
        if (objects != null) {
            for (String key : objects.keySet()) {
                objects.getAsJsonObject(key).remove(fieldName);
            }
        }
        return this;
    }

    private JsonArray fields() {
        return data.getAsJsonObject(Realm.SCHEMA).getAsJsonArray(className);
    }
}
