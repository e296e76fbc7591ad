/*
 * Implements PresenterComponent for a single ActivityModule. The builder demands the module, and
 * initialize wraps one factory per binding in DoubleCheck. Each presenter method then calls the
 * presenter constructor with values from those providers. Every presenter call makes a new
 * presenter object. The view and model objects behind it are created on first use and then shared
 * by every presenter from the same component. A component built for one screen therefore hands one
 * BaseView to all presenters it creates.
 */
package com.welmerel.buddy.teacher.injector.component;

import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.injector.factory.AppModelFactory;
import com.welmerel.buddy.teacher.injector.factory.CircleModelFactory;
import com.welmerel.buddy.teacher.injector.factory.CourseModelFactory;
import com.welmerel.buddy.teacher.injector.factory.MessageModelFactory;
import com.welmerel.buddy.teacher.injector.factory.ResourceModelFactory;
import com.welmerel.buddy.teacher.injector.factory.SharedModelFactory;
import com.welmerel.buddy.teacher.injector.factory.TaskModelFactory;
import com.welmerel.buddy.teacher.injector.factory.TaskWorkModelFactory;
import com.welmerel.buddy.teacher.injector.factory.UserModelFactory;
import com.welmerel.buddy.teacher.injector.factory.ViewFactory;
import com.welmerel.buddy.teacher.injector.factory.WorkModelFactory;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.AccountApi;
import com.welmerel.buddy.teacher.ui.app.account.CourseRepository;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;
import com.welmerel.buddy.teacher.ui.app.account.StartupRepository;
import com.welmerel.buddy.teacher.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.welmerel.buddy.teacher.ui.circle.config.CircleConfig;
import com.welmerel.buddy.teacher.ui.circle.presenter.CircleBasePresenter;
import com.welmerel.buddy.teacher.ui.message.model.MessageModel;
import com.welmerel.buddy.teacher.ui.message.presenter.MessagePresenter;
import com.welmerel.buddy.teacher.ui.resource.network.ResourceModel;
import com.welmerel.buddy.teacher.ui.resource.presenter.ResourcePresenter;
import com.welmerel.buddy.teacher.ui.task.data.TaskModel;
import com.welmerel.buddy.teacher.ui.task.presenter.TaskPresenter;
import com.welmerel.buddy.teacher.ui.taskWork.api.TaskWorkApi;
import com.welmerel.buddy.teacher.ui.taskWork.presenter.TaskWorkPresenter;
import com.welmerel.buddy.teacher.ui.work.api.WorkApi;
import com.welmerel.buddy.teacher.ui.work.presenter.WorkPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterComponentImpl implements PresenterComponent{
    /**
     * Fields are named after module methods rather than their types. For example, appModelProvider
     * yields StartupRepository, userModelProvider yields AccountApi and sharedModelProvider yields
     * OssUploader.
     */
    private Provider<StartupRepository> appModelProvider;

    private Provider<BaseView> activityViewProvider;

    private Provider<AccountApi> userModelProvider;

    private Provider<CourseRepository> courseModelProvider;

    private Provider<ResourceModel> resourceModelProvider;

    private Provider<CircleConfig> circleModelProvider;

    private Provider<OssUploader> sharedModelProvider;
    
    private Provider<WorkApi> workModelProvider;

    private Provider<TaskModel> taskModelProvider;

    private Provider<TaskWorkApi> taskWorkModelProvider;
    
    private Provider<MessageModel> messageModelProvider;

    /**
     * Private, so instances come only from builder().activityModule(...).build(), which guarantees
     * a non-null module.
     */
    private PresenterComponentImpl(PresenterComponentBuilder builder) {
        initialize(builder);
    }

    public static PresenterComponentBuilder builder() {
        return new PresenterComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresenterComponentBuilder builder) {

        // DoubleCheck makes each binding lazy and single per component, and building the providers
        // calls no module method. The first presenter request triggers ViewFactory. If the module
        // was constructed with a null view, that call throws NullPointerException there.
        this.activityViewProvider = DoubleCheck.provider(ViewFactory.create(builder.activityModule));

        this.appModelProvider = DoubleCheck.provider(AppModelFactory.create(builder.activityModule));

        this.circleModelProvider = DoubleCheck.provider(CircleModelFactory.create(builder.activityModule));

        this.sharedModelProvider = DoubleCheck.provider(SharedModelFactory.create(builder.activityModule));

        this.workModelProvider = DoubleCheck.provider(WorkModelFactory.create(builder.activityModule));

        this.taskWorkModelProvider = DoubleCheck.provider(TaskWorkModelFactory.create(builder.activityModule));

        this.userModelProvider = DoubleCheck.provider(UserModelFactory.create(builder.activityModule));

        this.courseModelProvider = DoubleCheck.provider(CourseModelFactory.create(builder.activityModule));

        this.taskModelProvider = DoubleCheck.provider(TaskModelFactory.create(builder.activityModule));

        this.resourceModelProvider = DoubleCheck.provider(ResourceModelFactory.create(builder.activityModule));

        this.messageModelProvider = DoubleCheck.provider(MessageModelFactory.create(builder.activityModule));

    }

    /**
     * Two calls return two distinct AppPresenter objects. Both receive the same view and the same
     * StartupRepository, because those providers are memoized.
     */
    @Override
    public AppPresenter appPresenter() {
        return new AppPresenter(activityViewProvider.get(), appModelProvider.get());
    }

    /**
     * The OssUploader passed here comes from sharedModelProvider. That same object is also passed
     * to ResourcePresenter and CircleBasePresenter created by this component.
     */
    @Override
    public UserPresenter userPresenter() {
        return new UserPresenter(
                activityViewProvider.get(),
                userModelProvider.get(),
                sharedModelProvider.get());
    }

    @Override
    public CoursePresenter coursePresenter() {
        return new CoursePresenter(
                activityViewProvider.get(),
                courseModelProvider.get());
    }

    /**
     * Takes three arguments, like userPresenter. The ResourceModel is the single instance this
     * component keeps.
     */
    @Override
    public ResourcePresenter resourcePresenter() {
        return new ResourcePresenter(
                activityViewProvider.get(),
                resourceModelProvider.get(),
                sharedModelProvider.get());
    }

    /**
     * Receives the component's single CircleConfig and the same OssUploader that the user and
     * resource presenters get.
     */
    @Override
    public CircleBasePresenter circleBasePresenter() {
        return new CircleBasePresenter(
                activityViewProvider.get(),
                circleModelProvider.get(),
                sharedModelProvider.get());
    }

    /**
     * Each of the two-argument presenters below pairs the shared view with one model provider. For
     * example, TaskWorkPresenter gets taskWorkModelProvider, which yields TaskWorkApi.
     */
    @Override
    public TaskWorkPresenter taskWorkPresenter() {
        return new TaskWorkPresenter(
                activityViewProvider.get(),
                taskWorkModelProvider.get());
    }

    /**
     * WorkPresenter gets the component's single WorkApi, which is created on the first call here.
     */
    @Override
    public WorkPresenter workPresenter() {
        return new WorkPresenter(
                activityViewProvider.get(),
                workModelProvider.get());
    }

    /**
     * TaskPresenter gets the component's single TaskModel.
     */
    @Override
    public TaskPresenter taskPresenter() {
        return new TaskPresenter(
                activityViewProvider.get(),
                taskModelProvider.get());
    }

    /**
     * MessagePresenter gets the component's single MessageModel.
     */
    @Override
    public MessagePresenter messagePresenter() {
        return new MessagePresenter(
                activityViewProvider.get(),
                messageModelProvider.get());
    }

    public static final class PresenterComponentBuilder {
        private ActivityModule activityModule;

        private PresenterComponentBuilder() {
        }

        /**
         * Throws IllegalStateException if activityModule(...) was skipped, before any provider is
         * built.
         */
        public PresenterComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            return new PresenterComponentImpl(this);
        }

        public PresenterComponentBuilder activityModule(ActivityModule activityModule) {
            // Null is refused at once with a NullPointerException. A second call overwrites the
            // first module.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }
    }
}
