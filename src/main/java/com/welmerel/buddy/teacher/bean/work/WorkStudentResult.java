/*
 * Network response carrying a list of WorkStudentBean entries, with hand-written accessors in
 * place of Lombok's generated ones.
 */
package com.welmerel.buddy.teacher.bean.work;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import java.util.List;

@Deprecated
public class WorkStudentResult extends NetworkResult {

    private List<WorkStudentBean> data;

    public List<WorkStudentBean> getData() {
        return data;
    }

    public void setData(List<WorkStudentBean> data) {
        this.data = data;
    }
}
