/*
 * Wraps each course-related call on the teacher API in an RxJava Observable: class and student
 * talents, student thoughts, talent reports, the paged course list, character and task details,
 * publishable content, class thoughts, and publishing chosen tasks. Every method follows one
 * pattern. It takes the Observable from AppApplication.getTeacherApi() and adds a doOnNext that
 * throws CustomException when isNetworkSuccess() is false. An exception thrown in doOnNext ends
 * the stream with onError, so subscribers get only successful results in onNext. No scheduler is
 * set and nothing is cached, so each request runs when and where the caller subscribes.
 */
package com.welmerel.buddy.teacher.ui.app.account;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.course.CharacterDetailResult;
import com.welmerel.buddy.teacher.bean.course.CourseListResult;
import com.welmerel.buddy.teacher.bean.course.PracticeResult;
import com.welmerel.buddy.teacher.bean.course.TaskResult;
import com.welmerel.buddy.teacher.bean.course.talent.TalentResult;
import com.welmerel.buddy.teacher.bean.course.talent.TalentStudentReportResult;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * description ： 课程页面网络交互
 */
public class CourseRepository {


    /**
     * 获取班级天才
     * @return
     */
    public Observable<TalentResult> getTalentDetail(int courseId, Long pushTime){

        // Nothing is sent until the caller subscribes; courseId and pushTime go to getCourseTalent
        // unchanged.
        return AppApplication.getTeacherApi()
                .getCourseTalent(courseId,pushTime)
                .doOnNext(new Consumer<TalentResult>() {
                    @Override
                    public void accept(TalentResult talentResult) {
                        // A failed result never reaches onNext, because throwing here turns it
                        // into onError; the result and a label string are handed to
                        // CustomException.
                        if(!talentResult.isNetworkSuccess()){
                            throw new CustomException(talentResult,"getGeniusDetail");
                        }
                    }
                });
    }

    /**
     * 获取个人天才
     * @return
     */
    public Observable<TalentResult> getGeniusDetail(int publishId,int studentId){

        // Looks up one student's talent entry by publish id and student id; its success check
        // matches getTalentDetail's.
        return AppApplication.getTeacherApi()
                .getStudentTalent(publishId,studentId)
                .doOnNext(new Consumer<TalentResult>() {
                    @Override
                    public void accept(TalentResult talentResult) {
                        if(!talentResult.isNetworkSuccess()){
                            throw new CustomException(talentResult,"getGeniusDetail");
                        }
                    }
                });
    }
    /**
     * 获取个人观点
     * @return
     */
    public Observable<PracticeResult> getPracticeDetail(int publishId,int studentId){

        // Takes the same publishId and studentId pair as getGeniusDetail, but asks
        // getStudentThought and yields a PracticeResult.
        return AppApplication.getTeacherApi()
                .getStudentThought(publishId,studentId)
                .doOnNext(new Consumer<PracticeResult>() {
                    @Override
                    public void accept(PracticeResult result) {
                        if(!result.isNetworkSuccess()){
                            throw new CustomException(result,"getGeniusDetail");
                        }
                    }
                });
    }

    /**
     * 获取天赋人生学生报告
     * @param talentId 天赋id
     * @param studentId 学生id
     * @return
     */
    public Observable<TalentStudentReportResult> getStudentReport(int talentId, int studentId) {
        return AppApplication.getTeacherApi()
                .getStudentTalentReport(talentId,studentId)
                .doOnNext(new Consumer<TalentStudentReportResult>() {
                    @Override
                    public void accept(TalentStudentReportResult result) {
                        if(!result.isNetworkSuccess()){
                            // Unlike most methods here, the exception is built from the result
                            // alone, without a label string.
                            throw new CustomException(result);
                        }
                    }
                });
    }

