package com.welmerel.buddy.teacher.ui.my;

import android.os.Bundle;

import com.welmerel.buddy.teacher.ui.BaseWebViewActivity;

/**
 * Shows a protocol page: extras key_title (header title) and key_url (page address).
 */
public class ProtocolActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are passed on as given. A missing one arrives as null.
        setHeaderTitle(getIntent().getStringExtra("key_title"));
        loadUrl(getIntent().getStringExtra("key_url"));
    }
}
