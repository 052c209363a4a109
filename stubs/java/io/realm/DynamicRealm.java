// Working replacement for Realm (its native library cannot run on a JVM): the stored data as a
// migration sees it, by class name rather than by model class.
package io.realm;

import com.google.gson.JsonObject;

public class DynamicRealm {
    private final JsonObject data;

    DynamicRealm(JsonObject data) {
        this.data = data;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(data);
    }
}
