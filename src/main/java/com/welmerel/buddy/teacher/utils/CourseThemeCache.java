package com.welmerel.buddy.teacher.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.init.InitContBean;
import com.welmerel.buddy.teacher.bean.init.InitResult;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last app init result (course and resource themes). It is kept in memory and as JSON
 * in CacheStore, so a restarted process still has the themes before the next init request.
 */
public class CourseThemeCache {

    private static final String KEY_COURSE_THEME = "course_theme_cache";

    private static InitResult courseTheme;

    /**
     * Never null: the result in memory, else the copy saved by setCourseTheme, else an empty
     * result whose course and resource entries hold empty lists.
     */
    public static synchronized InitResult getCourseTheme() {
        // The stored copy is read only while nothing is in memory: after a process start, or after
        // setCourseTheme(null).
        if (courseTheme == null) {
            courseTheme = load();
        }
        // The empty result is not kept in memory, so each later call tries the store again.
        if (courseTheme == null) {
            return emptyResult();
        }
        return courseTheme;
    }

    /**
     * Null clears the memory copy and removes the stored JSON, because writing null removes the
     * key.
     */
    public static synchronized void setCourseTheme(InitResult initResult) {
        courseTheme = initResult;
        Context context = AppApplication.getAppContext();
        // Without an application context, only the memory copy changes.
        if (context != null) {
            CacheStore.getInstance().put(context, KEY_COURSE_THEME,
                    initResult == null ? null : new Gson().toJson(initResult));
        }
    }

    private static InitResult load() {
        Context context = AppApplication.getAppContext();
        if (context == null) {
            return null;
        }
        // The "" default makes the store return a String, so the cast holds.
        String json = (String) CacheStore.getInstance().get(context, KEY_COURSE_THEME, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            InitResult result = new Gson().fromJson(json, InitResult.class);
            // A result missing either course or source data is dropped, so callers always get both
            // entries.
            if (result != null && result.getCourseData() != null && result.getSourceData() != null) {
                return result;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static InitResult emptyResult() {
        List<InitResult.DataBean> data = new ArrayList<>();
        // The course entry comes first, then the source entry.
        data.add(emptyData(InitResult.TYPE_COURSE));
        data.add(emptyData(InitResult.TYPE_SOURCE));
        InitResult result = new InitResult();
        result.setData(data);
        return result;
    }

    private static InitResult.DataBean emptyData(int type) {
        InitResult.DataBean dataBean = new InitResult.DataBean();
        dataBean.setType(type);
        dataBean.setContList(new ArrayList<InitContBean>());
        return dataBean;
    }
}
