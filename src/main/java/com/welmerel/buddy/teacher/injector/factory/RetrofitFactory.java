/*
 * Supplies a Retrofit instance for injection by forwarding each get() call through provideInstance
 * and provideRetrofit to AppModule.provideRetrofit(), with provideNonNull failing fast on a null
 * result.
 */
package com.welmerel.buddy.teacher.injector.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory {
    private final AppModule module;

    public RetrofitFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public Retrofit provideInstance() {
        return provideRetrofit(module);
    }

    /**
     * This static form lets callers obtain the Retrofit with only the module, without a factory
     * object.
     */
    public static Retrofit provideRetrofit(AppModule module) {
        return provideNonNull(module);
    }

    public static RetrofitFactory create(AppModule module) {
        return new RetrofitFactory(module);
    }

    public static Retrofit provideNonNull(AppModule module) {
        return Preconditions.checkNotNull(module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
