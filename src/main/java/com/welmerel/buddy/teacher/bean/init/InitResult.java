/*
 * Wraps the server's init response as a list of entries split by type. Lookups pick the course or
 * resource entry and, inside an entry, a theme by id. Each lookup scans in list order and returns
 * the first match, or null when the list is null or nothing matches.
 */
package com.welmerel.buddy.teacher.bean.init;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import java.util.List;

public class InitResult extends NetworkResult {
    private List<DataBean> data;//初始化列表

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Values of DataBean.type: 0 marks the course entry and 1 the resource entry.
     */
    public static final int TYPE_COURSE = 0;
    public static final int TYPE_SOURCE = 1;

    public DataBean getCourseData() {
        if (data == null) return null;
        for (DataBean datum : data) {
            if (datum.getType() == TYPE_COURSE) {
                return datum;
            }
        }
        return null;
    }

    public DataBean getSourceData() {
        if (data == null) return null;
        for (DataBean datum : data) {
            if (datum.getType() == TYPE_SOURCE) {
                return datum;
            }
        }
        return null;
    }

    public static class DataBean {
        private int type;//0  课程，1资源
        private List<InitContBean> contList;//内容列表

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<InitContBean> getContList() {
            return contList;
        }

        public void setContList(List<InitContBean> contList) {
            this.contList = contList;
        }

        /**
         * Returns the first theme whose id equals themeId, so any later duplicates are never
         * reached.
         */
        public InitContBean getContBeanByThemeId(int themeId) {
            if (contList == null) return null;
            for (InitContBean initContBean : contList) {
                if (initContBean.getId() == themeId) {
                    return initContBean;
                }
            }
            return null;
        }
    }
}
