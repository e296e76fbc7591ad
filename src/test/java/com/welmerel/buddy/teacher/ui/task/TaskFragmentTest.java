/*
 * Logs in and opens the work tab, then checks its theme tabs, each theme's category tabs and the
 * paging of its task list. It also checks the filter screen, which returns a category and a class,
 * and the publishing of picked tasks after a confirmation popup. openWork sets the main field,
 * which the other helpers and assertions read, so each test calls it first. Child task lists are
 * found by visibility, because the work fragment keeps them in its child fragment manager.
 */
package com.welmerel.buddy.teacher.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.bean.course.CourseListBean;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.course.CourseTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TaskFragmentTest extends CourseTestBase {

    /**
     * Set only by openWork; it stays null until that method runs.
     */
    private MainActivity main;

    private TaskFragment openWork() {
        main = logIn();
        click(main, R.id.tv_work);
        waitLists();
        return (TaskFragment) main.getSupportFragmentManager().findFragmentByTag("tab_work");
    }

    /** The task list shown in the work tab now. */
    private static TaskListFragment shown(TaskFragment work) {
        // Returns the first visible child fragment; the assertion fails if no task list is
        // visible.
        for (android.support.v4.app.Fragment f : work.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return (TaskListFragment) f;
            }
        }
        throw new AssertionError("no task list shown");
    }

    private static List<String> titles(TaskListFragment list) {
        List<String> out = new ArrayList<>();
        for (CourseListBean.Cont c : list.adapter.getData()) {
            out.add(c.getTitle());
        }
        return out;
    }

    private static void tapTab(View tabLayout, int index) {
        // A TabLayout's first child is its strip of tab views, and the index picks the tab view to
        // tap; waitLists then lets the list reload.
        tap(((ViewGroup) ((TabLayout) tabLayout).getChildAt(0)).getChildAt(index));
        waitLists();
    }

    @Test
    public void theWorkTabListsTasksByThemeCategoryAndPage() {
        TaskFragment work = openWork();
        // The init data that follows rebuilds the tabs and removes the list it replaces.
        assertEquals(1, work.getChildFragmentManager().getFragments().size());
        assertEquals(Arrays.asList("全部课程", "能力课程", "天赋测评", "品格养成", "思维训练"), texts(work.getView().findViewById(R.id.tabs)));
        TaskListFragment all = shown(work);
        // The first page holds ten tasks.
        assertEquals(10, all.adapter.getData().size());
        // All tasks not running now are picked by themselves.
        assertEquals("已选任务 9", text(main, R.id.tv_select_task));
        RecyclerView rows = (RecyclerView) all.getView().findViewById(R.id.recyclerView_habit);
        // Scrolling to position 10 asks for the next page, which brings the total to 19, so nine
        // more tasks.
        rows.scrollToPosition(10);
        waitLists();
        assertEquals(19, all.adapter.getData().size());

        tapTab(work.getView().findViewById(R.id.tabs), 1);
        TaskListFragment ability = shown(work);
        View categories = ability.getView().findViewById(R.id.tabLayout);
        assertEquals(Arrays.asList("语言", "数学", "科学", "艺术"), texts(categories));
        assertEquals(Arrays.asList("看图说话", "儿歌接龙", "找反义词", "讲讲我的一天"), titles(ability));
        // The fourth category (index 3) has no tasks, so the page shows its empty-content text.
        tapTab(categories, 3);
        assertTrue(texts(ability.getView()).contains("暂无内容"));

        // Each other theme lists its own tasks by its own categories, not the whole bank.
        String[][] themes = {{"多元智能", "观察小能手"}, {"自律", "自己穿衣服"}, {"视频", "动画里的问题"}};
        // Theme tabs 2, 3 and 4 are checked in turn; for each, the expected first category and a
        // single task title are asserted.
        for (int i = 0; i < themes.length; i++) {
            tapTab(work.getView().findViewById(R.id.tabs), i + 2);
            TaskListFragment theme = shown(work);
            assertEquals(themes[i][0], texts(theme.getView().findViewById(R.id.tabLayout)).get(0));
            assertEquals(Arrays.asList(themes[i][1]), titles(theme));
        }
    }

    @Test
    public void theFilterScreenPicksTheCategoryAndTheClass() {
        TaskFragment work = openWork();
        tapTab(work.getView().findViewById(R.id.tabs), 1);
        TaskListFragment ability = shown(work);

        ability.getView().findViewById(R.id.iv_filter).performClick();
        // The filter screen is started through the hosting main activity, so it is read from main.
        Activity filter = next(main);
        frames();
        assertEquals("能力课程", text(filter, R.id.header_title));
        // The class filter opens with one class already selected.
        assertTrue(withText(filter.findViewById(R.id.recycler_class_type), "大班").isSelected());
        // Tapping a category finishes the filter at once; returnResult then hands its result to
        // main.
        tap(withText(filter.findViewById(R.id.recycler_type), "数学"));
        assertTrue(filter.isFinishing());
        returnResult(main, filter);
        waitLists();
        // The picked category becomes the selected category tab (index 1), and the list shows only
        // that category's tasks.
        assertEquals(1, ((TabLayout) ability.getView().findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertEquals(Arrays.asList("5以内加法", "比大小", "10以内减法", "认识图形", "数字排队"), titles(ability));

        ability.getView().findViewById(R.id.iv_filter).performClick();
        filter = next(main);
        // Choosing another class with the same category narrows the five tasks to three.
        tap(withText(filter.findViewById(R.id.recycler_class_type), "小班"));
        returnResult(main, filter);
        waitLists();
        assertEquals(Arrays.asList("比大小", "认识图形", "数字排队"), titles(ability));
    }

    @Test
    public void thePickedTasksArePublishedAfterAReview() {
        TaskFragment work = openWork();
        tap(main.findViewById(R.id.tv_select_task));
        RecyclerView picked = (RecyclerView) popup().findViewById(R.id.recyclerView);
        // The popup lists the nine tasks that were already picked; removing one brings the counter
        // to 8.
        assertEquals(9, picked.getAdapter().getItemCount());
        tap(row(picked, "儿歌接龙").findViewById(R.id.iv_close_task));
        assertEquals("已选任务 8", text(main, R.id.tv_select_task));

        // Publishing asks for confirmation in a popup first; only tv_confirm sends the request.
        tap(main.findViewById(R.id.tv_publish));
        assertTrue(texts(popup()).containsAll(Arrays.asList("确定发布已选的任务吗？", "确定发布")));
        tap(popup().findViewById(R.id.tv_confirm));
        waitLists();

        List<String> published = new ArrayList<>();
        for (JsonObject task : server.taskWorks()) {
            published.add(task.getAsJsonObject("task").get("title").getAsString());
        }
        // The server holds ten tasks after publishing, and the removed task is not among the first
        // eight.
        assertEquals(10, published.size());
        assertFalse(published.subList(0, 8).contains("儿歌接龙"));
        // After publishing, the bottom bar is hidden, published rows show their state, and the
        // removed task keeps its selector.
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom).getVisibility());
        RecyclerView rows = (RecyclerView) shown(work).getView().findViewById(R.id.recyclerView_habit);
        assertEquals(View.VISIBLE, row(rows, "比大小").findViewById(R.id.tv_publish_state).getVisibility());
        assertEquals(View.VISIBLE, row(rows, "儿歌接龙").findViewById(R.id.iv_character_selector).getVisibility());
    }
}
