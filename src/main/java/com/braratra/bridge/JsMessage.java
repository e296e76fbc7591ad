/*
 * Holds one page message: its event name, payload text and callback id.
 */
package com.braratra.bridge;

class JsMessage {
    String callbackId;
    String eventName;

    String payload;

    JsMessage(String eventName, String payload, String callbackId) {

        this.eventName = eventName;
        this.payload = payload;

        this.callbackId = callbackId;
    }
}
