/*
 * Fetches a URL through the app's API client and streams the body into local storage, reporting to
 * a DownloadCallback. downloadFile asks for storage permissions when given an Activity, then calls
 * downloadWithRx. That runs the request on an IO thread with network retries, receives the body on
 * the main thread, and hands it back to an IO thread for writing. Callbacks therefore arrive on
 * different threads: permission denial and request errors on the main thread, write success and
 * write errors on a background thread.
 */
package com.welmerel.buddy.teacher.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.ResponseBody;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.network.RetryOnNetworkError;
import com.pwe.android.teach.R;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a response body into a file under StorageUtils.rootDir, optionally inside a subdirectory.
 */
public class FileDownloader {

    private static final String LOG_TAG = "e";
    /**
     * These are subdirectory names callers can pass as dir, and each is appended to
     * StorageUtils.rootDir.
     */
    public static final String VOICE_FILE_DIR = "voice_file";
    public static final String STORY_FILE_DIR = "storyFile";

    /**
     * @param activity     {@link Activity}
     * @param url          文件下载链接
     * @param dir          文件保存的目录
     * @param fileName     文件保存的名称
     * @param callback     下载回调（如需在UI线程中使用，在回调方法里使用{@link Activity#runOnUiThread(Runnable)}）
     */
    public static void downloadFile(Activity activity, final String url, final String dir, final String fileName, final DownloadCallback callback) {

        //如果activity为null，直接进行下载
        if(activity == null) {
            // With no Activity there is nothing to ask for permission through, so the download
            // starts at once and depends on permission already being held.
            downloadWithRx(url, dir, fileName, callback);
            return;
        }

        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // RxPermissions emits true only when every requested permission is granted. Observing on
        // the main thread lets the toast be shown from the callback.
        new com.tbruyelle.rxpermissions.RxPermissions(activity).request(permission)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // If storage permission is denied, a toast is shown and the download fails.
                        if (granted) {
                            downloadWithRx(url, dir, fileName, callback);
                        } else {
                            ToastUtils.showMessage(R.string.toast_none_permission);
                            callback.onFailure();
                        }
                    }
                });
    }

    private static void downloadWithRx(final String url, final String dir, final String fileName, final DownloadCallback callback) {
        // retryWhen resubscribes on errors as RetryOnNetworkError decides, so only an error it
        // lets through reaches onError.
        AppApplication.getTeacherApi().downloadFile(url)
                .retryWhen(new RetryOnNetworkError())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // onNext runs on the main thread, so the body is handed to an IO thread
                        // before any bytes are read. Reading it here would do network I/O on the
                        // UI thread.
                        writeResponseToFile(body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs on the main thread, and no file is written.
                        callback.onFailure();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void writeResponseToFile(final ResponseBody body) {
                        // Observable.just emits one dummy item only to move onto Schedulers.io().
                        // The call below needs the FileDownloader prefix because this method's
                        // name hides the static overload.
                        Observable.just("").observeOn(io.reactivex.schedulers.Schedulers.io())
                                .subscribe(new io.reactivex.functions.Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        FileDownloader.writeResponseToFile(dir, fileName, body, callback);
                                    }
                                });
                    }
                });
    }


    /**
     * onSuccess is called on the background thread, after flush and before the streams are closed.
     * Any exception calls onFailure on the same thread and returns false.
     */
    private static boolean writeResponseToFile(String dir, String fileName, ResponseBody body, DownloadCallback callback) {

        File file;
        InputStream is = null;
        OutputStream os = null;

        try {
            String filePath = null;
            // The directory is created before the file is opened, because FileOutputStream fails
            // when the parent is missing. mkdirs' result is not checked, so a failure shows up as
            // the open throwing and onFailure.
            File parentFile = new File(StorageUtils.rootDir + dir);
            if(!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // With dir VOICE_FILE_DIR and name a.mp3, the path is rootDir + "voice_file/a.mp3". An
            // empty dir puts the file directly under rootDir, which assumes rootDir ends with a
            // separator.
            if (TextUtils.isEmpty(dir)) {
                filePath = StorageUtils.rootDir + fileName;
            } else {
                filePath = StorageUtils.rootDir + dir + "/" + fileName;
            }
            file = new File(filePath);
            Log.w(LOG_TAG, "file: " + file.getPath().toString());
            // The copy runs in 2048-byte chunks until read returns -1, writing only the bytes
            // actually read on each pass.
            byte[] buffer = new byte[2048];
            is = body.byteStream();
            os = new FileOutputStream(file);
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                os.write(buffer, 0, read);
            }
            os.flush();
            callback.onSuccess(filePath);
            return true;
        } catch (IOException io) {
            callback.onFailure();
            return false;
        } catch (Exception e) {
            callback.onFailure();
            return false;
        } finally {
            // Streams are closed whether or not the copy succeeded. A close error is only printed,
            // so the callback already sent stands.
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

}
