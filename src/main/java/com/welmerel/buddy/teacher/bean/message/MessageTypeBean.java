/*
 * Holds one entry of the message-type list: the type and title are set by the constructor, while
 * the latest message text, its push time and the unread count are filled in later through
 * Lombok-generated setters.
 */
package com.welmerel.buddy.teacher.bean.message;

import lombok.Data;

/**
 * 消息界面类型列表对象
 */
@Data
public class MessageTypeBean {

    /**
     * 消息类型
     */
    private String type;
    /**
     * 消息类型标题
     */
    private String title;
    /**
     * 最后一次显示的消息
     */
    private String content;
    /**
     * 最后一次显示的消息推送时间
     */
    private long pushTime;
    /**
     * 未读消息条数
     */
    private int unReadCount;

    public MessageTypeBean(String title, String type) {
        this.title = title;
        this.type = type;
    }
}
