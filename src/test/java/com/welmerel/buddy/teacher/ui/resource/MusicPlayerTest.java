/*
 * Drives audio playback end to end: an audio series opened from the recommend page, the full
 * player and the series screen's mini player, the playback notification and its buttons, the music
 * receiver, the play service's stop action and task removal, the playlist stored in the database,
 * and the cover download. Setup registers the silent test audio with the shadow MediaPlayer and
 * creates PlayService from the start intent the app recorded. Teardown closes screens, releases
 * the player and destroys the service, so playback does not carry into the next test. Every
 * assertion on playback reads the MusicPlayerManager instance from getInstance.
 */
package com.welmerel.buddy.teacher.ui.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.welmerel.buddy.teacher.db.StoryRecord;
import com.welmerel.buddy.teacher.receiver.MusicActionReceiver;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerManager;
import com.welmerel.buddy.teacher.ui.resource.music.PlayService;
import com.welmerel.buddy.teacher.ui.resource.music.PlaybackActions;
import com.welmerel.buddy.teacher.utils.DownloadCallback;
import com.welmerel.buddy.teacher.utils.FileDownloader;
import com.welmerel.buddy.teacher.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * An audio series, the player and mini player, the playback notification, the play service and
 * music receiver, the stored playlist and the cover download.
 */
public class MusicPlayerTest extends ResourceTestBase {

    /**
     * Taken from getInstance for each test object; stopPlayService releases it after each test.
     */
    private final MusicPlayerManager player = MusicPlayerManager.getInstance();
    private Application app;
    private ServiceController<PlayService> service;

