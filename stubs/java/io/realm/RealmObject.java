// Working replacement for Realm (its native library cannot run on a JVM): the base of stored
// model classes. Objects here are plain copies, never live views of the file.
package io.realm;

public abstract class RealmObject {
}
