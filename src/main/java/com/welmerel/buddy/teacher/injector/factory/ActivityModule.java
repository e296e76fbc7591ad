/*
 * Supplies the per-screen bindings. These are the context and view passed to the constructor, plus
 * a newly constructed object for each model or API type. Every provides method carries
 * ActivityScope. PresenterComponentImpl wraps each factory it uses in DoubleCheck, so within one
 * component each model object is built once.
 */
package com.welmerel.buddy.teacher.injector.factory;

import android.content.Context;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.AccountApi;
import com.welmerel.buddy.teacher.ui.app.account.CourseRepository;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;
import com.welmerel.buddy.teacher.ui.app.account.StartupRepository;
import com.welmerel.buddy.teacher.ui.circle.config.CircleConfig;
import com.welmerel.buddy.teacher.ui.message.model.MessageModel;
import com.welmerel.buddy.teacher.ui.resource.network.ResourceModel;
import com.welmerel.buddy.teacher.ui.task.data.TaskModel;
import com.welmerel.buddy.teacher.ui.taskWork.api.TaskWorkApi;
import com.welmerel.buddy.teacher.ui.work.api.WorkApi;
import com.welmerel.buddy.teacher.injector.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    /**
     * Set only by the two-argument constructor; it stays null when the single-argument constructor
     * is used.
     */
    private Context context;

    private BaseView view;

    /**
     * Leaves context null. provideContext then returns null, which ContextFactory's check turns
     * into a NullPointerException on request.
     */
    public ActivityModule(BaseView view) {
        this.view = view;
    }

    public ActivityModule(Context context,BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Returns the stored context unchanged; no null check happens in this method.
     */
    @ActivityScope
    @Provides
    Context provideContext(){
        return context;
    }

    /**
     * Returns the view as given. A null view passes construction here but fails ViewFactory's
     * non-null check on first request.
     */
    @ActivityScope
    @Provides
    BaseView provideView() {
        return view;
    }

    /**
     * Each model method from here on takes no arguments and calls a no-argument constructor. The
     * models therefore receive nothing from the context or view held by this module.
     */
    @ActivityScope
    @Provides
    StartupRepository provideAppModel() {
        return new StartupRepository();
    }

    /**
     * Bound as AccountApi and consumed by UserPresenter.
     */
    @ActivityScope
    @Provides
    AccountApi provideUserModel() {
        return new AccountApi();
    }

    @ActivityScope
    @Provides
    CircleConfig provideCircleModel() {
        return new CircleConfig();
    }

    /**
     * Bound as OssUploader. It is the one model that several presenters share within a component.
     */
    @ActivityScope
    @Provides
    OssUploader provideSharedModel() {
        return new OssUploader();
    }

    @ActivityScope
    @Provides
    WorkApi provideWorkModel() {
        return new WorkApi();
    }

    @ActivityScope
    @Provides
    CourseRepository provideCourseModel() {
        return new CourseRepository();
    }

    @ActivityScope
    @Provides
    ResourceModel provideResourceModel() {
        return new ResourceModel();
    }

    @ActivityScope
    @Provides
    MessageModel provideMessageModel() {
        return new MessageModel();
    }

    @ActivityScope
    @Provides
    TaskModel provideTaskModel() {
        return new TaskModel();
    }

    /**
     * Each call returns a new TaskWorkApi. Only the DoubleCheck wrapper in the component makes it
     * single.
     */
    @ActivityScope
    @Provides
    TaskWorkApi provideTaskWorkModel() {
        return new TaskWorkApi();
    }
}
