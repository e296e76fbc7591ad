/*
 * Drives the homework screens. Each public method requests one kind of data through WorkApi and
 * passes the result to the single BaseView through onEvent, right after dismissLoading. The three
 * list loaders differ only in page, refresh flag and the tag set on the WorkPublishResult: 6 for
 * the first page, 1 for the next page and 2 for a given page. loadFirstPage and submitWork report
 * failures through view.handleError, and the other methods use view.onError. Only submitWork shows
 * a loading indicator itself, while the rest only dismiss one.
 */
package com.welmerel.buddy.teacher.ui.work.presenter;

import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.course.character.CharacterResult;
import com.welmerel.buddy.teacher.bean.work.WorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.work.WorkPublishResult;
import com.welmerel.buddy.teacher.bean.work.statisties.CharacterStatistiesResult;
import com.welmerel.buddy.teacher.bean.work.statisties.TalentStatistiesResult;
import com.welmerel.buddy.teacher.ui.BasePresenter;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.work.api.WorkApi;
import com.pwe.android.teach.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Every load method subscribes on Schedulers.io(), observes on the Android main thread and
 * registers its Disposable through addDisposable, so the view callbacks always run on the UI
 * thread.
 */
public class WorkPresenter extends BasePresenter {
    /**
     * Used as the limit for all three list requests, so every page asks for at most 10 items.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Both fields are set once in the constructor and are never reassigned afterwards.
     */
    private BaseView view;
    private WorkApi workApi;

    /**
     * Dependency injection can build the presenter through this constructor, and
     * WorkPresenterFactory calls it directly with the same two arguments.
     */
    @Inject
    public WorkPresenter(BaseView view, WorkApi workApi) {
        this.view = view;
        this.workApi = workApi;
    }

    public void loadFirstPage(boolean isFinish) {
        // Page 0 with refresh true, so WorkApi passes cacheControl(true) and this is the only list
        // request that asks for a refreshed response.
        workApi.listWorks(isFinish, 0, PAGE_SIZE, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WorkPublishResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the Disposable to BasePresenter here, before any item arrives,
                        // lets the subscription be tracked while the request is still running.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(WorkPublishResult data) {
                        // The tag is set before onEvent, so the view gets the value 6 here,
                        // against 1 from loadNextPage and 2 from loadPage for the same result
                        // type.
                        data.setTag(6);
                        // The loading state is cleared before the data is delivered, so onEvent
                        // runs with the indicator already gone.
                        view.dismissLoading();
                        view.onEvent(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors include the CustomException that WorkApi throws for an
                        // unsuccessful result as well as transport failures, and both go to
                        // handleError here.
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    // Left empty, so the view gets no call when the stream completes without
                    // emitting a result.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadNextPage(boolean isFinish) {
        // The page is fixed at 1 whatever pages were loaded before, and refresh is false.
        workApi.listWorks(isFinish, 1, PAGE_SIZE, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WorkPublishResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(WorkPublishResult data) {
                        // Tag 1 marks this as a next-page result, and failures go to view.onError
                        // rather than handleError.
                        data.setTag(1);
                        view.dismissLoading();
                        view.onEvent(data);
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

    public void loadPage(boolean isFinish, int page) {
        // The caller's page number is passed as the page argument, with PAGE_SIZE as the
        // limit.
        workApi.listWorks(isFinish, page, PAGE_SIZE, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WorkPublishResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(WorkPublishResult data) {
                        // Tag 2 is also set by loadWorkDetail, but that result has the type
                        // WorkPublishDetailResult and not WorkPublishResult.
                        data.setTag(2);
                        view.dismissLoading();
                        view.onEvent(data);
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
     * Unlike the list loaders, the detail request passes no cache-control value and depends only
     * on publishId.
     */
    public void loadWorkDetail(int publishId) {
        workApi.getWorkDetail(publishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WorkPublishDetailResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(WorkPublishDetailResult data) {
                        data.setTag(2);
                        view.dismissLoading();
                        view.onEvent(data);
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
     * The two statistics loaders and loadCharacter set no tag, so the view receives these results
     * exactly as WorkApi emitted them.
     */
    public void loadTalentStatistics(int id) {
        workApi.getTalentStatistics(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TalentStatistiesResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TalentStatistiesResult data) {
                        view.dismissLoading();
                        view.onEvent(data);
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

    public void loadCharacterStatistics(int id) {
        workApi.getCharacterStatistics(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharacterStatistiesResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CharacterStatistiesResult data) {
                        view.dismissLoading();
                        view.onEvent(data);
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
     * Failures here, including the "getGeniusDetail" CustomException from WorkApi, go to
     * view.onError.
     */
    public void loadCharacter(int publishId, int studentId) {
        workApi.getCharacter(publishId, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharacterResult>() {
                    @Override public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override public void onNext(CharacterResult data) {
                        view.dismissLoading();
                        view.onEvent(data);
                    }

                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError(e);
                    }

                    @Override public void onComplete() {

                    }
                });
    }


    public void submitWork(int id) {
        // The indicator is shown before subscribing, so it is already on screen while the request
        // runs on the io scheduler.
        view.showLoading(R.string.label_load_submiting);
        workApi.submitWork(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override public void onNext(NetworkResult data) {
                        view.dismissLoading();
                        view.onEvent(data);
                    }

                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        // Like loadFirstPage, this uses handleError, and dismissLoading is only
                        // called on the onNext path.
                        view.handleError(e);
                    }

                    @Override public void onComplete() {

                    }
                });
    }


}
