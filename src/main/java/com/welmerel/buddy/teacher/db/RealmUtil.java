/*
 * Points the default Realm at a database file named after the user, so each user id gets its own
 * data.
 */
package com.welmerel.buddy.teacher.db;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

public class RealmUtil {

    static final int SCHEMA_VERSION = 10;

    public static void openRealm(String userId) {
        // A null or empty id leaves the current default configuration in place.
        if (userId == null || userId.isEmpty()) {
            return;
        }
        // When the stored schema does not match, the file is deleted and recreated instead of
        // migrated, so local data is lost.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name(userId)
                .schemaVersion(SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded().build());
    }

    static class Migration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        }

        @Override
        public boolean equals(Object object) {
            return object instanceof Migration;
        }

        @Override
        public int hashCode() {
            return SCHEMA_VERSION;
        }
    }
}
