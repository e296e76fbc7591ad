/*
 * Builds CircleBasePresenter instances from three javax.inject Providers held by the factory. The
 * Dagger entry point get() routes to createPresenter, which hands the stored providers to the
 * static provideInstance. That method asks each provider for a value on every build, so each call
 * yields a new presenter. Static create wraps three providers into a factory, and newInstance
 * skips providers for callers that already hold the three values.
 */
package com.welmerel.buddy.teacher.ui.circle.presenter;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;
import com.welmerel.buddy.teacher.ui.circle.config.CircleConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleBasePresenter_Factory implements Factory {
    private final Provider<BaseView> viewProvider;
    private final Provider<CircleConfig> configProvider;
    private final Provider<OssUploader> dataSourceProvider;
    public CircleBasePresenter_Factory(
            Provider<BaseView> viewProvider,
            Provider<CircleConfig> configProvider,
            Provider<OssUploader> dataSourceProvider) {
        this.viewProvider = viewProvider;
        this.configProvider = configProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    public CircleBasePresenter createPresenter() {
        return provideInstance(viewProvider, configProvider, dataSourceProvider);
    }

    /**
     * The factory implements the raw Factory type, so get() returns Object and the caller must
     * cast to CircleBasePresenter.
     */
    @Override public Object get() {
        return createPresenter();
    }

    public static CircleBasePresenter provideInstance(
            Provider<BaseView> viewProvider,
            Provider<CircleConfig> configProvider,
            Provider<OssUploader> dataSourceProvider) {
        // Providers are resolved here at build time, not when the factory is created, in the order
        // view, config, uploader.
        return new CircleBasePresenter(viewProvider.get(), configProvider.get(), dataSourceProvider.get());
    }

    public static CircleBasePresenter_Factory create(
            Provider<BaseView> viewProvider,
            Provider<CircleConfig> configProvider,
            Provider<OssUploader> dataSourceProvider) {
        return new CircleBasePresenter_Factory(viewProvider, configProvider, dataSourceProvider);
    }

    public static CircleBasePresenter newInstance(BaseView view, CircleConfig config, OssUploader dataSource) {
        return new CircleBasePresenter(view, config, dataSource);
    }
}
