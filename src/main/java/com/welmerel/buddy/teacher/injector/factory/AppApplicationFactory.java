/*
 * Supplies the AppApplication instance for injection; the instance path and the static path both
 * end in provideNonNull, which asks AppModule.provideApplication() and rejects a null result.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.AppApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that obtains the application instance from the AppModule on every get(),
 * with no caching.
 */
public final class AppApplicationFactory implements Factory {
    private final AppModule module;

    public AppApplicationFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Factory is used raw here, so get() hands back a plain Object; callers that need the
        // typed value can call provideInstance() instead.
        return provideInstance();
    }

    public AppApplication provideInstance() {
        return provideAppApplication(module);
    }

    public static AppApplication provideAppApplication(AppModule module) {
        return provideNonNull(module);
    }

    public static AppApplicationFactory create(AppModule module) {
        return new AppApplicationFactory(module);
    }

    public static AppApplication provideNonNull(AppModule module) {
        return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
