/*
 * Receives the JPush tag, tag-check, alias and mobile-number operation results through one shared
 * instance and writes each to the debug log. It keeps no state between calls.
 */
package com.welmerel.buddy.teacher.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the JPush tag, alias and mobile-number results (from MyJPushMessageReceiver) and logs
 * them.
 */
public class PushOperatorHelper {

    private static final String TAG = "PushOperatorHelper";

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile PushOperatorHelper instance;

    private PushOperatorHelper() {
    }

    public static PushOperatorHelper getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from making two instances.
        if (instance == null) {
            synchronized (PushOperatorHelper.class) {
                if (instance == null) {
                    instance = new PushOperatorHelper();
                }
            }
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "tag result " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "check tag result " + jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "alias result " + jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "mobile number result " + jPushMessage);
    }
}
