/*
 * Network response wrapping one page of courses in its data field.
 */
package com.welmerel.buddy.teacher.bean.course;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

@Data
public class CourseListResult extends NetworkResult {

    private CourseListBean data;
}
