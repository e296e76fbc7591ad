/*
 * Extends NetworkResult with a nested data object holding a commentId and a separate
 * CircleCommentBean field; Lombok generates the accessors.
 */
package com.welmerel.buddy.teacher.bean.circle;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Data
public class CircleCommentResult extends NetworkResult {

    private DataBean data;
    private CircleCommentBean commentBean;

    @Getter
    @Setter
    public static class DataBean {
        private int commentId;
    }

}
