package com.welmerel.buddy.teacher.ui.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.webkit.WebView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.view.MyItemView;
import com.welmerel.buddy.teacher.view.MyWebView;

import org.junit.Test;
import org.robolectric.Shadows;

public class AboutActivityTest extends AppTestBase {

    @Test
    public void aboutShowsTheContactsAndOpensTheProtocol() {
        MainActivity main = logIn();
        click(main, R.id.tv_my);
        main.getSupportFragmentManager().findFragmentByTag("tab_my").getView().findViewById(R.id.item_about_us).performClick();
        Activity about = next(main);
        assertEquals("400 000 0000", ((MyItemView) about.findViewById(R.id.item_phone)).getmTvContent().getText().toString());
        assertEquals("service@kidsapp.example", ((MyItemView) about.findViewById(R.id.item_email)).getmTvContent().getText().toString());

        click(about, R.id.item_protocol);
        Activity protocol = next(about);
        assertEquals(ProtocolActivity.class, protocol.getClass());
        WebView web = ((MyWebView) protocol.findViewById(R.id.myWebView)).getWebView();
        assertEquals(server.url() + "/pweview/protocol/teach", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
