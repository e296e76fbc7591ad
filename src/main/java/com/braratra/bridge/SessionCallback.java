/*
 * Receives the JsSession once it is ready, via onReadyBackground or onReadyMain.
 */
package com.braratra.bridge;

public interface SessionCallback {
    void onSession(JsSession session);
}
