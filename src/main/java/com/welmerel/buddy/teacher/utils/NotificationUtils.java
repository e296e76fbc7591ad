/*
 * Handles the app's general notifications: checks whether the user allows them, sends the user to
 * the matching system settings screen, clears them, and posts a one-off text notification that may
 * open a given Intent when tapped. Posting uses a channel-based platform builder on Android O and
 * later. Older versions get a compat builder with default sound, vibration and lights.
 */
package com.welmerel.buddy.teacher.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.pwe.android.teach.R;

public class NotificationUtils {
    /**
     * 判断通知是否开启
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开通知的权限设置界面
     */
    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent();
        // The target screen and its extras depend on the platform level. From O the package goes
        // in EXTRA_APP_PACKAGE. From Lollipop up to O the same action reads the "app_package" and
        // "app_uid" extras. Older versions fall back to the app details screen, addressed by a
        // package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 取消所有通知
     *
     * @param context 上下文
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, including the ongoing player
        // notification kept by PlayNotificationManager.
        notificationManager.cancelAll();
    }

    /**
     * 显示notification
     *
     * @param context 上下文
     * @param title   通知标题
     * @param content 通知内容
     * @param ticker  通知简述
     * @param toIntent  通知意图
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showNotification(Context context, String title, String content, String ticker, Intent toIntent) {
        Resources res = context.getResources();
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is the current time in milliseconds modulo 100000, so it runs from 0 to 99999; a
        // time ending in ...1234567 gives 34567. It is both the notification id and the
        // PendingIntent request code, so each notification normally keeps its own tap target. Two
        // posts with the same remainder replace one another.
        int id = (int) (System.currentTimeMillis() % 100000);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "pweTeach";
            // Creating a channel whose id already exists only updates its name, so running this on
            // every post does not duplicate the channel. The id also serves as the visible channel
            // name.
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context, channelId); // last para: id of notifyChannel
            builder.setChannelId(channelId);
            builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.icon_app));
            builder.setSmallIcon(R.mipmap.icon_notify);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setTicker(ticker);
            if (toIntent != null) {
                // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this Intent's
                // extras instead of keeping older ones.
                PendingIntent contentIntent = PendingIntent.getActivity(context, id, toIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentIntent);
            }
            notification = builder.build();
        } else {
            String channelId = "pweTeach";
            // Before O the channel id given here is not used by the system. Sound, vibration and
            // lights come from setDefaults instead.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.icon_app));
            builder.setSmallIcon(R.mipmap.icon_notify);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setTicker(ticker);
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            if (toIntent != null) {
                PendingIntent contentIntent = PendingIntent.getActivity(context, id, toIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentIntent);
            }
            notification = builder.build();
        }
        notificationManager.notify(id, notification);
    }
}
