package com.welmerel.buddy.teacher.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;

import org.junit.Test;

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
    public void loggingInReachesTheMainScreenWithItsTabs() {
        LoginActivity login = openLogin();
        logIn(login, "13800000000", "123456");
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        assertTrue(login.isFinishing());
        assertNotNull(main.findViewById(R.id.tv_course));
        assertTrue(!((MainActivity) main).getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = openLogin();
        logIn(login, "13800000000", "bad");
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        assertNotNull(toastText());
    }
}
