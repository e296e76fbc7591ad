/*
 * Opens the talent course screen from the main screen's talent card and checks how its publish
 * button follows the server's state. The first test calls server.endWorks(1011) before opening,
 * then publishes through the confirm popup. The second opens it as the server stands at start and
 * finds it already published.
 */
package com.welmerel.buddy.teacher.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.ui.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TalentPublishActivityTest extends CourseTestBase {

    /**
     * waitLists after next lets the course data load before any view is read.
     */
    private static Activity openTalent() {
        MainActivity main = logIn();
        click(main, R.id.ll_talent);
        Activity talent = next(main);
        waitLists();
        return talent;
    }

    @Test
    public void theTalentCourseShowsItsStagesAndIsPublished() {
        server.endWorks(1011);
        Activity talent = openTalent();
        assertEquals("天赋测评", text(talent, R.id.header_title));
        assertEquals("多元智能测评", text(talent, R.id.tv_talant_title));
        List<String> shown = texts(talent.findViewById(R.id.recyclerView));
        assertTrue(shown.containsAll(Arrays.asList("第一阶段", "能用完整的句子讲述一件事", "第二阶段")));
        assertEquals("发布任务", text(talent, R.id.btn_publish));

        click(talent, R.id.btn_publish);
        // popup() gives the last window only while it is still showing, so the confirm popup is
        // read right after the click that opened it.
        assertTrue(texts(popup()).contains("确定发布“天赋测评”吗？"));
        tap(popup().findViewById(R.id.tv_confirm));
        waitLists();
        // The first published work must carry the same course id that was passed to endWorks at
        // the start.
        assertEquals(1011, server.publishedWorks().get(0).get("courseId").getAsInt());
        assertEquals("已发布", text(talent, R.id.btn_publish));
        assertFalse(talent.findViewById(R.id.btn_publish).isEnabled());
    }

    @Test
    public void aRunningTalentCourseCannotBePublishedAgain() {
        Activity talent = openTalent();
        assertEquals("已发布", text(talent, R.id.btn_publish));
        assertFalse(talent.findViewById(R.id.btn_publish).isEnabled());
    }
}
