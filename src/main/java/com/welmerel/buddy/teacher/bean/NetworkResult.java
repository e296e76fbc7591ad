package com.welmerel.buddy.teacher.bean;

import lombok.Data;

/**
 * Envelope shared by every server response. code, message and timestamp (ms) come from the
 * server; tag and position are set on the client to tell results apart.
 */
@Data
public class NetworkResult {

    /**
     * Returned by POST task/{publishId}/call when the students were already prompted today.
     */
    public static final int CODE_WORK_PROMPT = 40034;

    private int code;
    private String message;
    private long timestamp;
    /**
     * ForgetPasswordActivity treats tag 3 as the password-change result.
     */
    private int tag;
    private int position;

    /**
     * Only code 200 counts as success, so CODE_WORK_PROMPT is a failure.
     */
    public boolean isNetworkSuccess() {
        return code == 200;
    }
}
