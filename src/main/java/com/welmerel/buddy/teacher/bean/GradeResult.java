/*
 * Network response whose payload pairs a school and a grade taken from UserBean; Lombok generates
 * accessors only for the nested DataBean.
 */
package com.welmerel.buddy.teacher.bean;

import lombok.Data;

public class GradeResult extends NetworkResult {
    @Data
    public static class DataBean {
        private UserBean.SchoolBean school;
        private UserBean.GradeBean grade;
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
