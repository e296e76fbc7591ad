/*
 * Turns ActivityModule.provideUserModel into a Provider of AccountApi and checks every result for
 * null.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.app.account.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModelFactory implements Factory<AccountApi> {
    private final ActivityModule module;

    public UserModelFactory(ActivityModule module) {
        this.module = module;
    }

    /**
     * Uncached: two calls give two different AccountApi objects unless wrapped in DoubleCheck, as
     * PresenterComponentImpl does.
     */
    @Override
    public AccountApi get() {
        return proxyProvideUserModel(module);
    }

    public static AccountApi proxyProvideUserModel(ActivityModule instance) {
        return checkedProvideUserModel(instance);
    }

    public static UserModelFactory create(ActivityModule module) {
        return new UserModelFactory(module);
    }

    public static AccountApi checkedProvideUserModel(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideUserModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
