/*
 * Declares the application-wide graph, which is bound through AppModule. It has one accessor each
 * for the application object, the Retrofit instance, the OkHttp client builder and the TeacherApi
 * service.
 */
package com.welmerel.buddy.teacher.injector.component;

import okhttp3.OkHttpClient;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.api.TeacherApi;
import com.welmerel.buddy.teacher.injector.factory.AppModule;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * 描述 Application 相关依赖
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    AppApplication appApplication();

    Retrofit retrofit();

    OkHttpClient.Builder httpClientBuilder();

    TeacherApi teacherApi();

}
