/*
 * Receives JPush broadcasts and acts only on custom messages: the message's JSON extras are parsed
 * into a PushBean and stored as a MessageBean record. The push is then either shown as a system
 * notification or handed to the running app. Other JPush actions are only logged. Parsing and
 * dispatch share the context field set at the start of onReceive, and a null PushBean from parsing
 * stops dispatch.
 */
package com.welmerel.buddy.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.db.MessageRecord;
import com.welmerel.buddy.teacher.bean.message.MessageBean;
import com.welmerel.buddy.teacher.bean.push.PushBean;
import com.welmerel.buddy.teacher.service.QueryMessageService;
import com.welmerel.buddy.teacher.ui.app.NotifySkipActivity;
import com.welmerel.buddy.teacher.utils.NotificationUtils;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;

public class BuddyPushReceiver extends BroadcastReceiver {

    private final String tag = BuddyPushReceiver.class.getSimpleName();
    /**
     * Created lazily on the first non-empty extras and reused by later parses on this receiver
     * object.
     */
    private Gson gson;
    /**
     * Saved by onReceive so dispatchPush can build intents and start services; it must be set
     * before handleMessage runs.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Log.e(tag, " " + intent.getAction());
        Bundle bundle = intent.getExtras();
        Log.d(tag, "onReceive - " + intent.getAction() + ", extras: ");
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(tag, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(tag, "接受到推送下来的自定义消息");
            handleMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(tag, "接受到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(tag, "用户点击打开了通知");
        } else {
            Log.d(tag, "Unhandled intent - " + intent.getAction());
        }
    }

    private void handleMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        Log.d(tag, " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Log.d(tag, "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(tag, "extras : " + extras);

        PushBean pushBean = parsePushBean(extras, message);

        dispatchPush(title, message, pushBean);
    }

    private PushBean parsePushBean(String extras, String body) {
        // Empty or null extras yield null, which saves no record and makes dispatchPush do
        // nothing.
        if (TextUtils.isEmpty(extras)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        Log.d(tag, "解析 " + extras);
        PushBean pushBean = null;
        try {
            pushBean = gson.fromJson(extras, PushBean.class);
            String count = pushBean.getBadges();
            // The badge count is stored only when isNotifyAll() is false; notify-all pushes leave
            // the stored count unchanged.
            if (!pushBean.isNotifyAll()) {
                //设置角标
                ConfigHelper.getInstance().put(AppApplication.getAppContext(), "key_remind_count", count);
            }

            MessageBean record = new MessageBean();
            record.setSubType(pushBean.getSubType());
            record.setPushTime(pushBean.getPt());
            record.setBody(body);
            // The record keeps the raw message body and is filed under the push type before any
            // notification is shown.
            MessageRecord.save(pushBean.getType(), record);
            return pushBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void dispatchPush(String title, String message, PushBean pushBean) {
        if (pushBean == null) {
            return;
        }
        // In the background the push becomes a notification whose tap opens NotifySkipActivity
        // with the bean. In the foreground, notify-all pushes start QueryMessageService and others
        // are posted on RxBus under rxbus_push_message.
        if (!AppApplication.isForeground) {
            Intent intent = new Intent(context, NotifySkipActivity.class);
            if (pushBean != null) {
                intent.putExtra("bean", pushBean);
            }
            NotificationUtils.showNotification(context, title, message, message, intent);
        } else {
            if (pushBean.isNotifyAll()) {
                context.startService(new Intent(context, QueryMessageService.class));
            } else {
                RxBus.get().post("rxbus_push_message", pushBean);
            }
        }
    }
}
