/*
 * Holds the app's custom JPush message permission name as one constant.
 */
package com.welmerel.buddy.teacher;

/**
 * 权限
 */
public final class PermissionConstants {

    public static final class JPushPermission {

        public static final String JPUSH_PERMISSION = "com.pwe.android.teach.permission.JPUSH_MESSAGE";
    }
}
