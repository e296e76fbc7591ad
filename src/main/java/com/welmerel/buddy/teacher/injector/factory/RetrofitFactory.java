package com.welmerel.buddy.teacher.injector.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory for Retrofit; it delegates to the module on each get() and keeps no instance.
 */
public final class RetrofitFactory implements Factory {
    private final EnvChecker module;

    public RetrofitFactory(EnvChecker module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public Retrofit provideInstance() {
        return provideRetrofit(module);
    }

    public static Retrofit provideRetrofit(EnvChecker module) {
        return provideNonNull(module);
    }

    public static RetrofitFactory create(EnvChecker module) {
        return new RetrofitFactory(module);
    }

    /**
     * A null Retrofit from the module becomes an immediate NullPointerException with this message.
     */
    public static Retrofit provideNonNull(EnvChecker module) {
        return Preconditions.checkNotNull(module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
