/*
 * Pairs a ResourceCommentBean page, held in data, with the fields inherited from NetworkResult;
 * data stays null until setData is called.
 */
package com.welmerel.buddy.teacher.bean.resource;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

/**
 *
 * 资源评论返回内容
 */
@Data
public class ResourceCommentResult extends NetworkResult {

    private ResourceCommentBean data;


    public void setData(ResourceCommentBean data) {
        this.data = data;
    }


    public ResourceCommentBean getData() {
        return data;
    }

}
