/*
 * Network response whose data field holds a list of circle records.
 */
package com.welmerel.buddy.teacher.bean.circle;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class CircleResult extends NetworkResult {

    List<CircleBean> data;
}
