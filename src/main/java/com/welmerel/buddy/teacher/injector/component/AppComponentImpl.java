/*
 * Implements AppComponent. The builder requires an AppModule, and initialize wraps each AppModule
 * factory in a DoubleCheck provider. Each accessor then only calls get() on its provider. Because
 * DoubleCheck memoizes, an object is created on its first request and not during initialize. After
 * that, every later call on the same component returns that same instance. Two components built
 * from separate builders each hold their own instances.
 */
package com.welmerel.buddy.teacher.injector.component;

import okhttp3.OkHttpClient;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.api.TeacherApi;
import com.welmerel.buddy.teacher.injector.factory.ApiServiceFactory;
import com.welmerel.buddy.teacher.injector.factory.AppApplicationFactory;
import com.welmerel.buddy.teacher.injector.factory.AppModule;
import com.welmerel.buddy.teacher.injector.factory.HttpClientFactory;
import com.welmerel.buddy.teacher.injector.factory.RetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
    private Provider<AppApplication> appApplicationProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<OkHttpClient.Builder> httpClientBuilderProvider;

    private Provider<TeacherApi> teacherApiProvider;

    /**
     * Private, so the only way to get a component is builder(), then appModule(...), then build().
     */
    private AppComponentImpl(AppComponentBuilder builder) {
        initialize(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {

        // Factories are only wrapped here, not invoked, so the order of these four assignments has
        // no effect. No module method runs until an accessor is called.
        this.appApplicationProvider = DoubleCheck.provider(AppApplicationFactory.create(builder.appModule));

        this.teacherApiProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.appModule));

        this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.appModule));

        this.httpClientBuilderProvider = DoubleCheck.provider(HttpClientFactory.create(builder.appModule));

    }

    @Override
    public AppApplication appApplication() {
        return appApplicationProvider.get();
    }

    @Override
    public TeacherApi teacherApi() {
        return teacherApiProvider.get();
    }


    @Override
    public Retrofit retrofit() {
        return retrofitProvider.get();
    }

    @Override
    public OkHttpClient.Builder httpClientBuilder() {
        return httpClientBuilderProvider.get();
    }

    public static final class AppComponentBuilder {
        private AppModule appModule;

        private AppComponentBuilder() {
        }

        /**
         * Throws IllegalStateException when appModule(...) was never called, so initialize never
         * receives a null module.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        public AppComponentBuilder appModule(AppModule appModule) {
            // A null argument is rejected at once with a NullPointerException. Calling this again
            // replaces the module stored earlier.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
