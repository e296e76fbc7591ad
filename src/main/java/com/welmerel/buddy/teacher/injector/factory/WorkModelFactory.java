/*
 * Turns ActivityModule.provideWorkModel into a Provider of WorkApi, with a non-null check on each
 * result.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.work.api.WorkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkModelFactory implements Factory<WorkApi> {
    private final ActivityModule module;

    public WorkModelFactory(ActivityModule module) {
        this.module = module;
    }

    /**
     * Not memoized: each call reaches provideWorkModel and returns a new WorkApi.
     */
    @Override
    public WorkApi get() {
        return proxyProvideWorkModel(module);
    }

    public static WorkApi proxyProvideWorkModel(ActivityModule instance) {
        return checkedProvideWorkModel(instance);
    }

    public static WorkModelFactory create(ActivityModule module) {
        return new WorkModelFactory(module);
    }

    public static WorkApi checkedProvideWorkModel(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideWorkModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
