package com.welmerel.buddy.teacher.bean.taskWork;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import java.util.List;

import lombok.Data;

/**
 * 习题发布列表分页
 */
@Data
public class TaskWorkPublishResult extends NetworkResult {
    private DataBean data;

    @Data
    public static class DataBean {
        private int pageSize;
        private int currPage;
        /**
         * One page of publishes, with pageSize and currPage describing that page.
         */
        private List<TaskWorkPublishBean> contList;
    }
}
