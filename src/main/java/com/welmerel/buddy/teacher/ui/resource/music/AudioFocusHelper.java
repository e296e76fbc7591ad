/*
 * Requests and releases audio focus for music playback and reacts to focus changes by driving the
 * MusicPlayerManager singleton. A permanent loss pauses, a transient loss marks playback stopped
 * and remembers it, and ducking halves the volume. Regaining focus resumes only after a transient
 * pause and restores full volume.
 */
package com.welmerel.buddy.teacher.ui.resource.music;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点帮助类
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager audioManager;
    /**
     * Set when playback was paused by a transient focus loss,
     * so that it can be resumed when focus is regained.
     */
    private boolean wasPausedByFocusLoss = false;

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) ;
    }

    /**
     * 是否获得了音频焦点
     */
    public boolean requestFocus() {
        // Passing this instance as the listener means abandonFocus must be called on the same
        // helper to release the request. Only AUDIOFOCUS_REQUEST_GRANTED yields true.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 放弃音频焦点
     */
    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    /**
     * 焦点改变
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // 当音频焦点永久被别的音频占有时回调到这里
                MusicPlayerManager.getInstance().pause();
                break;
            // Only a transient loss sets the flag, so after a permanent AUDIOFOCUS_LOSS a later
            // gain restores volume but does not resume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // 当有一个音频需要短暂的占有焦点就会掉回到这里
                MusicPlayerManager.getInstance().setPlaying(false);
                wasPausedByFocusLoss = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // 短暂失去焦点但可以继续播放时回调到这里，降低音量
                MusicPlayerManager.getInstance().getPlayer().setVolume(0.5f, 0.5f);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // 重新获得焦点时，若之前因AUDIOFOCUS_LOSS_TRANSIENT暂停则恢复播放
                if (wasPausedByFocusLoss) {
                    MusicPlayerManager.getInstance().resume();
                }
                // 设置增益音量
                MusicPlayerManager.getInstance().getPlayer().setVolume(1.0f, 1.0f);
                // Cleared on every gain, so one transient pause leads to at most one resume.
                wasPausedByFocusLoss = false;
                break;
        }
    }
}
