package com.welmerel.buddy.teacher.ui.resource.presenter;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;
import com.welmerel.buddy.teacher.ui.resource.network.ResourceModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ResourcePresenter instances for Dagger from three providers. get resolves the view, model
 * and uploader providers once each, at call time, and constructs a new presenter, so each call
 * yields a separate presenter. create wraps the providers in a factory, while newResourcePresenter
 * builds directly from instances without any providers.
 */
public final class ResourcePresenterFactory implements Factory {
    /**
     * The providers are held unresolved until get, so the view, model and uploader are looked up
     * only when a presenter is built.
     */
    private final Provider<BaseView> viewProvider;
    private final Provider<ResourceModel> resourceModelProvider;
    private final Provider<OssUploader> ossUploaderProvider;


    public ResourcePresenterFactory(Provider<BaseView> viewProvider,
                                    Provider<ResourceModel> resourceModelProvider,
                                    Provider<OssUploader> ossUploaderProvider) {
        this.viewProvider = viewProvider;
        this.resourceModelProvider = resourceModelProvider;
        this.ossUploaderProvider = ossUploaderProvider;
    }

    /**
     * Overrides the raw Factory's get with a covariant return, so callers receive a
     * ResourcePresenter without a cast.
     */
    @Override
    public ResourcePresenter get() {
        return newInstance(viewProvider, resourceModelProvider, ossUploaderProvider);
    }

    /**
     * Calls get on each provider in the order view, model, uploader, which matches the
     * constructor's parameters.
     */
    public static ResourcePresenter newInstance(Provider<BaseView> view, Provider<ResourceModel> resourceModel, Provider<OssUploader> ossUploaderProvider) {
        return new ResourcePresenter(view.get(), resourceModel.get(), ossUploaderProvider.get());
    }


    public static ResourcePresenterFactory create(Provider<BaseView> viewProvider,
                                                  Provider<ResourceModel> resourceModelProvider,
                                                  Provider<OssUploader> ossUploaderProvider) {
        return new ResourcePresenterFactory(viewProvider, resourceModelProvider, ossUploaderProvider);
    }


    /**
     * For callers that already hold the three instances; no provider is involved.
     */
    public static ResourcePresenter newResourcePresenter(BaseView view, ResourceModel resourceModel, OssUploader ossUploader) {
        return new ResourcePresenter(view, resourceModel, ossUploader);
    }
}
