/*
 * Contract for playback: play begins loading, and the other methods receive its start, result,
 * ready story and errors.
 */
package com.welmerel.buddy.teacher.ui.resource.music.playback;

import com.welmerel.buddy.teacher.bean.story.StoryBean;

public interface PlaybackCallback<T> {

    void play();

    void onStart();

    void onResult(T result);

    void onStoryReady(StoryBean story);

    void onError(Exception e);
}
