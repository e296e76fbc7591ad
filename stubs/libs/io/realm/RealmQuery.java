// Stand-in for Realm Java 5.x RealmQuery (the served Realm needs Android-only native code).
// equalTo and greaterThan conditions are combined with AND and matched against the stored objects' fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> conditionFields = new ArrayList<>();
    private final List<Object> conditionValues = new ArrayList<>();
    /** Per condition: 0 for equal, 1 for greater than (numbers only). */
    private final List<Integer> conditionSigns = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, value, true);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        addCondition(fieldName, value, true);
        conditionSigns.set(conditionSigns.size() - 1, 1);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmObject object : realm.store.table(clazz).values()) {
                if (matches(object)) {
                    matches.add(clazz.cast(object));
                }
            }
        }
        return new RealmResults<>(realm, clazz, matches);
    }

    public E findFirst() {
        synchronized (realm.store) {
            for (RealmObject object : realm.store.table(clazz).values()) {
                if (matches(object)) {
                    return clazz.cast(object);
                }
            }
        }
        return null;
    }

    private RealmQuery<E> addCondition(String fieldName, Object value, boolean integral) {
        Field field = Realm.field(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.",
                    fieldName, clazz.getSimpleName()));
        }
        Class<?> type = field.getType();
        boolean fieldIntegral = type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
        if (integral ? !fieldIntegral : type != String.class) {
            throw new IllegalArgumentException(String.format("Field '%s': type mismatch. Was %s, expected %s.",
                    fieldName, integral ? "INTEGER" : "STRING", type.getSimpleName()));
        }
        conditionFields.add(field);
        conditionValues.add(value);
        conditionSigns.add(0);
        return this;
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < conditionFields.size(); i++) {
            Object actual = Realm.read(conditionFields.get(i), object);
            Object expected = conditionValues.get(i);
            if (actual == null || expected == null) {
                if (actual != expected) {
                    return false;
                }
            } else if (actual instanceof Number) {
                if (Long.signum(Long.compare(((Number) actual).longValue(), ((Number) expected).longValue()))
                        != conditionSigns.get(i)) {
                    return false;
                }
            } else if (!actual.equals(expected)) {
                return false;
            }
        }
        return true;
    }
}
