/*
 * Keeps a single ongoing notification for the story player, drawn from a custom layout with the
 * story's image, title and subtitle plus previous, play/pause, next and close buttons. init must
 * run first with the PlayService: it stores the service, fetches the NotificationManager and, on O
 * and later, creates the silent "story" channel used here. Until init runs, show and
 * updateNotification do nothing. Both post under one fixed id, so each call replaces the
 * notification instead of adding one. Button taps go out as broadcasts, and the icons switch sets
 * when the system notification text is near black.
 */
package com.welmerel.buddy.teacher.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.welmerel.buddy.teacher.ui.resource.MusicPlayerActivity;
import com.welmerel.buddy.teacher.ui.resource.music.PlayService;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

public class PlayNotificationManager {
    private PlayService playService;
    private NotificationManager notificationManager;

    private static final int NOTIFICATION_ID = 0x111;

    /**
     * The holder class is loaded, and the instance created, on the first getInstance call. Class
     * initialization guarantees exactly one instance without explicit locking.
     */
    private static class InstanceHolder {
        private static PlayNotificationManager instance = new PlayNotificationManager();
    }

    public static PlayNotificationManager getInstance() {
        return InstanceHolder.instance;
    }

    private PlayNotificationManager() {
    }

    /**
     * The service reference is kept because later PendingIntent creation and the text-color check
     * use it.
     */
    public void init(PlayService playService) {
        this.playService = playService;
        notificationManager = (NotificationManager) playService.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("story", "故事消息", NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    public void show(StoryBean bean) {
        if (bean == null) {
            return;
        }
        if (notificationManager == null) {
            return;
        }
        // show renders the button in its playing state with the "stop" image. updateNotification
        // always renders the paused state with the "play" image, so callers choose the method by
        // playback state.
        Notification notification = buildNotification(playService, bean, true);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void updateNotification(StoryBean bean) {
        if (bean == null) {
            return;
        }
        if (notificationManager == null) {
            return;
        }
        Notification notification = buildNotification(playService, bean, false);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void cancel() {
        if (notificationManager != null) {
            // cancelAll removes every notification of the app, not only the one posted under
            // NOTIFICATION_ID.
            notificationManager.cancelAll();
        }
    }

    private Notification buildNotification(Context context, StoryBean bean, boolean isPlaying) {
        // Tapping the body opens MusicPlayerActivity with the story's resource id and a resource
        // flag of 2. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
        // refreshes its extras, so the tap follows the current story.
        Intent appIntent = new Intent(context, MusicPlayerActivity.class);
        appIntent.putExtra("key_resourceId", bean.getResourceId());
        appIntent.putExtra("key_resource_flag", 2);
        PendingIntent pendingAppIntent = PendingIntent.getActivity(playService, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing means the user cannot swipe the notification away; it is removed only through
        // cancel().
        return new NotificationCompat.Builder(context, "story")
                .setSmallIcon(R.mipmap.icon_app)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingAppIntent)
                .setCustomContentView(buildRemoteViews(context, bean, isPlaying))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .build();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String channelId, String channelName, int importance) {
        // Vibration and sound (a null sound Uri) are switched off so repeated updates during
        // playback stay silent; lights stay on.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableVibration(false);
        channel.enableLights(true);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    private RemoteViews buildRemoteViews(Context context, StoryBean bean, boolean isPlaying) {
        String title = bean.getTitle();
        String subtitle = bean.getSubtitle();

        RemoteViews notification_small = new RemoteViews(context.getPackageName(), R.layout.layout_notifier);
        //通知栏图标
        notification_small.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeFile(bean.getLocalImageLink()));
        //通知栏标题
        notification_small.setTextViewText(R.id.tv_title, title);
        notification_small.setTextViewText(R.id.tv_subtitle, subtitle);
        //通知文字是否为深色
        boolean isSbMode = isDarkNotificationText(playService);
        //播放/暂停
        Intent intentPlay = new Intent("com.welmerel.buddy.teacher.STATUS_BAR_ACTIONS");
        // All five broadcast Intents share one action and differ only in extras, which Intent
        // matching ignores. The distinct request codes 0 to 4 therefore keep five separate
        // PendingIntents. With one shared code, FLAG_UPDATE_CURRENT would leave every button
        // carrying the last extras written.
        intentPlay.putExtra("extra", "play_pause");
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(context, 0, intentPlay,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // isSbMode picks the icon variant matched to dark notification text.
        notification_small.setImageViewResource(R.id.iv_play, getPlayPauseIcon(isSbMode, isPlaying));
        notification_small.setOnClickPendingIntent(R.id.iv_play, pendingIntentPlay);
        //下一首
        Intent intentNext = new Intent("com.welmerel.buddy.teacher.STATUS_BAR_ACTIONS");
        intentNext.putExtra("extra", "next");
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, 1, intentNext,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification_small.setImageViewResource(R.id.iv_next, getNextIcon(isSbMode));
        notification_small.setOnClickPendingIntent(R.id.iv_next, pendingIntentNext);
        //上一首
        Intent intentPrevious = new Intent("com.welmerel.buddy.teacher.STATUS_BAR_ACTIONS");
        intentPrevious.putExtra("extra", "previous");
        PendingIntent pendingIntentPrevious = PendingIntent.getBroadcast(context, 2, intentPrevious,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification_small.setImageViewResource(R.id.iv_previous, getPreviousIcon(isSbMode));
        notification_small.setOnClickPendingIntent(R.id.iv_previous, pendingIntentPrevious);
        //关闭/清除
        Intent intentClose = new Intent("com.welmerel.buddy.teacher.STATUS_BAR_ACTIONS");
        intentClose.putExtra("extra", "close");
        PendingIntent pendingIntentClose = PendingIntent.getBroadcast(context, 3, intentClose,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification_small.setImageViewResource(R.id.iv_close, getCloseIcon(isSbMode));
        notification_small.setOnClickPendingIntent(R.id.iv_close, pendingIntentClose);
        //点击整个通知
        Intent intentAll = new Intent("com.welmerel.buddy.teacher.STATUS_BAR_ACTIONS");
        intentAll.putExtra("extra", "all");
        intentAll.putExtra("key_resourceId", bean.getResourceId());
        PendingIntent pendingIntentAll = PendingIntent.getBroadcast(context, 4, intentAll,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification_small.setOnClickPendingIntent(R.id.ll_all, pendingIntentAll);

        return notification_small;
    }

    /**
     * 判断通知字体颜色是否为深色
     *
     * @param context 上下文
     * @return 是否为深色
     */
    private boolean isDarkNotificationText(Context context) {
        // Text counts as dark when its color lies within isColorSimilar's distance of pure black.
        return isColorSimilar(Color.BLACK, getNotificationTextColor(context));
    }

    /**
     * 获取通知字体的颜色
     *
     * @param context 上下文
     * @return 通知中字体的颜色
     */
    private int getNotificationTextColor(Context context) {
        // A blank notification is built only to read the default content layout the system would
        // use. When that notification carries no content view, the method assumes black text.
        RemoteViews contentView = new NotificationCompat.Builder(context).build().contentView;
        if (contentView == null) {
            return Color.BLACK;
        }
        int layoutId = contentView.getLayoutId();
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        TextView title = layout.findViewById(android.R.id.title);
        if (title != null) {
            return title.getCurrentTextColor();
        } else {
            return findTextColor(layout);
        }
    }

    /**
     * 递归查找Notification中的文本颜色
     *
     * @return 最后找到的TextView的TextColor
     */
    private int findTextColor(ViewGroup layout) {
        List<TextView> textViewList = new ArrayList<>();
        collectTextViews(layout, textViewList);
        TextView title = null;
        for (TextView textView : textViewList) {
            // Text sizes are never negative, so this test keeps every TextView and the loop ends
            // on the last one in depth-first order. With no TextViews the result defaults to
            // black.
            if (textView.getTextSize() > -1) {
                title = textView;
            }
        }
        return title != null ? title.getCurrentTextColor() : Color.BLACK;
    }

    private void collectTextViews(View view, List<TextView> list) {
        // Descends ViewGroups depth-first in child order and collects TextViews; any other leaf
        // view is skipped.
        if (view instanceof ViewGroup) {
            ViewGroup temp = (ViewGroup) view;
            for (int i = 0; i < temp.getChildCount(); i++) {
                collectTextViews(temp.getChildAt(i), list);
            }
        } else if (view instanceof TextView) {
            list.add((TextView) view);
        }
    }

    /**
     * 颜色是否相近
     *
     * @param color1 颜色1
     * @param color2 颜色2
     * @return 是否相近
     */
    private boolean isColorSimilar(int color1, int color2) {
        // Forcing alpha to 0xFF leaves only red, green and blue in the comparison. The Euclidean
        // RGB distance is at most about 441.7 (black to white). Example: black against 0x333333
        // gives sqrt(3*51^2), about 88.3, which is below 180, so they are similar.
        final int opaque = 0xFF000000;
        int r1 = Color.red(opaque | color1);
        int g1 = Color.green(opaque | color1);
        int b1 = Color.blue(opaque | color1);
        int r2 = Color.red(opaque | color2);
        int g2 = Color.green(opaque | color2);
        int b2 = Color.blue(opaque | color2);
        double distance = Math.sqrt((r1 - r2) * (r1 - r2) +
                (g1 - g2) * (g1 - g2) +
                (b1 - b2) * (b1 - b2));
        return distance < 180D;
    }

    private int getNextIcon(boolean isSbMode) {
        return isSbMode ? R.mipmap.resource_story_details_nextsb : R.mipmap.resource_story_details_nexts;
    }

    private int getPlayPauseIcon(boolean isSbMode, boolean isPlaying) {
        if (isPlaying) {
            return isSbMode ? R.mipmap.resource_story_details_stopsb : R.mipmap.resource_story_details_stops;
        } else {
            return isSbMode ? R.mipmap.resource_story_details_playsb : R.mipmap.resource_story_details_plays;
        }
    }

    private int getPreviousIcon(boolean isSbMode) {
        return isSbMode ? R.mipmap.resource_story_details_previoussb : R.mipmap.resource_story_details_previouss;
    }

    private int getCloseIcon(boolean isSbMode) {
        return isSbMode ? R.mipmap.closesb : R.mipmap.closes;
    }
}
