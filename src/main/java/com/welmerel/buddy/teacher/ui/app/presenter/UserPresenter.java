package com.welmerel.buddy.teacher.ui.app.presenter;

import com.welmerel.buddy.teacher.bean.ImageIndexBean;
import com.welmerel.buddy.teacher.bean.MyClassResult;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.StudentResult;
import com.welmerel.buddy.teacher.bean.UserInfoResult;
import com.welmerel.buddy.teacher.ui.BasePresenter;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.AccountApi;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;
import com.welmerel.buddy.teacher.utils.codec.Md5Utils;
import com.pwe.android.teach.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Presenter that runs each account request off the main thread and hands the result to the one
 * view it was built with; every subscription is passed to addDisposable.
 */
public class UserPresenter extends BasePresenter {
    private BaseView view;
    private AccountApi userModel;
    private OssUploader uploadModel;

    @Inject
    public UserPresenter(BaseView view, AccountApi userModel, OssUploader uploadModel) {
        this.view = view;
        this.userModel = userModel;
        this.uploadModel = uploadModel;
    }

    /**
     * The loading indicator is optional here, but dismissLoading is still called on success, so the
     * view must tolerate a hide without a matching show.
     */
    public void loadUserInfo(String userName, String password, boolean showLoading) {
        if (showLoading) {
            view.showDefaultLoading();
        }
        // Each chain below does its work on Schedulers.io() (subscribeOn) and delivers results on
        // the main thread (observeOn), where the view callbacks run.
        userModel.login(userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes login emits UserInfoResult; any other type throws
                        // ClassCastException inside the observer.
                        handleResult((UserInfoResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only onError is called, not dismissLoading, so the view is
                        // expected to clear its own loading state there.
                        view.onError(e);
                    }

                    public void handleResult(UserInfoResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Despite the name, this calls sendVerifyCode with the account and password and reports a
     * plain NetworkResult.
     */
    public void login(String account, String password) {
        view.showDefaultLoading();
        userModel.sendVerifyCode(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                    }

                    public void handleResult(NetworkResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The SMS code is hashed with MD5 before it is sent, while the new password goes as given.
     */
    public void changePassword(String account, String smsCode, String pwd) {
        view.showDefaultLoading();
        String ipwd = Md5Utils.md5OfString(smsCode);
        userModel.findPassword(account, ipwd, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                    }

                    public void handleResult(NetworkResult result) {
                        view.dismissLoading();
                        // the tag lets the view tell this response apart
                        result.setTag(3);
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * This calls updatePassword, not a registration endpoint, and tags its reply 2.
     */
    public void register(String account, String password) {
        view.showLoading(R.string.label_load_submiting);
        userModel.updatePassword(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                    }

                    public void handleResult(NetworkResult result) {
                        view.dismissLoading();
                        result.setTag(2);
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * This calls removeStudent for the given id; the name does not match the request made.
     */
    public void loadUser(int userId) {
        view.showLoading(R.string.label_load_submiting);
        userModel.removeStudent(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                    }

                    public void handleResult(NetworkResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the nickname and sex through setUserInfo, the same call uploadAvatar uses with a URL
     * and a fixed 1.
     */
    public void loadUserWithType(String nickName, int sex) {
        view.showLoading(R.string.label_load_submiting);
        userModel.setUserInfo(nickName, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                    }

                    public void handleResult(NetworkResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadUsers() {
        view.showDefaultLoading();
        userModel.getMemberInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                    }

                    public void handleResult(NetworkResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Submits the text as a suggestion through submitSuggestion.
     */
    public void loadUserByName(String suggestion) {
        view.showLoading(R.string.label_load_submiting);
        userModel.submitSuggestion(suggestion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                    }

                    public void handleResult(NetworkResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * No loading indicator is shown here, yet dismissLoading is still called on success. Errors go
     * to the view's onError.
     */
    public void loadMyClasses(int gradeId, int studentId, int page) {
        userModel.getGradeStudentList(gradeId, studentId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((MyClassResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                    }

                    public void handleResult(MyClassResult result) {
                        // A studentId of exactly 1 tags the result 1; every other value, including
                        // 0 or negative, tags it 2.
                        if (studentId == 1) {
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

    public void loadStudents(int gradeId) {
        view.showDefaultLoading();
        userModel.getStudentList(gradeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((StudentResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                        // Only this error path also prints the stack trace.
                        e.printStackTrace();
                    }

                    public void handleResult(StudentResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The second request runs only after the upload succeeds; if the upload fails, setUserInfo is
     * never called and onError receives the upload error.
     */
    public void uploadAvatar(String fileName) {
        view.showLoading(R.string.label_load_submiting);
        // upload the image first, then pass its upload URL on
        uploadModel.uploadImage("img", fileName)
                .flatMap(new Function<ImageIndexBean, ObservableSource<NetworkResult>>() {
                    @Override
                    public ObservableSource<NetworkResult> apply(ImageIndexBean result) {
                        // The upload URL is passed where the nickname goes in loadUserWithType,
                        // with 1 as the second argument.
                        return userModel.setUserInfo(result.getUploadUrl(), 1);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    public void handleResult(NetworkResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
