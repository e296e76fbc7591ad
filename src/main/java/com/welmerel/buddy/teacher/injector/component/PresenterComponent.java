/*
 * Declares the per-screen graph, scoped to ActivityScope and fed by ActivityModule. It has one
 * factory method per presenter type. A new presenter also needs matching construction in
 * PresenterComponentImpl, which builds each presenter by calling its constructor with values taken
 * from scoped providers.
 */
package com.welmerel.buddy.teacher.injector.component;

import com.welmerel.buddy.teacher.injector.ActivityScope;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.welmerel.buddy.teacher.ui.circle.presenter.CircleBasePresenter;
import com.welmerel.buddy.teacher.ui.message.presenter.MessagePresenter;
import com.welmerel.buddy.teacher.ui.resource.presenter.ResourcePresenter;
import com.welmerel.buddy.teacher.ui.task.presenter.TaskPresenter;
import com.welmerel.buddy.teacher.ui.taskWork.presenter.TaskWorkPresenter;
import com.welmerel.buddy.teacher.ui.work.presenter.WorkPresenter;

import dagger.Component;

/**
 * 描述 添加新的model和presenter注意在这里面添加方法
 */

@ActivityScope
@Component(modules = ActivityModule.class)
public interface PresenterComponent {

    AppPresenter appPresenter();

    UserPresenter userPresenter();

    CoursePresenter coursePresenter();

    ResourcePresenter resourcePresenter();

    CircleBasePresenter circleBasePresenter();

    TaskWorkPresenter taskWorkPresenter();

    WorkPresenter workPresenter();

    TaskPresenter taskPresenter();

    MessagePresenter messagePresenter();
}
