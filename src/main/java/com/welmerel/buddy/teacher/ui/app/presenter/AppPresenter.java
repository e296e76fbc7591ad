/*
 * Starts each startup request on an IO thread and hands its result to the view on the main thread.
 * onNext first dismisses the loading indicator and then calls onEvent, and errors go to
 * handleError. Every subscription is kept through addDisposable, so detachView cancels whatever
 * has not answered yet.
 */
package com.welmerel.buddy.teacher.ui.app.presenter;

import com.welmerel.buddy.teacher.ui.BasePresenter;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.StartupRepository;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Runs the startup requests (init data, version check, grade info) and hands each result to the
 * view through onEvent.
 */
public class AppPresenter extends BasePresenter {

    private BaseView view;
    private StartupRepository appModel;

    @Inject
    public AppPresenter(BaseView view, StartupRepository appModel) {
        this.view = view;
        this.appModel = appModel;
    }

    /**
     * 服务器初始化数据，结果为 InitResult
     */
    public void requestInit() {
        deliver(appModel.initApp());
    }

    /**
     * Makes the same request as requestInit; the view receives an InitResult either way.
     */
    public void loadInitData() {
        requestInit();
    }

    /**
     * 检查版本升级，结果为 VersionUpdateResult
     */
    public void checkVersion() {
        deliver(appModel.checkVersion());
    }

    /**
     * 班级信息，结果为 GradeResult
     */
    public void fetchGradeInfo() {
        deliver(appModel.fetchGradeInfo());
    }

    public void detachView() {
        disposeAll();
    }

    /**
     * Each call subscribes on its own, so the requests run side by side and answer in any order. A
     * view that waits for several of them must count the answers itself, as LoginActivity does
     * with its pending counter.
     */
    private <T> void deliver(Observable<T> request) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(T result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
