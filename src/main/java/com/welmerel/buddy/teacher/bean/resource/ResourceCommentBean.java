/*
 * Holds one page of resource comments: the page size, the current page number and the CommentBean
 * entries of that page. Lombok's @Data keeps the hand-written accessors and adds equals, hashCode
 * and toString.
 */
package com.welmerel.buddy.teacher.bean.resource;

import java.util.List;

import lombok.Data;

/**
 * 资源评论内容
 */
@Data
public class ResourceCommentBean {

    private int pageSize;
    private int currPage;
    private List<CommentBean> contList;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }



    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setContList(List<CommentBean> contList) {
        this.contList = contList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrPage() {
        return currPage;
    }

    public List<CommentBean> getContList() {
        return contList;
    }


}
