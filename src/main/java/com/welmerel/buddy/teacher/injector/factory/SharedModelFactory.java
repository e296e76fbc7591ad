/*
 * Turns ActivityModule.provideSharedModel into a Provider of OssUploader. This binding is taken by
 * three presenters in PresenterComponentImpl.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.app.account.OssUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedModelFactory implements Factory<OssUploader> {
    private final ActivityModule module;

    public SharedModelFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public OssUploader get() {
        return proxyProvideSharedModel(module);
    }

    public static OssUploader proxyProvideSharedModel(ActivityModule instance) {
        return checkedProvideSharedModel(instance);
    }

    /**
     * Nothing is built at creation. The module method runs on each get() and produces a new
     * OssUploader every time.
     */
    public static SharedModelFactory create(ActivityModule module) {
        return new SharedModelFactory(module);
    }

    public static OssUploader checkedProvideSharedModel(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideSharedModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
