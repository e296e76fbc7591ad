/*
 * Holds one page of a student's CharacterBean records, with page size and current page, inside the
 * shared response envelope.
 */
package com.welmerel.buddy.teacher.bean.course.character;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import java.util.List;

import lombok.Data;

/**
 * 学生口算（性格养成）记录
 */
@Data
public class CharacterResult extends NetworkResult {
    private DataBean data;

    @Data
    public static class DataBean {
        private int pageSize;
        private int currPage;
        private List<CharacterBean> contList;
    }
}
