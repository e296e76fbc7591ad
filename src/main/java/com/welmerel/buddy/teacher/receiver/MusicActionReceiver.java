/*
 * Toggles play and pause on the shared MusicPlayerManager for every broadcast received, ignoring
 * the intent's action and extras.
 */
package com.welmerel.buddy.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerManager;

public class MusicActionReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    MusicPlayerManager.getInstance().playPause();
  }
}
