// Stand-in for Realm Java 5.x RealmMigration (the served Realm needs Android-only native code).
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
