package com.welmerel.buddy.teacher.db;

import io.realm.d_2;
import io.realm.p;
import io.realm.t;
import io.realm.v;

public class RealmUtil {

    private static final String TAG = "a";

    static final int SCHEMA_VERSION = 10;

    /**
     * Does nothing for a null or empty user id, so no configuration is built or set in that case.
     */
    public static void openRealm(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        // The user id and SCHEMA_VERSION are passed to the builder; raising the version is what
        // the stored data is checked against.
        p.d(new t.a_2()
                .a(userId)
                .a(SCHEMA_VERSION)
                .a().d());
    }

    /**
     * Every instance compares equal to every other, and the hash is the schema version, so two
     * Migration objects count as the same one.
     */
    static class Migration implements v {
        @Override
        public void a(d_2 realm, long oldVersion, long newVersion) {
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
