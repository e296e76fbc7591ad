/*
 * Fixed build facts for the app: debug flag, package id, build type, flavor and version.
 */
package com.welmerel.buddy.teacher;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.pwe.android.teach";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.2.1";
}
