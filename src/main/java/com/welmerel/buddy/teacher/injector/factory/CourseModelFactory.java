/*
 * Turns ActivityModule.provideCourseModel into a Provider of CourseRepository and checks each
 * result for null.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.app.account.CourseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseModelFactory implements Factory<CourseRepository> {
    private final ActivityModule module;

    public CourseModelFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public CourseRepository get() {
        return proxyProvideCourseModel(module);
    }

    public static CourseRepository proxyProvideCourseModel(ActivityModule instance) {
        return checkedProvideCourseModel(instance);
    }

    public static CourseModelFactory create(ActivityModule module) {
        return new CourseModelFactory(module);
    }

    /**
     * The static helpers let the module be called without a factory instance. For example,
     * checkedProvideCourseModel(module) yields a new CourseRepository each time it is called.
     */
    public static CourseRepository checkedProvideCourseModel(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideCourseModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
