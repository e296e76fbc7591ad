/*
 * Turns ActivityModule.provideResourceModel into a Provider of ResourceModel and rejects a null
 * result.
 */
package com.welmerel.buddy.teacher.injector.factory;

import com.welmerel.buddy.teacher.ui.resource.network.ResourceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourceModelFactory implements Factory<ResourceModel> {
    private final ActivityModule module;

    public ResourceModelFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public ResourceModel get() {
        return proxyProvideResourceModel(module);
    }

    public static ResourceModel proxyProvideResourceModel(ActivityModule instance) {
        return checkedProvideResourceModel(instance);
    }

    public static ResourceModelFactory create(ActivityModule module) {
        return new ResourceModelFactory(module);
    }

    /**
     * Passes a non-null ResourceModel straight through and otherwise throws NullPointerException
     * with this message. provideResourceModel returns a newly constructed object, so the throw is
     * reached only if a subclass of ActivityModule overrides that method.
     */
    public static ResourceModel checkedProvideResourceModel(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideResourceModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
