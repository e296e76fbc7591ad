/*
 * Contract that both base classes implement: loading dialog control, error handling and a bus
 * event hook.
 */
package com.welmerel.buddy.teacher.ui;

public interface BaseView {

    /**
     * 显示Loading框
     */
    void showDefaultLoading();

    /**
     * 显示Loading框
     *
     * @param messageResId Loading提示文字
     */
    void showLoading(int messageResId);

    /**
     * 隐藏Loading框
     */
    void dismissLoading();

    /**
     * 处理异常
     */
    void handleError(Throwable e);

    /**
     * Both bases simply forward this call to handleError.
     */
    void onError(Throwable e);

    void onEvent(Object event);
}
