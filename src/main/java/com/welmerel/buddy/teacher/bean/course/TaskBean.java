/*
 * One course task with its id, title, video link, video size and play time.
 */
package com.welmerel.buddy.teacher.bean.course;

import lombok.Data;

/**
 * 课程任务
 */
@Data
public class TaskBean {

    private int id;
    private String title;
    private String videoLink;
    private int videoFileSize;
    private int videoPlayTime;
}
