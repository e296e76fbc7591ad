/*
 * Runs the task-work API calls off the main thread and hands their results to a BaseView. Each
 * public method subscribes on the io scheduler and observes on the Android main thread. It
 * registers its Disposable with addDisposable, so the owner can dispose everything at once through
 * disposeAll. On success it calls dismissLoading and then onEvent. refresh and loadPage tag list
 * results 1 and 2, so a single onEvent can tell a first page from a later one.
 */
package com.welmerel.buddy.teacher.ui.taskWork.presenter;

import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishResult;
import com.welmerel.buddy.teacher.ui.BasePresenter;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.taskWork.api.TaskWorkApi;
import com.pwe.android.teach.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class TaskWorkPresenter extends BasePresenter {

  /**
   * Number of items requested per page by both refresh and loadPage.
   */
  public static final int PAGE_SIZE = 10;

  private BaseView view;
  private TaskWorkApi api;

  @Inject
  public TaskWorkPresenter(BaseView view, TaskWorkApi api) {
    this.view = view;
    this.api = api;
  }

  /**
   * 刷新
   *
   * @param isFinish boolean类型  true 查询完成的作业   false 查询未完成的作业
   */
  public void refresh(boolean isFinish) {
    // A refresh always asks for page 1, passing false as the cache-control flag.
    api.getPublishList(isFinish, 1, PAGE_SIZE, false)
        .subscribeOn(Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer() {
          @Override
          public void onNext(Object o) {
            onRefreshResult((TaskWorkPublishResult) o);
          }

          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
          }

          public void onRefreshResult(TaskWorkPublishResult result) {
            // Tag 1 lets the view treat this list as a replacement for whatever it currently
            // shows.
            result.setTag(1);
            view.dismissLoading();
            view.onEvent(result);
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            // List errors go to view.onError; only prompt uses handleError.
            view.onError(e);
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * 加载更多
   *
   * @param isFinish 查询完成的作业字段
   * @param pageNumber 分页 当前页
   */
  public void loadPage(boolean isFinish, int pageNumber) {
    // The caller chooses the page; for example, after refresh loaded page 1, loadPage(isFinish, 2)
    // fetches items 11 to 20.
    api.getPublishList(isFinish, pageNumber, PAGE_SIZE, false)
        .subscribeOn(Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer() {
          @Override
          public void onNext(Object o) {
            onPageResult((TaskWorkPublishResult) o);
          }

          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
          }

          public void onPageResult(TaskWorkPublishResult result) {
            // Tag 2 lets the view tell an extra page apart from a refresh result arriving through
            // the same onEvent.
            result.setTag(2);
            view.dismissLoading();
            view.onEvent(result);
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            view.onError(e);
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * 作业详情
   */
  public void loadDetail(int id) {
    api.getPublishDetail(id)
        .subscribeOn(Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer() {
          @Override
          public void onNext(Object o) {
            onDetailResult((TaskWorkPublishDetailResult) o);
          }

          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
          }

          public void onDetailResult(TaskWorkPublishDetailResult result) {
            view.dismissLoading();
            // Detail results carry no tag; the view can distinguish them from list results by
            // their type.
            view.onEvent(result);
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            view.onError(e);
          }

          @Override
          public void onComplete() {
          }
        });
  }

  public void prompt(int id) {
    // prompt is the only method that shows a loading indicator before subscribing; onPromptResult
    // dismisses it on success.
    view.showLoading(R.string.label_load_submiting);
    api.promptWork(id)
        .subscribeOn(Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer() {
          @Override
          public void onNext(Object o) {
            onPromptResult((NetworkResult) o);
          }

          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
          }

          public void onPromptResult(NetworkResult result) {
            view.dismissLoading();
            view.onEvent(result);
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            // Errors go to handleError rather than onError, so TaskWorkPromptListActivity can
            // treat CODE_WORK_PROMPT as success.
            view.handleError(e);
          }

          @Override
          public void onComplete() {

          }
        });
  }
}
