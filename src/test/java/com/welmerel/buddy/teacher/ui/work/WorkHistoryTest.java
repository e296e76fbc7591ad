/*
 * Publishes course works or tasks on the test server, then pages the matching history list from
 * the log-in screen onward. The list must show unfinished items first and the finished one last,
 * and the finished row must open the matching detail screen. A failed load of the list must show
 * the error view and a toast.
 */
package com.welmerel.buddy.teacher.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.pwe.android.teach.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.welmerel.buddy.teacher.ui.taskWork.TaskWorkDetailActivity;

import org.junit.Test;

/** The history lists of published course works (course tab) and tasks (work tab). */
public class WorkHistoryTest extends WorkScreens {

    /** Scrolls to the end, which loads the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // A scroll distance far past any list height, so the last row comes into view and the next
        // page is requested.
        list.scrollBy(0, 100000);
        settle();
    }

    /** The list shows the unfinished items, then the finished ones; the last row opens its detail. */
    private static Activity pageThrough(Activity history, int total, String finished) {
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Ten rows on the first page; two scrolls to the end must reach the total.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(total, list.getAdapter().getItemCount());
        // Every row but the last is unfinished.
        for (int i = 0; i < total - 1; i++) {
            assertEquals("未完成", text(row(list, i), R.id.tv_status));
        }
        assertEquals(finished, text(row(list, total - 1), R.id.tv_title));
        assertEquals("已完成", text(row(list, total - 1), R.id.tv_status));
        return openRow(history, finished);
    }

    @Test
    public void courseHistoryPagesFromUnfinishedToFinishedWorksAndARowOpensItsDetail() {
        // Nine publishes, repeats included; the list then totals 13 rows.
        for (int course : new int[] {1002, 1003, 1004, 1004, 1022, 1023, 1033, 1002, 1003}) {
            server.publish(course);
        }
        Activity detail = pageThrough(openHistory(R.id.tv_course, "tab_course"), 13, "认识颜色");
        assertTrue(detail instanceof WorkDetailActivity);
        assertEquals("认识颜色", text(detail, R.id.tv_title));
    }

    @Test
    public void taskHistoryPagesFromUnfinishedToFinishedTasksAndARowOpensItsDetail() {
        for (int task = 2002; task <= 2012; task++) {
            server.publish(task);
        }
        Activity detail = pageThrough(openHistory(R.id.tv_work, "tab_work"), 13, "5以内加法");
        assertTrue(detail instanceof TaskWorkDetailActivity);
        assertEquals("5以内加法", text(detail, R.id.tv_title));
    }

    @Test
    public void aFailedHistoryLoadShowsTheErrorView() {
        // Only the next request to this route fails.
        server.failNext("GET teachapi/v1/publish");
        Activity history = openHistory(R.id.tv_course, "tab_course");
        assertTrue(((ProgressLinearLayout) history.findViewById(R.id.progressLayout)).isErrorCurrentState());
        assertEquals("网络异常，请稍后重试", toastText());
    }
}
