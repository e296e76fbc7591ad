package com.welmerel.buddy.teacher.ui.resource.presenter;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;
import com.welmerel.buddy.teacher.ui.resource.network.ResourceModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get builds a new presenter from the three providers.
 */
public final class ResourcePresenterFactory implements Factory {
    private final Provider<BaseView> viewProvider;
    private final Provider<ResourceModel> resourceModelProvider;
    private final Provider<OssUploader> appModelProvider;


    public ResourcePresenterFactory(Provider<BaseView> viewProvider,
                                    Provider<ResourceModel> resourceModelProvider,
                                    Provider<OssUploader> appModelProvider) {
        this.viewProvider = viewProvider;
        this.resourceModelProvider = resourceModelProvider;
        this.appModelProvider = appModelProvider;
    }

    @Override
    public ResourcePresenter get() {
        // A new presenter on every call; nothing here caches the instance.
        return newInstance(viewProvider, resourceModelProvider, appModelProvider);
    }

    public static ResourcePresenter newInstance(Provider<BaseView> view, Provider<ResourceModel> resourceModel, Provider<OssUploader> appModelProvider) {
        // All three providers are asked for a value at construction time, in the constructor's
        // order.
        return new ResourcePresenter(view.get(), resourceModel.get(), appModelProvider.get());
    }


    /**
     * Static entry point that only stores the providers; nothing is built until get.
     */
    public static ResourcePresenterFactory create(Provider<BaseView> viewProvider,
                                                  Provider<ResourceModel> paramProvider1,
                                                  Provider<OssUploader> paramProvider2) {
        return new ResourcePresenterFactory(viewProvider, paramProvider1, paramProvider2);
    }


    /**
     * Builds a presenter directly from values that are already resolved, skipping the providers.
     */
    public static ResourcePresenter newResourcePresenter(BaseView view, ResourceModel resourceModel, OssUploader ossUploader) {
        return new ResourcePresenter(view, resourceModel, ossUploader);
    }
}
