package com.welmerel.buddy.teacher.bean;

import lombok.Data;

/**
 * 版本升级信息
 */
@Data
public class VersionUpdateResult extends NetworkResult {
    private DataBean data;

    @Data
    public static class DataBean {
        /**
         * Above 0 means a newer version is available.
         */
        private int upgradeFlag;
    }
}
