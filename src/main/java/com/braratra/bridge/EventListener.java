/*
 * Callback that receives a named event and its payload from a session.
 */
package com.braratra.bridge;

public interface EventListener {
    void onEvent(String name, Object data);
}
