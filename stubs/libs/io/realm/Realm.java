// Stand-in for Realm Java 5.x Realm (the served Realm 10 loads Android-only native code, so it cannot run here).
// Objects live in memory, one store per configuration name, keyed by the @PrimaryKey field. A write transaction
// holds the store's lock (another thread's beginTransaction waits); cancelTransaction restores the stored objects
// and their field values as they were at beginTransaction.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final Store store;

    /**
     * Instances can be used from any thread here; a library Realm is bound to the thread that
     * opened it and throws when used from another.
     */
    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Store store;
        synchronized (Realm.class) {
            store = STORES.get(configuration.realmFileName);
            if (store == null) {
                store = new Store(configuration.schemaVersion);
                STORES.put(configuration.realmFileName, store);
            }
        }
        synchronized (store) {
            // A configuration with the same file name but another schema version is accepted, and
            // the store takes on the new version. Without deleteRealmIfMigrationNeeded the objects
            // are kept unchanged, where the library would run the migration or throw
            // RealmMigrationNeededException.
            if (store.schemaVersion != configuration.schemaVersion) {
                if (configuration.deleteRealmIfMigrationNeeded) {
                    for (LinkedHashMap<Object, RealmObject> table : store.tables.values()) {
                        for (RealmObject object : table.values()) {
                            object.removed = true;
                        }
                    }
                    store.tables.clear();
                }
                store.schemaVersion = configuration.schemaVersion;
            }
        }
        return new Realm(store);
    }

    private boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        store.writeLock.lock();
        store.saveSnapshot();
    }

    public void commitTransaction() {
        store.checkInTransaction();
        store.snapshotTables = null;
        store.snapshotValues = null;
        store.writeLock.unlock();
    }

    /**
     * Private in this stub, so a rollback happens only through executeTransaction; the library's
     * cancelTransaction is public.
     */
    private void cancelTransaction() {
        store.checkInTransaction();
        store.restoreSnapshot();
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RuntimeException(e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object, or copies its fields onto the stored object with the same primary key,
     * and returns the stored (managed) object.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkInTransaction();
        if (object.store == store && !object.removed) {
            return object;
        }
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        Object key = read(primaryKey, object);
        synchronized (store) {
            LinkedHashMap<Object, RealmObject> table = store.table(clazz);
            @SuppressWarnings("unchecked")
            E managed = (E) table.get(key);
            if (managed == null) {
                managed = newInstance(clazz);
                managed.store = store;
                table.put(key, managed);
            }
            // Fields are copied shallowly, so a linked object or list is stored as the very same
            // instance. The library copies linked objects into the Realm as well.
            for (Field field : fields(clazz)) {
                write(field, managed, read(field, object));
            }
            // Writes to the returned object's fields are not checked for a transaction, unlike the
            // library's managed objects, which throw when changed outside one.
            return managed;
        }
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Static and transient fields are skipped as in the library, but fields marked
                    // @Ignore are still copied and snapshotted here.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a public no-argument constructor: " + clazz, e);
        }
    }

    /**
     * The objects of one configuration name: a table per model class, in insertion order.
     */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        long schemaVersion;
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> snapshotTables;
        Map<RealmObject, Object[]> snapshotValues;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            return table;
        }

        void checkInTransaction() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }

        void remove(RealmObject object) {
            checkInTransaction();
            synchronized (this) {
                Iterator<RealmObject> iterator = table(object.getClass()).values().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next() == object) {
                        iterator.remove();
                    }
                }
                object.removed = true;
            }
        }

        synchronized void saveSnapshot() {
            snapshotTables = new HashMap<>();
            snapshotValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> entry : tables.entrySet()) {
                snapshotTables.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
                List<Field> fields = fields(entry.getKey());
                for (RealmObject object : entry.getValue().values()) {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = read(fields.get(i), object);
                    }
                    snapshotValues.put(object, values);
                }
            }
        }

        synchronized void restoreSnapshot() {
            for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                for (RealmObject object : table.values()) {
                    if (!snapshotValues.containsKey(object)) {
                        object.removed = true;
                    }
                }
            }
            tables.clear();
            tables.putAll(snapshotTables);
            for (Map.Entry<RealmObject, Object[]> entry : snapshotValues.entrySet()) {
                List<Field> fields = fields(entry.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    write(fields.get(i), entry.getKey(), entry.getValue()[i]);
                }
                entry.getKey().removed = false;
            }
            snapshotTables = null;
            snapshotValues = null;
        }
    }
}
