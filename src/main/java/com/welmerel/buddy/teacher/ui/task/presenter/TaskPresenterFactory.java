/*
 * Dagger factory that builds TaskPresenter from a BaseView provider and a TaskModel provider. get
 * reads both providers on every call, so each call constructs a new presenter, while newInstance
 * takes ready objects and skips the providers.
 */
package com.welmerel.buddy.teacher.ui.task.presenter;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.task.data.TaskModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskPresenterFactory implements Factory<TaskPresenter> {
  private final Provider<BaseView> viewProvider;

  private final Provider<TaskModel> taskModelProvider;

  public TaskPresenterFactory(Provider<BaseView> viewProvider, Provider<TaskModel> taskModelProvider) {
    this.viewProvider = viewProvider;
    this.taskModelProvider = taskModelProvider;
  }

  @Override
  public TaskPresenter get() {
    return createPresenter(viewProvider, taskModelProvider);
  }

  /**
   * Shared by get; whether the view and model are fresh objects each time depends on what the
   * providers return.
   */
  public static TaskPresenter createPresenter(Provider<BaseView> viewProvider, Provider<TaskModel> taskModelProvider) {
    return new TaskPresenter(viewProvider.get(), taskModelProvider.get());
  }

  public static TaskPresenterFactory create(Provider<BaseView> viewProvider, Provider<TaskModel> taskModelProvider) {
    return new TaskPresenterFactory(viewProvider, taskModelProvider);
  }

  /**
   * Proxies {@link TaskPresenter#TaskPresenter(BaseView, TaskModel)}.
   */
  public static TaskPresenter newInstance(BaseView view, TaskModel taskModel) {
    return new TaskPresenter(view, taskModel);
  }
}
