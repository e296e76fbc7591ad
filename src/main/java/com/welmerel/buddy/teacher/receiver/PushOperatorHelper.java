package com.welmerel.buddy.teacher.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.welmerel.buddy.teacher.ExtraKeys;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;

/**
 * Receives the JPush tag, alias and mobile-number results (from MyJPushMessageReceiver) and logs
 * them. A failed alias set is retried once, a minute later.
 */
public class PushOperatorHelper {

    private static final String TAG = "PushOperatorHelper";
    private static final long ALIAS_RETRY_DELAY_MS = 60 * 1000;

    private static volatile PushOperatorHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean aliasRetried;

    private PushOperatorHelper() {
    }

    public static PushOperatorHelper getInstance() {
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
        if (jPushMessage.getErrorCode() == 0) {
            aliasRetried = false;
            return;
        }
        if (aliasRetried) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        String alias = jPushMessage.getAlias();
        if (TextUtils.isEmpty(alias)) {
            alias = (String) CacheStore.getInstance().get(appContext, ExtraKeys.KEY_USER_NAME, "");
        }
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        aliasRetried = true;
        final String retryAlias = alias;
        final int sequence = jPushMessage.getSequence();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JPushInterface.setAlias(appContext, sequence, retryAlias);
            }
        }, ALIAS_RETRY_DELAY_MS);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "mobile number result " + jPushMessage);
    }
}
