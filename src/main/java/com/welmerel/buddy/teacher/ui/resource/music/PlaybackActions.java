/*
 * String action constants for playback: the system volume-change broadcast and the stop command
 * that PlayService handles.
 */
package com.welmerel.buddy.teacher.ui.resource.music;

/**
 * 播放相关
 */
public interface PlaybackActions {
    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * 停止
     */
    String STOP_ACTION = "com.welmerel.buddyteacher.ACTION_STOP";

}
