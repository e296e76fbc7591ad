/*
 * Robolectric tests that walk the teacher app from the course tab of the history screen into one
 * published work's detail, then on to its chart tab, its prompt screen and each student's result
 * screen. Expected texts and counts are checked against data held by the shared `server` fixture.
 * Some tests change that data first with server.finish or server.publish, so the screens they open
 * load the changed results; `work` reads the server's record back to confirm what a click changed.
 * Each `go(...)` result is treated as the screen the preceding click opened, and `recreated`
 * rebuilds an activity to check what its fragments keep. Private fields of custom views are read
 * by reflection through `field`.
 */
package com.welmerel.buddy.teacher.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.ui.course.CharacterDetailActivity;
import com.welmerel.buddy.teacher.ui.course.PictureBookActivity;
import com.welmerel.buddy.teacher.ui.course.ShortFilmActivity;
import com.welmerel.buddy.teacher.ui.course.TalentPublishActivity;
import com.welmerel.buddy.teacher.ui.course.ThinkingPracticeDetailActivity;
import com.welmerel.buddy.teacher.view.WXSportStatistics;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** One published course work: its study and chart tabs, prompting, one student's result. */
public class WorkTest extends WorkScreens {

    /**
     * Opens a fresh history list rather than reusing one, so rows reflect server changes a test
     * made before the call; a history activity kept from earlier can still show older row data.
     */
    private static Activity openWork(String title) {
        return openRow(openHistory(R.id.tv_course, "tab_course"), title);
    }

