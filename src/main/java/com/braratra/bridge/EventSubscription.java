/*
 * Links an event name to a listener and whether dispatch runs it in the background or on the main
 * thread.
 */
package com.braratra.bridge;

class EventSubscription {
    Boolean background;
    String eventName;
    EventListener listener;

    EventSubscription(String eventName, EventListener listener, Boolean background) {
        this.eventName = eventName;
        this.listener = listener;
        this.background = background;
    }
}
