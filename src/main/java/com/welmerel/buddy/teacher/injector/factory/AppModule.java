/*
 * Builds the network stack for Dagger: an OkHttpClient builder with fixed timeouts and an
 * interceptor that attaches the stored session token, a Retrofit on top of it using Gson and
 * RxJava2, and the TeacherApi made from that Retrofit. The static helpers pick the server root
 * from a system property and derive the test-environment, debuggable and cache-control values from
 * it.
 */
package com.welmerel.buddy.teacher.injector.factory;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.api.TeacherApi;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application module (network client, Retrofit, TeacherApi) and the environment helpers: the server
 * comes from the system property "teach.server.url", else the production host.
 */
@Module
public class AppModule {

    /**
     * Production host, the one TeacherApi's app pages (easySeeUrl, appDownloadUrl) live on.
     */
    private static final String PROD_BASE_URL = "http://app.eduapp.example";

    /**
     * Connect, read and write each get this limit separately.
     */
    private static final int TIMEOUT_SECONDS = 15;

    private final AppApplication application;

    public AppModule(AppApplication application) {
        this.application = application;
    }

    @Singleton
    @Provides
    AppApplication provideApplication() {
        return application;
    }

    @Singleton
    @Provides
    Retrofit provideRetrofit() {
        // The "/" is appended because Retrofit rejects a base URL that does not end in a slash,
        // and getBaseUrl returns the root without one.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(application) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(provideHttpClientBuilder().build())
                .build();
    }

    @Singleton
    @Provides
    OkHttpClient.Builder provideHttpClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The login screen stores the session token under "key_token".
                        String token = (String) ConfigHelper.getInstance().get(application, "key_token", "");
                        Request request = chain.request();
                        // An empty or missing token sends the request unchanged, with no
                        // Authorization header.
                        if (!TextUtils.isEmpty(token)) {
                            // header() replaces any Authorization value the request already had.
                            request = request.newBuilder().header("Authorization", token).build();
                        }
                        return chain.proceed(request);
                    }
                });
    }

    @Singleton
    @Provides
    TeacherApi provideTeacherApi() {
        // provideRetrofit() is called directly here, so this builds a Retrofit of its own.
        return provideRetrofit().create(TeacherApi.class);
    }

    /**
     * Server root without a trailing slash.
     */
    public static String getBaseUrl(Context context) {
        // The context is not read. When the property is unset, the production host is used.
        return System.getProperty("teach.server.url", PROD_BASE_URL);
    }

    public static boolean isTestEnvironment(Context context) {
        // Any root other than the production host counts as a test environment, including a
        // property set to another spelling of the same host.
        return !PROD_BASE_URL.equals(getBaseUrl(context));
    }

    public static boolean isDebuggable(Context context) {
        // This is true only when the FLAG_DEBUGGABLE bit of the installed app's flags is set.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Cache-control header value: a refresh always goes to the server.
     */
    public static String cacheControl(boolean refresh) {
        // refresh true gives "no-cache". Otherwise the header allows a cached response up to 60
        // seconds old.
        return refresh ? "no-cache" : "max-age=60";
    }
}
