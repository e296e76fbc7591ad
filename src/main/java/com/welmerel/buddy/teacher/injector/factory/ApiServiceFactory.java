package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.api.TeacherApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for TeacherApi; each get() asks the module again, so any reuse depends on the
 * module itself.
 */
public final class ApiServiceFactory implements Factory {
    private final EnvChecker module;

    public ApiServiceFactory(EnvChecker module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public TeacherApi provideInstance() {
        return provideApiService(module);
    }

    public static TeacherApi provideApiService(EnvChecker module) {
        return provideNonNull(module);
    }

    public static ApiServiceFactory create(EnvChecker module) {
        return new ApiServiceFactory(module);
    }

    /**
     * A null from provideTeacherApi raises a NullPointerException here rather than at the
     * injection site.
     */
    public static TeacherApi provideNonNull(EnvChecker module) {
        return Preconditions.checkNotNull(module.provideTeacherApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
