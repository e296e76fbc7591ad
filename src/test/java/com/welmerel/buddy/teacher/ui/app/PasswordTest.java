/*
 * Covers both ways of setting a new password, checked against the password the server holds.
 * `openForgetPassword` carries the account typed on the login screen into the reset screen and
 * asks for a code. The reset then needs the code the server accepts, "1234" here, while "9999" is
 * refused; the My tab change only checks length.
 */
package com.welmerel.buddy.teacher.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;

import org.junit.Test;

/** Resetting a forgotten password from the login screen and changing it from the My tab. */
public class PasswordTest extends AppTestBase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private Activity openForgetPassword(LoginActivity login) {
        type(login, R.id.aet_account, "13800000000");
        click(login, R.id.tv_forget_password);
        // The reset screen must receive the account typed on the login screen.
        Activity forget = next(login);
        assertEquals("13800000000", ((EditText) forget.findViewById(R.id.aet_phone)).getText().toString());
        click(forget, R.id.tv_get_code);
        assertEquals("验证码已发送", toastText());
        return forget;
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSentCode() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        Activity forget = openForgetPassword(login);
        type(forget, R.id.aet_code, "1234");
        type(forget, R.id.aet_pwd, "654321");
        click(forget, R.id.btn_register);
        assertTrue(forget.isFinishing());
        assertEquals("654321", server.password());
        // The finished reset screen's result is handed back to the login screen, which puts the
        // account into its field.
        returnResult(login, forget);
        assertEquals("13800000000", ((EditText) login.findViewById(R.id.aet_account)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefused() {
        String before = server.password();
        Activity forget = openForgetPassword(start(LoginActivity.class, new Intent()));
        type(forget, R.id.aet_code, "9999");
        type(forget, R.id.aet_pwd, "777777");
        click(forget, R.id.btn_register);
        assertEquals("验证码错误", toastText());
        assertFalse(forget.isFinishing());
        // The refused code leaves the server's password as it was before the attempt.
        assertEquals(before, server.password());
    }

    @Test
    public void thePasswordIsChangedFromTheMyTab() {
        MainActivity main = logIn();
        click(main, R.id.tv_my);
        // After the tab click the My fragment is found by its tag "tab_my", and its view holds the
        // change-password item.
        main.getSupportFragmentManager().findFragmentByTag("tab_my").getView().findViewById(R.id.item_update_password).performClick();
        Activity setting = next(main);
        type(setting, R.id.aet_pwd, "888");
        click(setting, R.id.btn_submit);
        // A three-character password is refused with the minimum-length toast and the screen
        // stays; six characters are accepted.
        assertEquals("密码至少6位", toastText());
        type(setting, R.id.aet_pwd, "888888");
        click(setting, R.id.btn_submit);
        assertTrue(setting.isFinishing());
        assertEquals("888888", server.password());
    }
}
