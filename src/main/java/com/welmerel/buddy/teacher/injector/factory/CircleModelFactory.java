/*
 * Turns ActivityModule.provideCircleModel into a Provider of CircleConfig. Every lookup runs
 * through the static proxy and checked helpers down to the module method.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.circle.config.CircleConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CircleModelFactory implements Factory<CircleConfig> {
    private final ActivityModule module;

    public CircleModelFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public CircleConfig get() {
        return proxyProvideCircleModel(module);
    }

    public static CircleConfig proxyProvideCircleModel(ActivityModule instance) {
        return checkedProvideCircleModel(instance);
    }

    /**
     * Only captures the module, which is not checked here. A null module surfaces as a
     * NullPointerException on the first get(), when provideCircleModel is called on it.
     */
    public static CircleModelFactory create(ActivityModule module) {
        return new CircleModelFactory(module);
    }

    public static CircleConfig checkedProvideCircleModel(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideCircleModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
