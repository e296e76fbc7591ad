/*
 * Drives the message screens. Each public method subscribes to a MessageModel Observable, with
 * work on the io scheduler and callbacks on the Android main thread. Every subscription is
 * registered through addDisposable. Results reach the single BaseView through onEvent, marked with
 * a tag or position where callers need to tell them apart, and failures reach view.onError. The
 * badge load is the exception: it reports nothing to the view and relies on the model's side
 * effects.
 */
package com.welmerel.buddy.teacher.ui.message.presenter;

import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.message.MessageDetailResult;
import com.welmerel.buddy.teacher.bean.message.MessageHandleResult;
import com.welmerel.buddy.teacher.bean.message.MessageListResult;
import com.welmerel.buddy.teacher.ui.BasePresenter;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.message.model.MessageModel;
import com.pwe.android.teach.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class MessagePresenter extends BasePresenter {

    /**
     * Supplies every Observable this presenter subscribes to. Nothing is requested until one of
     * the methods below subscribes.
     */
    private MessageModel repository;
    /**
     * Receives loading, result and error callbacks. All result kinds share onEvent, so the view
     * must tell them apart by type, tag or position.
     */
    private BaseView view;

    //默认请求的条数
    public static final int PAGE_SIZE = 10;

    @Inject
    public MessagePresenter(BaseView view, MessageModel model) {
        this.view = view;
        this.repository = model;
    }

    /**
     * 获取消息列表
     *
     * @param type 消息类型 @{#AppType.MessageType}
     * @param page 页码
     */
    public void loadMessageList(@AppType.MessageType String type, final int page) {
        // Callbacks are observed on the main thread, so every view method in this chain runs on
        // the UI thread.
        repository.getMessageList(type, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageListResult>() {
                    @Override
                    public void onNext(MessageListResult messageListResult) {
                        handleMessageList(messageListResult);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to BasePresenter's addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // This includes the CustomException that MessageModel throws for
                        // non-success responses, as well as any other error the request raises.
                        view.onError(e);
                    }

                    public void handleMessageList(MessageListResult result) {
                        // Tag 1 marks the first page and tag 2 any later page, so page 3 gets tag
                        // 2. The page parameter is final so this inner class can read it.
                        if (page == 1) {
                            result.setTag(1);
                        } else {
                            result.setTag(2);
                        }
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 加载消息详情
     *
     * @param id 消息id
     */
    public void loadMessageDetail(int id) {
        // The default loading state is shown before subscribing and is dismissed in
        // handleMessageDetail on success.
        view.showDefaultLoading();
        repository.getMessageDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageDetailResult>() {
                    @Override
                    public void onNext(MessageDetailResult messageDetailResult) {
                        handleMessageDetail(messageDetailResult);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    public void handleMessageDetail(MessageDetailResult result) {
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
     * 处理消息
     *
     * @param position 随结果返回的position
     * @param id       消息id
     * @param status   消息状态
     */
    public void handleMessageAt(final int position, int id, int status) {
        // position is never sent to the server. It is attached to the result so the view can tell
        // which list row the reply belongs to.
        view.showLoading(R.string.label_load_submiting);
        repository.handleMessage(id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageHandleResult>() {
                    @Override
                    public void onNext(MessageHandleResult messageHandleResult) {
                        handleMessageResult(messageHandleResult);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    public void handleMessageResult(MessageHandleResult result) {
                        view.dismissLoading();
                        result.setPosition(position);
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
     * 处理消息
     *
     * @param id     消息id
     * @param status 消息状态
     */
    public void handleMessage(int id, int status) {
        // Makes the same request as handleMessageAt, but the result reaches the view with no
        // position set.
        view.showLoading(R.string.label_load_submiting);
        repository.handleMessage(id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageHandleResult>() {
                    @Override
                    public void onNext(MessageHandleResult messageHandleResult) {
                        handleMessageResult(messageHandleResult);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    public void handleMessageResult(MessageHandleResult result) {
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
     * 将消息标记为已读
     *
     * @param id 消息id
     */
    public void readMessage(int id) {
        // No loading indicator is shown for reads. The NetworkResult goes to the view untagged,
        // unlike markRead's, which is tagged 100.
        repository.readMessage(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onNext(NetworkResult networkResult) {
                        handleResult(networkResult);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    public void handleResult(NetworkResult result) {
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
     * 将分类的所有消息标记为已读
     *
     * @param type 消息类型 @{@link AppType.MessageType}
     */
    public void markRead(@AppType.MessageType String type) {
        // Shows the submitting indicator, which handleResult dismisses once the request succeeds.
        view.showLoading(R.string.label_load_submiting);

        repository.markRead(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onNext(NetworkResult networkResult) {
                        handleResult(networkResult);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    public void handleResult(NetworkResult result) {
                        // Tag 100 marks this NetworkResult as coming from markRead. readMessage
                        // sends the same type with no tag set.
                        result.setTag(100);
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


    public void loadBadges() {
        // The badge count is cached and the bus event posted inside MessageModel.getBadges, so
        // this subscriber only has to start the request.
        repository.getBadges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult>() {
                    @Override
                    public void onNext(NetworkResult networkResult) {
                        handleBadgesResult(networkResult);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed. The view is not told, and since the model
                        // checks success before caching, the cached count stays as it was.
                        e.printStackTrace();
                    }

                    // Empty body: the badge result is not forwarded to the view.
                    public void handleBadgesResult(NetworkResult result) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
