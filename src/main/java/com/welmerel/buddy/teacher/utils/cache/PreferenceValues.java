package com.welmerel.buddy.teacher.utils.cache;

import android.content.SharedPreferences;

/**
 * Reads and writes one preference value typed by its Java class, shared by CacheStore and
 * ConfigHelper.
 */
final class PreferenceValues {

    private PreferenceValues() {
    }

    /**
     * The default decides the stored type: a String default reads a string, an Integer an int,
     * and so on. A missing key gives the default itself.
     */
    static Object read(SharedPreferences prefs, String key, Object defaultValue) {
        // A key stored under another type makes the SharedPreferences getter throw
        // ClassCastException.
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // Any other default, including null, returns the raw stored value of whatever type it has.
        // A missing key gives that default.
        Object value = prefs.getAll().get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * Stores the value under the type of its class; any other object is stored as its string
     * form, and null removes the key.
     */
    static void write(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Such values come back as Strings. For example, a Double 1.5 reads back as "1.5".
            editor.putString(key, value.toString());
        }
        // apply() returns nothing: memory is updated at once and the disk write happens later.
        editor.apply();
    }
}
