package com.welmerel.buddy.teacher.ui.taskWork.presenter;

import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishResult;
import com.welmerel.buddy.teacher.ui.BasePresenter;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.taskWork.api.TaskWorkApi;
import com.pwe.android.teach.R;

import io.reactivex.ai;
import io.reactivex.b.c_2;
import io.reactivex.k.b_2;

import javax.inject.Inject;

/**
 * Runs the task requests and sends their results or errors to the bound view.
 */
public class TaskWorkPresenter extends BasePresenter {

  /**
   * Both refresh and loadPage request this many items per page.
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
    // A refresh always requests page 1.
    api.getPublishList(isFinish, 1, PAGE_SIZE, false)
        .c(b_2.b())
        .a(io.reactivex.a.b.a_2.a())
        .d(new ai() {
          @Override
          public void a_(Object o) {
            a((TaskWorkPublishResult) o);
          }

          @Override
          public void a(c_2 d) {
            // Each subscription is registered so disposeAll can cancel it.
            addDisposable(d);
          }

          public void a(TaskWorkPublishResult result) {
            // Tag 1 marks a refresh and tag 2 a next page, so the view can tell whether to replace
            // or append the list.
            result.setTag(1);
            view.dismissLoading();
            view.onEvent(result);
          }

          @Override
          public void a(Throwable e) {
            e.printStackTrace();
            // The list and detail calls report errors through onError, while prompt uses
            // handleError.
            view.onError(e);
          }

          @Override
          public void j_() {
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
    api.getPublishList(isFinish, pageNumber, PAGE_SIZE, false)
        .c(b_2.b())
        .a(io.reactivex.a.b.a_2.a())
        .d(new ai() {
          @Override
          public void a_(Object o) {
            a((TaskWorkPublishResult) o);
          }

          @Override
          public void a(c_2 d) {
            addDisposable(d);
          }

          public void a(TaskWorkPublishResult result) {
            result.setTag(2);
            view.dismissLoading();
            view.onEvent(result);
          }

          @Override
          public void a(Throwable e) {
            e.printStackTrace();
            view.onError(e);
          }

          @Override
          public void j_() {
          }
        });
  }

  /**
   * 作业详情
   */
  public void loadDetail(int id) {
    api.getPublishDetail(id)
        .c(b_2.b())
        .a(io.reactivex.a.b.a_2.a())
        .d(new ai() {
          @Override
          public void a_(Object o) {
            a((TaskWorkPublishDetailResult) o);
          }

          @Override
          public void a(c_2 d) {
            addDisposable(d);
          }

          public void a(TaskWorkPublishDetailResult result) {
            view.dismissLoading();
            view.onEvent(result);
          }

          @Override
          public void a(Throwable e) {
            e.printStackTrace();
            view.onError(e);
          }

          @Override
          public void j_() {
          }
        });
  }

  public void prompt(int id) {
    // Only prompt shows a loading dialog here; a failure does not call dismissLoading in this
    // method.
    view.showLoading(R.string.label_load_submiting);
    api.promptWork(id)
        .c(b_2.b())
        .a(io.reactivex.a.b.a_2.a())
        .d(new ai() {
          @Override
          public void a_(Object o) {
            a((NetworkResult) o);
          }

          @Override
          public void a(c_2 d) {
            addDisposable(d);
          }

          public void a(NetworkResult result) {
            view.dismissLoading();
            view.onEvent(result);
          }

          @Override
          public void a(Throwable e) {
            e.printStackTrace();
            view.handleError(e);
          }

          @Override
          public void j_() {

          }
        });
  }
}
