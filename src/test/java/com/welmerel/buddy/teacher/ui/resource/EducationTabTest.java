/*
 * Exercises the education tab through ResourceTestBase's helpers: the resource tab strip, the
 * theme page behind each tab, the recommend page's sections, the category grid and the paged
 * "more" lists, and which screen each kind of resource opens. Pages are reached with themePage,
 * and their sections with sections and rowsOf. follow yields a launched screen as an Activity,
 * while started only returns the recorded intent. Every count, id and title assumes the fake
 * server's startup data and resource lists.
 */
package com.welmerel.buddy.teacher.ui.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.ui.MainActivity;

import org.junit.Test;

/** The education tab: resource tabs, theme pages, categories, "more" lists and opening a resource. */
public class EducationTabTest extends ResourceTestBase {

    @Test
    public void tabsComeFromTheStartupDataAndTheRecommendPageShowsItsSections() {
        MainActivity main = education();
        TabLayout tabs = resourceFragment(main).getView().findViewById(R.id.tabLayout);
        // Five tabs, recommend first and crafts last, must come from the startup data.
        assertEquals(5, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("手工", tabs.getTabAt(4).getText());
        Fragment first = themePage(main, 0);
        assertTrue(first instanceof ResourceListRecommendFragment);
        ViewGroup sections = sections(first);
        assertEquals(3, sections.getChildCount());
        assertEquals("精选推荐", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(5, rowsOf(sections.getChildAt(0)).getAdapter().getItemCount());
        // 故事 (mode 4): the row of a series, reused for a single story, drops the episode count
        RecyclerView stories = rowsOf(sections.getChildAt(2));
        // The holder of the first row is rebound to item 1, so the story case is checked without
        // scrolling; a single story bound into the series row must hide the episode-count view.
        RecyclerView.ViewHolder holder = stories.getChildViewHolder(row(stories, 0));
        stories.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_nodeNum).getVisibility());
        // The recommend page must also show its banner above the sections.
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.recyclerView_banner).getVisibility());
    }

    @Test
    public void aRecreatedScreenShowsOneThemePage() {
        MainActivity main = education();
        themePage(main, 2);
        int shown = 0;
        // Restored theme pages are counted after recreation; only one may be unhidden, or two
        // pages would be shown at once.
        for (Fragment page : resourceFragment(recreate(main)).getChildFragmentManager().getFragments()) {
            shown += page.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
    }

    @Test
    public void aResourceOpensByItsKind() {
        MainActivity main = education();
        ViewGroup sections = sections(themePage(main, 0));
        // 精选推荐: a video series, an audio series, a web page, a single audio
        RecyclerView rows = rowsOf(sections.getChildAt(0));
        clickRow(rows, 0);
        Intent intent = started(main);
        assertEquals(ExpertSeriesActivity.class.getName(), intent.getComponent().getClassName());
        // The resource id travels in key_resourceId, 801 for the video series; a missing extra
        // reads as 0 and fails.
        assertEquals(801, intent.getIntExtra("key_resourceId", 0));
        clickRow(rows, 1);
        intent = started(main);
        assertEquals(ChoiceSeriesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(803, intent.getIntExtra("key_resourceId", 0));
        clickRow(rows, 2);
        intent = started(main);
        assertEquals(JSWebActivity.class.getName(), intent.getComponent().getClassName());
        // For a web page the address travels in the key_title extra and is built from the server's
        // base URL.
        assertEquals(server.url() + "/static/page.html", intent.getStringExtra("key_title"));
        clickRow(rows, 3);
        intent = started(main);
        assertEquals(MusicPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(804, intent.getIntExtra("key_resourceId", 0));
        // 名师课堂: a single video
        clickRow(rowsOf(sections.getChildAt(1)), 1);
        // Unlike the rows above, the single video is followed into its screen so its title view
        // can be read.
        Activity video = follow(main);
        assertTrue(video instanceof ResourceVideoActivity);
        assertEquals("如何和孩子沟通", ((ResourceVideoActivity) video).mTvTitle.getText().toString());
    }

    @Test
    public void aThemePageShowsBannerSectionsAndQuickCategories() {
        MainActivity main = education();
        Fragment stories = themePage(main, 2);
        assertTrue(stories instanceof ResourceListFragment);
        ViewGroup sections = sections(stories);
        assertEquals(1, sections.getChildCount());
        assertEquals("精选故事", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        RecyclerView categories = stories.getView().findViewById(R.id.recyclerView_category);
        // Three quick categories; the second opens a more list holding one audio row, and that row
        // starts the music player.
        assertEquals(3, categories.getAdapter().getItemCount());
        clickRow(categories, 1);
        Activity more = follow(main);
        assertTrue(more instanceof ResourceRecommendMoreActivity);
        RecyclerView list = more.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);
        assertEquals(MusicPlayerActivity.class.getName(), started(more).getComponent().getClassName());
    }

    @Test
    public void allCategoriesOpensTheListOfThePickedCategory() {
        MainActivity main = education();
        Fragment videos = themePage(main, 1);
        videos.getView().findViewById(R.id.tv_category_all).performClick();
        settle();
        Activity categories = follow(main);
        assertTrue(categories instanceof ResourceCategoryActivity);
        RecyclerView grid = categories.findViewById(R.id.recyclerView);
        // a section header, then 习惯养成 亲子沟通 情绪管理 安全教育
        assertEquals(5, grid.getAdapter().getItemCount());
        // Position 2 is the second category, because position 0 is the section header; picking it
        // closes the grid screen and opens that category's list.
        clickRow(grid, 2);
        assertTrue(categories.isFinishing());
        Activity more = follow(categories);
        assertEquals("亲子沟通", ((TextView) more.findViewById(R.id.header_title)).getText().toString());
        assertEquals(1, ((RecyclerView) more.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aSectionsMoreListIsPaged() {
        MainActivity main = education();
        ViewGroup section = (ViewGroup) sections(themePage(main, 1)).getChildAt(0);
        section.findViewById(R.id.tv_more).performClick();
        settle();
        Activity more = follow(main);
        RecyclerView list = more.findViewById(R.id.recyclerView);
        // The more list shows 10 items first; scrolling to position 9, the last loaded row, asks
        // for the next page, which adds 2, and no page follows after 12.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertFalse(list.getAdapter().getItemCount() > 12);
    }
}
