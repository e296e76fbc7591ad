/*
 * Checks which services the application starts, with and without network, by draining the
 * started-service queue of the shadow application.
 */
package com.welmerel.buddy.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.welmerel.buddy.teacher.service.QueryMessageService;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;
import com.welmerel.buddy.teacher.ui.resource.music.PlayService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class AppApplicationTest extends AppTestBase {

    /** The process starts while the device has no network. */
    public static class OfflineApp extends TestAppApplication {
        @Override
        public void onCreate() {
            // Clears the active network before super.onCreate, so the app's start-up code already
            // sees the device offline.
            shadowOf((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            super.onCreate();
        }
    }

    private static String nextStartedService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // getNextStartedService removes the intent it returns, so successive calls walk the queue
        // and give null once it is empty.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void withNetworkTheProcessStartsThePlayerAndTheFirstScreenTheMessageQuery() {
        assertEquals(PlayService.class.getName(), nextStartedService());
        // Only the player starts with the process; the message query waits until a screen comes
        // up.
        assertNull(nextStartedService());
        start(LoginActivity.class, new Intent());
        assertEquals(QueryMessageService.class.getName(), nextStartedService());
    }

    @Test
    @Config(application = OfflineApp.class)
    public void withoutNetworkTheStartRunsInFull() {
        // Even offline, onCreate runs far enough to register the instance.
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.getInstance());
        assertEquals(PlayService.class.getName(), nextStartedService());
        // Screens count too: coming to the foreground starts the message query.
        start(LoginActivity.class, new Intent());
        assertEquals(QueryMessageService.class.getName(), nextStartedService());
    }
}
