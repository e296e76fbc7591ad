/*
 * Checks the My tab of the main screen: the teacher's name and school line, which screen each item
 * starts, the version-check toast, and logging out both from the exit item and from an expired
 * session. myTab stores the logged-in main activity in a field that opened and the logout tests
 * read, so every test calls it first. assertLoggedOut holds the rules every logout must meet: the
 * login screen in a fresh task, push stopped, no login state, and a visible login form.
 */
package com.welmerel.buddy.teacher.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;
import com.welmerel.buddy.teacher.ui.app.SettingPasswordActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class MineFragmentTest extends AppTestBase {

    private MainActivity main;

    /** Logs in and opens the My tab; returns its view. */
    private View myTab() {
        main = logIn();
        click(main, R.id.tv_my);
        return main.getSupportFragmentManager().findFragmentByTag("tab_my").getView();
    }

    /**
     * Clicks one item, lets pending work run, then turns the next intent recorded on main into a
     * class; a name that cannot be loaded fails the test as an assertion rather than an error.
     * Each call consumes one recorded intent, so the checks in the first test stay in step with
     * the taps.
     */
    private Class<?> opened(View tab, int id) {
        tab.findViewById(id).performClick();
        settle();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertLoggedOut(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Only the two task flags are masked out, so other flags on the intent do not matter; both
        // must be set.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(flags, intent.getFlags() & flags);
        assertTrue(JPushInterface.isPushStopped(from));
        assertTrue(!LoginActivity.isLoggedIn(from));
        // The form must be visible when the login screen is started from the very intent the
        // logout produced.
        assertEquals(View.VISIBLE, start(LoginActivity.class, intent).findViewById(R.id.ll_login_form).getVisibility());
    }

    @Test
    public void theTabShowsTheTeacherAndEachItemOpensItsScreen() {
        View tab = myTab();
        assertEquals("王芳", ((TextView) tab.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("阳光幼儿园 大一班", ((TextView) tab.findViewById(R.id.tv_child_school_name)).getText().toString());
        assertEquals(UserInfoActivity.class, opened(tab, R.id.tv_user_info));
        assertEquals(UserInfoActivity.class, opened(tab, R.id.draweeView));
        assertEquals(MyClassActivity.class, opened(tab, R.id.item_my_class));
        assertEquals(SettingPasswordActivity.class, opened(tab, R.id.item_update_password));
        assertEquals(FeedbackActivity.class, opened(tab, R.id.item_feed_back));
        assertEquals(AboutActivity.class, opened(tab, R.id.item_about_us));
    }

    @Test
    public void theVersionCheckShowsItsOutcome() {
        View tab = myTab();
        tab.findViewById(R.id.item_update).performClick();
        settle();
        assertEquals("发现新版本", toastText());
    }

    @Test
    public void loggingOutLeavesOnlyTheLoginScreen() {
        View tab = myTab();
        tab.findViewById(R.id.tv_exist).performClick();
        settle();
        assertLoggedOut(main);
    }

    @Test
    public void anExpiredSessionLogsOutOnTheNextCall() {
        View tab = myTab();
        // Sessions expire after the tab has loaded, so the first call that fails belongs to the
        // class list opened next, and the logout must be started from that screen rather than from
        // main.
        server.expireSessions();
        tab.findViewById(R.id.item_my_class).performClick();
        Activity myClass = next(main);
        assertEquals("登录已过期，请重新登录", toastText());
        assertLoggedOut(myClass);
    }
}
