/*
 * Network response whose data is a plain list of WorkBean entries.
 */
package com.welmerel.buddy.teacher.bean.work;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
@Deprecated
public class WorkResult extends NetworkResult {


    private List<WorkBean> data;

}
