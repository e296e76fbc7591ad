/*
 * Dagger Factory that builds MessagePresenter from a BaseView provider and a MessageModel
 * provider. get() asks both providers and constructs a new presenter on every call, with no
 * caching. create wraps the providers in a factory, while newInstance skips providers when the
 * caller already holds both objects.
 */
package com.welmerel.buddy.teacher.ui.message.presenter;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.message.model.MessageModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenterFactory implements Factory<MessagePresenter> {
    private final Provider<BaseView> viewProvider;
    private final Provider<MessageModel> modelProvider;

    public MessagePresenterFactory(Provider<BaseView> viewProvider, Provider<MessageModel> modelProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public MessagePresenter get() {
        return provideInstance(viewProvider, modelProvider);
    }

    public static MessagePresenter provideInstance(Provider<BaseView> viewProvider, Provider<MessageModel> modelProvider) {
        return new MessagePresenter(viewProvider.get(), modelProvider.get());
    }

    public static MessagePresenterFactory create(Provider<BaseView> viewProvider, Provider<MessageModel> modelProvider) {
        return new MessagePresenterFactory(viewProvider, modelProvider);
    }

    public static MessagePresenter newInstance(BaseView view, MessageModel model) {
        return new MessagePresenter(view, model);
    }
}
