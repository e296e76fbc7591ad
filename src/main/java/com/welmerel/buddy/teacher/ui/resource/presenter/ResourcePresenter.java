/*
 * Sends the resource screen's requests to ResourceModel and passes every result to one BaseView
 * through onEvent. Each method subscribes its own observable, and many stamp the result with an
 * integer tag first, so that results of one type carry which request produced them. Tag 1 marks a
 * first page, 2 a later page, 3 a comment submission, 4 a like and 6 the first theme load. Image
 * comments chain OssUploader in front of the model. Some methods show a loading view, and most
 * dismiss it when a result arrives.
 */
package com.welmerel.buddy.teacher.ui.resource.presenter;

import com.welmerel.buddy.teacher.bean.ImageIndexBean;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.resource.CommentBean;
import com.welmerel.buddy.teacher.bean.resource.CommentResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceChoisePlayResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceCommentResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceRecommendMoreResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceSeriesResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeResult;
import com.welmerel.buddy.teacher.ui.BasePresenter;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;
import com.welmerel.buddy.teacher.ui.resource.network.ResourceModel;
import com.pwe.android.teach.R;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ResourcePresenter extends BasePresenter {

    /**
     * Items asked for per page by the paged requests; the same value is also passed to the detail
     * and choice-play requests.
     */
    public static final int PAGE_SIZE = 10;

    private BaseView view;
    private ResourceModel model;
    private OssUploader uploader;

    /**
     * All three dependencies come through the constructor; ResourcePresenterFactory builds the
     * presenter through this same constructor.
     */
    @Inject
    public ResourcePresenter(BaseView view, ResourceModel model, OssUploader uploader) {
        this.view = view;
        this.model = model;
        this.uploader = uploader;
    }

    /**
     * 加载主题
     */
    public void loadTheme(int themeId) {
        // The true flag is what separates this request from loadThemeMore, which passes false. The
        // model work is subscribed on the IO scheduler and the callbacks run on the Android main
        // thread, so the view may be touched from them. Every request below uses the same pair of
        // schedulers.
        model.getTheme(themeId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, so the result is cast here; any other
                        // type from the model would throw a ClassCastException at this cast.
                        handleTheme((ResourceThemeResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription goes to addDisposable from BasePresenter; every request
                        // in this class registers its subscription the same way.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Tag 6 marks the first theme result; unlike loadThemeMore, this path leaves
                    // the loading view untouched.
                    public void handleTheme(ResourceThemeResult result) {
                        result.setTag(6);
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 加载更多资源主题
     */
    public void loadThemeMore(int themeId) {
        // Same theme request as loadTheme but with false, and the result is handled differently
        // below.
        model.getTheme(themeId, false)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleTheme((ResourceThemeResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Dismisses loading and passes the result on with no tag set by this
                    // presenter, so it differs from the tag-6 first load.
                    public void handleTheme(ResourceThemeResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }
                });
    }


    /**
     * 推荐加载（第一次加载）
     */
    public void loadRecommend(boolean isRecommend, int requestId) {
        // The page number is fixed at 1; later pages go through loadRecommendPage.
        model.getRecommend(isRecommend, requestId, 1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleRecommend((ResourceRecommendMoreResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Tag 1 marks the first recommend page, while loadRecommendPage tags every
                    // page it fetches as 2.
                    public void handleRecommend(ResourceRecommendMoreResult result) {
                        result.setTag(1);
                        view.dismissLoading();
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 推荐分页加载
     */
    public void loadRecommendPage(boolean isRecommend, int requestId, int pageNo) {
        // pageNo is sent unchecked; for example, pageNo 3 asks the model for page 3 with 10 items
        // per page.
        model.getRecommend(isRecommend, requestId, pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleRecommend((ResourceRecommendMoreResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleRecommend(ResourceRecommendMoreResult result) {
                        // Tag 2 is set whatever pageNo was, so even a call with pageNo 1 from here
                        // is tagged as a later page.
                        result.setTag(2);
                        view.dismissLoading();
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 加载系列课程
     */
    public void loadSeries(int groupId) {
        // Fetches the series by group id with no page arguments; loadSeriesPage is the paged form.
        model.getSeries(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleSeries((ResourceSeriesResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Tag 1 for this first series load and 2 for loadSeriesPage, with loading
                    // dismissed before the event in both cases.
                    public void handleSeries(ResourceSeriesResult result) {
                        view.dismissLoading();
                        result.setTag(1);
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 加载更多系列课程
     */
    public void loadSeriesPage(int groupId, int pageNo) {
        // Calls a different model method from loadSeries, passing pageNo as given with PAGE_SIZE
        // items per page.
        model.getSeriesPage(groupId, pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleSeries((ResourceSeriesResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleSeries(ResourceSeriesResult result) {
                        view.dismissLoading();
                        result.setTag(2);
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 加载详情
     */
    public void loadDetail(int resourceId) {
        // The default loading view is shown before the request starts and is dismissed by the
        // presenter only in handleDetail; failures go to view.onError.
        view.showDefaultLoading();
        model.getDetail(resourceId, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleDetail((ResourceDetailResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // The detail result is passed on without a tag.
                    public void handleDetail(ResourceDetailResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 加载评论（分页加载）
     */
    public void loadComments(int resourceId, int pageNo) {
        // No loading view is shown for comments, although handleComment still calls
        // dismissLoading.
        model.getComments(resourceId, pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleComment((ResourceCommentResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleComment(ResourceCommentResult result) {
                        view.dismissLoading();
                        // pageNo is captured from the method argument: page 1 gets tag 1, and any
                        // other value, 2 or even 0, gets tag 2.
                        if (pageNo == 1) {
                            result.setTag(1);
                        } else {
                            result.setTag(2);
                        }
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 提交纯文本评论
     */
    public void submitComment(int requestId, String content) {
        // Shows a loading view with the submitting label; the presenter dismisses it only in
        // handleSubmit.
        view.showLoading(R.string.label_load_submiting);
        // A null image list makes this a text-only comment; submitCommentWithImages passes the
        // uploaded image list instead.
        model.submitComment(requestId, content, null)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        // The submission result is cast to NetworkResult, the same type that the
                        // like and play-report requests cast to.
                        handleSubmit((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleSubmit(NetworkResult result) {
                        view.dismissLoading();
                        // Both submit methods use tag 3, so a text comment and an image comment
                        // produce the same tag.
                        result.setTag(3);
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 提交评论,图片+文字
     */
    public void submitCommentWithImages(int requestId, String content, List<String> localPaths) {
        view.showLoading(R.string.label_load_submiting);
        // Uploads localPaths with the "img" argument first, and the comment is submitted only
        // after the upload emits its list. The subscribeOn below applies to the whole chain, so
        // both the upload and the submission are subscribed on the IO scheduler.
        uploader.uploadImages("img", localPaths)
                .flatMap(new Function<List<ImageIndexBean>, ObservableSource<CommentResult>>() {
                    @Override
                    public ObservableSource<CommentResult> apply(List<ImageIndexBean> imgResults) {
                        // Each upload result becomes an ImgsBean of width, height and URL, kept in
                        // the order the uploader returned them.
                        List<CommentBean.ImgsBean> images = new ArrayList<>();
                        for (ImageIndexBean indexBean : imgResults) {
                            images.add(new CommentBean.ImgsBean(indexBean.getUploadWidth(),
                                    indexBean.getUploadHeight(), indexBean.getUploadUrl()));
                        }
                        // The returned observable takes the place of the upload list, so the
                        // Observer below receives the submission's NetworkResult.
                        return model.submitComment(requestId, content, images);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleSubmit((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both an upload failure and a submission failure end here, so no comment
                        // is sent if the upload fails.
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleSubmit(NetworkResult result) {
                        view.dismissLoading();
                        result.setTag(3);
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 加载精选课程
     */
    public void loadChoisePlay(int resourceId) {
        // Like loadDetail, this shows the default loading view first and passes the result on
        // without a tag.
        view.showDefaultLoading();
        model.getChoisePlay(resourceId, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleChoisePlay((ResourceChoisePlayResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Here errors go to handleError, as in loadThemeMore and likeComment; the
                        // other requests use onError.
                        view.handleError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleChoisePlay(ResourceChoisePlayResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 评论点赞
     */
    public void likeComment(int commentId, int like) {
        // The like value goes to the model exactly as given; this presenter does not read it.
        model.likeComment(commentId, like)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleLike((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.handleError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleLike(NetworkResult result) {
                        // Tag 4 marks a like result; no loading view is shown or dismissed.
                        result.setTag(4);
                        view.onEvent(result);
                    }
                });
    }

    /**
     * 播放上报
     */
    public void reportPlay(int resourceId) {
        // The report result is ignored and errors are only logged, so the view gets no callback.
        model.reportPlay(resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        // The cast and the disposable registration still run for each report, as
                        // for the other requests.
                        handlePlayReport((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handlePlayReport(NetworkResult result) {

                    }
                });
    }

}
