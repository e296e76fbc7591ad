/*
 * Posts work to Android's main thread through a Handler on the main Looper. Background work is
 * first posted to the main thread, then handed to AsyncTask's executor.
 */
package com.braratra.bridge;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

class ThreadUtil {
    static void runInBackground(final Runnable task) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AsyncTask.execute(task);
            }
        });
    }

    static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
