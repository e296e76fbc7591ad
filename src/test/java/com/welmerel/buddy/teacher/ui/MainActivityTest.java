/*
 * Follows MainActivity's unread badge from a fresh login to the count the server returns.
 * `runRequestedQueries` runs the QueryMessageService starts that Robolectric only records, so the
 * test decides when the server is asked; until then the badge stays hidden.
 */
package com.welmerel.buddy.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.service.QueryMessageService;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

    /** Runs the message queries the app asked for since the last call, as Android would. */
    private static void runRequestedQueries() {
        Intent started;
        // Each call pops one recorded `startService` intent until none are left; only
        // QueryMessageService starts are run, any other is discarded.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (QueryMessageService.class.getName().equals(started.getComponent().getClassName())) {
                // The recorded intent is delivered with flags 0 and start id 1.
                Robolectric.buildService(QueryMessageService.class, started).create().startCommand(0, 1);
            }
        }
        settle();
    }

    @Test
    public void afterLoggingInTheBadgeShowsTheServersUnreadCount() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        runRequestedQueries();
        // Before login, running the queries stores nothing under this key, so it reads as the
        // default "".
        assertEquals("", ConfigHelper.getInstance().get(login, "key_remind_count", ""));

        ((EditText) login.findViewById(R.id.aet_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.aet_password)).setText("123456");
        click(login, R.id.btn_login);
        MainActivity main = (MainActivity) next(login);
        TextView badge = main.findViewById(R.id.tv_message_count);
        // No query has run since login, so the badge is still hidden.
        assertEquals(View.GONE, badge.getVisibility());

        runRequestedQueries();
        // The server's counts are stored `|`-joined; the first field, "10", is what the badge
        // shows.
        assertEquals("10|2|2|6", ConfigHelper.getInstance().get(main, "key_remind_count", ""));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("10", badge.getText().toString());
    }
}
