/*
 * Presenter that receives a view, a CircleConfig and an OssUploader through its injectable
 * constructor and keeps all three in private fields; its start and stop hooks do nothing.
 */
package com.welmerel.buddy.teacher.ui.circle.presenter;

import com.welmerel.buddy.teacher.ui.BasePresenter;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;
import com.welmerel.buddy.teacher.ui.circle.config.CircleConfig;

import javax.inject.Inject;

/**
 * Circle Module Base Presenter Class.
 */

@Deprecated
public class CircleBasePresenter extends BasePresenter {
    private BaseView view;
    private OssUploader dataSource;
    private CircleConfig config;

    @Inject
    public CircleBasePresenter(BaseView view, CircleConfig config, OssUploader dataSource) {
        this.view = view;
        this.config = config;
        this.dataSource = dataSource;
    }

    public void onStart() {

    }

    public void onStop() {

    }
}
