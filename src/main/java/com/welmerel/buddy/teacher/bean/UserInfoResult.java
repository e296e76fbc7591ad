/*
 * Holds the login response: the envelope plus the logged-in teacher's UserBean.
 */
package com.welmerel.buddy.teacher.bean;

import lombok.Data;

/**
 * 登录结果
 */
@Data
public class UserInfoResult extends NetworkResult {
    private UserBean data;
}
