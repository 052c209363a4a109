// Working replacement for Realm (its native library cannot run on a JVM): the objects a query
// found, read from the file when the query ran.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
