package com.welmerel.buddy.teacher.bean.work.statisties;

import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.commonlib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart-ready view of per-time completion counts. valueList and textList always have the same
 * length and share indexes.
 */
public class CharacterStatistiesResult extends NetworkResult {
    private List<DataBean> data;
    List<Integer> valueList;//每个点的学生人数
    List<String> textList;//每个点对应的标签文字

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * Rebuilds both chart lists from data on every call. A null data leaves them empty rather than
     * null, so the getters never call it twice.
     */
    public void castList(){
        valueList = new ArrayList<>();
        textList = new ArrayList<>();
        if (data==null){
            return;
        }

        // The first point and every seventh point counting back from the last show a date, the
        // rest a time. With 10 points the remainder is 2, so indexes 0, 2 and 9 get dates (the
        // last point is the right-hand anchor).
        int remainder = (data.size()-1)%7;//余数，从右边开始每七个取一个显示日期
        int i = 0;
        for (DataBean bean:data){
            valueList.add(bean.getStudentNum());
            // Index 0 always shows a date even when it is off the seven-step grid, so the left
            // edge of the chart is never a bare time.
            if (i%7 == remainder||i==0){//从右边开始七个数字中取一个显示，第一个也显示日期
                textList.add(DateUtils.formatDate(bean.getCompleteTime()));//显示日期
            }else {
                textList.add(DateUtils.formatTime(bean.getCompleteTime()));//显示时间
            }
            i++;
        }
    }

    /**
     * Built lazily on first access. Later changes to data are not seen until castList is called
     * again.
     */
    public List<Integer> getValueList() {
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
        /**
         * completeTime : 0
         * studentNum : 0
         */

        private int completeTime;
        private int studentNum;

        public int getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(int completeTime) {
            this.completeTime = completeTime;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }
    }
}
