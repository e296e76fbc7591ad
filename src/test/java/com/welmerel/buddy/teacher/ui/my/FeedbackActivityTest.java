/*
 * Drives the feedback screen end to end: each test logs in, opens the My tab, taps the feedback
 * item and submits from the screen that opens. A typed suggestion must bring the success toast,
 * close the screen and reach the fake server's feedback list. An empty one must only toast, and
 * must leave both the screen and the server untouched.
 */
package com.welmerel.buddy.teacher.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;

import org.junit.Test;

public class FeedbackActivityTest extends AppTestBase {

    private Activity openFeedback() {
        MainActivity main = logIn();
        click(main, R.id.tv_my);
        // The My tab's view is found by the fragment tag "tab_my", so the tap on tv_my must come
        // first or the lookup finds no fragment.
        main.getSupportFragmentManager().findFragmentByTag("tab_my").getView().findViewById(R.id.item_feed_back).performClick();
        return next(main);
    }

    @Test
    public void aSuggestionIsSent() {
        Activity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加作业提醒");
        click(feedback, R.id.btn_submit);
        assertEquals("提交成功，感谢您的反馈", toastText());
        assertTrue(feedback.isFinishing());
        assertTrue(server.feedbacks().contains("希望增加作业提醒"));
    }

    @Test
    public void anEmptySuggestionIsRefused() {
        Activity feedback = openFeedback();
        // Nothing is typed, which is the empty case; the server list is checked afterwards to
        // prove no request went out.
        click(feedback, R.id.btn_submit);
        assertEquals("请输入反馈内容", toastText());
        assertFalse(feedback.isFinishing());
        assertTrue(server.feedbacks().isEmpty());
    }
}
