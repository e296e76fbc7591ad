/*
 * Models one comment: its author (MemberBean), the text, the like count and the current user's
 * like state, a time value and a list of images. ImgsBean sorts each image by orientation by
 * comparing its width with its height. Lombok generates the accessors, and the all-args
 * constructors take the fields in declaration order.
 */
package com.welmerel.buddy.teacher.bean.resource;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 评论Bean
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CommentBean {

    /**
     * member : {"id":43182,"sex":null,"phone":null,"birthday":null}
     * id : 3333
     * message : 今天我下雨了,但是我不说感谢主
     * likeNum : 5
     * isLike : true
     * commentTime : 1593068471
     * imgs : [{"width":240,"height":101},{"width":240,"height":101}]
     */
    private MemberBean member;
    private int id;
    private String message;
    private int likeNum;
    /**
     * Because the field is a boolean named isLike, Lombok generates isLike() and setLike() rather
     * than getIsLike().
     */
    private boolean isLike;
    private int commentTime;
    private List<ImgsBean> imgs;

    @Data
    public static class MemberBean {
        /**
         * id : 43182
         * sex : null
         * phone : null
         * birthday : null
         */
        private int id;
        private String name;
        private String avatar;
        private Object sex;
        private Object phone;
        private String birthday;
    }

    @AllArgsConstructor
    @NoArgsConstructor
    @Data
    public static class ImgsBean {
        /**
         * width : 240
         * height : 101
         */

        private int width;
        private int height;
        private String fileLink;

        /**
         * The comparison is strict, so a square image such as 240x240 is neither wide nor tall,
         * and both methods return false.
         */
        public boolean isWidthPicture() {
            return width > height;
        }

        public boolean isHeightPicture() {
            return height > width;
        }
    }
}
