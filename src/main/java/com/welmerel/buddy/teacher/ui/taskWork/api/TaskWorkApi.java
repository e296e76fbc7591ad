package com.welmerel.buddy.teacher.ui.taskWork.api;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishResult;
import com.welmerel.buddy.teacher.injector.factory.EnvChecker;
import com.welmerel.buddy.teacher.network.CustomException;

import io.reactivex.ab;
import io.reactivex.e.g;

/**
 * Wraps data manager calls and turns results that report failure into a CustomException, so they
 * reach the error path.
 */
public class TaskWorkApi {

  private final String tag = TaskWorkApi.class.getSimpleName();

  /**
   * 作业已发布列表
   */
  public ab<TaskWorkPublishResult> getPublishList(boolean loadFinish, int currentPage, int pageSize,
      boolean isTest) {
    // The flag is sent as 1 for finished and 0 for unfinished tasks.
    return AppApplication.getDataManager()
        .getPublishList(EnvChecker.getEnv(isTest), loadFinish ? 1 : 0, currentPage, pageSize)
        .g(new g<TaskWorkPublishResult>() {
          @Override
          public void a(TaskWorkPublishResult result) throws Exception {
            if (!result.isNetworkSuccess()) {
              // Throwing inside the per-item callback ends the stream with an error instead of
              // delivering the result.
              throw new CustomException(result);
            }
          }
        });
  }

  public ab<TaskWorkPublishDetailResult> getPublishDetail(int id) {
    return AppApplication.getDataManager().getPublishDetail(id)
        .g(new g<TaskWorkPublishDetailResult>() {
          @Override
          public void a(TaskWorkPublishDetailResult result) throws Exception {
            if (!result.isNetworkSuccess()) {
              throw new CustomException(result);
            }
          }
        });
  }

  public ab<NetworkResult> promptWork(int id) {
    return AppApplication.getDataManager().promptWork(id)
        .g(new g<NetworkResult>() {
          @Override
          public void a(NetworkResult result) throws Exception {
            if (!result.isNetworkSuccess()) {
              throw new CustomException(result);
            }
          }
        });
  }
}
