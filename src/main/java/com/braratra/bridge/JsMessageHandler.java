/*
 * Receives an event name, data string and callback id from JsBinding.
 */
package com.braratra.bridge;

interface JsMessageHandler {
    void onMessage(String event, String data, String id);
}
