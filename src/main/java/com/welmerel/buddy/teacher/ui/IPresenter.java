/*
 * Lifecycle observer contract: registering an implementation with a LifecycleOwner makes onDestroy
 * run when that owner reaches ON_DESTROY.
 */
package com.welmerel.buddy.teacher.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import org.jetbrains.annotations.NotNull;

public interface IPresenter extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
     void onDestroy(@NotNull LifecycleOwner owner);

}
