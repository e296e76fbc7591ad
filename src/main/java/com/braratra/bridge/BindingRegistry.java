/*
 * Keeps one JsBinding per WebView, keyed by the WebView's hash code, so several handlers can share
 * one JavaScript interface on the same page. attach creates the binding on first use and adds the
 * handler to it. detach removes the handler and, once the binding has none left, removes the
 * interface from the WebView and drops the entry.
 */
package com.braratra.bridge;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

class BindingRegistry {
    private static final Object lock;
    private static Map<Integer, JsBinding> bindings;

    static {
        lock = new Object();
        BindingRegistry.bindings = new HashMap<>();
    }

    static void attach(WebView webview, JsMessageHandler endpoint) {
        int hash = webview.hashCode();

        synchronized (BindingRegistry.lock) {
            // A second attach for the same WebView reuses the existing binding instead of
            // registering the interface again.
            if (BindingRegistry.bindings.containsKey(hash)) {
                BindingRegistry.bindings.get(hash).addEndpoint(endpoint);
            } else {
                JsBinding cBinding = new JsBinding(webview);

                cBinding.addEndpoint(endpoint);
                BindingRegistry.bindings.put(hash, cBinding);
            }
        }
    }

    static void detach(WebView webview, JsMessageHandler endpoint) {
        int hash = webview.hashCode();

        if (!BindingRegistry.bindings.containsKey(hash)) {
            return;
        }

        JsBinding binding = BindingRegistry.bindings.get(hash);
        binding.removeEndpoint(endpoint);

        if (binding.hasEndpoints()) {
            return;
        }

        synchronized (BindingRegistry.lock) {
            if (binding.hasEndpoints()) {
                return;
            }

            binding.unbind(webview);
            BindingRegistry.bindings.remove(hash);
        }
    }
}
