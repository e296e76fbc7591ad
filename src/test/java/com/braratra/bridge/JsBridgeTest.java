/*
 * Tests the JavaScript bridge under Robolectric. It calls the object registered on the WebView as
 * DrekkarWebViewJSEndpoint, as a page script would, then checks what the listeners received and
 * which javascript: URL the bridge loaded last. Each test runs on a session opened in openSession
 * and destroyed in closeSession. In that session one listener is registered twice for "pick": once
 * for main-thread delivery and once for background delivery.
 */
package com.braratra.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drives the bridge as a page would: through the endpoint object the WebView exposes to its JavaScript. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private WebView web;
    private JsSession session;
    private final List<Object> received = new ArrayList<>();
    private final List<Boolean> onMain = new ArrayList<>();

    /** The bridge hops through background threads: idles the main looper until they are done. */
    private static void idle() {
        // Ten rounds of idling, each followed by a 20 ms sleep, give the background threads time
        // to post back. The final idle runs whatever they posted during the last sleep. Work
        // slower than about 200 ms is not waited for.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private void page(String event, String data, String callbackId) {
        ((JsBinding) shadowOf(web).getJavascriptInterface("DrekkarWebViewJSEndpoint")).send(event, data, callbackId);
        idle();
    }

    private String lastScript() {
        // The bridge answers the page by loading javascript: URLs, so the last loaded URL is its
        // latest reply.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Before
    public void openSession() {
        web = new WebView(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous callback hand the session out, since captured
        // locals must be effectively final.
        final JsSession[] ready = new JsSession[1];
        JsBridge.startDefaultSession(this, web, new ReadySessionCallback() {
            @Override
            public void onSession(JsSession s) {
                ready[0] = s;
            }
        });
        idle();
        // The session is not ready until the page sends DrekkarInit; the assert shows that
        // startDefaultSession alone does not call back.
        assertNull(ready[0]);
        page("DrekkarInit", null, null);
        session = ready[0];
        EventListener listener = new EventListener() {
            @Override
            public synchronized void onEvent(String name, Object data) {
                received.add(data);
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        };
        session.addMainListener("pick", listener);
        // With both registrations, each "pick" arrives twice, so the tests expect two entries per
        // event.
        session.addBackgroundListener("pick", listener);
    }

    @After
    public void closeSession() {
        session.destroy();
        idle();
        assertNull(shadowOf(web).getJavascriptInterface("DrekkarWebViewJSEndpoint"));
    }

    @Test
    public void aPageEventReachesTheListenersAndItsCallbackIsAnswered() {
        page("pick", "{\"id\":7,\"tags\":[\"a\"]}", "cb1");
        // Two entries, one per registration. The data is parsed into a Map whose "id" is the
        // Integer 7, and onMain shows one delivery on each kind of thread.
        assertEquals(2, received.size());
        assertEquals(7, ((Map<?, ?>) received.get(0)).get("id"));
        assertTrue(onMain.contains(true) && onMain.contains(false));
        assertEquals("javascript:DrekkarWebViewJSEndpoint.callback(\"cb1\")", lastScript());

        session.emit("picked", Arrays.asList(1, 2));
        idle();
        // emit turns the Java list into the literal [1,2]; an emit without data sends null.
        assertEquals("javascript:DrekkarWebViewJSEndpoint.receive(\"picked\", [1,2])", lastScript());
        session.emit("closed");
        idle();
        assertEquals("javascript:DrekkarWebViewJSEndpoint.receive(\"closed\", null)", lastScript());
    }

    @Test
    public void anEventNobodyListensToIsDroppedButStillAnswered() {
        // No listener is registered for "unknown", yet the callback id is still answered.
        page("unknown", "{\"id\":7}", "cb2");
        assertTrue(received.isEmpty());
        assertEquals("javascript:DrekkarWebViewJSEndpoint.callback(\"cb2\")", lastScript());
    }

    @Test
    public void aMalformedPayloadArrivesAsNull() {
        // Unparsable JSON still reaches both listeners, as null. With no callback id, no callback
        // script is loaded.
        page("pick", "{id:}", null);
        assertEquals(2, received.size());
        assertNull(received.get(0));
        assertFalse(lastScript() != null && lastScript().contains("callback"));
    }
}
