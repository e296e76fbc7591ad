/*
 * Holds one shared SoundPool with up to ten simultaneous streams, loads raw resources into it and
 * plays them by id. getInstance builds the instance and pool from the application context on first
 * use. release frees the pool and clears the instance, so the next getInstance starts afresh and
 * earlier sound ids no longer exist.
 */
package com.welmerel.buddy.teacher.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.annotation.RawRes;

public class SoundPlayer {
    private static SoundPlayer instance;

    /**
     * playDefaultSound plays whatever id is stored here, so a caller must first store an id
     * returned by loadSound.
     */
    public static int soundId;

    private SoundPool soundPool;

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                    instance.initSoundPool(context.getApplicationContext());
                }
            }
            return instance;
        }
        if (instance.getSoundPool() == null) {
            synchronized (SoundPlayer.class) {
                if (instance.getSoundPool() == null) {
                    instance.initSoundPool(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void initSoundPool(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(10).build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }
    }

    /**
     * 加载音频
     * @param resId 音频资源标识符
     * @return 音频标识
     */
    public int loadSound(Context context, @RawRes int resId) {
        // load returns the id at once while decoding continues in the background, so playing right
        // after loading may give no sound.
        return soundPool.load(context, resId, 1);
    }

    /**
     * 返回SoundPool
     * @return SoundPool实例
     */
    public SoundPool getSoundPool() {
        return soundPool;
    }

    public void stopSound(int streamID) {
        if (soundPool != null) {
            soundPool.stop(streamID);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        instance = null;
    }


    public void playDefaultSound(){
        // Volume 0.7 on both sides, priority 1, loop 0 (play once), rate 1. playSound uses full
        // volume and returns the stream id that stopSound takes.
        soundPool.play(soundId, 0.7f, 0.7f, 1, 0, 1f);
    }

    //播放音频
    public int playSound(int soundId){
        return soundPool.play(soundId, 1, 1, 1, 0, 1);
    }
}
