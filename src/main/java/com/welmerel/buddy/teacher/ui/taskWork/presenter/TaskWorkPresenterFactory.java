/*
 * Builds TaskWorkPresenter instances for dependency injection. get pulls a BaseView and a
 * TaskWorkApi from the stored providers on every call and constructs a new presenter, so nothing
 * is cached here. The static helpers perform the same construction, either from providers or from
 * ready values.
 */
package com.welmerel.buddy.teacher.ui.taskWork.presenter;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.taskWork.api.TaskWorkApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskWorkPresenterFactory implements Factory<TaskWorkPresenter> {
  private final Provider<BaseView> viewProvider;

  private final Provider<TaskWorkApi> apiProvider;

  public TaskWorkPresenterFactory(Provider<BaseView> viewProvider,
      Provider<TaskWorkApi> apiProvider) {
    this.viewProvider = viewProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public TaskWorkPresenter get() {
    // Each call queries both providers again and returns a new presenter.
    return provideInstance();
  }

  public TaskWorkPresenter provideInstance() {
    return provideFromProviders(viewProvider, apiProvider);
  }

  public static TaskWorkPresenter provideFromProviders(Provider<BaseView> viewProvider,
      Provider<TaskWorkApi> apiProvider) {
    return new TaskWorkPresenter(viewProvider.get(), apiProvider.get());
  }

  public static TaskWorkPresenterFactory create(Provider<BaseView> viewProvider,
      Provider<TaskWorkApi> apiProvider) {
    // create only stores the providers; nothing is fetched from them until get is called.
    return new TaskWorkPresenterFactory(viewProvider, apiProvider);
  }

  public static TaskWorkPresenter newInstance(BaseView view, TaskWorkApi api) {
    return new TaskWorkPresenter(view, api);
  }
}
