/*
 * Wraps two teacher API calls from AppApplication as RxJava observables: a paged, sorted course
 * list and a bulk student removal. Each reply is checked in doOnNext, and one that is not a
 * network success becomes a CustomException, so subscribers get server failures on the error path
 * rather than in onNext.
 */
package com.welmerel.buddy.teacher.ui.task.data;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.course.CourseListResult;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class TaskModel {


    public Observable<CourseListResult> getCourseList(int currentPage, int pageSize, int sort, int order) {
        return AppApplication.getTeacherApi()
                .getTaskList(currentPage, pageSize,
                        sort, order)
                .doOnNext(new Consumer<CourseListResult>() {
                    @Override
                    public void accept(CourseListResult courseListResult) throws Exception {
                        if (!courseListResult.isNetworkSuccess()) {
                            // Throwing here ends the stream through onError, so this reply never
                            // reaches onNext; the second argument labels which call failed.
                            throw new CustomException(courseListResult, "getcourseList");
                        }
                    }
                });
    }

    public Observable<NetworkResult> removeStudents(List<Integer> ids) {
        return AppApplication.getTeacherApi()
                .deleteStudent(JsonUtils.toRequestBody(ids.toString()))
                .doOnNext(new Consumer<NetworkResult>() {
                    @Override
                    public void accept(NetworkResult result) throws Exception {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "removeStudent");
                        }
                    }
                });
    }
}
