/*
 * Supplies AppPresenter objects to Dagger from a provider of BaseView and a provider of
 * StartupRepository. get and the no-argument createPresenter both hand the stored providers to the
 * static createPresenter, which is the one place that reads them, so each call builds a new
 * presenter. create wraps a pair of providers in a factory, and newPresenter takes already
 * resolved values for callers that do not go through providers.
 */
package com.welmerel.buddy.teacher.ui.app.presenter;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.StartupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPresenterFactory implements Factory<AppPresenter> {

    private final Provider<BaseView> viewProvider;

    private final Provider<StartupRepository> appModelProvider;

    public AppPresenterFactory(Provider<BaseView> viewProvider,
                               Provider<StartupRepository> appModelProvider) {

        this.viewProvider = viewProvider;
        this.appModelProvider = appModelProvider;
    }

    @Override
    public AppPresenter get() {
        return createPresenter(viewProvider, appModelProvider);
    }

    public AppPresenter createPresenter() {
        return createPresenter(viewProvider, appModelProvider);
    }

    public static AppPresenter createPresenter(Provider<BaseView> viewProvider,
                                               Provider<StartupRepository> appModelProvider) {
        // Each call reads both providers again, view first, so the presenter gets whatever they
        // return at that moment.
        return new AppPresenter(viewProvider.get(), appModelProvider.get());
    }

    public static AppPresenterFactory create(Provider<BaseView> viewProvider,
                                             Provider<StartupRepository> appModelProvider) {
        return new AppPresenterFactory(viewProvider, appModelProvider);
    }

    public static AppPresenter newPresenter(BaseView view, StartupRepository appModel) {
        return new AppPresenter(view, appModel);
    }
}
