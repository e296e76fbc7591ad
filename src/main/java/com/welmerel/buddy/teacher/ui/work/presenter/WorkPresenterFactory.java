/*
 * Supplies WorkPresenter instances for Dagger. get() goes through providePresenter, which pulls a
 * view and a WorkApi from the two providers on every call and builds a new presenter. The static
 * helpers build a presenter either from providers or from ready objects.
 */
package com.welmerel.buddy.teacher.ui.work.presenter;

import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.work.api.WorkApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkPresenterFactory implements Factory<WorkPresenter>
{
  private final Provider<BaseView> viewProvider;

  private final Provider<WorkApi> apiProvider;

  public WorkPresenterFactory(Provider<BaseView> viewProvider, Provider<WorkApi> apiProvider)
  {  
    this.viewProvider = viewProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public WorkPresenter get()
  {  
    // Nothing is cached, so each get() returns a different WorkPresenter.
    return providePresenter();
  }

  public WorkPresenter providePresenter()
  {
    return createPresenter(this.viewProvider, this.apiProvider);
  }

  public static WorkPresenterFactory create(Provider<BaseView> viewProvider, Provider<WorkApi> apiProvider)
  {  
      return new WorkPresenterFactory(viewProvider, apiProvider);
  }

  public static WorkPresenter createPresenter(Provider<BaseView> viewProvider, Provider<WorkApi> apiProvider)
  {
    // The view provider is read before the api provider, once per presenter built.
    return new WorkPresenter(viewProvider.get(), apiProvider.get());
  }

  /**
   * Takes the dependencies directly and skips the providers altogether.
   */
  public static WorkPresenter newWorkPresenter(BaseView view, WorkApi workApi)
  {
    return new WorkPresenter(view, workApi);
  }
}
