/*
 * Turns ActivityModule.provideAppModel into a Provider of StartupRepository. get() passes the
 * stored module through proxyProvideAppModel to checkedProvideAppModel. That method calls the
 * module and throws NullPointerException if the result is null.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.app.account.StartupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModelFactory implements Factory<StartupRepository> {
    private final ActivityModule module;

    public AppModelFactory(ActivityModule module) {
        this.module = module;
    }

    /**
     * Not cached: each call runs provideAppModel again, which builds a new StartupRepository. A
     * caller that wants one instance must wrap this factory in DoubleCheck.
     */
    @Override
    public StartupRepository get() {
        return proxyProvideAppModel(module);
    }

    public static StartupRepository proxyProvideAppModel(ActivityModule instance) {
        return checkedProvideAppModel(instance);
    }

    public static AppModelFactory create(ActivityModule module) {
        return new AppModelFactory(module);
    }

    public static StartupRepository checkedProvideAppModel(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideAppModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
