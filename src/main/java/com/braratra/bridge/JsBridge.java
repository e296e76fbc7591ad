package com.braratra.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A named channel between native code and the pages of its WebViews. Every session of a bridge
 * receives every event the pages send; native events go to every session's page.
 *
 * Page side: the page calls DrekkarWebViewJSEndpoint.send(event, data, callbackId), with data a
 * JSON or plain string; it sends "DrekkarInit" once its script is ready. Native events arrive as
 * DrekkarWebViewJSEndpoint.receive(event, data) and a received callback id is answered with
 * DrekkarWebViewJSEndpoint.callback(callbackId).
 */
public class JsBridge {
    private static final String READY_EVENT = "DrekkarInit";
    private static final String ENDPOINT = "DrekkarWebViewJSEndpoint";

    /**
     * Guards sessions; loops work on a copy, so sessions may be added or removed while an event is
     * being delivered.
     */
    private final Object lock;
    private String name;
    private List<JsSession> sessions;

    JsBridge(String name) {
        this.name = name;
        lock = new Object();
        sessions = new ArrayList<>();
    }

    /**
     * Starts a session of the default bridge on the WebView. The callback gets the session once
     * the page is ready: on the main thread for a ReadySessionCallback, else in the background.
     */
    public static void startDefaultSession(Object target, WebView webView, SessionCallback callback) {
        BridgeRegistry.getDefault().startSession(target, webView, callback);
    }

    private void startSession(Object target, WebView webView, SessionCallback callback) {
        JsSession session = new JsSession(this, target, webView);

        synchronized (lock) {
            sessions.add(session);
        }

        // A ReadySessionCallback gets the ready session on the main thread; any other callback
        // gets it in the background.
        if (callback instanceof ReadySessionCallback) {
            session.onReadyMain(callback);
        } else {
            session.onReadyBackground(callback);
        }
    }

    String getName() {
        return name;
    }

    void handleMessage(String event, String payload, String callbackId) {
        JsMessage message = new JsMessage(event, payload, callbackId);

        // The ready event is never dispatched as an event. It only releases each session's pending
        // work, and its callback id is still answered below.
        if (READY_EVENT.equals(message.eventName)) {
            for (JsSession session : copySessions()) {
                session.drainPending();
            }
        } else {
            // A malformed JSON payload is parsed to null and still delivered; an event nobody
            // listens to is dropped by the sessions.
            Object data = message.payload == null ? null : JsonConverter.parseValue(message.payload);

            for (JsSession session : copySessions()) {
                session.dispatch(message.eventName, data);
            }
        }

        // The answer goes to every session's page, not only to the page that sent the message.
        answer(message);
    }

    void emit(String event, Object payload) {
        // Types JsonConverter does not know arrive in the page as null.
        String data = payload == null ? null : JsonConverter.toJsonLiteral(payload);
        String script = ENDPOINT + ".receive(" + JsonConverter.toJsonLiteral(event) + ", " + data + ")";

        for (JsSession session : copySessions()) {
            session.loadJavascript(script);
        }
    }

    void removeSession(JsSession session) {
        synchronized (lock) {
            sessions.remove(session);
        }
    }

    private void answer(JsMessage message) {
        // A message without a callback id, whether null or empty, gets no answer script.
        if (TextUtils.isEmpty(message.callbackId)) {
            return;
        }

        String script = ENDPOINT + ".callback(" + JsonConverter.toJsonLiteral(message.callbackId) + ")";

        for (JsSession session : copySessions()) {
            session.loadJavascript(script);
        }
    }

    /**
     * The snapshot is taken under the lock so delivery runs without holding it. A session added
     * during delivery misses that event.
     */
    private List<JsSession> copySessions() {
        synchronized (lock) {
            return new ArrayList<>(sessions);
        }
    }
}