    /**
     * Matches the exact title against the server's current list, in publishedWorks order, so with
     * duplicate titles the first wins; it sees changes the app's own requests made. A title that
     * matches nothing fails the test with that title as the message.
     */
    private static JsonObject work(String title) {
        for (JsonObject w : server.publishedWorks()) {
            if (w.get("title").getAsString().equals(title)) {
                return w;
            }
        }
        throw new AssertionError(title);
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field declared in a
     * superclass throws NoSuchFieldException. The cast is unchecked, so a wrong T only fails
     * later, as a ClassCastException where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    @Test
    public void detailShowsProgressAndStudentsAndOpensTheCourseByTheme() {
        Activity history = openHistory(R.id.tv_course, "tab_course");
        Activity detail = openRow(history, "多元智能测评");
        assertEquals("天赋测评", text(detail, R.id.header_title));
        // Finished over total: one of this work's six students has finished, and the list below
        // holds all six.
        assertEquals("1 / 6", text(detail, R.id.tv_finish_count));
        assertEquals("已进行2/2阶段", text(detail, R.id.tv_progress));
        RecyclerView students = fragmentList(detail);
        assertEquals(6, students.getAdapter().getItemCount());
        assertEquals("李小米", text(row(students, 0), R.id.tv_name));
        // Recreated, it keeps its one study list, which still unlocks the chart once loaded.
        FragmentActivity again = recreated(detail);
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        assertTrue(again.findViewById(R.id.rb_chart).isClickable());

        // Titles and screens pair by index, one work per theme, so both arrays must keep the same
        // order; every row is opened from the same history activity.
        String[] titles = {"认识颜色", "多元智能测评", "21天早睡早起", "影子从哪里来"};
        Class<?>[] screens = {ShortFilmActivity.class, TalentPublishActivity.class, CharacterDetailActivity.class,
                ThinkingPracticeDetailActivity.class};
        for (int theme = 0; theme < 4; theme++) {
            Activity work = openRow(history, titles[theme]);
            click(work, R.id.iv_arrow);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own arrow click.
            Intent course = Shadows.shadowOf(work).getNextStartedActivity();
            assertEquals(screens[theme].getName(), course.getComponent().getClassName());
        }
    }

    @Test
    public void chartTabShowsTalentAndCharacterStatistics() throws Exception {
        Activity history = openHistory(R.id.tv_course, "tab_course");
        Activity talent = openRow(history, "多元智能测评");
        click(talent, R.id.rb_chart);
        // Recreated on the chart tab, it keeps the two tabs' fragments and draws the chart.
        assertEquals(2, recreated(talent, R.id.rb_chart).getSupportFragmentManager().getFragments().size());
        WXSportStatistics chart = talent.findViewById(R.id.wxs_statistics);
        // One value per stage label, in stage order, matching the two stages the detail header
        // reported.
        assertEquals(List.of(2, 1), field(chart, "values"));
        assertEquals(List.of("第一阶段", "第二阶段"), field(chart, "labels"));
        // draw runs the view's drawing code on a 200 by 200 bitmap without a window; it asserts
        // nothing, but a throw here fails the test.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        chart.setData(List.of(2, 1), false, List.of("a", "b"), null, 0, 40);
        chart.draw(canvas);
        // averageValue is read only after the second draw, which follows the new setData call.
        assertEquals(20, (int) field(chart, "averageValue"));
        // A chart made in code takes a short drag for no page change either.
        WXSportStatistics coded = new WXSportStatistics(talent);
        // Down at x=100, then a move to x=60 on the same y and 50 ms later: a 40-pixel leftward
        // drag, after which scrollEdgeHit must still be false.
        coded.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        coded.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 60, 50, 0));
        assertFalse((boolean) field(coded, "scrollEdgeHit"));
        assertEquals("陪伴建议 》", text(talent, R.id.tv_talent_guide));
        click(talent, R.id.tv_talent_guide);
        Activity guide = go(talent);
        assertTrue(guide instanceof TalentGuideActivity);
        assertEquals(3, ((RecyclerView) guide.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        Activity character = openRow(history, "21天早睡早起");
        click(character, R.id.rb_chart);
        List<Integer> values = field(character.findViewById(R.id.wxs_statistics), "values");
        // Only the total, 4, is checked, so the split between the chart's bars may change without
        // failing this.
        assertEquals(4, values.stream().mapToInt(Integer::intValue).sum());
    }

    @Test
    public void promptingReachesTheStandInAndASecondPromptTheSameDayIsRefused() {
        Activity history = openHistory(R.id.tv_course, "tab_course");
        Activity detail = openRow(history, "21天早睡早起");
        click(detail, R.id.tv_prompt);
        // peekNextStartedActivity reads the intent without removing it from the queue; the copy is
        // kept to hand the prompt screen's result back to the detail.
        Intent promptIntent = Shadows.shadowOf(detail).peekNextStartedActivity();
        Activity prompt = go(detail);
        assertEquals("6人未完成", text(prompt, R.id.tv_unfinish_count));
        click(prompt, R.id.btn_prompt);
        // The server's own record now has isTodayCall set, which proves the click reached the
        // server and did not only change the view.
        assertTrue(work("21天早睡早起").get("isTodayCall").getAsBoolean());
        assertEquals("提醒成功", toastText());
        assertTrue(prompt.isFinishing());
        // Robolectric does not pass a finished activity's result to its caller on its own, so
        // receiveResult replays the prompt's result code into the detail, which then marks its
        // prompt button selected.
        Shadows.shadowOf(detail).receiveResult(promptIntent, Shadows.shadowOf(prompt).getResultCode(), null);
        assertTrue(detail.findViewById(R.id.tv_prompt).isSelected());
        click(detail, R.id.tv_prompt);
        Activity again = go(detail);
        // Reopened after the server records today's call, the prompt screen disables its button
        // and shows that text instead.
        assertFalse(again.findViewById(R.id.btn_prompt).isEnabled());
        assertEquals("今日已提醒", text(again, R.id.btn_prompt));

        // The history row was loaded before the prompt, so its detail still offers one.
        Activity stale = openRow(history, "21天早睡早起");
        click(stale, R.id.tv_prompt);
        Activity refused = go(stale);
        click(refused, R.id.btn_prompt);
        assertEquals("今天已经提醒过了", toastText());
        // Though refused, the screen still finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(refused).getResultCode());
        assertTrue(refused.isFinishing());
    }

    @Test
    public void aWorkEveryStudentFinishedCannotBePrompted() {
        // These four finish calls and the students already finished in the server's data must
        // together make all six the detail counts; if the fixture's data changes, the 6 / 6 check
        // fails.
        for (int student : new int[] {302, 303, 305, 306}) {
            server.finish(5004, student);
        }
        Activity detail = openWork("影子从哪里来");
        assertEquals("6 / 6", text(detail, R.id.tv_finish_count));
        assertEquals("全部完成", text(detail, R.id.tv_finish_status));
        // With nobody left unfinished, the prompt entry is disabled as well as labelled.
        assertFalse(detail.findViewById(R.id.tv_prompt).isEnabled());
    }

    @Test
    public void aStudentsTalentResultOpensTheReportWithItsRadar() throws Exception {
        Activity detail = openWork("多元智能测评");
        // 陈果果 finished the first stage only: its items show, the second stage is folded.
        row(fragmentList(detail), 2).performClick();
        assertEquals(6, fragmentList(go(detail)).getAdapter().getItemCount());
        // The student list is clicked on the detail activity again, which stays underneath the
        // screen opened by the earlier row click.
        row(fragmentList(detail), 0).performClick();
        Activity student = go(detail);
        assertEquals("李小米", text(student, R.id.tv_name));
        assertEquals(View.VISIBLE, student.findViewById(R.id.tv_work_report).getVisibility());
        // The rebuilt student screen keeps one fragment and still shows the report entry.
        FragmentActivity again = recreated(student);
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_work_report).getVisibility());
        click(student, R.id.tv_work_report);
        // getLatestPopupWindow returns the most recently shown popup, so the report click must be
        // the last thing that opened one.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View radar = popup.getContentView().findViewById(R.id.radar_view);
        // Three scores, one per radar axis; here maxValue matches the largest of them, 4, and the
        // list below it has the same three items.
        assertEquals(List.of(3f, 3f, 4f), field(radar, "dataList"));
        assertEquals(4f, (float) field(radar, "maxValue"), 0f);
        assertEquals(3, ((RecyclerView) popup.getContentView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aStudentsCharacterRecordsShowTextPictureAndVoice() {
        Activity detail = openWork("21天早睡早起");
        row(fragmentList(detail), 0).performClick();
        RecyclerView records = fragmentList(go(detail));
        // Row 0 is the header that keeps the list clear of the student's header.
        assertEquals(4, records.getAdapter().getItemCount());
        assertEquals("1\"", text(row(records, 1), R.id.tv_voice_time));
        // ShadowMediaPlayer needs MediaInfo registered for the exact source the app sets, built
        // from server.url(); an unregistered source makes setDataSource throw. The media is 1000
        // ms long with a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/static/silence.wav"),
                new ShadowMediaPlayer.MediaInfo(1000, 100));
        row(records, 1).findViewById(R.id.btn_play).performClick();
        // A tap while preparing pauses it: it stays paused once prepared, and the next tap plays.
        row(records, 1).findViewById(R.id.btn_play).performClick();
        // Idling 200 ms runs past the 100 ms preparation delay, so preparing completes while the
        // player is paused.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(row(records, 1).findViewById(R.id.btn_play).isSelected());
        row(records, 1).findViewById(R.id.btn_play).performClick();
        settle();
        // isSelected stands for playing: the third tap, after settle, starts playback.
        assertTrue(row(records, 1).findViewById(R.id.btn_play).isSelected());
        // Rows after the voice record: a picture record shown as a grid, then a text record.
        assertEquals(View.VISIBLE, row(records, 2).findViewById(R.id.nineGrid).getVisibility());
        assertEquals("今天九点就睡觉了", text(row(records, 3), R.id.tv_content));
    }

    @Test
    public void aStudentsPictureBookOpensWithTheirDubbing() {
        // The id returned by publish is finished at once for student 301, so this work has exactly
        // one result to open.
        server.finish(server.publish(1032), 301);
        Activity detail = openWork("好饿的毛毛虫");
        // Only students who finished a thought course have a result to open.
        row(fragmentList(detail), 1).performClick();
        // A tap on a student without a result starts no activity, so the queue is empty.
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        row(fragmentList(detail), 0).performClick();
        Activity student = go(detail);
        assertEquals("好饿的毛毛虫", text(student, R.id.tv_book_name));
        click(student, R.id.ll_book);
        Intent book = Shadows.shadowOf(student).getNextStartedActivity();
        assertEquals(PictureBookActivity.class.getName(), book.getComponent().getClassName());
        // The student's dubbing is passed as key_url, and the book's pictures, two here, under
        // key_picture.
        assertEquals(server.url() + "/static/silence.wav", book.getStringExtra("key_url"));
        assertEquals(2, book.getParcelableArrayListExtra("key_picture").size());
    }
}
