// Stand-in for Realm Java 5.x RealmObject (the served Realm needs Android-only native code).
// A model object is managed once a Realm store holds it; deleting it from the store makes it invalid.
package io.realm;

public abstract class RealmObject {

    Realm.Store store;
    boolean removed;

    /**
     * Unmanaged objects are always valid; managed ones until they are deleted.
     */
    public final boolean isValid() {
        return !removed;
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (removed) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.remove(this);
    }
}
