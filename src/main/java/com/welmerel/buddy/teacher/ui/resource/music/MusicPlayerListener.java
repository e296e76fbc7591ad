/*
 * Callback set through which playback code reports loaded and started stories, progress, state,
 * mode and repeat changes, and playback start or pause.
 */
package com.welmerel.buddy.teacher.ui.resource.music;

import com.welmerel.buddy.teacher.bean.story.StoryBean;

/**
 * 音频播放器监听回调
 */
public interface MusicPlayerListener {
    void onStoryLoaded(StoryBean story);

    void onProgressChanged(long progress);

    void onStoryStarted(StoryBean story);

    void onStateChanged(int state);

    void onModeChanged(int mode);

    void onRepeatChanged(int repeat);

    void onPlaybackStarted();

    void onPlaybackPaused();
}
