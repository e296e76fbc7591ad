/*
 * Drives the push receiver by broadcasting intents shaped like JPush custom messages, then checks
 * what the app shows: the main badge, rows of the message centre, posted notifications and the
 * unread counts kept by ConfigHelper. Extras are JSON with a type, a subType, a message id, a
 * `|`-joined badges string and a timestamp. Foreground or background is set by pausing and
 * stopping MainActivity's controller before the push. A background push is followed from its
 * notification tap through NotifySkipActivity to MessageClassDetailActivity.
 */
package com.welmerel.buddy.teacher.receiver;

import static com.welmerel.buddy.teacher.ui.message.MessageActivityTest.rowText;
import static com.welmerel.buddy.teacher.ui.message.MessageActivityTest.runStartedQueryService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.LoginFlow;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.app.NotifySkipActivity;
import com.welmerel.buddy.teacher.ui.message.MessageClassDetailActivity;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class BuddyPushReceiverTest extends AppTestBase {

    /** A custom message as the JPush SDK broadcasts it. */
    private static void push(String message, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package name, so only a receiver filtering on that package
        // gets it; `settle()` lets its work run before the caller asserts.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "入班申请")
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        settle();
    }

    private static String apply(int messageId, String badges) {
        // Builds extras for a "02"/"0201" message. The first badges field is the count the main
        // badge shows, e.g. "11|2|3|6" makes `badge(main)` read "11".
        return "{\"type\":\"02\",\"subType\":\"0201\",\"messageId\":" + messageId + ",\"badges\":\"" + badges
                + "\",\"pt\":" + System.currentTimeMillis() + "}";
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow lists every notification posted so far, so an empty list means the
        // push posted none.
        return shadowOf(manager).getAllNotifications();
    }

    private static String badge(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_message_count)).getText().toString();
    }

    @Test
    public void inTheForegroundAPushRefreshesTheBadgesAndTheMessageCentre() {
        MainActivity main = LoginFlow.logIn().get();
        click(main, R.id.iv_message);
        Activity messages = next(main);

        push("孙小树的家长申请加入大一班", apply(7105, "11|2|3|6"));
        // With the message centre open, row 1 takes its count and text from the push, and no
        // notification is posted while the app is in the foreground.
        assertEquals("3", rowText(messages, 1, R.id.tv_message_count));
        assertEquals("孙小树的家长申请加入大一班", rowText(messages, 1, R.id.tv_message_content));
        assertEquals("11", badge(main));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void inTheBackgroundAPushNotifiesAndItsTapOpensTheMessage() {
        ActivityController<MainActivity> main = LoginFlow.logIn();
        // Pausing and stopping puts the app in the background, the case where the push is expected
        // to become a notification.
        main.pause().stop();

        push("周小宇的家长申请加入大一班", apply(7101, "10|2|2|6"));
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("周小宇的家长申请加入大一班", shadowOf(shown.get(0)).getContentText().toString());

        // The saved intent of the content PendingIntent is what a tap would send;
        // NotifySkipActivity must finish at once and forward it to the detail screen.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Activity skip = start(NotifySkipActivity.class, tap);
        assertTrue(skip.isFinishing());
        Intent opened = shadowOf(skip).getNextStartedActivity();
        assertEquals(MessageClassDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = start(MessageClassDetailActivity.class, opened);
        assertEquals("周小宇的家长申请加入大一班", ((TextView) detail.findViewById(R.id.tv_apply_class)).getText().toString());
    }

    @Test
    public void aPushForEveryoneQueriesTheBadgesFromTheServer() {
        MainActivity main = LoginFlow.logIn().get();
        // Runs the query-service starts left over from logging in first, so the later run only
        // handles what the push asked for.
        runStartedQueryService();
        // Counts are zeroed so the "10" asserted below can only come from the server query the
        // "01" push triggers.
        ConfigHelper.getInstance().put(main, "key_remind_count", "0|0|0|0");
        push("系统通知", "{\"type\":\"01\",\"subType\":\"0101\"}");
        runStartedQueryService();
        assertEquals("10", badge(main));
    }

    @Test
    public void aPushWithMalformedExtrasIsDropped() {
        ActivityController<MainActivity> main = LoginFlow.logIn();
        ConfigHelper.getInstance().put(main.get(), "key_remind_count", "4|1|1|2");
        main.pause().stop();
        // The extras stop mid-JSON; the stored first count staying 4 and no notification show the
        // push is dropped as a whole rather than applied in part.
        push("坏消息", "{\"type\":\"02\",\"badges\":");
        assertTrue(notifications().isEmpty());
        assertEquals(4, ConfigHelper.getInstance().getUnreadCounts()[0]);
    }

    @Test
    public void theAliasResultReachesThePushOperatorHelper() {
        LoginFlow.logIn();
        boolean reported = false;
        // `reported` turns true if any line logged under this tag mentions the alias; `|=` keeps
        // it true once set.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushOperatorHelper")) {
            reported |= item.msg.contains("alias='13800000000'");
        }
        assertTrue(reported);
    }
}
