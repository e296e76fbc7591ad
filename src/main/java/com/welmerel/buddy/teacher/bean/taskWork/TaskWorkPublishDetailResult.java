package com.welmerel.buddy.teacher.bean.taskWork;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

/**
 * 习题发布完成情况
 */
@Data
public class TaskWorkPublishDetailResult extends NetworkResult {
    /**
     * One publish with its students, in the same form as the list items.
     */
    private TaskWorkPublishBean data;
}
