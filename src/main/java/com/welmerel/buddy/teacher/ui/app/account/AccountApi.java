/*
 * Builds each account or user request: parameters go into a map that JsonUtils.toRequestBody turns
 * into a JSON body, the call goes to the teacher API, and the returned Observable gets a doOnNext
 * check. When a result reports no network success, the check throws a CustomException named after
 * the call, so the subscriber receives it in onError instead of onNext. Requests answering with a
 * plain NetworkResult share the check helper; the typed results repeat the same check inline.
 */
package com.welmerel.buddy.teacher.ui.app.account;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.MemberResult;
import com.welmerel.buddy.teacher.bean.MyClassResult;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.StudentResult;
import com.welmerel.buddy.teacher.bean.UserInfoResult;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.utils.JsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * description ： 账号与用户信息网络交互
 */
public class AccountApi {

    /**
     * setUserInfo types: which member field the value goes to.
     */
    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_NAME = 2;
    public static final int TYPE_SEX = 3;
    public static final int TYPE_BIRTHDAY = 4;

    /**
     * 登录
     */
    public Observable<UserInfoResult> login(String account, String password) {
        // A new map is built for each call, so two requests never share a body.
        Map<String, Object> body = new HashMap<>();
        body.put("account", account);
        body.put("password", password);
        return AppApplication.getTeacherApi()
                .login(JsonUtils.toRequestBody(body))
                .doOnNext(new Consumer<UserInfoResult>() {
                    @Override
                    public void accept(UserInfoResult result) {
                        // Throwing from doOnNext ends the stream with this exception, so the
                        // failed result never reaches the subscriber as a value.
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "login");
                        }
                    }
                });
    }

    /**
     * 发送验证码
     */
    public Observable<NetworkResult> sendVerifyCode(String account, String type) {
        Map<String, Object> body = new HashMap<>();
        body.put("account", account);
        body.put("type", type);
        // type is passed on as given; this class does not check which values the server accepts.
        return check(AppApplication.getTeacherApi().sendVerifyCode(JsonUtils.toRequestBody(body)), "sendVerifyCode");
    }

    /**
     * 忘记密码
     */
    public Observable<NetworkResult> findPassword(String account, String code, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("account", account);
        body.put("code", code);
        body.put("password", password);
        return check(AppApplication.getTeacherApi().findPassword(JsonUtils.toRequestBody(body)), "findPassword");
    }

    /**
     * 修改密码
     */
    public Observable<NetworkResult> updatePassword(String account, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("account", account);
        body.put("password", password);
        return check(AppApplication.getTeacherApi().updatePassword(JsonUtils.toRequestBody(body)), "updatePassword");
    }

    /**
     * 删除学生; the body is the id list, e.g. [3]
     */
    public Observable<NetworkResult> removeStudent(int studentId) {
        // Only one id is sent per call, even though the body is a list.
        return check(AppApplication.getTeacherApi()
                .deleteStudent(JsonUtils.toRequestBody(Collections.singletonList(studentId))), "removeStudent");
    }

    /**
     * 编辑用户信息: sends the one member field named by type (TYPE_AVATAR, TYPE_NAME, TYPE_SEX,
     * TYPE_BIRTHDAY).
     */
    public Observable<NetworkResult> setUserInfo(String value, int type) {
        // The body holds exactly one key, chosen by type.
        Map<String, Object> body = new HashMap<>();
        switch (type) {
            case TYPE_AVATAR:
                body.put("avatar", value);
                break;
            case TYPE_SEX:
                // Integer.parseInt throws NumberFormatException for a value such as "x" or null,
                // and it does so here, before any Observable exists, so the caller gets it
                // directly rather than in onError. A value of "1" is sent as the number 1.
                body.put("sex", Integer.parseInt(value));
                break;
            case TYPE_BIRTHDAY:
                body.put("birthday", value);
                break;
            // TYPE_NAME has no case of its own: it and any unknown type land here and send the
            // value as the name.
            default:
                body.put("name", value);
                break;
        }
        return check(AppApplication.getTeacherApi().updateMember(JsonUtils.toRequestBody(body)), "updateMember");
    }

    /**
     * 获得用户信息
     */
    public Observable<MemberResult> getMemberInfo() {
        return AppApplication.getTeacherApi()
                .getMember()
                .doOnNext(new Consumer<MemberResult>() {
                    @Override
                    public void accept(MemberResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "getMember");
                        }
                    }
                });
    }

    /**
     * 意见反馈
     */
    public Observable<NetworkResult> submitSuggestion(String content) {
        Map<String, Object> body = new HashMap<>();
        body.put("content", content);
        return check(AppApplication.getTeacherApi().submitSuggestion(JsonUtils.toRequestBody(body)), "submitSuggestion");
    }

    /**
     * 班级学生分页
     */
    public Observable<MyClassResult> getGradeStudentList(int gradeId, int page, int limit) {
        // page and limit are passed straight to the API without any range check here.
        return AppApplication.getTeacherApi()
                .getGradeStudents(gradeId, page, limit)
                .doOnNext(new Consumer<MyClassResult>() {
                    @Override
                    public void accept(MyClassResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "getGradeStudents");
                        }
                    }
                });
    }

    /**
     * 学生信息
     */
    public Observable<StudentResult> getStudent(int studentId) {
        return AppApplication.getTeacherApi()
                .getStudent(studentId)
                .doOnNext(new Consumer<StudentResult>() {
                    @Override
                    public void accept(StudentResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "getStudent");
                        }
                    }
                });
    }

    /**
     * name is final so the anonymous Consumer can use it; it labels the CustomException with the
     * call that failed, for example "updateMember" for setUserInfo.
     */
    private Observable<NetworkResult> check(Observable<NetworkResult> request, final String name) {
        return request.doOnNext(new Consumer<NetworkResult>() {
            @Override
            public void accept(NetworkResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, name);
                }
            }
        });
    }
}
