/*
 * Checks the about screen, reached from the my tab: the contact values it shows, the dial and mail
 * screens their taps start, and the page the protocol web view loads. tapValue taps the drawn text
 * itself rather than the whole item. It first checks that the text fits inside its view and the
 * view inside the window, so a value that is clipped or laid out off screen fails the test.
 */
package com.welmerel.buddy.teacher.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.view.MyItemView;
import com.welmerel.buddy.teacher.view.MyWebView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

public class AboutActivityTest extends AppTestBase {

    /** Checks that the item's value is drawn on the screen, taps its middle and returns what that started. */
    private static Intent tapValue(Activity about, int item) {
        TextView value = ((MyItemView) about.findViewById(item)).getmTvContent();
        int[] at = new int[2];
        value.getLocationInWindow(at);
        // Left edge of the first text line in window coordinates: the view's left, plus its
        // padding and the line's start, minus any horizontal scroll. With the view at 40, padding
        // 10, line left 0 and no scroll, the text starts at 50.
        float left = at[0] + value.getTotalPaddingLeft() + value.getLayout().getLineLeft(0) - value.getScrollX();
        float right = left + value.getLayout().getLineWidth(0);
        // The text must lie within the view, and the view within the window's width.
        assertTrue(left + " to " + right, value.isShown() && left >= at[0] && right <= at[0] + value.getWidth()
                && at[0] + value.getWidth() <= about.getWindow().getDecorView().getWidth());
        // The tap position is a fraction of the view's width. So the text's centre is measured
        // from the view's left and divided by the width: a centre 90 from the left of a 180-wide
        // view gives 0.5.
        tap(value, ((left + right) / 2 - at[0]) / value.getWidth());
        return Shadows.shadowOf(about).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aboutShowsTheContactsAndOpensTheProtocol() {
        MainActivity main = logIn();
        click(main, R.id.tv_my);
        // The about item is found through the fragment tagged tab_my.
        main.getSupportFragmentManager().findFragmentByTag("tab_my").getView().findViewById(R.id.item_about_us).performClick();
        Activity about = next(main);
        assertEquals("400 000 0000", ((MyItemView) about.findViewById(R.id.item_phone)).getmTvContent().getText().toString());
        assertEquals("service@kidsapp.example", ((MyItemView) about.findViewById(R.id.item_email)).getmTvContent().getText().toString());
        Intent dial = tapValue(about, R.id.item_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400 000 0000", dial.getDataString());
        Intent mail = tapValue(about, R.id.item_email);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@kidsapp.example", mail.getDataString());

        click(about, R.id.item_protocol);
        Activity protocol = next(about);
        assertEquals(ProtocolActivity.class, protocol.getClass());
        WebView web = ((MyWebView) protocol.findViewById(R.id.myWebView)).getWebView();
        // The protocol address is built on the test server's base URL.
        assertEquals(server.url() + "/pweview/protocol/teach", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
