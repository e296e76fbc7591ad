/*
 * Holds a student's talent report: radar chart values with their maximum, plus the genius entries,
 * inside the shared response envelope.
 */
package com.welmerel.buddy.teacher.bean.course.talent;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import java.util.List;

import lombok.Data;

/**
 * 学生天赋报告
 */
@Data
public class TalentStudentReportResult extends NetworkResult {
    private DataBean data;

    @Data
    public static class DataBean {
        /**
         * Radar chart values, one per talent.
         */
        private List<Integer> counts;
        /**
         * Radar chart maximum.
         */
        private int totalScore;
        /**
         * These are per-talent details, kept beside the radar values.
         */
        private List<TalentStatistiesGeniusBean> geniuses;
    }
}
