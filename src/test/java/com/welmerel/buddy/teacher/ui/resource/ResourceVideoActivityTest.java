/*
 * Drives the app from log-in into the education tab, opens an expert's series, and then opens that
 * series' episode screen. It checks how series rows and comments are paged, how switching to a
 * sibling episode reloads the screen, and how comment likes are shown and held by the test server.
 * It also checks text comments, comments with a photo upload, and that an empty comment is
 * refused. The helpers build on each other: expertSeries pauses the Choreographer, firstEpisode
 * builds on expertSeries, and the comment helpers work on the video screen it returns.
 */
package com.welmerel.buddy.teacher.ui.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.ui.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import me.iwf.photopicker.PhotoPickerActivity;

/** An expert's video series and the video screen: detail, siblings, comments, likes, writing. */
public class ResourceVideoActivityTest extends ResourceTestBase {

    /**
     * Takes the first theme page of the education tab and taps the first row of its second section
     * (child index 1). It then follows the activity that the main screen started.
     */
    private ExpertSeriesActivity expertSeries() {
        MainActivity main = education();
        ViewGroup sections = sections(themePage(main, 0));
        // Once this is paused, every later settleAll also idles the main looper ten times by 16
        // ms, which is about 160 ms of frames after each settle.
        ShadowChoreographer.setPaused(true); // the video player's frames never end: the test runs frames itself
        clickRow(rowsOf(sections.getChildAt(1)), 0);
        // The started intent is recorded on the activity that hosts the fragments, so the code
        // follows from main and not from the page.
        return (ExpertSeriesActivity) follow(main);
    }

    /**
     * Opens the series and taps its first row, which yields the video screen of the first episode.
     */
    private ResourceVideoActivity firstEpisode() {
        ExpertSeriesActivity series = expertSeries();
        clickRow(series.findViewById(R.id.recyclerView), 0);
        return (ResourceVideoActivity) follow(series);
    }

    /** The row of the comment at this index (the list's first row is the header). */
    private static View commentRow(ResourceVideoActivity video, int index) {
        // The comment at index 0 is at adapter position 1; the last comment is at position size.
        return row(video.commentRecyclerView, index + 1);
    }

