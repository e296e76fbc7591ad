/*
 * Wraps each message-related call on the teacher API in an Observable that fails when the server
 * reports an unsuccessful result. In every method a doOnNext check throws CustomException on a
 * non-success result, so subscribers get onNext only for results that passed the check and onError
 * for the rest. The one exception is the message-handling call, which lets one code through.
 * Scheduling is left to the caller. The badge call also has side effects: it caches the count and
 * posts a bus event before the result moves downstream.
 */
package com.welmerel.buddy.teacher.ui.message.model;

import com.hwangjr.rxbus.RxBus;
import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.message.MessageBadgesResult;
import com.welmerel.buddy.teacher.bean.message.MessageDetailResult;
import com.welmerel.buddy.teacher.bean.message.MessageHandleResult;
import com.welmerel.buddy.teacher.bean.message.MessageListResult;
import com.welmerel.buddy.teacher.bean.push.PushBean;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.utils.JsonUtils;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class MessageModel {

    /**
     * 获取消息列表
     *
     * @param type     消息类型
     * @param page     页码
     * @param pageSize 每页条数
     */
    public Observable<MessageListResult> getMessageList(@AppType.MessageType String type, int page, int pageSize) {
        // The type, page and page size go to the API unchanged. MessagePresenter always passes its
        // fixed page size of 10 here.
        return AppApplication.getTeacherApi().getMessageList(type, page, pageSize)
                .doOnNext(new Consumer<MessageListResult>() {
                    @Override
                    public void accept(MessageListResult messageListResult) {
                        // Throwing inside doOnNext makes RxJava dispose the request and deliver
                        // the exception to onError instead of onNext. This accept declares no
                        // checked exception, so CustomException must be unchecked.
                        if (!messageListResult.isNetworkSuccess()) {
                            throw new CustomException(messageListResult);
                        }
                    }
                });
    }

    /**
     * 获取消息详情
     *
     * @param id 消息id
     */
    public Observable<MessageDetailResult> getMessageDetail(int id) {
        return AppApplication.getTeacherApi().getMessage(id).doOnNext(new Consumer<MessageDetailResult>() {
            @Override
            public void accept(MessageDetailResult messageDetailResult) throws Exception {
                if (!messageDetailResult.isNetworkSuccess()) {
                    throw new CustomException(messageDetailResult);
                }
            }
        });
    }

    /**
     * 消息处理
     *
     * @param id     消息id
     * @param status 处理状态
     */
    public Observable<MessageHandleResult> handleMessage(int id, int status) {
        // The status int is wrapped into a request body by JsonUtils instead of being placed in
        // the URL.
        return AppApplication.getTeacherApi().handleMessage(id, JsonUtils.toRequestBody(status)).doOnNext(new Consumer<MessageHandleResult>() {
            // Because the check skips that one code, a non-success result carrying it reaches
            // onNext like a success. Subscribers must read its code themselves.
            @Override
            public void accept(MessageHandleResult messageHandleResult) throws Exception {
                // 返回码 40033 不作为错误抛出
                if (!messageHandleResult.isNetworkSuccess() && messageHandleResult.getCode() != 40033) {
                    throw new CustomException(messageHandleResult);
                }
            }
        });
    }

    /**
     * 将消息标记为已读
     *
     * @param id 消息id
     */
    public Observable<NetworkResult> readMessage(int id) {
        return AppApplication.getTeacherApi().readMessage(id).doOnNext(new Consumer<NetworkResult>() {
            @Override
            public void accept(NetworkResult networkResult) throws Exception {
                if (!networkResult.isNetworkSuccess()) {
                    throw new CustomException(networkResult);
                }
            }
        });
    }

    /**
     * 将分类的所有消息标记为已读
     *
     * @param type 消息类型 @{@link AppType.MessageType}
     */
    public Observable<NetworkResult> markRead(String type) {
        // The category type is sent as the request body, not as a path or query value.
        return AppApplication.getTeacherApi().markMessagesRead(JsonUtils.toRequestBody(type))
                .doOnNext(new Consumer<NetworkResult>() {
                    @Override
                    public void accept(NetworkResult networkResult) throws Exception {
                        if (!networkResult.isNetworkSuccess()) {
                            throw new CustomException(networkResult);
                        }
                    }
                });
    }


    public Observable<MessageBadgesResult> getBadges() {
        return AppApplication.getTeacherApi().getMessageBadges().doOnNext(new Consumer<MessageBadgesResult>() {
            @Override
            public void accept(MessageBadgesResult messageBadgesResult) {
                // The success check runs first, so a failed response neither overwrites the cached
                // count nor fires the bus event.
                if (!messageBadgesResult.isNetworkSuccess()) {
                    throw new CustomException(messageBadgesResult);
                }

                // Stores the badge count in app-wide config under key_remind_count. getData() is
                // only read after the success check has passed.
                ConfigHelper.getInstance().put(AppApplication.getAppContext(), "key_remind_count", messageBadgesResult.getData().getBadges());

                // An empty PushBean is posted on the rxbus_push_message tag. It carries no data
                // and serves only as a signal to any subscriber of that tag.
                RxBus.get().post("rxbus_push_message", new PushBean());
            }
        });
    }


}
