/*
 * Plays one course video in a JZVD player. The link comes from the intent, or, when the intent has
 * none, from a task that the course presenter loads by id. onCreate picks the source. On the id
 * path the task reaches onEvent, which passes its link to play. play sets the header and the
 * player, starts playback and, on a mobile network, names the file size once. Back, resume, pause
 * and destroy are forwarded to the player's static helpers. The presenter is built only on the id
 * path.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.os.Bundle;
import android.text.TextUtils;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.welmerel.buddy.teacher.bean.course.TaskBean;
import com.welmerel.buddy.teacher.bean.course.TaskResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

/**
 * Plays one course video. Opened with the link itself ("key_url", "key_title", "key_size" = file
 * size) or with a course id ("id"), in which case the video comes from the course's task.
 */
public class ShortFilmActivity extends BaseActivity {

    HeaderView headerView;
    JzvdStd videoPlayer;
    private CoursePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_film);
        headerView = (HeaderView) findViewById(R.id.headerView);
        videoPlayer = (JzvdStd) findViewById(R.id.videoPlayer);

        String url = getIntent().getStringExtra("key_url");
        // A missing or empty key_url means the video must be loaded by id. The key_size extra
        // defaults to 0, which suppresses the size toast in play.
        if (!TextUtils.isEmpty(url)) {
            play(url, getIntent().getStringExtra("key_title"), getIntent().getIntExtra("key_size", 0));
        } else {
            // Only this branch creates a presenter, which is why onDestroy checks it for null. A
            // missing "id" extra is sent as 0.
            presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build().coursePresenter();
            presenter.loadTask(getIntent().getIntExtra("id", 0));
        }
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof TaskResult) {
            TaskBean task = ((TaskResult) event).getData();
            // A null task or an empty link leaves the player unset and shows a toast instead of
            // trying to play nothing.
            if (task == null || TextUtils.isEmpty(task.getVideoLink())) {
                showToastRes(R.string.toast_video_empty);
                return;
            }
            play(task.getVideoLink(), task.getTitle(), task.getVideoFileSize());
        }
    }

    private void play(String url, String title, int size) {
        headerView.setTitle(title);
        videoPlayer.setUp(url, title, Jzvd.SCREEN_NORMAL);
        videoPlayer.startVideo();
        // Off Wi-Fi the size is told once, so the user can stop before using much data.
        if (size > 0 && NetworkUtils.isMobileNetwork(this)) {
            showToast(getString(R.string.toast_video_size, NetworkUtils.formatFileSize(size)));
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
        // Player resources are released after the activity's own teardown, whichever path supplied
        // the video.
        Jzvd.releaseAllVideos();
    }
}
