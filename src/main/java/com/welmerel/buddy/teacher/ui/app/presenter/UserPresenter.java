/*
 * Turns account, class, student and avatar actions into requests on AccountApi, plus OssUploader
 * for the avatar image, and reports each outcome to the BaseView given at construction. Every
 * public method follows one shape: optionally show a loading indicator, build the request, and
 * subscribe an anonymous Observer whose onNext casts the item to its expected type and passes it
 * to a local handleResult, which dismisses loading and calls view.onEvent. Failures go to
 * view.onError instead. Some methods stamp a numeric tag on the result first so the view can tell
 * replies of the same type apart. Calls share only the three collaborators set in the constructor,
 * and nothing orders one call after another.
 */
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
    /**
     * Target of every callback in this class; it is set once, so a presenter serves only the view
     * it was built with.
     */
    private BaseView view;
    /**
     * Source of every request observable, including the second step of uploadAvatar.
     */
    private AccountApi userModel;
    /**
     * Used only by uploadAvatar, for the image upload that has to finish before setUserInfo runs.
     */
    private OssUploader uploadModel;

    /**
     * Dagger injection point, also called directly by UserPresenterFactory; it only stores the
     * references, and no request is made until a public method runs.
     */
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
    public void login(String userName, String password, boolean showLoading) {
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
                        // The raw Observer gets Object, so this cast relies on login emitting
                        // UserInfoResult; each onNext below makes the same assumption about its
                        // own result type.
                        handleResult((UserInfoResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // onSubscribe runs before any item or error, so the subscription reaches
                        // addDisposable before the request can report anything.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only onError is called, not dismissLoading, so the view is
                        // expected to clear its own loading state there.
                        view.onError(e);
                    }

                    // Loading is dismissed before onEvent, so if the view shows a new indicator
                    // while handling the event, that indicator is not immediately hidden again.
                    public void handleResult(UserInfoResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    // Nothing is done on completion, so if a source completes without an item the
                    // view receives neither an event nor a dismissLoading, and any indicator shown
                    // stays up; the same holds for every onComplete below.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the account and the given type to sendVerifyCode and reports a plain NetworkResult.
     */
    public void sendVerifyCode(String account, String type) {
        // Unlike login, the indicator here is always shown.
        view.showDefaultLoading();
        userModel.sendVerifyCode(account, type)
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

                    // No tag is set, so the result reaches the view carrying whatever tag it
                    // already had.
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
     * Sends account, the hashed smsCode and pwd to findPassword and tags the NetworkResult reply
     * 3.
     */
    public void changePassword(String account, String smsCode, String pwd) {
        view.showDefaultLoading();
        // Only smsCode goes through Md5Utils.md5OfString, on the calling thread before
        // subscribing; account and pwd are sent as given.
        String hashedCode = Md5Utils.md5OfString(smsCode);
        userModel.findPassword(account, hashedCode, pwd)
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

                    // The tag is set before onEvent, so the view already sees 3 when it handles
                    // the result.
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
     * Calls updatePassword and tags its reply 2.
     */
    public void updatePassword(String account, String password) {
        // Shows the label_load_submiting string instead of the default indicator that
        // changePassword uses.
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
                        // Tag 2 here versus 3 in changePassword lets a view that gets both replies
                        // branch on the tag.
                        result.setTag(2);
                        view.onEvent(result);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Calls removeStudent for the given student id.
     */
    public void removeStudent(int studentId) {
        // Sends only the id, with no range check, so 0 or a negative id goes straight to
        // removeStudent.
        view.showLoading(R.string.label_load_submiting);
        userModel.removeStudent(studentId)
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

                    // Like setUserInfo, loadMemberInfo and submitSuggestion, this forwards the
                    // reply with no tag of its own, unlike changePassword and updatePassword.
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
     * Sends one member field through setUserInfo, the same call uploadAvatar uses with a URL
     * and TYPE_AVATAR.
     */
    public void setUserInfo(String value, int type) {
        view.showLoading(R.string.label_load_submiting);
        // value and type are passed through unchanged; this method does not check type against
        // AccountApi.TYPE_AVATAR or any other constant.
        userModel.setUserInfo(value, type)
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
     * Loads the current member info with the default indicator and forwards it as a plain
     * NetworkResult, untagged.
     */
    public void loadMemberInfo() {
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
     * The suggestion text is not checked, so null or an empty string is passed to submitSuggestion
     * as is.
     */
    public void submitSuggestion(String suggestion) {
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
    public void loadMyClasses(int gradeId, int page, int limit) {
        // Requests getGradeStudentList with gradeId, page and limit unchanged, so a page of 0 is
        // still sent and its result tagged 2.
        userModel.getGradeStudentList(gradeId, page, limit)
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
                        // No indicator was shown for this call, so the view's onError may run with
                        // none to clear.
                        view.onError(e);
                    }

                    // page is the captured method argument: loadMyClasses(5, 1, 20) gives tag 1,
                    // and loadMyClasses(5, 2, 20) or (5, 3, 20) gives tag 2.
                    public void handleResult(MyClassResult result) {
                        // A page of exactly 1 tags the result 1; every other value, including
                        // 0 or negative, tags it 2.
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
     * Same flow as loadMemberInfo but typed: the item is cast to StudentResult before reaching the
     * view.
     */
    public void loadStudent(int studentId) {
        view.showDefaultLoading();
        userModel.getStudent(studentId)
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
                        // The view is told first and the stack trace printed afterwards; this is
                        // the only error handler here that prints one.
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
     * Uploads fileName with the "img" argument, then saves the returned upload URL through
     * setUserInfo; the view gets one NetworkResult from the second step, or one error from either
     * step.
     */
    public void uploadAvatar(String fileName) {
        view.showLoading(R.string.label_load_submiting);
        // upload the image first, then pass its upload URL on
        uploadModel.uploadImage("img", fileName)
                .flatMap(new Function<ImageIndexBean, ObservableSource<NetworkResult>>() {
                    @Override
                    public ObservableSource<NetworkResult> apply(ImageIndexBean result) {
                        // The upload URL is passed where the name goes in setUserInfo, with
                        // TYPE_AVATAR as the second argument.
                        return userModel.setUserInfo(result.getUploadUrl(), AccountApi.TYPE_AVATAR);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((NetworkResult) o);
                    }

                    // Only the setUserInfo reply gets here; the ImageIndexBean itself is not
                    // forwarded to the view.
                    public void handleResult(NetworkResult result) {
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    // Failures of the upload and of setUserInfo both end here, and nothing in this
                    // method tells the two apart.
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
