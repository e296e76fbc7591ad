/*
 * Holds the response envelope with one student's ChildBean as its data.
 */
package com.welmerel.buddy.teacher.bean;

import lombok.Data;

/**
 * 学生信息
 */
@Data
public class StudentResult extends NetworkResult {
    private ChildBean data;
}
