/*
 * Tests the course screen opened from a theme card on the main screen: tabs per category, a
 * big/small class switch, a list of courses per tab with pick markers, a counter of picked tasks,
 * a filter popup, a dialog of picked tasks and publishing. The helpers open a theme, find a tab's
 * fragment by the tag "tag_fragment" plus its index, take its list and switch tabs, calling
 * `waitLists()` after each step that reloads the lists. Several tests change what the server holds
 * and then read the rows again.
 */
package com.welmerel.buddy.teacher.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.ui.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CharacterActivityTest extends CourseTestBase {

    /**
     * Logs in, taps the card and waits for the lists before the screen is returned.
     */
    static CharacterActivity openTheme(int card) {
        MainActivity main = logIn();
        click(main, card);
        CharacterActivity screen = (CharacterActivity) next(main);
        waitLists();
        return screen;
    }

    static View page(CharacterActivity screen, int tab) {
        // `getView()` throws if no fragment is added under this tag, so the tab's fragment must
        // already exist.
        return screen.getSupportFragmentManager().findFragmentByTag("tag_fragment" + tab).getView();
    }

    static RecyclerView list(CharacterActivity screen, int tab) {
        return (RecyclerView) page(screen, tab).findViewById(R.id.recyclerView_habit);
    }

    static void showTab(CharacterActivity screen, int tab) {
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        // A TabLayout's first child is its strip, whose children are the tab views by index.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
        waitLists();
    }

    @Test
    public void aThemeListsItsCategoriesAndKeepsThePickedCourses() {
        CharacterActivity screen = openTheme(R.id.ll_ability);
        assertEquals("能力课程", text(screen, R.id.header_title));
        assertEquals(Arrays.asList("语言", "数学", "科学", "艺术"), texts(screen.findViewById(R.id.tabs)));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_big_class)).isChecked());
        // The first tab picks its unpublished courses by itself.
        assertTrue(texts(list(screen, 0)).contains("认识颜色"));
        // The first tab's own pick makes the counter read 1 before any tap.
        assertEquals("已选任务 1", text(screen, R.id.tv_select_task));

        showTab(screen, 1);
        View pick = row(list(screen, 1), "数一数").findViewById(R.id.iv_character_selector);
        // A tap toggles the pick: the count goes to 2, and a second tap brings it back to 1.
        tap(pick);
        assertTrue(pick.isSelected());
        assertEquals("已选任务 2", text(screen, R.id.tv_select_task));
        tap(pick);
        assertFalse(pick.isSelected());
        assertEquals("已选任务 1", text(screen, R.id.tv_select_task));
    }

    @Test
    public void pullingAListDownShowsWhatTheServerHoldsNow() {
        CharacterActivity screen = openTheme(R.id.ll_thought);
        assertEquals(View.VISIBLE, row(list(screen, 0), "影子从哪里来").findViewById(R.id.tv_publish_state).getVisibility());
        // Ending course 1031's works on the server turns the published row pickable after a
        // refresh; the first tab then holds one row.
        server.endWorks(1031);
        pullDown(page(screen, 0).findViewById(R.id.refreshLayout));
        assertEquals(View.VISIBLE, row(list(screen, 0), "影子从哪里来").findViewById(R.id.iv_character_selector).getVisibility());
        assertEquals(1, ((CharacterListFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_fragment0")).adapter.getItemCount());
    }

    @Test
    public void aClassWithoutCoursesShowsTheEmptyPage() {
        CharacterActivity screen = openTheme(R.id.ll_ability);
        // Switching to the small class reloads the list of the tab already shown.
        tap(screen.findViewById(R.id.rb_small_class));
        waitLists();
        assertTrue(texts(list(screen, 0)).contains("说说我的家"));
        // A tab shown for the first time lists the class picked before.
        showTab(screen, 2);
        assertTrue(texts(page(screen, 2)).contains("暂无数据"));
    }

    @Test
    public void theFilterPopupPicksTheCategoryAndTheClass() {
        CharacterActivity screen = openTheme(R.id.ll_ability);
        tap(screen.findViewById(R.id.iv_filter));
        // Picking a category in the popup closes it and selects that category's tab, index 1 for
        // the second category.
        tap(withText(popup(), "数学"));
        waitLists();
        assertNull(popup());
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(texts(list(screen, 1)).contains("数一数"));

        tap(screen.findViewById(R.id.iv_filter));
        // The popup also switches the class, which reloads the shown tab.
        tap(withText(popup(), "小班"));
        waitLists();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_small_class)).isChecked());
        assertTrue(texts(page(screen, 1)).contains("暂无数据"));
    }

    @Test
    public void theSelectedTasksDialogTakesAPickBack() {
        CharacterActivity screen = openTheme(R.id.ll_ability);
        showTab(screen, 1);
        View pick = row(list(screen, 1), "数一数").findViewById(R.id.iv_character_selector);
        tap(pick);
        tap(screen.findViewById(R.id.tv_select_task));
        RecyclerView picked = (RecyclerView) popup().findViewById(R.id.recyclerView);
        // The dialog lists picks in the order they were made: the first tab's own pick, then the
        // tapped one.
        assertEquals(Arrays.asList("认识颜色", "数一数"), texts(picked));
        // Removing a task in the dialog updates the dialog list, the counter and the row's pick
        // marker.
        tap(row(picked, "数一数").findViewById(R.id.iv_close_task));
        waitLists();
        assertEquals(Collections.singletonList("认识颜色"), texts(picked));
        assertEquals("已选任务 1", text(screen, R.id.tv_select_task));
        assertFalse(pick.isSelected());
    }

    @Test
    public void publishingThePickedCoursesMarksThemPublished() {
        CharacterActivity screen = openTheme(R.id.ll_character);
        // Nothing on the first tab is left to publish, so nothing is picked and publishing is off.
        assertEquals("未选任务", text(screen, R.id.tv_select_task));
        tap(screen.findViewById(R.id.tv_publish));
        assertNull(popup());

        showTab(screen, 1);
        tap(row(list(screen, 1), "我会分享").findViewById(R.id.iv_character_selector));
        tap(screen.findViewById(R.id.tv_publish));
        assertTrue(texts(popup()).contains("确定发布“品格养成”中已选的习惯任务吗？"));
        // Confirming sends the pick, recorded by the server as course 1022; the row then shows its
        // published state, hides its marker and the counter resets.
        tap(popup().findViewById(R.id.tv_confirm));
        waitLists();

        assertEquals(1022, server.publishedWorks().get(0).get("courseId").getAsInt());
        assertEquals("发布成功", toastText());
        assertEquals("未选任务", text(screen, R.id.tv_select_task));
        View published = row(list(screen, 1), "我会分享");
        assertEquals(View.VISIBLE, published.findViewById(R.id.tv_publish_state).getVisibility());
        assertEquals(View.GONE, published.findViewById(R.id.iv_character_selector).getVisibility());
    }
}
