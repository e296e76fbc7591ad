package com.welmerel.buddy.teacher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welmerel.buddy.teacher.ui.app.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class AppApplicationTest extends AppTestBase {

    /** The process starts while the device has no network. */
    public static class OfflineApp extends TestAppApplication {
        @Override
        public void onCreate() {
            shadowOf((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            super.onCreate();
        }
    }

    @Test
    public void withNetworkTheProcessStartsItsServices() {
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    @Config(application = OfflineApp.class)
    public void withoutNetworkTheStartStopsEarly() {
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.getInstance());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Nor do screens count: coming to the foreground starts no message query.
        start(LoginActivity.class, new android.content.Intent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
