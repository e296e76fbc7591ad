/*
 * Holds the talent statistics response and flattens its counts into two parallel lists, student
 * numbers and subtitles, for index-by-index display. The lists are built lazily: the first
 * getValueList or getTextList call runs castList, and both lists stay as built until castList runs
 * again.
 */
package com.welmerel.buddy.teacher.bean.work.statisties;

import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.course.talent.TalentStatistiesGeniusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 天赋发布详细统计
 */
public class TalentStatistiesResult extends NetworkResult{

    /**
     * companionTitle : 所有学生ss
     * geniuses : [{"studyGeniusId":1,"name":"创新才能","img":"failed","status":0,"placeHolderText":"图片"}]
     * counts : [{"subTitle":"星星娃娃","studentNum":0}]
     */

    private DataBean data;
    /**
     * Left null until castList runs, which is how the getters know the lists have not been built;
     * index i here matches index i of textList.
     */
    List<Integer> valueList;//所有数据
    List<String> textList;
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Replaces both lists on every call, so calling it after setData refreshes them. For counts
     * [{subTitle A, studentNum 3}, {subTitle B, studentNum 0}] it yields valueList [3, 0] and
     * textList [A, B].
     */
    public void castList(){
        valueList = new ArrayList<>();
        textList = new ArrayList<>();
        // Missing data or counts leave both lists empty rather than null, so the getters never
        // hand back null once castList has run.
        if (data==null||data.getCounts()==null){
            return;
        }
        for (DataBean.CountsBean bean:data.getCounts()){
            valueList.add(bean.getStudentNum());
            textList.add(bean.getSubTitle());
        }
    }

    public List<Integer> getValueList() {
        // The lists are built only on first access; a later setData on its own leaves the old
        // lists in place.
        if (valueList ==null){
            castList();
        }
        return valueList;
    }

    public List<String> getTextList() {
        if (textList ==null){
            castList();
        }
        return textList;
    }

    public static class DataBean {
        private String companionTitle;
        private List<CountsBean> counts;//计数集合
        private ArrayList<TalentStatistiesGeniusBean> geniuses;//天赋分类集合

        public String getCompanionTitle() {
            return companionTitle;
        }

        public void setCompanionTitle(String companionTitle) {
            this.companionTitle = companionTitle;
        }

        public ArrayList<TalentStatistiesGeniusBean> getGenius() {
            return geniuses;
        }

        public void setGenius(ArrayList<TalentStatistiesGeniusBean> geniuses) {
            this.geniuses = geniuses;
        }

        public List<CountsBean> getCounts() {
            return counts;
        }

        public void setCounts(List<CountsBean> counts) {
            this.counts = counts;
        }

        public static class CountsBean {
            /**
             * subTitle : 星星娃娃
             * studentNum : 0
             */

            private String subTitle;
            private int studentNum;

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public int getStudentNum() {
                return studentNum;
            }

            public void setStudentNum(int studentNum) {
                this.studentNum = studentNum;
            }
        }
    }
}
