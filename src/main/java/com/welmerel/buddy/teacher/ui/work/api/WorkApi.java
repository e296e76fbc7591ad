/*
 * Wraps the teacher network calls for homework publishing and its statistics. Each method takes
 * the Observable returned by AppApplication.getTeacherApi() and adds a doOnNext check. That check
 * turns any result whose isNetworkSuccess() is false into a thrown CustomException, so subscribers
 * get a failed response as onError instead of onNext. No schedulers are applied here, and
 * WorkPresenter chooses the threads when it subscribes.
 */
package com.welmerel.buddy.teacher.ui.work.api;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.course.character.CharacterResult;
import com.welmerel.buddy.teacher.bean.work.WorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.work.WorkPublishResult;
import com.welmerel.buddy.teacher.bean.work.statisties.CharacterStatistiesResult;
import com.welmerel.buddy.teacher.bean.work.statisties.TalentStatistiesResult;
import com.welmerel.buddy.teacher.injector.factory.AppModule;
import com.welmerel.buddy.teacher.network.CustomException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class WorkApi {
    private final String TAG = WorkApi.class.getSimpleName();

    /**
     * 获取作业发布列表，请求不成功时抛出 CustomException
     *
     * @param loadFinish
     *            boolean 传给接口时转换为 1 或 0
     * @param refresh
     *            boolean 交给 AppModule 处理后作为第一个参数
     * @return Observable<WorkPublishResult>
     */
    public Observable<WorkPublishResult> listWorks(boolean loadFinish, int page, int limit, boolean refresh) {
        // The refresh flag is passed through AppModule.cacheControl before the request, and loadFinish
        // goes out as 1 or 0, for example loadFinish=true, page=0, limit=10 sends (cacheControl(true), 1, 0, 10).
        return AppApplication.getTeacherApi().getPublishList(AppModule.cacheControl(refresh), loadFinish ? 1 : 0, page, limit).doOnNext(new Consumer<WorkPublishResult>() {
            @Override public void accept(WorkPublishResult result) throws Exception {
                // In RxJava 2 an exception thrown from a doOnNext consumer is sent downstream as
                // onError and the upstream is disposed, so a failed result never reaches onNext.
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result);
                }
            }
        });
    }

    /**
     * Looks up the students of one publish id through getPublishStudents and applies the same
     * success check as listWorks.
     */
    public Observable<WorkPublishDetailResult> getWorkDetail(int publishId) {
        return AppApplication.getTeacherApi().getPublishStudents(publishId).doOnNext(new Consumer<WorkPublishDetailResult>() {
            @Override public void accept(WorkPublishDetailResult result) throws Exception {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result);
                }
            }
        });
    }

    public Observable<TalentStatistiesResult> getTalentStatistics(int id) {
        return AppApplication.getTeacherApi().getPublishTalentStatistics(id).doOnNext(new Consumer<TalentStatistiesResult>() {
            // This override has no throws clause, so CustomException must be an unchecked
            // exception for the throw below to compile.
            @Override public void accept(TalentStatistiesResult result) {
                if (!result.isNetworkSuccess()) {
                    // Unlike listWorks, getWorkDetail and submitWork, the three methods that take
                    // ids pass the label "getGeniusDetail" to CustomException along with the
                    // result.
                    throw new CustomException(result, "getGeniusDetail");
                }

            }
        });
    }

    /**
     * Same pattern as getTalentStatistics but calls getPublishCharacterStatistics and yields
     * CharacterStatistiesResult.
     */
    public Observable<CharacterStatistiesResult> getCharacterStatistics(int id) {
        return AppApplication.getTeacherApi().getPublishCharacterStatistics(id).doOnNext(new Consumer<CharacterStatistiesResult>() {
            @Override public void accept(CharacterStatistiesResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "getGeniusDetail");
                }

            }
        });
    }

    /**
     * publishId and studentId go to getStudentCharacter in that order, so swapping them at a call
     * site still compiles but asks for a different record.
     */
    public Observable<CharacterResult> getCharacter(int publishId, int studentId) {
        return AppApplication.getTeacherApi().getStudentCharacter(publishId, studentId).doOnNext(new Consumer<CharacterResult>() {
            @Override public void accept(CharacterResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "getGeniusDetail");
                }

            }
        });
    }

    /**
     * Calls addPublishStudent with the id and yields a plain NetworkResult, which carries only the
     * success check and no payload type of its own.
     */
    public Observable<NetworkResult> submitWork(int id) {
        return AppApplication.getTeacherApi().addPublishStudent(id).doOnNext(new Consumer<NetworkResult>() {
            @Override
            public void accept(NetworkResult result) throws Exception {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result);
                }
            }
        });
    }
}
