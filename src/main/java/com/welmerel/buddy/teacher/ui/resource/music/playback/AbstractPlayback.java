/*
 * Starts playback of a StoryBean behind a mobile-data check. play either shows a confirmation
 * dialog or goes straight to onStart and then to the subclass's loadStory. Subclasses fill
 * currentStory in loadStory and report it through notifyResult and notifyStoryReady, which forward
 * to the PlaybackCallback methods they implement.
 */
package com.welmerel.buddy.teacher.ui.resource.music.playback;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;

/**
 * 音乐播放数据加载逻辑
 */

public abstract class AbstractPlayback implements PlaybackCallback<StoryBean> {

    protected StoryBean currentStory;
    private Activity activity;


    public AbstractPlayback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void play() {
        checkNetworkThenPlay();
    }

    private void checkNetworkThenPlay() {
        boolean mobilePlayEnabled = CacheStore.getInstance().isMobileNetworkPlayEnabled();
        // The dialog appears only on mobile data with the cached switch off; on any other network,
        // or with the switch on, playback starts at once.
        if (NetworkUtils.isMobileNetwork(activity) && !mobilePlayEnabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("温馨提示");
            builder.setMessage("当前处于移动网络，确定打开移动网络播放开关吗？");
            builder.setPositiveButton("立即打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Saves true under mobile_network_play before starting playback; the Cancel
                    // button closes the dialog and starts nothing.
                    CacheStore.getInstance().put(AppApplication.getAppContext(), "mobile_network_play", true);
                    startPlayback();
                }
            });
            builder.setNegativeButton("取消", null);
            Dialog alertDialog = builder.create();
            // Touching outside does not close the dialog, so a button or the back key is needed to
            // leave it.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else {
            startPlayback();
        }
    }


    private void startPlayback() {
        onStart();
        loadStory();
    }

    protected void notifyResult() {
        onResult(currentStory);
    }

    protected void notifyStoryReady(StoryBean story) {
        onStoryReady(story);
    }

    /**
     * 加载课程
     */
    protected abstract void loadStory();
}
