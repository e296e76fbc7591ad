/*
 * Keeps one shared MediaPlayer playing a story playlist that is mirrored in StoryRecord, and
 * reports changes to registered MusicPlayerListener objects. init must run first, because it
 * creates the audio-focus helper that start() calls and reloads the saved playlist. Every track
 * change goes through playAt, which resets the player, clears prepared and playing, announces the
 * story and begins an async prepare. onPrepared then calls start, and onCompletion picks the next
 * track by play mode. The preparing, prepared and playing flags gate playPause, resume and the
 * position getters. A main-looper progress task is posted while playing and removed on each pause,
 * reset, error and release.
 */
package com.welmerel.buddy.teacher.ui.resource.music;

import android.app.Service;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.welmerel.buddy.teacher.db.StoryRecord;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.PlayNotificationManager;
import com.welmerel.buddy.teacher.utils.ToastUtils;
import com.pwe.android.teach.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 故事播放器：一个 MediaPlayer 和一个播放列表（存于 StoryRecord）
 */
public class MusicPlayerManager implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * On completion, list mode moves to the next index and wraps to 0, single mode replays the
     * current story, and random mode picks any index, the current one included.
     */
    public static final int MODE_LIST = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_RANDOM = 2;

    private static final int PROGRESS_INTERVAL = 1000;

    /**
     * The holder defers building the single instance until getInstance is first called; class
     * initialisation creates it once.
     */
    private static class InstanceHolder {
        private static MusicPlayerManager instance = new MusicPlayerManager();
    }

    public static MusicPlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Built lazily by getPlayer and set back to null by release.
     */
    private MediaPlayer player;
    private AudioFocusHelper audioFocusHelper;
    private final List<StoryBean> playlist = new ArrayList<>();
    private final List<MusicPlayerListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index of the current story in playlist, or -1 when there is none.
     */
    private int currentIndex = -1;
    private int playMode = MODE_LIST;
    /**
     * prepared means position and duration can be read; preparing means an async prepare is in
     * flight; playing means start ran with no pause, error or release since.
     */
    private boolean prepared;
    private boolean preparing;
    private boolean playing;

    /**
     * 播放中每秒通知一次进度
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Reports 0 until prepared, so a tick does not query a player that was just reset.
            long position = getCurrentPosition();
            // Listeners are iterated over a copy, so one may remove itself inside its callback
            // without breaking the loop.
            for (MusicPlayerListener listener : new ArrayList<>(listeners)) {
                listener.onProgressChanged(position);
                listener.onStateChanged((int) position);
            }
            // Reposts itself every PROGRESS_INTERVAL ms (one second) until stopProgress removes
            // it.
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private MusicPlayerManager() {
    }

    /**
     * Must run before playback, because start() calls requestFocus on the helper made here. The
     * saved playlist is reloaded, and its first story becomes current, or -1 if nothing was saved.
     */
    public void init(Service service) {
        audioFocusHelper = new AudioFocusHelper(service);
        playlist.clear();
        playlist.addAll(StoryRecord.loadAll());
        currentIndex = playlist.isEmpty() ? -1 : 0;
    }

    public void addListener(MusicPlayerListener listener) {
        // A second registration of the same listener is ignored, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MusicPlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are attached when the player is built; after release a new player is built and
     * attached again.
     */
    public MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
        return player;
    }

    public List<StoryBean> getPlaylist() {
        // Returns the backing list itself, not a copy.
        return playlist;
    }

    public StoryBean getCurrentStory() {
        // Returns null rather than throwing for -1 or an index past the end.
        return currentIndex >= 0 && currentIndex < playlist.size() ? playlist.get(currentIndex) : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int mode) {
        // Repeat listeners hear only about entering or leaving single mode. For example, list to
        // random fires only onModeChanged, while list to single also fires onRepeatChanged(1).
        boolean repeatChanged = (mode == MODE_SINGLE) != (playMode == MODE_SINGLE);
        playMode = mode;
        for (MusicPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onModeChanged(mode);
            if (repeatChanged) {
                listener.onRepeatChanged(mode == MODE_SINGLE ? 1 : 0);
            }
        }
    }

    /**
     * 替换播放列表并保存，position 为当前故事（不自动播放）
     */
    public void setPlayList(List<StoryBean> stories, int position) {
        // Replaces memory and storage together: the stored rows are deleted and rewritten from the
        // new list. position is not range-checked here.
        playlist.clear();
        playlist.addAll(stories);
        currentIndex = position;
        StoryRecord.deleteAll();
        StoryRecord.saveAll(playlist);
    }

    public void removeAt(int position) {
        // Removes the story from memory and from storage by resource id, then moves currentIndex
        // so it still marks the same story, or its successor if the current one was removed.
        StoryBean story = playlist.remove(position);
        StoryRecord.deleteByResourceId(story.getResourceId());
        // Removing a story before the current one shifts it down, e.g. removing index 1 while at 3
        // leaves the current index at 2.
        if (position < currentIndex) {
            currentIndex--;
        } else if (position == currentIndex && !playlist.isEmpty()) {
            // When the removed current story was the last, this wraps to the first. For example,
            // with size 4 at index 3, removal leaves size 3 and the index becomes 0.
            if (currentIndex == playlist.size()) {
                currentIndex = 0;
            }
            // If a track was active, the new current story is played; otherwise listeners are only
            // told which story is now current.
            if (playing || preparing) {
                playAt(currentIndex);
            } else {
                notifyStoryLoaded(getCurrentStory());
            }
        }
    }

    /**
     * 播放故事：已在列表中则替换该项，否则插到当前故事之后
     */
    public void play(StoryBean story) {
        int index = -1;
        for (int i = 0; i < playlist.size(); i++) {
            // Stories match by resource id, not by object identity.
            if (playlist.get(i).getResourceId() == story.getResourceId()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            // Keeps the stored row's id and sort order so update targets the existing record. It
            // also keeps the local image when the new bean has none.
            story.setId(playlist.get(index).getId());
            story.setSortId(playlist.get(index).getSortId());
            if (TextUtils.isEmpty(story.getLocalImageLink())) {
                story.setLocalImageLink(playlist.get(index).getLocalImageLink());
            }
            playlist.set(index, story);
            StoryRecord.update(story);
        } else {
            StoryRecord.insertAtCurrentPosition(story);
            // New stories go right after the current one; with currentIndex at -1 they go to the
            // front.
            index = currentIndex + 1;
            playlist.add(index, story);
        }
        playAt(index);
    }

    public void playAt(int position) {
        // Out-of-range positions, including any position on an empty playlist, do nothing.
        if (position < 0 || position >= playlist.size()) {
            return;
        }
        currentIndex = position;
        StoryBean story = playlist.get(position);
        // Progress stops and the player is reset before the new source is set, since setDataSource
        // needs an idle player.
        stopProgress();
        getPlayer().reset();
        prepared = false;
        playing = false;
        // Listeners learn the story before loading starts, even if it has no audio link.
        notifyStoryLoaded(story);
        // 没有音频地址的故事不播放
        if (TextUtils.isEmpty(story.getFileLink())) {
            preparing = false;
            ToastUtils.showMessage(R.string.toast_story_empty);
            return;
        }
        try {
            player.setDataSource(NetworkUtils.getFileUrl(story.getFileLink()));
            preparing = true;
            // Playback begins later, in onPrepared.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // After an IOException all three flags are false and the story stays current, so a
            // later resume calls playAt for it again.
            preparing = false;
        }
    }

    public void playPause() {
        // Ignored while preparing, since onPrepared will start playback anyway.
        if (preparing) {
            return;
        }
        if (playing) {
            pause();
        } else {
            resume();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        player.pause();
        playing = false;
        stopProgress();
        notifyPaused();
        PlayNotificationManager.getInstance().updateNotification(getCurrentStory());
    }

    public void resume() {
        if (playing || preparing) {
            return;
        }
        // When not prepared (after a reset, error or release), the current story is loaded again
        // from the start.
        if (!prepared) {
            playAt(currentIndex);
            return;
        }
        start();
    }

    public void next() {
        if (playlist.isEmpty()) {
            return;
        }
        if (playMode == MODE_RANDOM) {
            playAt(new Random().nextInt(playlist.size()));
        } else {
            // Wraps around: at the last of 5 stories (index 4) the next is 0.
            playAt((currentIndex + 1) % playlist.size());
        }
    }

    public void previous() {
        if (playlist.isEmpty()) {
            return;
        }
        // Size is added before the modulo so that index 0 goes to the last story, e.g. (0 - 1 + 5)
        // % 5 = 4.
        playAt((currentIndex - 1 + playlist.size()) % playlist.size());
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            resume();
        } else {
            pause();
        }
    }

    /**
     * After release, getPlayer builds a fresh player. Listeners hear onPlaybackPaused only if
     * playback was running.
     */
    public void release() {
        stopProgress();
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        preparing = false;
        if (playing) {
            playing = false;
            notifyPaused();
        }
        // Null when init never ran.
        if (audioFocusHelper != null) {
            audioFocusHelper.abandonFocus();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepared is set before start so the position and duration getters read the player from
        // the first tick.
        preparing = false;
        prepared = true;
        for (MusicPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStoryStarted(getCurrentStory());
        }
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Single mode replays through playAt, which resets the player and prepares the same story
        // again.
        if (playMode == MODE_SINGLE) {
            playAt(currentIndex);
        } else {
            next();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopProgress();
        prepared = false;
        preparing = false;
        playing = false;
        notifyPaused();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void start() {
        // Without audio focus the player stays prepared but not started. playing stays false, so
        // resume tries start again.
        if (!audioFocusHelper.requestFocus()) {
            return;
        }
        player.start();
        playing = true;
        // post runs the first progress tick right away, and the task then repeats every second.
        handler.post(progressTask);
        for (MusicPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStarted();
        }
        PlayNotificationManager.getInstance().show(getCurrentStory());
    }

    private void stopProgress() {
        handler.removeCallbacks(progressTask);
    }

    private void notifyPaused() {
        for (MusicPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackPaused();
        }
    }

    private void notifyStoryLoaded(StoryBean story) {
        for (MusicPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStoryLoaded(story);
        }
    }
}
