/*
 * Detail record with id, titles, a start and end time, and feedback mode codes.
 */
package com.welmerel.buddy.teacher.bean.course;

import java.util.List;

import lombok.Data;

@Data
public class CharacterDetailBean {

    private int id;

    private String title;

    private String subTitle;

    private long startTime;

    private long endTime;

    private List<Integer> feedbackModes;
}
