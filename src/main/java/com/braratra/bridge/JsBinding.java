/*
 * Object exposed to a WebView's JavaScript under a fixed interface name, passing each call from
 * the page on to every registered JsMessageHandler. The constructor adds the interface on the main
 * thread, and unbind removes it there too. One lock guards the handler list in add, remove and
 * send.
 */
package com.braratra.bridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

class JsBinding {
    private final Object lock;
    private List<JsMessageHandler> endpoints;

    JsBinding(final WebView webView) {
        lock = new Object();
        endpoints = new ArrayList<>();

        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                webView.addJavascriptInterface(JsBinding.this, "DrekkarWebViewJSEndpoint");
            }
        });
    }

    void addEndpoint(JsMessageHandler endpoint) {
        synchronized (lock) {
            for (JsMessageHandler cEndpoint : endpoints) {
                // Handlers are matched by hash code, so a handler whose hash equals one already in
                // the list is not added.
                if (cEndpoint.hashCode() == endpoint.hashCode()) {
                    return;
                }
            }

            endpoints.add(endpoint);
        }
    }

    void removeEndpoint(JsMessageHandler endpoint) {
        synchronized (lock) {
            // Removes only the first handler whose hash matches, then returns at once so the loop
            // never goes on over a changed list.
            int index = 0;
            for (JsMessageHandler cEndpoint : endpoints) {
                if (cEndpoint.hashCode() == endpoint.hashCode()) {
                    endpoints.remove(index);
                    return;
                }

                index++;
            }
        }
    }

    boolean hasEndpoints() {
        return endpoints.size() > 0;
    }

    void unbind(final WebView webView) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                webView.removeJavascriptInterface("DrekkarWebViewJSEndpoint");
            }
        });
    }

    /**
     * Called from page JavaScript. Each handler gets its own background task, so the lock is held
     * only while scheduling and a slow handler doesn't hold up the others.
     */
    @JavascriptInterface
    public void send(final String event, final String data, final String id) {
        synchronized (lock) {
            for (final JsMessageHandler endpoint : endpoints) {
                ThreadUtil.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        endpoint.onMessage(event, data, id);
                    }
                });
            }
        }
    }
}
