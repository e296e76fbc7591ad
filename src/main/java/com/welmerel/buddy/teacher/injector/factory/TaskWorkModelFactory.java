/*
 * Turns ActivityModule.provideTaskWorkModel into a Provider of TaskWorkApi. The lookup runs from
 * get() through the proxy to the null-checking helper.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.taskWork.api.TaskWorkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskWorkModelFactory implements Factory<TaskWorkApi> {
    private final ActivityModule module;

    public TaskWorkModelFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public TaskWorkApi get() {
        return proxyProvideTaskWorkModel(module);
    }

    public static TaskWorkApi proxyProvideTaskWorkModel(ActivityModule instance) {
        return checkedProvideTaskWorkModel(instance);
    }

    /**
     * Stores the module without checking it. Each get() later calls provideTaskWorkModel and
     * yields a new TaskWorkApi.
     */
    public static TaskWorkModelFactory create(ActivityModule module) {
        return new TaskWorkModelFactory(module);
    }

    public static TaskWorkApi checkedProvideTaskWorkModel(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideTaskWorkModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
