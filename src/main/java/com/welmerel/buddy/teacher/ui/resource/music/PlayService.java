/*
 * Hosts music playback as an Android service. onCreate initializes the MusicPlayerManager and
 * PlayNotificationManager singletons with this service as context. It also registers a
 * StatusBarActionReceiver for status-bar action broadcasts, which onDestroy unregisters. Playback
 * stops, releasing the player and cancelling the notification, when a STOP_ACTION intent arrives
 * or the app's task is removed. Bound clients reach the service instance through PlayBinder.
 */
package com.welmerel.buddy.teacher.ui.resource.music;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.welmerel.buddy.teacher.receiver.StatusBarActionReceiver;
import com.welmerel.buddy.teacher.utils.PlayNotificationManager;

/**
 * 音乐播放service
 */
public class PlayService extends Service {
    private static final String TAG = "Service";
    private StatusBarActionReceiver statusBarReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: " + getClass().getSimpleName());
        MusicPlayerManager.getInstance().init(this);
        PlayNotificationManager.getInstance().init(this);
        registerStatusReceiver();
    }

    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welmerel.buddy.teacher.STATUS_BAR_ACTIONS");
        statusBarReceiver = new StatusBarActionReceiver();
        registerReceiver(statusBarReceiver, filter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is created on each bind; its getService returns this same service instance.
        return new PlayBinder();
    }

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Switching on a null String would throw, so intents without an action are ignored.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case PlaybackActions.STOP_ACTION:
                    stopPlayback();
                    break;
            }
        }

        // START_NOT_STICKY tells the system not to recreate the service after killing it while no
        // start commands are pending.
        return START_NOT_STICKY;
    }

    /**
     * The player is released before the notification is cancelled.
     */
    private void stopPlayback() {
        MusicPlayerManager.getInstance().release();
        PlayNotificationManager.getInstance().cancel();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusBarReceiver != null) {
            unregisterReceiver(statusBarReceiver);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        /*若是任务被移除，就停止播放*/
        stopPlayback();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (intent == null) {
            PlayNotificationManager.getInstance().cancel();
        }
    }
}
