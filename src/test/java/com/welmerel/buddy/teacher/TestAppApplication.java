package com.welmerel.buddy.teacher;

import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric: Fresco's SoLoader has no native library folder here, so it
 * runs in test mode. Robolectric picks this class by its name ("Test" + the manifest's Application).
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate() so the app's own start-up already runs with SoLoader in test
        // mode.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
