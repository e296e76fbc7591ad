// Stand-in for Realm Java 5.x DynamicRealm (the served Realm needs Android-only native code).
// Only the type handed to RealmMigration.migrate; the in-memory stand-in never migrates.
package io.realm;

public class DynamicRealm {

    DynamicRealm() {
    }
}
