package com.welmerel.buddy.teacher.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmerel.buddy.teacher.AppApplication;

/**
 * App-wide key/value store in SharedPreferences ("cache_store"): device and display values, OSS
 * credentials, cached course texts and switches. It survives logout; user data lives in
 * ConfigHelper.
 */
public class CacheStore {

    private static final String PREF_NAME = "cache_store";
    private static final String KEY_MOBILE_NETWORK_PLAY = "mobile_network_play";

    /**
     * The volatile field makes the double-checked lock below publish a fully built instance.
     */
    private static volatile CacheStore instance;

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // Every caller reaches the same "cache_store" file through the application context.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value typed like the default, or the default when the key is missing;
     * callers cast the result to the default's type.
     */
    public Object get(Context context, String key, Object defaultValue) {
        return PreferenceValues.read(prefs(context), key, defaultValue);
    }

    public void put(Context context, String key, Object value) {
        // Writing null removes the key. apply() updates memory at once and writes to disk later,
        // so an immediate get already sees the new value.
        PreferenceValues.write(prefs(context), key, value);
    }

    /**
     * Whether the user agreed to play media over a mobile network (stored by AbstractPlayback).
     */
    public boolean isMobileNetworkPlayEnabled() {
        // Reading with a Boolean default returns a Boolean, so the cast holds.
        return (Boolean) get(AppApplication.getAppContext(), KEY_MOBILE_NETWORK_PLAY, false);
    }
}
