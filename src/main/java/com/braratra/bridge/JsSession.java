/*
 * Ties a JsBridge to one WebView and a target object, all held through weak references. It
 * registers a handler with BindingRegistry so page messages reach the bridge's handleMessage.
 * Callbacks given to onReadyBackground or onReadyMain wait in a queue until drainPending marks the
 * session ready, and later callbacks run straight away on the chosen thread. dispatch runs
 * listeners added for a matching event name, and destroy removes the session from its bridge,
 * detaches the handler and clears the references.
 */
package com.braratra.bridge;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsSession {
    /**
     * Ready callbacks waiting for drainPending. readyLock guards this list, and it is replaced
     * with a fresh one once drained.
     */
    private List<PendingCall> pendingCalls;
    /**
     * Drained callbacks keyed by the id they got from nextId; each entry is removed when its task
     * finishes.
     */
    private Map<Integer, PendingCall> runningCalls;
    private List<EventSubscription> listeners;
    private WeakReference<Object> targetRef;

    private WeakReference<WebView> webViewRef;
    private JsMessageHandler endpoint;
    private WeakReference<JsBridge> hostRef;
    private int nextId;
    /**
     * Set from false to true only in drainPending, under readyLock, and never set back.
     */
    private Boolean ready;
    private final Object readyLock;
    private final Object listenerLock;

    JsSession(JsBridge host, Object target, WebView webview) {
        readyLock = new Object();
        listenerLock = new Object();

        hostRef = new WeakReference<>(host);
        targetRef = new WeakReference<>(target);

        webViewRef = new WeakReference<>(webview);
        ready = false;

        listeners = new ArrayList<>();
        pendingCalls = new ArrayList<>();
        runningCalls = new ConcurrentHashMap<>();

        nextId = 0;

        // Looks up the bridge on every message, so messages that arrive after the bridge is
        // collected are dropped.
        endpoint = new JsMessageHandler() {
            @Override
            public void onMessage(String name, String payload, String callback) {
                JsBridge bridge = hostRef.get();

                if (bridge != null) {
                    bridge.handleMessage(name, payload, callback);
                }
            }
        };

        // The handler stays registered until detach or destroy calls unregisterEndpoint.
        BindingRegistry.attach(webview, endpoint);
    }

    private void unregisterEndpoint() {
        WebView webview = webViewRef.get();

        if (webview != null) {
            BindingRegistry.detach(webview, endpoint);
        }
    }

    Object getTarget() {
        return targetRef.get();
    }

    WebView getWebView() {
        return webViewRef.get();
    }

    void detach() {
        unregisterEndpoint();
    }

    /**
     * Runs the given script text in the page by loading a javascript: URL on the main thread; does
     * nothing if the WebView is gone.
     */
    void loadJavascript(final String callback) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebView webview = webViewRef.get();

                if (webview != null) {
                    webview.loadUrl("javascript:" + callback);
                }
            }
        });
    }

    /**
     * The fast path reads ready without the lock; the second check inside readyLock stops two
     * callers from draining twice.
     */
    void drainPending() {
        if (this.ready) {
            return;
        }

        synchronized (readyLock) {
            if (ready) {
                return;
            }

            for (final PendingCall pending : pendingCalls) {
                // The id is copied for each call so each task removes its own entry. For example,
                // three pending calls get ids 0, 1 and 2, and nextId ends at 3.
                final int id = nextId;
                final SessionCallback callback = pending.callback;

                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        callback.onSession(JsSession.this);
                        runningCalls.remove(id);
                    }
                };

                runningCalls.put(id, pending);
                nextId++;

                if (pending.background) {
                    ThreadUtil.runInBackground(task);
                } else {
                    ThreadUtil.runOnMainThread(task);
                }
            }

            // Setting ready while still holding readyLock means any onReady call that takes the
            // lock afterwards sees true and schedules its callback instead of queueing it.
            pendingCalls = new ArrayList<>();
            ready = true;
        }
    }

    /**
     * Each matching subscription is scheduled as its own task; the lock is held only while
     * scheduling, not while listeners run.
     */
    void dispatch(final String name, final Object data) {
        synchronized (listenerLock) {
            for (final EventSubscription subscription : listeners) {
                if (subscription.eventName.equals(name)) {
                    final Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            subscription.listener.onEvent(name, data);
                        }
                    };

                    if (subscription.background) {
                        ThreadUtil.runInBackground(task);
                    } else {
                        ThreadUtil.runOnMainThread(task);
                    }
                }
            }
        }
    }

    /**
     * The ready check runs inside a background task, so the callback is never invoked on the
     * caller's own stack. It runs at once if the session is ready; otherwise it is queued for
     * drainPending.
     */
    void onReadyBackground(final SessionCallback callback) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    ThreadUtil.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSession(JsSession.this);
                        }
                    });
                } else {
                    synchronized (readyLock) {
                        if (ready) {
                            ThreadUtil.runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSession(JsSession.this);
                                }
                            });
                        } else {
                            pendingCalls.add(new PendingCall(callback, true));
                        }
                    }
                }
            }
        });
    }

    /**
     * Works like onReadyBackground, but the callback runs on the main thread.
     */
    void onReadyMain(final SessionCallback callback) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSession(JsSession.this);
                        }
                    });
                } else {
                    synchronized (readyLock) {
                        if (ready) {
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSession(JsSession.this);
                                }
                            });
                        } else {
                            pendingCalls.add(new PendingCall(callback, false));
                        }
                    }
                }
            }
        });
    }

    /**
     * Throws NullPointerException once the bridge has been collected or destroy has run.
     */
    public String getName() {
        return hostRef.get().getName();
    }

    /**
     * Both emit overloads do nothing when the bridge is gone; this one sends a null payload.
     */
    public void emit(String name) {
        JsBridge bridge = hostRef.get();

        if (bridge != null) {
            bridge.emit(name, null);
        }
    }

    public <T> void emit(String name, T payload) {
        JsBridge bridge = hostRef.get();

        if (bridge != null) {
            bridge.emit(name, payload);
        }
    }

    public void addBackgroundListener(String name, EventListener listener) {
        synchronized (listenerLock) {
            listeners.add(new EventSubscription(name, listener, true));
        }
    }

    public void addMainListener(String name, EventListener listener) {
        synchronized (listenerLock) {
            listeners.add(new EventSubscription(name, listener, false));
        }
    }

    /**
     * removeSession and unregisterEndpoint both read the weak references, so they run before the
     * references are replaced with empty ones.
     */
    public void destroy() {
        hostRef.get().removeSession(this);
        unregisterEndpoint();

        // Null out all weak references

        hostRef = new WeakReference<>(null);
        targetRef = new WeakReference<>(null);
        webViewRef = new WeakReference<>(null);
    }

    /**
     * A queued ready callback and the thread it should run on.
     */
    private class PendingCall {
        Boolean background;
        SessionCallback callback;

        PendingCall(SessionCallback callback, Boolean background) {
            this.callback = callback;
            this.background = background;
        }
    }
}
