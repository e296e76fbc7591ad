/*
 * Network response type whose data field carries one PracticeBean, on top of NetworkResult.
 */
package com.welmerel.buddy.teacher.bean.course;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

/**
 * 课程练习结果对象
 */
@Data
public class PracticeResult extends NetworkResult {

    private PracticeBean data;

    public PracticeBean getData() {
        return data;
    }
}
