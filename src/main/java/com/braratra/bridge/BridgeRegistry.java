/*
 * Hands out one JsBridge per name, creating each lazily on first request and returning the same
 * instance afterwards. The name "default" goes to a separate single instance instead of the map.
 * Creation checks, takes a lock, then checks again. Each name has its own lock object from
 * lockFor, so requests for different names don't wait on each other.
 */
package com.braratra.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class BridgeRegistry {
    private static final Object defaultLock = new Object();
    private static final Object keyLock = new Object();
    private static Map<String, JsBridge> bridges;
    private static JsBridge defaultBridge;
    private static Map<String, Object> keyLocks;

    static {
        BridgeRegistry.keyLocks = new ConcurrentHashMap<>();
        BridgeRegistry.bridges = new ConcurrentHashMap<>();
    }

    /**
     * Returns the same lock object for a key on every call; the recheck inside keyLock stops two
     * threads from each storing a different lock for one key.
     */
    private static Object lockFor(String key) {
        if (BridgeRegistry.keyLocks.containsKey(key)) {
            return BridgeRegistry.keyLocks.get(key);
        }
        synchronized (BridgeRegistry.keyLock) {
            if (BridgeRegistry.keyLocks.containsKey(key)) {
                return BridgeRegistry.keyLocks.get(key);
            }
            Object cLock = new Object();
            keyLocks.put(key, cLock);
            return cLock;
        }
    }

    static JsBridge getDefault() {
        if (BridgeRegistry.defaultBridge != null) {
            return BridgeRegistry.defaultBridge;
        }
        synchronized (BridgeRegistry.defaultLock) {
            if (BridgeRegistry.defaultBridge == null) {
                defaultBridge = new JsBridge("default");
            }
            return BridgeRegistry.defaultBridge;
        }
    }

    static JsBridge getBridge(String name) {
        // A null name throws NullPointerException here, because equals is called on it.
        if (name.equals("default")) {
            return BridgeRegistry.getDefault();
        } else if (BridgeRegistry.bridges.containsKey(name)) {
            return BridgeRegistry.bridges.get(name);
        }
        // Only the first caller for a name creates the bridge; a thread that waited on the lock
        // finds it in the map on the recheck.
        synchronized (BridgeRegistry.lockFor(name)) {
            if (BridgeRegistry.bridges.containsKey(name)) {
                return BridgeRegistry.bridges.get(name);
            }
            JsBridge bridge = new JsBridge(name);
            BridgeRegistry.bridges.put(name, bridge);
            return bridge;
        }
    }
}
