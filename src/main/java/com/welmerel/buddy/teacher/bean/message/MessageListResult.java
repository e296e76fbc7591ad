/*
 * Network response carrying one page of messages: the nested data object holds the page size, the
 * current page number and that page's MessageBean list.
 */
package com.welmerel.buddy.teacher.bean.message;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import java.util.List;

import lombok.Data;
import lombok.ToString;

public class MessageListResult extends NetworkResult {
    private DataBean data;//消息列表

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Data
    @ToString
    public static class DataBean {
        private int pageSize;//页面大小
        private int currPage;//当前页
        private List<MessageBean> contList;//消息列表

    }
}
