/*
 * Wraps three teacher API calls in Observables: the published work list, a work detail and a
 * prompt for a work id. Each method takes the stream from AppApplication.getTeacherApi() and adds
 * a doOnNext check. That check throws a CustomException built from the result whenever
 * isNetworkSuccess is false. Subscribers therefore get failures through onError and only
 * successful results through onNext.
 */
package com.welmerel.buddy.teacher.ui.taskWork.api;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishResult;
import com.welmerel.buddy.teacher.injector.factory.AppModule;
import com.welmerel.buddy.teacher.network.CustomException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class TaskWorkApi {

  private final String tag = TaskWorkApi.class.getSimpleName();

  /**
   * 作业已发布列表
   */
  public Observable<TaskWorkPublishResult> getPublishList(boolean loadFinish, int currentPage, int pageSize,
      boolean refresh) {
    // The refresh flag chooses the cache control via AppModule.cacheControl; loadFinish is sent as
    // 1 for true and 0 for false, and currentPage and pageSize pass through unchanged.
    return AppApplication.getTeacherApi()
        .getTaskPublishList(AppModule.cacheControl(refresh), loadFinish ? 1 : 0, currentPage, pageSize)
        .doOnNext(new Consumer<TaskWorkPublishResult>() {
          @Override
          public void accept(TaskWorkPublishResult result) throws Exception {
            // Throwing inside doOnNext turns a result that arrived but reports failure into an
            // error signal carrying that result.
            if (!result.isNetworkSuccess()) {
              throw new CustomException(result);
            }
          }
        });
  }

  public Observable<TaskWorkPublishDetailResult> getPublishDetail(int id) {
    // The work id goes straight to getTaskComplete, under the same success check as the list call.
    return AppApplication.getTeacherApi().getTaskComplete(id)
        .doOnNext(new Consumer<TaskWorkPublishDetailResult>() {
          @Override
          public void accept(TaskWorkPublishDetailResult result) throws Exception {
            if (!result.isNetworkSuccess()) {
              throw new CustomException(result);
            }
          }
        });
  }

  public Observable<NetworkResult> promptWork(int id) {
    // The exception thrown here reaches TaskWorkPromptListActivity.handleError, which reads its
    // code to spot CODE_WORK_PROMPT.
    return AppApplication.getTeacherApi().callTask(id)
        .doOnNext(new Consumer<NetworkResult>() {
          @Override
          public void accept(NetworkResult result) throws Exception {
            if (!result.isNetworkSuccess()) {
              throw new CustomException(result);
            }
          }
        });
  }
}