    /**
     * 获取课程列表结果
     * @param courseThemeId
     * @param categoryId
     * @param rank
     * @param page
     * @param limit
     * @return ab<CourseListResult>
     */
    public Observable<CourseListResult> getCourseList(int courseThemeId,int categoryId,int rank,int page, int limit){

        // All five arguments are forwarded in order to getCourseList. Page and limit are not
        // checked here, so values such as page 0 or limit 0 are sent as given and the server's
        // reply decides the outcome.
        return AppApplication.getTeacherApi()
                .getCourseList(courseThemeId,categoryId,rank,page,limit)
                .doOnNext(new Consumer<CourseListResult>() {
                    @Override
                    public void accept(CourseListResult courseListResult) {
                        if(!courseListResult.isNetworkSuccess()){
                            throw new CustomException(courseListResult,"getcourseList");
                        }
                    }
                });
    }

    /**
     * 获取课程理解识字
     * @param taskId 课程任务id
     * @return
     */
    public Observable<CharacterDetailResult> getCharacterDetail(int taskId) {

        // Keyed by the course task id; getTaskDetail and getPublishedCharacterDetail take the same
        // kind of id but call other endpoints.
        return AppApplication.getTeacherApi()
                .getCourseCharacterDetail(taskId)
                .doOnNext(new Consumer<CharacterDetailResult>() {
                    @Override
                    public void accept(CharacterDetailResult result) {
                        if(!result.isNetworkSuccess()){
                            throw new CustomException(result,"getCharacterDetail");
                        }
                    }
                });

    }

    /**
     * 获取课程任务列表
     * @param taskId
     * @return TaskResult
     */
    public Observable<TaskResult> getTaskDetail(int taskId) {

        return AppApplication.getTeacherApi()
                .getCourseTasks(taskId)
                .doOnNext(new Consumer<TaskResult>() {
                    @Override
                    public void accept(TaskResult result) {
                        if(!result.isNetworkSuccess()){
                            throw new CustomException(result,"getCharacterDetail");
                        }
                    }
                });
    }

    /**
     * 获取课程任务待发布内容
     * @param taskId
     * @return
     */
    public Observable<CharacterDetailResult> getPublishedCharacterDetail(int taskId){
        // Yields the same CharacterDetailResult type as getCharacterDetail, but the data comes
        // from getPublishCharacterDetail.
        return AppApplication.getTeacherApi()
                .getPublishCharacterDetail(taskId)
                .doOnNext(new Consumer<CharacterDetailResult>() {
                    @Override
                    public void accept(CharacterDetailResult result) {
                        if(!result.isNetworkSuccess()){
                            throw new CustomException(result,"getPublishCharacterDetail");
                        }
                    }
                });
    }

    /**
     * 获取班级观点结果
     * @param courseId 课程id
     * @return
     */
    public Observable<PracticeResult> getThoughtList(int courseId) {

        // Class-wide counterpart of getPracticeDetail, keyed by course id only.
        return AppApplication.getTeacherApi()
                .getCourseThought(courseId)
                .doOnNext(new Consumer<PracticeResult>() {
                    @Override
                    public void accept(PracticeResult result) {
                        if(!result.isNetworkSuccess()){
                            throw new CustomException(result,"getThoughtList");
                        }
                    }
                });
    }

    /**
     * 发布选中的课程
     * @param ids
     * @return
     */
    public Observable<NetworkResult> publishTask(List<Integer> ids) {


        // The ids are sent as the list's toString() text, for example "[3, 7]", wrapped as
        // a request body, and they go to publishTask.
        return AppApplication.getTeacherApi()
                .publishTask(JsonUtils.toRequestBody(ids.toString()))
                .doOnNext(new Consumer<NetworkResult>() {
                    @Override
                    public void accept(NetworkResult result) {
                        // Success is the only thing checked, so the caller receives the plain
                        // NetworkResult in onNext or an error in onError.
                        if(!result.isNetworkSuccess()){
                            throw new CustomException(result,"removeStudent");
                        }
                    }
                });
    }
}