    private static View openCommentPopup(ResourceVideoActivity video) {
        video.commentLayout.performClick();
        // Reads the most recent popup window recorded by the application shadow; the assertion
        // fails if tapping the comment bar did not show it.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Types into the popup's field and taps send; the settle lets the post and its reply reach the
     * screen.
     */
    private static void send(View popup, String text) {
        ((EditText) popup.findViewById(R.id.et_comment)).setText(text);
        popup.findViewById(R.id.tv_send).performClick();
        settleAll();
    }

    @Test
    public void anExpertSeriesIsPagedAndItsVideoPlaysWithSiblingsAndPagedComments() {
        ExpertSeriesActivity series = expertSeries();
        assertEquals("好习惯养成课", ((TextView) series.findViewById(R.id.header_title)).getText().toString());
        RecyclerView rows = series.findViewById(R.id.recyclerView);
        // The first page holds ten rows. Scrolling to the last row, position 9, asks for the next
        // page, which adds two rows for a total of 12.
        assertEquals(10, rows.getAdapter().getItemCount());
        rows.scrollToPosition(9);
        settleAll();
        assertEquals(12, rows.getAdapter().getItemCount());

        clickRow(rows, 0);
        ResourceVideoActivity video = (ResourceVideoActivity) follow(series);
        assertEquals("第1集 早睡早起", video.mTvTitle.getText().toString());
        assertEquals("帮助孩子养成好习惯的系列课程。", video.mTvContent.getText().toString().trim());
        assertEquals(server.url() + "/static/silence.wav", video.videoPlayer.jzDataSource.getCurrentUrl().toString());
        assertEquals(10, video.mRecyclerViewVideo.getAdapter().getItemCount());
        // One header row plus one row per comment that the server holds for 8011.
        assertEquals(1 + server.comments(8011).size(), video.commentRecyclerView.getAdapter().getItemCount());
        // the row of a comment with an avatar, reused for one whose writer has none
        int oldest = server.comments(8011).size() - 1;
        // The holder is taken from the oldest comment's row (adapter position oldest + 1) and
        // rebound to position oldest, so it shows the comment before it.
        RecyclerView.ViewHolder holder = video.commentRecyclerView.getChildViewHolder(commentRow(video, oldest));
        video.commentRecyclerView.getAdapter().bindViewHolder(holder, oldest);
        assertFalse(((SimpleDraweeView) holder.itemView.findViewById(R.id.draweeView)).getController().toString().contains("image.png"));

        // Tapping a sibling reloads the title, description and comments inside the same activity;
        // no new screen is started.
        clickRow(video.mRecyclerViewVideo, 1);
        assertEquals("第2集 自己吃饭", video.mTvTitle.getText().toString());
        assertEquals("", video.mTvContent.getText().toString());
        // A header plus a first page of ten comments. Scrolling to position 10 loads the next
        // page, which holds one more comment.
        assertEquals(1 + 10, video.commentRecyclerView.getAdapter().getItemCount());
        video.commentRecyclerView.scrollToPosition(10);
        settleAll();
        assertEquals(1 + 11, video.commentRecyclerView.getAdapter().getItemCount());
        // back and forth: the second page is asked for again
        clickRow(video.mRecyclerViewVideo, 0);
        clickRow(video.mRecyclerViewVideo, 1);
        video.commentRecyclerView.scrollToPosition(10);
        settleAll();
        // Going back to episode 1 and then to episode 2 shows the first page of ten again. The
        // next scroll adds the same single comment, giving 11 comments and not 10 or 12.
        assertEquals(1 + 11, video.commentRecyclerView.getAdapter().getItemCount());

        clickRow(rows, 1); // opened itself, with no description
        // Opening the second episode as its own screen shows a count of 11, which matches the
        // eleven comments paged in above.
        assertEquals("11", ((ResourceVideoActivity) follow(series)).commentCountView.getText().toString());
    }

    @Test
    public void aCommentLikeIsHeldByTheStandInAndASecondTapTakesItBack() throws InterruptedException {
        ResourceVideoActivity video = firstEpisode();
        int oldest = server.comments(8011).size() - 1;
        // A tap on the comment icon alone must not like the comment.
        commentRow(video, oldest).findViewById(R.id.iv_comment).performClick();
        settleAll();
        assertFalse(server.commentLiked(9001));
        // The first tap on the like view makes the server hold a like on 9001 and selects the
        // view; the second tap clears both.
        commentRow(video, oldest).findViewById(R.id.tv_like).performClick();
        settleAll();
        assertTrue(server.commentLiked(9001));
        assertTrue(commentRow(video, oldest).findViewById(R.id.tv_like).isSelected());
        commentRow(video, oldest).findViewById(R.id.tv_like).performClick();
        settleAll();
        assertFalse(server.commentLiked(9001));
        assertFalse(commentRow(video, oldest).findViewById(R.id.tv_like).isSelected());
        // a like tapped while the next video loads: its reply leaves the next video's comments alone
        row(video.mRecyclerViewVideo, 1).performClick();
        Thread.sleep(300);
        commentRow(video, oldest).findViewById(R.id.tv_like).performClick();
        settleAll();
        assertTrue(server.commentLiked(9001));
        // The server keeps the like, but the row now shown belongs to the next video's comments
        // and stays unselected.
        assertFalse(commentRow(video, oldest).findViewById(R.id.tv_like).isSelected());
    }

    @Test
    public void aTextCommentIsHeldByTheStandInAndShownFirst() {
        ResourceVideoActivity video = firstEpisode();
        int before = server.comments(8011).size();
        send(openCommentPopup(video), "讲得真好");
        List<JsonObject> comments = server.comments(8011);
        assertEquals(before + 1, comments.size());
        // The newest comment comes first, both on the server (index 0) and in the list (commentRow
        // index 0).
        assertEquals("讲得真好", comments.get(0).get("message").getAsString());
        assertEquals("讲得真好", ((TextView) commentRow(video, 0).findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void aCommentWithAPhotoCarriesTheKeyOfTheUploadedObject() throws Exception {
        ResourceVideoActivity video = firstEpisode();
        int before = server.comments(8011).size();
        View popup = openCommentPopup(video);
        popup.findViewById(R.id.iv_add_photo).performClick();
        // Tapping the photo button starts the picker for a result; the request is captured so the
        // result can be delivered to it later.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(video).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Copies the server's image into the cache directory so the picked path names a real file.
        File photo = new File(video.getCacheDir(), "photo.png");
        try (InputStream in = new URL(server.url() + "/static/image.png").openStream()) {
            Files.copy(in, photo.toPath());
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Delivers the picker's answer as RESULT_OK with the path under SELECTED_PHOTOS.
        Shadows.shadowOf(video).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        send(popup, "看图");
        // The upload and the post can take more than one settle. The loop stops as soon as the
        // server holds a new comment, or after 50 tries.
        for (int i = 0; i < 50 && server.comments(8011).size() == before; i++) {
            settleAll();
        }
        JsonObject comment = server.comments(8011).get(0);
        assertEquals("看图", comment.get("message").getAsString());
        String link = comment.getAsJsonArray("imgs").get(0).getAsJsonObject().get("fileLink").getAsString();
        // Strips the server URL and the slash after it from the file link, leaving the stored
        // object's key; for example, url + "/a/b.png" gives "a/b.png".
        assertNotNull(server.ossObject(link.substring(server.url().length() + 1)));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        ResourceVideoActivity video = firstEpisode();
        int before = server.comments(8011).size();
        // A comment made only of spaces shows the empty-comment toast and adds nothing on the
        // server.
        send(openCommentPopup(video), "  ");
        assertEquals(video.getString(R.string.toast_comment_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.comments(8011).size());
    }
}
