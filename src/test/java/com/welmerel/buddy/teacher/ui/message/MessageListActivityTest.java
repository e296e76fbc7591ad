/*
 * Checks each kind's message list, reached through the message centre. It covers paging of
 * homework messages, reading one by tapping it, agreeing to applies inside the list, marking
 * everything read, and the tip shown when notifications are off. openList logs in, opens the
 * centre and taps the kind's row; the class-detail test shares it. rows counts the adapter's
 * items, and rowView reads views inside a laid-out row.
 */
package com.welmerel.buddy.teacher.ui.message;

import static com.welmerel.buddy.teacher.ui.message.MessageActivityTest.rowText;
import static com.welmerel.buddy.teacher.ui.message.MessageActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.LoginFlow;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.taskWork.TaskWorkDetailActivity;
import com.welmerel.buddy.teacher.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessageListActivityTest extends AppTestBase {

    /** From the main screen: the message centre, then the row of the kind (0 "01", 1 "02", 2 "03"). */
    static Activity openList(int row) {
        MainActivity main = LoginFlow.logIn().get();
        click(main, R.id.iv_message);
        Activity messages = next(main);
        tapRow(messages, row);
        return next(messages);
    }

    static int rows(Activity list) {
        // Counts every item the adapter holds, including rows not laid out. rowView, by contrast,
        // needs the row on screen.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    static View rowView(Activity list, int position, int id) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // A row that is not laid out has no holder, so only rows on screen can be read this way.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void homeworkMessagesArePagedAndATapReadsOneAndOpensItsTaskWork() {
        Activity list = openList(2);
        // The first page holds ten messages.
        assertEquals(10, rows(list));
        assertEquals("赵朵朵完成了《看图说话》", rowText(list, 0, R.id.tv_message_content));

        tapRow(list, 0);
        // A tap marks the message read on the server, hides its unread marker, and starts the task
        // work screen with the work id the message carries.
        assertTrue(server.messageRead(7208));
        assertEquals(View.GONE, rowView(list, 0, R.id.tv_message_remind).getVisibility());
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskWorkDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(6002, opened.getIntExtra("id", 0));

        ((RecyclerView) list.findViewById(R.id.recyclerView)).scrollToPosition(9);
        settle();
        assertEquals(12, rows(list));
    }

    @Test
    public void anApplyIsAgreedInTheListAndAllAreMarkedRead() {
        Activity list = openList(1);
        // Agreeing in the list stores state 1 on the server and replaces the button with the
        // status text.
        click(rowView(list, 0, R.id.btn_message_agree));
        assertEquals(1, server.messageHandleState(7101));
        assertEquals(list.getString(R.string.label_agree_already), rowText(list, 0, R.id.tv_message_status));
        assertEquals(View.GONE, rowView(list, 0, R.id.btn_message_agree).getVisibility());
        // Refused meanwhile elsewhere: the server answers 40033 with the state it holds.
        AppApplication.getTeacherApi().handleMessage(7102, JsonUtils.toRequestBody(2)).blockingFirst();
        click(rowView(list, 1, R.id.btn_message_agree));
        assertEquals("该申请已处理", toastText());
        // The row then shows the refused state that came back, not agreed.
        assertEquals(list.getString(R.string.label_refuse_already), rowText(list, 1, R.id.tv_message_status));

        // The header's right button marks all messages read. Row 2 was never tapped, so its read
        // flag and its hidden marker can only come from this button.
        click(list, R.id.layout_header_right);
        assertTrue(server.messageRead(7103));
        assertEquals(View.GONE, rowView(list, 2, R.id.tv_message_remind).getVisibility());
    }

    @Test
    public void withNotificationsOffATipOpensTheirSettings() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off before the list opens, so the list finds them off when it
        // is built.
        shadowOf(manager).setNotificationsEnabled(false);
        Activity list = openList(0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_tips).getVisibility());

        click(list, R.id.btn_notice_open);
        // The tip's button opens the system notification settings for this app's package.
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(list.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        click(list, R.id.iv_hint_close);
        assertEquals(View.GONE, list.findViewById(R.id.ll_tips).getVisibility());
    }

    /**
     * Click for views inside a row, which the activity-and-id click cannot reach. settle lets the
     * server's answer arrive and the row redraw.
     */
    private static void click(View view) {
        view.performClick();
        settle();
    }
}
