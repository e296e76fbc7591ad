// Stand-in for Realm Java 5.x OrderedRealmCollection (the served Realm needs Android-only native code).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E extends RealmObject> extends List<E> {

    E last();

    RealmResults<E> sort(String fieldName);
}
