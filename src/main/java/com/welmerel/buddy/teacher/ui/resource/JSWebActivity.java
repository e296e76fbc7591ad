/*
 * Loads a web page whose URL arrives in the intent and, once the bridge session is registered,
 * answers each member request from the page. The reply is built from ConfigHelper values, with the
 * avatar turned into a full image URL and the stored token added. It is then flattened into a
 * plain map before it is emitted back over the same session.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.os.Bundle;

import com.braratra.bridge.EventListener;
import com.braratra.bridge.JsSession;
import com.welmerel.buddy.teacher.bean.resource.H5MemberData;
import com.welmerel.buddy.teacher.ui.BaseWebViewActivity;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 page with the JS bridge; the extra key_title carries the page URL. The page asks for the
 * logged-in member with the event "getMemberData" and gets it back as "memberData".
 */
public class JSWebActivity extends BaseWebViewActivity {

    private static final String EVENT_GET_MEMBER = "getMemberData";
    private static final String EVENT_MEMBER = "memberData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(getIntent().getStringExtra("key_title"));
    }

    @Override
    public void onEventRegistered(final JsSession eventRegistration) {
        eventRegistration.addMainListener(EVENT_GET_MEMBER, new EventListener() {
            @Override
            public void onEvent(String name, Object data) {
                // The member data is rebuilt on every request, so the page gets the config values
                // as they are at that moment, not as they were at registration.
                eventRegistration.emit(EVENT_MEMBER, toPayload(buildMemberData()));
            }
        });
    }

    private H5MemberData buildMemberData() {
        ConfigHelper config = ConfigHelper.getInstance();
        H5MemberData member = new H5MemberData();
        member.setId(config.getMemberId());
        member.setName(config.getName());
        member.setAvatar(NetworkUtils.getImageUrl(config.getAvatar()));
        // The token is read from config under key_token, with an empty string passed as the
        // default.
        member.setAuthorization((String) config.get(this, "key_token", ""));
        return member;
    }

    private Map<String, Object> toPayload(H5MemberData member) {
        Map<String, Object> payload = new HashMap<>();
        // These keys are what the page script reads, including the capitalised Authorization, so
        // renaming one changes the contract with the page.
        payload.put("id", member.getId());
        payload.put("name", member.getName());
        payload.put("avatar", member.getAvatar());
        payload.put("Authorization", member.getAuthorization());
        return payload;
    }
}
