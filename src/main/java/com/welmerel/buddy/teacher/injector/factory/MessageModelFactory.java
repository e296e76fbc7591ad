/*
 * Turns ActivityModule.provideMessageModel into a Provider of MessageModel. get(),
 * proxyProvideMessageModel and checkedProvideMessageModel form a straight chain that ends at the
 * module method.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.message.model.MessageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageModelFactory implements Factory<MessageModel> {
    private final ActivityModule module;

    public MessageModelFactory(ActivityModule module) {
        this.module = module;
    }

    /**
     * Uncached on its own. PresenterComponentImpl wraps it in DoubleCheck, so repeated
     * messagePresenter() calls on one component share one MessageModel.
     */
    @Override
    public MessageModel get() {
        return proxyProvideMessageModel(module);
    }

    public static MessageModel proxyProvideMessageModel(ActivityModule instance) {
        return checkedProvideMessageModel(instance);
    }

    public static MessageModelFactory create(ActivityModule module) {
        return new MessageModelFactory(module);
    }

    public static MessageModel checkedProvideMessageModel(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideMessageModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
