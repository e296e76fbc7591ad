/*
 * Extends NetworkResult with a data payload holding the new comment's id. CommentSuccess is a
 * non-static inner class, so each instance needs an enclosing CommentResult.
 */
package com.welmerel.buddy.teacher.bean.resource;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

@Data
public class CommentResult extends NetworkResult {
    /**
     * data : {"commentId":"2222"}
     */

    private CommentSuccess data;

    @Data
    public class CommentSuccess {
        /**
         * commentid : 2222
         */
        private int commentId;
    }
}
