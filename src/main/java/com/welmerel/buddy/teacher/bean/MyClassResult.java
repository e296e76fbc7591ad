/*
 * Holds one page of the class's students as ChildBean items, inside the shared response envelope.
 */
package com.welmerel.buddy.teacher.bean;

import java.util.List;

import lombok.Data;

/**
 * 班级学生分页
 */
@Data
public class MyClassResult extends NetworkResult {
    private DataBean data;

    @Data
    public static class DataBean {
        private int pageSize;
        private int currPage;
        private List<ChildBean> contList;
    }
}
