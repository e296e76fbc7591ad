/*
 * Checks the class-apply detail screen opened from the second message list. It covers refusing an
 * apply, answering one the parent withdrew in the meantime, and an exit notice with nothing to
 * handle. Each test reaches the detail through openList and tapRow. It then reads the state the
 * test server stored for the message and the result the detail set for the list.
 */
package com.welmerel.buddy.teacher.ui.message;

import static com.welmerel.buddy.teacher.ui.message.MessageActivityTest.rowText;
import static com.welmerel.buddy.teacher.ui.message.MessageActivityTest.tapRow;
import static com.welmerel.buddy.teacher.ui.message.MessageListActivityTest.openList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MessageClassDetailActivityTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anApplyIsRefusedAndTheListShowsIt() {
        Activity list = openList(1);
        tapRow(list, 1);
        // peek leaves the intent queued for next(list). The intent is also kept, to pair with the
        // result handed back below.
        Intent opened = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity detail = next(list);
        assertEquals("吴思琪的家长申请加入大一班", text(detail, R.id.tv_apply_class));
        assertEquals(detail.getString(R.string.label_class_apply), text(detail, R.id.header_title));

        click(detail, R.id.btn_refuse);
        // The server now holds state 2 for the refused message.
        assertEquals(2, server.messageHandleState(7102));
        assertEquals(detail.getString(R.string.label_refuse_already), text(detail, R.id.btn_confrim));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_refuse).getVisibility());

        ShadowActivity shadow = shadowOf(detail);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result is handed to the list by hand, keyed by the intent that opened the detail.
        // settle lets the list redraw that row.
        shadowOf(list).receiveResult(opened, shadow.getResultCode(), shadow.getResultIntent());
        settle();
        assertEquals(list.getString(R.string.label_refuse_already), rowText(list, 1, R.id.tv_message_status));
    }

    @Test
    public void anApplyWithdrawnMeanwhileShowsAsCancelled() {
        Activity list = openList(1);
        tapRow(list, 0);
        Activity detail = next(list);
        // The withdrawal happens after the detail is open, so the screen still offers to agree
        // when the button is pressed.
        server.withdrawApply(7101);

        click(detail, R.id.btn_confrim);
        // The server answers with state 3. The detail shows it as cancelled, hides refuse, puts 3
        // under key_status in its result and shows a toast.
        assertEquals(3, server.messageHandleState(7101));
        assertEquals(detail.getString(R.string.label_cancel_already), text(detail, R.id.btn_confrim));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_refuse).getVisibility());
        assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("key_status", 0));
        assertEquals("家长已取消申请", toastText());
    }

    @Test
    public void anExitNoticeHasNothingToHandle() {
        Activity list = openList(1);
        tapRow(list, 3);
        Activity detail = next(list);
        assertEquals(detail.getString(R.string.label_class_exit), text(detail, R.id.header_title));
        // Row 3 is an exit notice, so the apply controls stay hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_apply).getVisibility());
    }
}
