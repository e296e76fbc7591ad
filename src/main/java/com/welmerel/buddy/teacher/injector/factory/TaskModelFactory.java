/*
 * Turns ActivityModule.provideTaskModel into a Provider of TaskModel and rejects a null result
 * with NullPointerException.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.task.data.TaskModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskModelFactory implements Factory<TaskModel> {
    private final ActivityModule module;

    public TaskModelFactory(ActivityModule module) {
        this.module = module;
    }

    /**
     * Delegates through the static proxy, so instance and static callers share the same checked
     * path.
     */
    @Override
    public TaskModel get() {
        return proxyProvideTaskModel(module);
    }

    public static TaskModel proxyProvideTaskModel(ActivityModule instance) {
        return checkedProvideTaskModel(instance);
    }

    public static TaskModelFactory create(ActivityModule module) {
        return new TaskModelFactory(module);
    }

    public static TaskModel checkedProvideTaskModel(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideTaskModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
