/*
 * Checks the message centre's three kinds of message: their unread counts and their latest text.
 * It also holds helpers that the other message tests share. One runs the query service the app
 * asked to start; the others read or tap a RecyclerView row by adapter position. Robolectric only
 * records started services, so runStartedQueryService builds and starts the query service itself
 * before any counts can arrive.
 */
package com.welmerel.buddy.teacher.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.LoginFlow;
import com.welmerel.buddy.teacher.db.MessageRecord;
import com.welmerel.buddy.teacher.service.QueryMessageService;
import com.welmerel.buddy.teacher.ui.MainActivity;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessageActivityTest extends AppTestBase {

    /** Runs the QueryMessageService the app started on coming to the foreground, as Android would. */
    public static void runStartedQueryService() {
        Intent intent;
        // Skips other recorded services until the query service's intent turns up.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(QueryMessageService.class.getName()));
        // Runs the service's onStartCommand once, with flags 0 and start id 1. settle then lets
        // what it fetched reach the screens.
        Robolectric.buildService(QueryMessageService.class, intent).create().startCommand(0, 1);
        settle();
    }

    public static String rowText(Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must already be on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    public static void tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Scrolling and settling first lays the row out, so its holder can be found and clicked.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    @Test
    public void theThreeKindsShowTheirUnreadCountsAndTheLatestMessage() {
        MainActivity main = LoginFlow.logIn().get();
        runStartedQueryService();
        // Screens left open by earlier test classes answer the badges event too: start from no stored message.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(MessageRecord.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        // The badge agrees with the three rows' counts checked below: 2 + 2 + 6 = 10.
        assertEquals("10", ((TextView) main.findViewById(R.id.tv_message_count)).getText().toString());

        click(main, R.id.iv_message);
        Activity messages = next(main);
        assertEquals("2", rowText(messages, 0, R.id.tv_message_count));
        assertEquals("2", rowText(messages, 1, R.id.tv_message_count));
        assertEquals("6", rowText(messages, 2, R.id.tv_message_count));
        // The second kind's latest text is blank at first. After its row is tapped and the screen
        // it opened is closed, reopening the centre shows the text.
        assertEquals("", rowText(messages, 1, R.id.tv_message_content));

        tapRow(messages, 1);
        next(messages).finish();
        click(main, R.id.iv_message);
        assertEquals("周小宇的家长申请加入大一班", rowText(next(main), 1, R.id.tv_message_content));
    }
}
