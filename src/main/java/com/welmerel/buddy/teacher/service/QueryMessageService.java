package com.welmerel.buddy.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.welmerel.buddy.teacher.bean.message.MessageBadgesResult;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;
import com.welmerel.buddy.teacher.ui.message.model.MessageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Refreshes the unread message counts once per start: MessageModel.getBadges stores them under
 * key_remind_count and posts "rxbus_push_message"; then the service stops. Started when the app
 * comes to the foreground and on pushes meant for everyone. Without a valid session it only stops.
 */
public class QueryMessageService extends Service {

    private static final String TAG = "QueryMessageService";

    /**
     * Held so that a repeated start does not begin a second query, and so onDestroy can cancel it.
     */
    private Disposable disposable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checked before any query, so nothing is requested without a session.
        if (!LoginActivity.isLoggedIn(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A query still running answers for this start too.
        if (disposable != null && !disposable.isDisposed()) {
            return START_NOT_STICKY;
        }
        // Runs the query on the io scheduler; stopSelf runs on the main thread.
        disposable = new MessageModel().getBadges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageBadgesResult>() {
                    @Override
                    public void accept(MessageBadgesResult result) {
                        // MessageModel.getBadges has already stored and posted the counts, so only
                        // stopping is left.
                        stopSelf();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Log.w(TAG, "badges query failed", e);
                        stopSelf();
                    }
                });
        // If the process is killed, the service is not restarted; the next start runs a fresh
        // query.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            // Cancels a query still running, so no callback runs after the service is gone.
            disposable.dispose();
        }
        super.onDestroy();
    }
}
