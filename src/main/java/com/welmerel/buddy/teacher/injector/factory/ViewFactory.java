/*
 * Turns ActivityModule.provideView into a Provider of BaseView that returns the view given to the
 * module.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.BaseView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<BaseView> {
    private final ActivityModule module;

    public ViewFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public BaseView get() {
        return proxyProvideView(module);
    }

    public static BaseView proxyProvideView(ActivityModule instance) {
        return checkedProvideView(instance);
    }

    public static ViewFactory create(ActivityModule module) {
        return new ViewFactory(module);
    }

    /**
     * The module stores the view unchecked, so a null view is caught here on first request.
     * Repeated calls return the same view object.
     */
    public static BaseView checkedProvideView(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
