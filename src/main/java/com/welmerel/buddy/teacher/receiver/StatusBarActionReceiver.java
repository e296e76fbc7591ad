/*
 * Handles status bar playback actions: the string under EXTRA_KEY picks next, play/pause,
 * previous, close or open-app actions on MusicPlayerManager and PlayNotificationManager. The
 * open-app case builds a two-activity back stack and then collapses the status bar through
 * reflection.
 */
package com.welmerel.buddy.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.resource.MusicPlayerActivity;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerManager;
import com.welmerel.buddy.teacher.utils.PlayNotificationManager;

import java.lang.reflect.Method;

public class StatusBarActionReceiver extends BroadcastReceiver {

  /**
   * An intent is handled only if it carries a non-empty action; the command itself is read from
   * EXTRA_KEY, not from the action.
   */
  public static final String ACTION     = "com.welmerel.buddy.teacher.STATUS_BAR_ACTIONS";
  public static final String EXTRA_KEY  = "extra";
  public static final String ALL_ACTION = "all";
  public static final String CLOSE_ACTION = "close";
  public static final String NEXT_ACTION = "next";
  public static final String PLAY_PAUSE_ACTION = "play_pause";
  public static final String PREVIOUS_ACTION = "previous";

  @Override public void onReceive(Context context, Intent intent) {
    if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
      String msg = intent.getStringExtra(EXTRA_KEY);
      switch (msg) {
        case NEXT_ACTION:
          MusicPlayerManager.getInstance().next();
          break;
        case PLAY_PAUSE_ACTION:
          MusicPlayerManager.getInstance().playPause();
          break;
        case PREVIOUS_ACTION:
          MusicPlayerManager.getInstance().previous();
          break;
        case CLOSE_ACTION:
          // Playback is paused only if it is running, and the notification is cancelled either
          // way.
          if (MusicPlayerManager.getInstance().isPlaying()) {
            MusicPlayerManager.getInstance().pause();
          }
          PlayNotificationManager.getInstance().cancel();
          break;
        case ALL_ACTION:
          //回到主界面
          Intent[] list = buildLaunchIntents(context, intent.getIntExtra("key_resourceId", 0));
          context.startActivities(list);
          collapseStatusBar(context);
          break;
        default:
          break;
      }
    }
  }

  /**
   * 合并MainActivity和MusicPlayerActivity
   */
  private Intent[] buildLaunchIntents(Context context, int resId) {
    // Order matters: startActivities places MainActivity at the bottom of a fresh task and
    // MusicPlayerActivity on top, so going back from the player returns to the main screen.
    Intent[] intents = new Intent[2];
    intents[0] = Intent.makeRestartActivityTask(
        new ComponentName(context, MainActivity.class)
    );
    intents[1] = new Intent(context, MusicPlayerActivity.class);
    intents[1].putExtra("key_resourceId", resId);
    intents[1].putExtra("key_resource_flag", 2);
    intents[1].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    return intents;
  }

  /**
   * 收缩状态栏
   */
  public static void collapseStatusBar( Context context )     {
    try {
      Object statusBarManager = context .getSystemService("statusbar" );
      Method collapse;
      // API level 16 and below expose collapse(), and later levels name it collapsePanels(); any
      // reflection failure is printed and ignored.
      if (Build.VERSION.SDK_INT <= 16) {
        collapse = statusBarManager .getClass().getMethod("collapse" );
      } else {
        collapse = statusBarManager .getClass().getMethod("collapsePanels" );
      }
      collapse .invoke(statusBarManager );
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
