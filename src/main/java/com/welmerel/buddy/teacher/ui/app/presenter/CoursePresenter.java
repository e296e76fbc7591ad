/*
 * Wraps each CourseRepository request in the same subscription. The work runs on an IO thread, and
 * on the main thread the loading indicator is dismissed and the result goes to the view's onEvent,
 * while errors reach handleError. Subscriptions are registered with addDisposable, so release
 * cancels pending ones. The view tells the answers apart only by their class.
 */
package com.welmerel.buddy.teacher.ui.app.presenter;

import com.welmerel.buddy.teacher.ui.BasePresenter;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.CourseRepository;
import com.pwe.android.teach.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Runs the course requests; every result goes to the view through onEvent and every error through
 * handleError.
 */
public class CoursePresenter extends BasePresenter {

    private BaseView view;
    private CourseRepository courseModel;

    @Inject
    public CoursePresenter(BaseView view, CourseRepository courseModel) {
        this.view = view;
        this.courseModel = courseModel;
    }

    /**
     * 已发布的口算内容，CharacterDetailResult
     */
    public void loadCharacter(int publishId) {
        // loadCharacter and loadCharacterDetail both answer with CharacterDetailResult, so a view
        // that calls both at once cannot tell from the event which one answered. The same holds
        // for the PracticeResult pair and the TalentResult pair.
        deliver(courseModel.getPublishedCharacterDetail(publishId));
    }

    /**
     * 课程口算内容，CharacterDetailResult
     */
    public void loadCharacterDetail(int characterId) {
        deliver(courseModel.getCharacterDetail(characterId));
    }

    /**
     * 课程分页，CourseListResult
     */
    public void loadCourseList(int themeId, int categoryId, int rank, int page, int pageSize) {
        deliver(courseModel.getCourseList(themeId, categoryId, rank, page, pageSize));
    }

    /**
     * 学生观点，PracticeResult
     */
    public void loadPractice(int publishId, int studentId) {
        deliver(courseModel.getPracticeDetail(publishId, studentId));
    }

    /**
     * 课程思考题，PracticeResult
     */
    public void loadCourseThought(int courseId) {
        deliver(courseModel.getThoughtList(courseId));
    }

    /**
     * 学生天赋，TalentResult
     */
    public void loadTalent(int publishId, int studentId) {
        deliver(courseModel.getGeniusDetail(publishId, studentId));
    }

    /**
     * 课程天赋，TalentResult；pushTime 可为 null
     */
    public void loadCourseTalent(int courseId, Long pushTime) {
        deliver(courseModel.getTalentDetail(courseId, pushTime));
    }

    /**
     * 课程视频任务，TaskResult
     */
    public void loadTask(int courseId) {
        deliver(courseModel.getTaskDetail(courseId));
    }

    /**
     * 学生天赋报告，TalentStudentReportResult
     */
    public void loadTalentReport(int publishId, int studentId) {
        deliver(courseModel.getStudentReport(publishId, studentId));
    }

    /**
     * 发布选中的课程，NetworkResult
     */
    public void submitSelection(List<Integer> ids) {
        // This is the only call here that shows a loading indicator; onNext dismisses it when the
        // publish answer arrives.
        view.showLoading(R.string.label_load_submiting);
        deliver(courseModel.publishTask(ids));
    }

    public void release() {
        disposeAll();
    }

    /**
     * Subscribes at once and does not keep the Observable, so calling a load twice starts two
     * requests and the view gets two events.
     */
    private <T> void deliver(Observable<T> request) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(T result) {
                        // dismissLoading runs for every result, including loads that never showed
                        // an indicator.
                        view.dismissLoading();
                        view.onEvent(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors do not pass through dismissLoading here; the view's handleError
                        // decides what happens to an indicator that is still showing.
                        view.handleError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
