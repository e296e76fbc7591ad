package com.welmerel.buddy.teacher.bean.message;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

/**
 * 消息徽章数量
 */
@Data
public class MessageBadgesResult extends NetworkResult {
    private DataBean data;

    @Data
    public static class DataBean {
        /**
         * Unread counts as "a|b|c|d", the same format as PushBean.badges.
         */
        private String badges;
    }
}
