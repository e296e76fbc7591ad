/*
 * Supplies an OkHttpClient.Builder, not a built client, for injection: get() and provideInstance()
 * pass through provideHttpClient to provideNonNull, which calls
 * AppModule.provideHttpClientBuilder() and throws if it returns null.
 */
package com.welmerel.buddy.teacher.injector.factory;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory implements Factory {
    private final AppModule module;

    public HttpClientFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public OkHttpClient.Builder provideInstance() {
        return provideHttpClient(module);
    }

    public static OkHttpClient.Builder provideHttpClient(AppModule module) {
        return provideNonNull(module);
    }

    /**
     * create() only wraps the module; nothing is asked of the module until get() is called.
     */
    public static HttpClientFactory create(AppModule module) {
        return new HttpClientFactory(module);
    }

    public static OkHttpClient.Builder provideNonNull(AppModule module) {
        return Preconditions.checkNotNull(module.provideHttpClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
