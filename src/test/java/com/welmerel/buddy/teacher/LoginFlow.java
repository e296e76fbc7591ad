/*
 * Logs in through the login screen with Robolectric controllers and returns the main screen's
 * controller, so the caller can drive its lifecycle further.
 */
package com.welmerel.buddy.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Logs in from the launcher with the stand-in's account; the finished login screen is destroyed as Android would. */
public final class LoginFlow {

    private LoginFlow() {
    }

    public static ActivityController<MainActivity> logIn() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        AppTestBase.settle();
        ((EditText) login.get().findViewById(R.id.aet_account)).setText("13800000000");
        ((EditText) login.get().findViewById(R.id.aet_password)).setText("123456");
        AppTestBase.click(login.get(), R.id.btn_login);
        // The intent the login click started, reused to build MainActivity with the same extras.
        Intent main = shadowOf(login.get()).getNextStartedActivity();
        // Pausing login before main's setup, then stopping and destroying it afterwards, follows
        // the order in which Android replaces one activity with another.
        login.pause();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        login.stop().destroy();
        AppTestBase.settle();
        return controller;
    }
}
