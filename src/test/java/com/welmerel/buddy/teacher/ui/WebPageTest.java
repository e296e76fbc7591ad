package com.welmerel.buddy.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.LoginFlow;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;
import com.welmerel.buddy.teacher.ui.my.ProtocolActivity;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebPageTest extends AppTestBase {

    private static WebView web(Activity page) {
        return page.findViewById(R.id.webview_content);
    }

    private static String header(Activity page) {
        return ((TextView) page.findViewById(R.id.header_title)).getText().toString();
    }

    /**
     * Plays the WebView engine for the page it was last asked to load: pages on this machine come from the stand-in,
     * any other host cannot be looked up here.
     */
    private static void browse(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        // Only the last loaded URL is played, so a `loadUrl` or `follow` must come before each
        // `browse`.
        String url = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebChromeClient().onProgressChanged(web, 10);
        if (!"127.0.0.1".equals(Uri.parse(url).getHost())) {
            shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
            settle();
            return;
        }
        String html;
        // An I/O failure becomes an AssertionError so the test fails outright instead of the page
        // showing its error view.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Each finished page adds a history entry; with two entries, as after the protocol page
        // and then the sample page, the back button goes back once before it can finish the
        // activity.
        shadow.pushEntryToHistory(url);
        // `(?s)` lets `.` span lines and the lazy group takes the first title, so
        // "<head><title>A</title>…" becomes "A"; a page with no title would pass its whole HTML
        // through unchanged.
        shadow.getWebChromeClient().onReceivedTitle(web, html.replaceAll("(?s).*<title>(.*?)</title>.*", "$1"));
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, url);
        settle();
    }

    /** The user follows a link on the page. */
    private static void follow(WebView web, String url) {
        // A `true` from the client means the app handled the link itself, so the engine would not
        // load it.
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
        browse(web);
    }

    private static Activity openFromLogin(int link) {
        Activity login = start(LoginActivity.class, new Intent());
        click(login, link);
        return next(login);
    }

    @Test
    public void theServiceProtocolComesFromTheServerAndBackWalksThePageHistory() {
        Activity page = openFromLogin(R.id.tv_service_protocol);
        assertTrue(page instanceof ProtocolActivity);
        assertEquals("服务协议", header(page));
        // The protocol screen loads from the server's own page path, not a bundled file.
        assertEquals(server.url() + "/pweview/protocol/teach", shadowOf(web(page)).getLastLoadedUrl());

        browse(web(page));
        assertEquals("教师端服务协议", header(page));
        follow(web(page), server.url() + "/static/page.html");
        assertEquals("示例页面", header(page));

        // First back: two history entries, so the web view goes back once and the screen stays;
        // second back: one entry, so the screen finishes.
        click(page, R.id.layout_header_back);
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        click(page, R.id.layout_header_back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnreachablePageShowsTheErrorViewAndATapReloads() {
        Activity page = openFromLogin(R.id.tv_privacy_protocol);
        browse(web(page));
        // On the load error the error view replaces the web view.
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.layout_error).getVisibility());
        assertEquals(android.view.View.GONE, web(page).getVisibility());

        click(page, R.id.layout_error);
        // Tapping the error view asks the web view to reload exactly once.
        assertEquals(1, shadowOf(web(page)).getReloadInvocations());
    }

    @Test
    public void aPageStillLoadingAfter45SecondsShowsTheErrorView() {
        TestScheduler clock = new TestScheduler();
        // The computation scheduler is routed to a TestScheduler so the timeout fires only when
        // the test moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Activity page = openFromLogin(R.id.tv_service_protocol);
        WebView web = web(page);
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);

        // At 44 seconds nothing happens; one more second reaches 45 and the error view appears.
        // `settle()` after each advance lets the timer's result reach the view.
        clock.advanceTimeBy(44, TimeUnit.SECONDS);
        settle();
        assertEquals(android.view.View.GONE, page.findViewById(R.id.layout_error).getVisibility());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        settle();
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.layout_error).getVisibility());
        ((BaseWebViewActivity) page).loadUrl(server.url() + "/static/page.html");
        settle();
        browse(web);
        assertEquals(android.view.View.VISIBLE, web.getVisibility());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.layout_error).getVisibility());
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void aLocalScriptTheAppDoesNotShipIsLeftToTheNetwork() {
        Activity page = openFromLogin(R.id.tv_service_protocol);
        final Uri script = Uri.parse(server.url() + "/static/pweview-main.js");
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return script; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        // A null from `shouldInterceptRequest` means the app serves no local copy and the WebView
        // fetches the script itself.
        assertNull(shadowOf(web(page)).getWebViewClient().shouldInterceptRequest(web(page), request));
    }

    @Test
    public void aPageAskingForTheLocationIsNotGrantedIt() {
        Activity page = openFromLogin(R.id.tv_service_protocol);
        // Starts `true` so only a callback answering `false` passes; if the callback is never
        // called, the test fails.
        boolean[] granted = {true};
        shadowOf(web(page)).getWebChromeClient().onGeolocationPermissionsShowPrompt(server.url(),
                (origin, allow, retain) -> granted[0] = allow);
        assertFalse(granted[0]);
    }

    @Test
    public void anH5PageAskingForTheMemberGetsTheLoggedInTeacher() throws Exception {
        MainActivity main = LoginFlow.logIn().get();
        ActivityNavigator.openWebPage(main, server.url() + "/static/page.html");
        Activity page = next(main);
        browse(web(page));
        assertEquals("示例页面", header(page));

        Object endpoint = shadowOf(web(page)).getJavascriptInterface("DrekkarWebViewJSEndpoint");
        // `setAccessible` lets `send` be invoked even when the endpoint's class is not accessible
        // from this package.
        Method send = endpoint.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        // Init comes first, then the member request; the reply is a `javascript:` URL loaded into
        // the web view, which makes it the last loaded URL.
        send.invoke(endpoint, "DrekkarInit", null, null);
        settle();
        send.invoke(endpoint, "getMemberData", null, null);
        settle();
        String js = shadowOf(web(page)).getLastLoadedUrl();
        String prefix = "javascript:DrekkarWebViewJSEndpoint.receive(\"memberData\", ";
        assertTrue(js, js.startsWith(prefix));
        // The JSON sits between the prefix and the closing ")" that `length() - 1` drops.
        JSONObject member = new JSONObject(js.substring(prefix.length(), js.length() - 1));
        assertEquals(1001, member.getInt("id"));
        assertEquals("王芳", member.getString("name"));
        assertEquals(server.url() + "/static/image.png", member.getString("avatar"));
        // The Authorization value comes from the logged-in session, so it must not be empty.
        assertFalse(member.getString("Authorization").isEmpty());
    }
}
