// Stand-in for the JPush Android SDK's JPushInterface (SDK not served; it needs JCore native code anyway).
// Keeps the init/stopped state in memory and receives no pushes. setAlias reports success (errorCode 0)
// to the app's JPushMessageReceiver(s) declared for cn.jpush.android.intent.RECEIVE_MESSAGE, on the main thread,
// as the SDK does after its server round trip.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.List;

/**
 * No registration ID is ever produced and no message or notification broadcast is ever sent,
 * unlike the SDK. stopPush and resumePush only flip the flag that isPushStopped returns. init only
 * sets the flag that setAlias checks before it logs its warning.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static boolean initialized;
    private static boolean pushStopped;

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized void stopPush(Context context) {
        pushStopped = true;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static synchronized void resumePush(Context context) {
        pushStopped = false;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        synchronized (JPushInterface.class) {
            if (!initialized) {
                Log.w(TAG, "setAlias before init");
            }
        }
        JPushMessage message = new JPushMessage();
        message.setAlias(alias);
        message.setSequence(sequence);
        message.setErrorCode(0);
        reportAliasResult(context.getApplicationContext(), message);
    }

    private static void reportAliasResult(final Context context, final JPushMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        Handler handler = new Handler(Looper.getMainLooper());
        for (ResolveInfo info : receivers) {
            final JPushMessageReceiver receiver;
            try {
                Object instance = context.getClassLoader().loadClass(info.activityInfo.name).newInstance();
                if (!(instance instanceof JPushMessageReceiver)) {
                    continue;
                }
                receiver = (JPushMessageReceiver) instance;
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "cannot create " + info.activityInfo.name, e);
                continue;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onAliasOperatorResult(context, message);
                }
            });
        }
    }
}
