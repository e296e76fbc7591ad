/*
 * Turns ActivityModule.provideContext into a Provider of Context. It returns the context the
 * module was constructed with, or rejects it if absent.
 */
package com.welmerel.buddy.teacher.injector.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final ActivityModule module;

    public ContextFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return proxyProvideContext(module);
    }

    public static Context proxyProvideContext(ActivityModule instance) {
        return checkedProvideContext(instance);
    }

    public static ContextFactory create(ActivityModule module) {
        return new ContextFactory(module);
    }

    /**
     * A module built with only a view holds a null context. In that case this check throws
     * NullPointerException with the given message instead of handing null to a consumer.
     */
    public static Context checkedProvideContext(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
