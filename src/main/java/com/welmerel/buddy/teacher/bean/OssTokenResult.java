/*
 * Holds the three STS credential strings that the server returns for OSS access, inside the shared
 * response envelope.
 */
package com.welmerel.buddy.teacher.bean;

import lombok.Data;

/**
 * OSS STS credentials
 */
@Data
public class OssTokenResult extends NetworkResult {
    private DataBean data;

    @Data
    public static class DataBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
    }
}
