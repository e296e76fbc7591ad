/*
 * Network response type whose data field carries one TaskBean, read back through getData.
 */
package com.welmerel.buddy.teacher.bean.course;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

/**
 * 任务结果
 */
@Data
public class TaskResult extends NetworkResult {

    private TaskBean data;

    public TaskBean getData() {
        return data;
    }
}
