/*
 * One page of a course list: paging numbers plus course entries, each with optional icon
 * dimensions and link.
 */
package com.welmerel.buddy.teacher.bean.course;

import java.util.List;

import lombok.Data;

@Data
public class CourseListBean {

    private int pageSize;

    private int currPage;

    private List<Cont> contList;

    /**
     * Inner, non-static class, so creating a Cont directly needs an enclosing CourseListBean
     * instance.
     */
    @Data
    public class Cont {
        private int id;

        private boolean isCheck;

        private int position;

        private String title;

        private String subTitle;

        private String iconLink;

        private int state;

        private int publishId;
        private int publishNum;
        private long lastPublishTime;
        private List<String> labels;
        private int feedbackModes[];

        private int taskNum;
        private int taskCompleteMinute;
        private int compleTime;

        private IconBean icon;

        /**
         * Only state 1 yields true; any other value, such as 0 or 2, yields false.
         */
        public boolean isState() {
            return state == 1;
        }

        @Data
        public class IconBean {
            private int width;
            private int height;
            private String fileLink;
        }
    }
}
