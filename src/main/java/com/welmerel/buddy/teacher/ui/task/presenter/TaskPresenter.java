/*
 * Drives the task screen's two requests through TaskModel, subscribing on the IO scheduler and
 * delivering on the Android main thread, then passes results to the injected BaseView through
 * onEvent. Each subscription is registered with the base presenter's addDisposable as soon as it
 * starts. A list load reports failures in one of two ways depending on its sort argument, while a
 * removal shows a loading message first and dismisses it only when a result arrives.
 */
package com.welmerel.buddy.teacher.ui.task.presenter;

import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.course.CourseListResult;
import com.welmerel.buddy.teacher.ui.BasePresenter;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.task.data.TaskModel;
import com.pwe.android.teach.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class TaskPresenter extends BasePresenter {

    private BaseView view;
    private TaskModel taskModel;

    @Inject
    public TaskPresenter(BaseView view, TaskModel taskModel) {
        this.view = view;
        this.taskModel = taskModel;
    }

    public void loadCourseList(final int currentPage, final int pageSize, final int sort, final int order) {

        // The network work runs on an IO thread and callbacks run on the main thread, so the view
        // methods below are called on the UI thread.
        taskModel.getCourseList(currentPage, pageSize, sort, order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the disposable to the base presenter lets it cancel this request
                        // later.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CourseListResult result) {
                        onCourseListLoaded(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only sort value 1 sends the failure to view.onError; any other value,
                        // for example 2, goes to view.handleError.
                        if (sort == 1) {
                            view.onError(e);
                        } else {
                            view.handleError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onCourseListLoaded(CourseListResult listResult) {
                        // Loading is dismissed here only on success; the error branch leaves that
                        // to the view's error methods.
                        view.dismissLoading();
                        view.onEvent(listResult);
                    }
                });
    }

    public void removeStudents(List<Integer> ids) {
        // Shown before subscribing; onRemoveResult clears it, while a failure calls only
        // handleError.
        view.showLoading(R.string.label_load_submiting);
        taskModel.removeStudents(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(NetworkResult networkResult) {
                        onRemoveResult(networkResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    public void onRemoveResult(NetworkResult networkResult) {
                        view.dismissLoading();
                        view.onEvent(networkResult);
                    }
                });
    }
}