    /**
     * The host's part: Robolectric records the app's startService without creating the service, and
     * its MediaPlayer plays only the sources it is told about.
     */
    @Before
    public void startPlayServiceAndRegisterTheAudio() {
        app = RuntimeEnvironment.getApplication();
        // The wav source is registered as 60000 ms long with no preparation delay, long enough
        // that no story ends while frames are paused.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/static/silence.wav"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The service is built from the start intent the app recorded while starting up, then
        // given start command id 1, so it runs as a started service.
        service = Robolectric.buildService(PlayService.class, Shadows.shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
    }

    @After
    public void stopPlayService() {
        closeScreens();
        player.release();
        service.destroy();
    }

    /** The audio series from the recommend page's 故事 section. */
    private ChoiceSeriesActivity series(MainActivity main) {
        clickRow(rowsOf(sections(themePage(main, 0)).getChildAt(2)), 0);
        ChoiceSeriesActivity series = (ChoiceSeriesActivity) follow(main);
        // Scrolling to row 9 makes the series load its second page, so the list holds all 11
        // stories before a row is played.
        series.mRecyclerStory.scrollToPosition(9);
        settle();
        return series;
    }

    private static void tap(View view) {
        view.performClick();
        settleAll();
    }

    /**
     * Taps a story of the series and confirms playing over the mobile network. From here on frames
     * run only when the test asks: the mini player's cover turns forever, and running its frames
     * would move the clock on to the end of each story.
     */
    private MusicPlayerActivity playRow(ChoiceSeriesActivity series, int row) {
        ShadowChoreographer.setPaused(true);
        clickRow(series.mRecyclerStory, row);
        MusicPlayerActivity activity = (MusicPlayerActivity) follow(series);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The check lets playRow work whether or not the network dialog appeared; a dialog that is
        // not showing is left alone.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            tap(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        }
        return activity;
    }

    private int current() {
        return player.getCurrentStory().getResourceId();
    }

    private List<Notification> notifications() {
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps a view of the playback notification as the status bar shows it. */
    private void tapNotification(int id) {
        // Each call inflates the first notification's RemoteViews afresh, so a tap hits the
        // notification as it is now, not an earlier inflation.
        View shown = notifications().get(0).contentView.apply(app, new FrameLayout(app));
        tap(shown.findViewById(id));
    }

    private static PlayerWindowFragment miniPlayer(ChoiceSeriesActivity series) {
        // The mini player is found by type among the series screen's fragments, and if there is
        // none the test fails.
        for (Fragment f : series.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayerWindowFragment) {
                return (PlayerWindowFragment) f;
            }
        }
        throw new AssertionError("no mini player");
    }

    @Test
    public void aSeriesRowPlaysItsStoryAndNextMovesOn() {
        ChoiceSeriesActivity series = series(education());
        assertEquals("睡前故事", series.mTvChoiceTitle.getText().toString());
        // The second page has loaded, so the header counts all 11 stories.
        assertEquals("故事(11)", series.mTvStoryNum.getText().toString());
        assertEquals(11, series.mRecyclerStory.getAdapter().getItemCount());

        MusicPlayerActivity activity = playRow(series, 0);
        // Playing a row puts the whole series into the playlist, and row 0 is resource 8031; the
        // play button is selected while playing.
        assertEquals(11, player.getPlaylist().size());
        assertTrue(player.isPlaying());
        assertEquals(8031, current());
        assertEquals("月亮船", activity.mTvTitle.getText().toString());
        assertTrue(activity.mIvPlay.isSelected());

        tap(activity.findViewById(R.id.iv_next));
        assertTrue(player.isPlaying());
        assertEquals(8032, current());
        assertEquals("小熊的枕头", activity.mTvTitle.getText().toString());
    }

    @Test
    public void theMiniPlayerResumesTheCurrentStory() {
        ChoiceSeriesActivity series = series(education());
        playRow(series, 1);
        StoryBean playing = player.getCurrentStory();
        // returnTo brings back the series screen, where the mini player must show the story still
        // playing.
        returnTo(series);
        assertEquals(View.VISIBLE, series.mLlPlayerWindow.getVisibility());
        assertEquals("小熊的枕头", miniPlayer(series).mTvStoryTitle.getText().toString());
        tap(series.mLlPlayerWindow);
        Intent intent = started(series);
        // The mini player opens the player with key_resource_flag 2; the player opened from that
        // intent must resume the same story object, which assertSame checks by identity.
        assertEquals(2, intent.getIntExtra("key_resource_flag", 0));
        MusicPlayerActivity activity = (MusicPlayerActivity) open(MusicPlayerActivity.class, intent);
        assertEquals("小熊的枕头", activity.mTvTitle.getText().toString());
        assertSame(playing, player.getCurrentStory());
        assertTrue(player.isPlaying());

        // The cover stops turning when the mini player's view goes.
        View cover = miniPlayer(series).mRlAlbumCover;
        // closeScreens removes the mini player's view; the angle read afterwards must not change
        // however many frames settleAll runs.
        closeScreens();
        float angle = cover.getRotation();
        settleAll();
        assertEquals(angle, cover.getRotation(), 0f);
    }

    @Test
    public void aFailedPageOfTheSeriesIsAskedForAgain() {
        // The failing request is the page that scrolling to row 9 asks for, so only the first 10
        // stories show; scrolling away and back must ask for it again and bring the count to 11.
        server.failNext("GET teachapi/v1/resource/#/page");
        ChoiceSeriesActivity series = series(education());
        assertEquals(10, series.mRecyclerStory.getAdapter().getItemCount());
        series.mRecyclerStory.scrollToPosition(0);
        settle();
        series.mRecyclerStory.scrollToPosition(9);
        settle();
        assertEquals(11, series.mRecyclerStory.getAdapter().getItemCount());
    }

    @Test
    public void thePlaylistPlaysARowAndDeletingEveryRowStopsPlayback() {
        ChoiceSeriesActivity series = series(education());
        playRow(series, 0);
        returnTo(series);
        assertEquals(View.VISIBLE, series.mLlPlayerWindow.getVisibility());
        tap(miniPlayer(series).mIvPlayList);
        View popup = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView rows = popup.findViewById(R.id.recyclerView);
        assertEquals(11, rows.getAdapter().getItemCount());

        // The last story has no audio file, in the list nor in its detail.
        clickRow(rows, 10);
        // Tapping row 10 must only toast and leave nothing playing; row 2 then plays resource
        // 8033, the third story.
        assertEquals(app.getString(R.string.toast_story_empty), toastText());
        assertFalse(player.isPlaying());
        clickRow(rows, 2);
        assertTrue(player.isPlaying());
        assertEquals(8033, current());

        // Row 0 is closed until the adapter is empty; once the last story goes, the playback, the
        // playlist, the notification and the mini player must all be gone.
        while (rows.getAdapter().getItemCount() > 0) {
            tap(row(rows, 0).findViewById(R.id.iv_close));
        }
        assertFalse(player.isPlaying());
        assertTrue(player.getPlaylist().isEmpty());
        assertTrue(notifications().isEmpty());
        assertTrue(miniPlayer(series).isHidden());
    }

    @Test
    public void theNotificationShowsTheStoryAndEachOfItsButtonsActs() {
        MainActivity main = education();
        playRow(series(main), 0);
        // Exactly one notification is posted while playing, and its title view shows the current
        // story.
        assertEquals(1, notifications().size());
        View shown = notifications().get(0).contentView.apply(app, new FrameLayout(app));
        assertEquals("月亮船", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());

        // The play button toggles: the first tap pauses and the second resumes.
        tapNotification(R.id.iv_play);
        assertFalse(player.isPlaying());
        tapNotification(R.id.iv_play);
        assertTrue(player.isPlaying());
        tapNotification(R.id.iv_next);
        assertEquals(8032, current());
        // The notification's content intent must follow the story: after next it carries 8032 in
        // key_resourceId.
        assertEquals(8032, Shadows.shadowOf(notifications().get(0).contentIntent).getSavedIntent().getIntExtra("key_resourceId", 0));
        tapNotification(R.id.iv_previous);
        assertEquals(8031, current());

        // Tapping the body starts screens from the application; every recorded start is drained,
        // and main with flag 0 and the player with flag 2 must both be among them, in any order.
        tapNotification(R.id.ll_all);
        List<String> opened = new ArrayList<>();
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            opened.add(intent.getComponent().getClassName() + ":" + intent.getIntExtra("key_resource_flag", 0));
        }
        assertTrue(opened.toString(), opened.contains(MainActivity.class.getName() + ":0"));
        assertTrue(opened.toString(), opened.contains(MusicPlayerActivity.class.getName() + ":2"));

        // Close must stop playback and remove the notification.
        tapNotification(R.id.iv_close);
        assertFalse(player.isPlaying());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void theMusicReceiverTogglesAndTheServiceStopsOnItsActionAndWhenTheTaskGoes() {
        playRow(series(education()), 0);
        // An explicit broadcast to the receiver, with no action set, toggles playback: the first
        // pauses and the second resumes.
        app.sendBroadcast(new Intent(app, MusicActionReceiver.class));
        settleAll();
        assertFalse(player.isPlaying());
        app.sendBroadcast(new Intent(app, MusicActionReceiver.class));
        settleAll();
        assertTrue(player.isPlaying());

        // STOP_ACTION is delivered as a second start command, id 2, to the running service, and
        // must stop playback and remove the notification.
        service.withIntent(new Intent(app, PlayService.class).setAction(PlaybackActions.STOP_ACTION)).startCommand(0, 2);
        assertFalse(player.isPlaying());
        assertTrue(notifications().isEmpty());

        // playPause restarts playback on the player; removing the task must then stop it again and
        // remove the notification.
        player.playPause();
        settleAll();
        assertTrue(player.isPlaying());
        service.get().onTaskRemoved(new Intent());
        assertFalse(player.isPlaying());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void theCoverIsDownloadedAndThePlaylistIsReadBackAtTheNextStart() {
        MainActivity main = education();
        playRow(series(main), 0);
        // The cover is saved as storyFile/image.png under the storage root, and that path is
        // stored in the record of story 8031.
        File cover = new File(StorageUtils.rootDir + "storyFile/image.png");
        assertTrue(cover.isFile());
        assertEquals(cover.getPath(), StoryRecord.findByResourceId(8031).getLocalImageLink());
        // A single story from the 故事 section plays next to the current one.
        clickRow(rowsOf(sections(themePage(main, 0)).getChildAt(2)), 1);
        follow(main);
        // The record marked as playing becomes the single story, resource 804.
        assertEquals(804, StoryRecord.findPlaying().getResourceId());

        // The service is stopped and destroyed, then a new one is created without a start command.
        service.withIntent(new Intent(app, PlayService.class).setAction(PlaybackActions.STOP_ACTION)).startCommand(0, 2);
        service.destroy();
        service = Robolectric.buildService(PlayService.class).create();
        List<StoryBean> playlist = player.getPlaylist();
        // The playlist must hold 12 entries: the 11 stories of the series with story 804 inserted
        // at index 1, after the current story 8031, which stays current and keeps its cover path.
        assertEquals(12, playlist.size());
        assertEquals("月亮船", playlist.get(0).getTitle());
        assertEquals("小兔子乖乖", playlist.get(1).getTitle());
        assertEquals("还没录好的故事", playlist.get(11).getTitle());
        assertEquals(cover.getPath(), playlist.get(0).getLocalImageLink());
        assertEquals(8031, current());
    }

    @Test
    public void aCoverThatCannotBeSavedIsReportedAsAFailure() {
        // A directory sits where the cover file would be written, so saving cannot succeed and the
        // callback must report failure; the one-element array lets the anonymous callback set a
        // flag the test reads.
        new File(StorageUtils.rootDir + "storyFile/folder.png").mkdirs();
        boolean[] failed = {false};
        FileDownloader.downloadFile(null, server.url() + "/static/image.png", "storyFile", "folder.png", new DownloadCallback() {
            public void onStart() {}
            public void onProgress(int progress) {}
            public void onSuccess(String path) {}
            public void onFailure() { failed[0] = true; }
        });
        settle();
        assertTrue(failed[0]);
    }
}
