/*
 * Creates UserPresenter objects for Dagger from three providers: one for BaseView, one for
 * AccountApi and one for OssUploader. get and the no-argument createPresenter pass the stored
 * providers to the static createPresenter, which resolves all three and calls the injected
 * constructor, so each request returns a new presenter. create builds the factory itself from
 * providers, and newPresenter skips providers for callers holding the three values already.
 */
package com.welmerel.buddy.teacher.ui.app.presenter;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.AccountApi;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPresenterFactory implements Factory<UserPresenter> {

    private final Provider<BaseView> viewProvider;

    private final Provider<AccountApi> userModelProvider;

    private final Provider<OssUploader> uploadModelProvider;

    public UserPresenterFactory(
            Provider<BaseView> viewProvider,
            Provider<AccountApi> userModelProvider,
            Provider<OssUploader> uploadModelProvider) {

        this.viewProvider = viewProvider;
        this.userModelProvider = userModelProvider;
        this.uploadModelProvider = uploadModelProvider;
    }

    @Override
    public UserPresenter get() {
        return createPresenter(viewProvider, userModelProvider, uploadModelProvider);
    }

    public UserPresenter createPresenter() {
        return createPresenter(viewProvider, userModelProvider, uploadModelProvider);
    }

    public static UserPresenter createPresenter(
            Provider<BaseView> viewProvider,
            Provider<AccountApi> userModelProvider,
            Provider<OssUploader> uploadModelProvider) {
        // The providers are read in argument order, view, then userModel, then uploadModel, and
        // none is read until get or createPresenter runs.
        return new UserPresenter(viewProvider.get(), userModelProvider.get(), uploadModelProvider.get());
    }

    public static UserPresenterFactory create(
            Provider<BaseView> viewProvider,
            Provider<AccountApi> userModelProvider,
            Provider<OssUploader> uploadModelProvider) {
        return new UserPresenterFactory(viewProvider, userModelProvider, uploadModelProvider);
    }

    /**
     * Bypasses providers entirely, so the caller is responsible for passing the three
     * collaborators the presenter will keep for its lifetime.
     */
    public static UserPresenter newPresenter(BaseView view, AccountApi userModel, OssUploader uploadModel) {
        return new UserPresenter(view, userModel, uploadModel);
    }
}
