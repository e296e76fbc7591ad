/*
 * Matches the handler shape of RxJava's retryWhen: it receives the stream of errors and maps each
 * one to a timer or an error. Connection failures and timeouts get a delaySeconds timer, whose
 * emission triggers a resubscribe, until maxRetries is exceeded. Any other error, or any error
 * after the limit, is passed on as Observable.error, which ends the retrying.
 */
package com.welmerel.buddy.teacher.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryOnNetworkError implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * Never reset, so one instance counts errors across every resubscription it serves.
     */
    private int retryCount;
    private int maxRetries = 3;//最大重试次数
    private long delaySeconds = 10;//重试等待时间

    public RetryOnNetworkError() {
    }

    public RetryOnNetworkError(int maxRetries, long delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) {
        return observable.flatMap(new Function<Throwable, ObservableSource<Long>>() {
            @Override
            public ObservableSource<Long> apply(Throwable throwable) throws Exception {
                boolean isNetworkError = throwable instanceof ConnectException
                        || throwable instanceof SocketTimeoutException
                        || throwable instanceof TimeoutException;
                // Counts every error, including non-network ones, before the limit is checked.
                retryCount++;
                // With the defaults, the first three network errors each wait 10 seconds and
                // retry, and the fourth is rethrown.
                if (isNetworkError && retryCount <= maxRetries) {
                    return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
