/*
 * Builds object pools that wrap a support-library Pools.Pool with a factory and a resetter.
 * acquire takes a pooled instance, or has the factory make one when the pool is empty. release
 * resets the instance and offers it back. Instances that are Poolable have their StateVerifier
 * marked not recycled on acquire and recycled on release.
 */
package com.bumptech.glide.util.pool;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final int DEFAULT_SIZE = 20;
    private static final String TAG = "FactoryPools";
    /**
     * Shared no-op resetter that emptyResetter casts to any type, for Poolable pools that need no
     * clearing.
     */
    private static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        public void reset(Object object) {
            // Do nothing.
        }
    };

    private FactoryPools() {
    }

    public static <T extends Poolable> Pools.Pool<T> simple(int size, Factory<T> factory) {
        return createPool(new Pools.SimplePool(size), factory);
    }

    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
        return createPool(new Pools.SynchronizedPool(size), factory);
    }

    public static <T> Pools.Pool<List<T>> threadSafeList() {
        return threadSafeList(FactoryPools.DEFAULT_SIZE);
    }

    public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
        // List pools clear each list on release, so a list taken again starts empty.
        return createPool(new Pools.SynchronizedPool(size), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        });
    }

    private static <T extends Poolable> Pools.Pool<T> createPool(Pools.Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, FactoryPools.emptyResetter());
    }

    private static <T> Pools.Pool<T> createPool(Pools.Pool<T> pool, Factory<T> factory,
                                        Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    private static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) (Resetter<?>) FactoryPools.NOOP_RESETTER;
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier getVerifier();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The inner pool returns null when empty. The factory then makes a new instance, and
            // its class is logged only when verbose logging is enabled for the tag.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();

                if (Log.isLoggable(FactoryPools.TAG, Log.VERBOSE)) {
                    Log.v(FactoryPools.TAG, "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true);
            }
            // Reset runs before the instance is offered back, even if the inner pool is full and
            // rejects it; the return value is the inner pool's answer.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
