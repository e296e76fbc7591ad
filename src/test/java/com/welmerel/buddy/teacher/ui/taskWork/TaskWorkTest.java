/*
 * Opens a published task from the work tab's history and checks its detail screen: the category,
 * the finished count, the due date, the rows of each student and the prompt button. It also
 * prepares tasks on the test server, marks every student finished, and checks that the prompt is
 * disabled, including after recreation. Finally it prompts once and checks that the server records
 * it, and that a second prompt from a stale row is refused with a toast.
 */
package com.welmerel.buddy.teacher.ui.taskWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.ui.work.WorkScreens;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** One published task: its students' submissions and prompting those who have not submitted. */
public class TaskWorkTest extends WorkScreens {

    /**
     * Searches the server's published tasks by id; the AssertionError carries the id when none
     * matches.
     */
    private static JsonObject task(int id) {
        for (JsonObject t : server.taskWorks()) {
            if (t.get("id").getAsInt() == id) {
                return t;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void detailShowsCategorySubmissionsDueDateAndEachStudent() {
        // 历史任务 opens the task history when tapped on its right half (openHistory).
        Activity history = openHistory(R.id.tv_work, "tab_work");
        assertEquals(TaskWorkListHistroyActivity.class, history.getClass());
        Activity detail = openRow(history, "看图说话");
        assertEquals("语言", text(detail, R.id.header_title));
        // The count reads finished students / all students.
        assertEquals("2 / 6", text(detail, R.id.tv_finish_count));
        // The expected date is formatted from the task's endTime in milliseconds, using the
        // default time zone.
        String due = new SimpleDateFormat("yyyy-MM-dd").format(new Date(task(6002).get("endTime").getAsLong()));
        assertEquals("截止日期: " + due, text(detail, R.id.tv_date));
        RecyclerView students = fragmentList(detail);
        assertEquals(6, students.getAdapter().getItemCount());
        assertEquals("80%准确率", text(row(students, 0), R.id.tv_status_type));
        assertEquals("张乐乐", text(row(students, 1), R.id.tv_name));
        assertEquals("未完成", text(row(students, 1), R.id.tv_status_type));
        assertTrue(detail.findViewById(R.id.tv_prompt).isEnabled());

        // A task has no chart: a tap where the chart tab sits keeps the students shown.
        tap(detail.findViewById(R.id.rb_chart), 0.5f);
        assertTrue(students.isShown());
    }

    @Test
    public void aTaskEveryStudentSubmittedCannotBePrompted() {
        // Publishes 2004, then marks students 301 to 306 as finished, which is six students and
        // matches the 6 / 6 count.
        int id = server.publish(2004);
        for (int student = 301; student <= 306; student++) {
            server.finish(id, student);
        }
        Activity detail = openRow(openHistory(R.id.tv_work, "tab_work"), "比大小");
        assertEquals("6 / 6", text(detail, R.id.tv_finish_count));
        assertEquals("全部完成", text(detail, R.id.tv_finish_status));
        assertFalse(detail.findViewById(R.id.tv_prompt).isEnabled());
        // Rebuilds the screen from its intent and recreates it; exactly one fragment must remain,
        // and the prompt must stay disabled.
        FragmentActivity again = recreated(detail);
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        assertFalse(again.findViewById(R.id.tv_prompt).isEnabled());
    }

    @Test
    public void promptingReachesTheStandInAndASecondPromptTheSameDayIsRefused() {
        Activity history = openHistory(R.id.tv_work, "tab_work");
        Activity detail = openRow(history, "看图说话");
        click(detail, R.id.tv_prompt);
        // The intent is peeked, not consumed, because go needs it next and receiveResult needs it
        // afterwards.
        Intent promptIntent = Shadows.shadowOf(detail).peekNextStartedActivity();
        Activity prompt = go(detail);
        assertEquals("4人未完成", text(prompt, R.id.tv_unfinish_count));
        click(prompt, R.id.btn_prompt);
        assertTrue(task(6002).get("isTodayCall").getAsBoolean());
        assertEquals("提醒成功", toastText());
        assertTrue(prompt.isFinishing());
        // Hands the prompt screen's result code back to the detail screen, which then marks its
        // prompt view as selected.
        Shadows.shadowOf(detail).receiveResult(promptIntent, Shadows.shadowOf(prompt).getResultCode(), null);
        assertTrue(detail.findViewById(R.id.tv_prompt).isSelected());

        // The history row was loaded before the prompt, so its detail still offers one.
        Activity stale = openRow(history, "看图说话");
        click(stale, R.id.tv_prompt);
        Activity refused = go(stale);
        click(refused, R.id.btn_prompt);
        assertEquals("今天已经提醒过了", toastText());
        // A refused prompt still finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(refused).getResultCode());
        assertTrue(refused.isFinishing());
    }
}
