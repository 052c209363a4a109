// Working replacement for Realm (its native library cannot run on a JVM): called when a file with
// an older schema version is opened.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
