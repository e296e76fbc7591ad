/*
 * Drives the course screens reached through a theme's list. Each test opens a theme from the main
 * screen with CharacterActivityTest's openTheme, switches tab with showTab, taps a row found by
 * its title, then checks the screen that the tap started. The CourseTestBase helpers let frames
 * and list loads run after each step, so the assertions read views that are laid out. The last
 * test starts the two comment screens directly with an empty Intent instead.
 */
package com.welmerel.buddy.teacher.ui.course;

import static com.welmerel.buddy.teacher.ui.course.CharacterActivityTest.list;
import static com.welmerel.buddy.teacher.ui.course.CharacterActivityTest.openTheme;
import static com.welmerel.buddy.teacher.ui.course.CharacterActivityTest.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.ui.work.WorkCommentListActivity;

import java.util.Arrays;

import org.junit.Test;

import cn.bingoogolapple.bgabanner.BGABanner;

/** The course screens opened from a theme's list: details, book, film and pictures, and the comment placeholders. */
public class CourseDetailTest extends CourseTestBase {

    /**
     * Taps the row in the given tab's list whose texts include the title, and returns the activity
     * that tap started. The row must be laid out and shown, or row throws an AssertionError
     * listing what it saw; that is why the tests call showTab before looking in tabs 1 and 2.
     */
    private static Activity openRow(CharacterActivity screen, int tab, String title) {
        tap(row(list(screen, tab), title));
        return next(screen);
    }

    @Test
    public void aCharacterCourseDetailAddsTheCourseToThePicks() {
        CharacterActivity screen = openTheme(R.id.ll_character);
        showTab(screen, 1);
        Activity detail = openRow(screen, 1, "我会分享");
        assertEquals("我会分享", text(detail, R.id.tv_talant_title));
        assertEquals("学会和同伴分享", text(detail, R.id.tv_talant_content));
        assertFalse(text(detail, R.id.tv_begin_date).isEmpty());
        assertTrue(detail.findViewById(R.id.btn_publish).isEnabled());

        // Publishing finishes the detail screen. Its result reaches the theme screen only once
        // returnResult hands it over, so the pick count and the row's selector are checked after
        // that call.
        click(detail, R.id.btn_publish);
        assertTrue(detail.isFinishing());
        returnResult(screen, detail);
        assertEquals("已选任务 1", text(screen, R.id.tv_select_task));
        assertTrue(row(list(screen, 1), "我会分享").findViewById(R.id.iv_character_selector).isSelected());
    }

    @Test
    public void aRunningCharacterCourseShowsItsPublishedDetail() {
        CharacterActivity screen = openTheme(R.id.ll_character);
        // No showTab here: the row is looked up in tab 0's list as it stands after openTheme.
        Activity detail = openRow(screen, 0, "21天早睡早起");
        assertEquals("21天早睡早起", text(detail, R.id.tv_talant_title));
        assertEquals("已发布", text(detail, R.id.btn_publish));
        // An already running course shows the published label, and its button can no longer be
        // pressed.
        assertFalse(detail.findViewById(R.id.btn_publish).isEnabled());
    }

    @Test
    public void aThinkingPracticeOpensItsPicturesBookAndFilm() {
        CharacterActivity screen = openTheme(R.id.ll_thought);
        showTab(screen, 2);
        Activity detail = openRow(screen, 2, "找不同");
        assertEquals("亲子活动", text(detail, R.id.tv_thought_title));
        click(detail, R.id.rl_picture);
        Activity pictures = next(detail);
        BGABanner banner = (BGABanner) pictures.findViewById(R.id.banner);
        // There are two pictures, so one tap on next moves the banner to index 1, the last one,
        // and the next arrow is then hidden.
        assertEquals(2, banner.getItemCount());
        click(pictures, R.id.iv_next);
        assertEquals(1, banner.getCurrentItem());
        assertFalse(pictures.findViewById(R.id.iv_next).isShown());

        // The picture book is for smaller classes.
        showTab(screen, 1);
        // Changing the class reloads the lists. waitLists lets the one-second load and the refresh
        // animation finish before the row is searched.
        tap(screen.findViewById(R.id.rb_middle_class));
        waitLists();
        detail = openRow(screen, 1, "好饿的毛毛虫");
        assertEquals("亲子绘本", text(detail, R.id.tv_thought_title));
        click(detail, R.id.ll_book);
        Activity book = next(detail);
        // The book screen's list holds two entries.
        assertEquals(2, ((ListView) book.findViewById(R.id.listView)).getAdapter().getCount());

        showTab(screen, 0);
        detail = openRow(screen, 0, "影子从哪里来");
        assertEquals("短片配音", text(detail, R.id.tv_thought_title));
        click(detail, R.id.cardView_video);
        // The cast gives access to the player's data source. The expected URL is built from the
        // test server's base, so it matches wherever the server listens.
        ShortFilmActivity film = (ShortFilmActivity) next(detail);
        assertEquals("影子从哪里来", text(film, R.id.header_title));
        assertEquals(server.url() + "/static/silence.wav", film.videoPlayer.jzDataSource.getCurrentUrl());
    }

    @Test
    public void anAbilityCourseRowPlaysItsFilm() {
        CharacterActivity screen = openTheme(R.id.ll_ability);
        // An ability row starts the film screen straight away, with no detail screen in between.
        tap(row(list(screen, 0), "认识颜色"));
        ShortFilmActivity film = (ShortFilmActivity) next(screen);
        assertEquals("认识颜色", text(film, R.id.header_title));
        assertEquals(server.url() + "/static/silence.wav", film.videoPlayer.jzDataSource.getCurrentUrl());
    }

    @Test
    public void theCommentPlaceholdersShowWhatTheyHold() {
        Activity course = start(CourseCommentActivity.class, new Intent());
        assertEquals("课程点评", text(course, R.id.header_title));
        Activity work = start(WorkCommentListActivity.class, new Intent());
        assertEquals("作业点评", text(work, R.id.header_title));
        // texts collects only shown views, so these three entries must be on screen in the work
        // comment list.
        assertTrue(texts(work.findViewById(R.id.recyclerView)).containsAll(Arrays.asList("10道题全答对", "name 0", "5-9道题全答对")));
    }
}
