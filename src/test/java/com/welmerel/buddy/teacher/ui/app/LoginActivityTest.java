/*
 * Checks the login screen against the server: which activity the launcher opens, a good login, a
 * wrong password, empty fields, and what a stored session does when the screen opens again.
 * `openLogin` starts LoginActivity directly and `logIn(login, …)` fills both fields and taps the
 * button; the inherited no-argument `logIn()` leaves a stored session for the last two tests.
 */
package com.welmerel.buddy.teacher.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity openLogin() {
        return start(LoginActivity.class, new Intent());
    }

    private void logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.aet_account)).setText(account);
        ((EditText) login.findViewById(R.id.aet_password)).setText(password);
        click(login, R.id.btn_login);
    }

    @Test
    public void theAppStartsToTheLoginForm() throws Exception {
        // The launcher activity is resolved from the manifest rather than named, so the test fails
        // if the launcher entry points elsewhere.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // `get(0)` takes the first matching activity and throws if the manifest declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity first = start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class),
                main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        assertTrue(first instanceof LoginActivity);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_login_form).getVisibility());
        // With no stored session the form shows and no other screen is started.
        assertNull(Shadows.shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void loggingInReachesTheMainScreenWithItsTabs() {
        LoginActivity login = openLogin();
        logIn(login, "13800000000", "123456");
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        // The login screen finishes, so back from the main screen does not return to it.
        assertTrue(login.isFinishing());
        assertNotNull(main.findViewById(R.id.tv_course));
        assertTrue(!((MainActivity) main).getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = openLogin();
        logIn(login, "13800000000", "bad");
        // A refused login starts nothing and shows the server's message as a toast.
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        assertEquals("账号或密码错误", toastText());
    }

    @Test
    public void anEmptyAccountOrPasswordIsRefused() {
        LoginActivity login = openLogin();
        // Each empty field is refused with its own toast; the check below shows neither attempt
        // left the screen.
        logIn(login, "", "123456");
        assertEquals("请输入账号", toastText());
        logIn(login, "13800000000", "");
        assertEquals("请输入密码", toastText());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aStoredValidSessionSkipsTheLoginForm() {
        logIn();
        LoginActivity again = openLogin();
        // A valid stored session keeps the form hidden while the app goes straight to
        // MainActivity.
        assertEquals(View.GONE, again.findViewById(R.id.ll_login_form).getVisibility());
        assertTrue(next(again) instanceof MainActivity);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aStoredSessionTheServerExpiredGivesOneLoginForm() {
        logIn();
        server.expireSessions();
        // Toasts from the first login are cleared, so the count covers only the reopened screen.
        ShadowToast.reset();
        LoginActivity again = openLogin();
        // Exactly one expiry toast and exactly one new login screen, which shows the form with the
        // account already filled in.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("登录已过期，请重新登录", toastText());
        Activity form = next(again);
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_login_form).getVisibility());
        assertEquals("13800000000", ((EditText) form.findViewById(R.id.aet_account)).getText().toString());
    }
}
