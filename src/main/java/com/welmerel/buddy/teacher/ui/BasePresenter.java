/*
 * Collects RxJava subscriptions in one CompositeDisposable and disposes them all when the observed
 * lifecycle owner reaches ON_DESTROY. After disposeAll, addDisposable ignores new subscriptions
 * and leaves them running.
 */
package com.welmerel.buddy.teacher.ui;

import android.arch.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter implements IPresenter {

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 取消所有订阅监听
     */
    public void disposeAll() {
        if (disposables == null) {
            return;
        }
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        // Nulling the container makes a second disposeAll a no-op.
        disposables = null;
    }

    /**
     * 添加订阅监听
     *
     * @param disposable Disposable
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            return;
        }
        disposables.add(disposable);
    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        disposeAll();
    }

}
