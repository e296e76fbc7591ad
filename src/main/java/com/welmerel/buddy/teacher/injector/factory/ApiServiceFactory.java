/*
 * Supplies the TeacherApi for dependency injection: get() and provideInstance() delegate to static
 * helpers that call AppModule.provideTeacherApi() and reject a null result through
 * Preconditions.checkNotNull.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.api.TeacherApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory {
    private final AppModule module;

    public ApiServiceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public TeacherApi provideInstance() {
        return provideApiService(module);
    }

    public static TeacherApi provideApiService(AppModule module) {
        return provideNonNull(module);
    }

    public static ApiServiceFactory create(AppModule module) {
        return new ApiServiceFactory(module);
    }

    public static TeacherApi provideNonNull(AppModule module) {
        // A null from the module raises a NullPointerException carrying this message instead of
        // being injected.
        return Preconditions.checkNotNull(module.provideTeacherApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
