/*
 * Network response holding one page of published assignments, with page size and current page
 * number beside the list.
 */
package com.welmerel.buddy.teacher.bean.work;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class WorkPublishResult extends NetworkResult{

    private DataBean data;

    @Data
    public static class DataBean {
        private int pageSize;
        private int currPage;
        private List<WorkPublishBean> contList;



    }
}
