/*
 * Builds CoursePresenter objects for Dagger the way the other presenter factories do, pairing a
 * BaseView provider with a CourseRepository provider. The factory keeps only the two providers;
 * get and createPresenter route through the static createPresenter, which resolves them and calls
 * the constructor, giving a new presenter every time. create builds a factory from providers,
 * while newPresenter accepts resolved values directly.
 */
package com.welmerel.buddy.teacher.ui.app.presenter;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.CourseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoursePresenterFactory implements Factory<CoursePresenter> {
    private final Provider<BaseView> viewProvider;

    private final Provider<CourseRepository> courseModelProvider;

    public CoursePresenterFactory(Provider<BaseView> viewProvider,
                                  Provider<CourseRepository> courseModelProvider) {

        this.viewProvider = viewProvider;
        this.courseModelProvider = courseModelProvider;
    }

    @Override
    public CoursePresenter get() {
        return createPresenter(viewProvider, courseModelProvider);
    }

    public CoursePresenter createPresenter() {
        return createPresenter(viewProvider, courseModelProvider);
    }

    public static CoursePresenter createPresenter(Provider<BaseView> viewProvider,
                                                  Provider<CourseRepository> courseModelProvider) {
        // Provider values are fetched here on each call, not in the constructor, so a factory can
        // be built before the providers have anything to return, as long as get comes after.
        return new CoursePresenter(viewProvider.get(), courseModelProvider.get());
    }

    public static CoursePresenterFactory create(Provider<BaseView> viewProvider,
                                                Provider<CourseRepository> courseModelProvider) {
        return new CoursePresenterFactory(viewProvider, courseModelProvider);
    }

    public static CoursePresenter newPresenter(BaseView view, CourseRepository courseModel) {
        return new CoursePresenter(view, courseModel);
    }
}
