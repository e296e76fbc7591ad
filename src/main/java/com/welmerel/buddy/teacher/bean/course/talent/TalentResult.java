package com.welmerel.buddy.teacher.bean.course.talent;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

/**
 * Network response whose data field carries the TalentBean payload.
 */
@Data
public class TalentResult extends NetworkResult {
    private TalentBean data;
}
