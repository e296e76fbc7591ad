/*
 * Makes the startup requests against the teacher API and saves parts of their answers locally.
 * Each method returns the API Observable with a doOnNext that throws CustomException for an
 * unsuccessful result, so callers see failures as onError. On success, checkVersion stores whether
 * an upgrade is offered in CacheStore, and fetchGradeInfo stores school and grade fields in
 * ConfigHelper. initApp only checks success, and nothing is sent until the caller subscribes.
 */
package com.welmerel.buddy.teacher.ui.app.account;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.api.TeacherApi;
import com.welmerel.buddy.teacher.bean.GradeResult;
import com.welmerel.buddy.teacher.bean.VersionUpdateResult;
import com.welmerel.buddy.teacher.bean.init.InitResult;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * description ： 启动页面数据仓库
 */
public class StartupRepository {

    private final String TAG = StartupRepository.class.getSimpleName();

    /**
     * 检查app版本升级跟新
     * @return
     */
    public Observable<VersionUpdateResult> checkVersion() {

        // The device id is used only to work out the channel code sent along with the version
        // code.
        TeacherApi api = AppApplication.getTeacherApi();
        String deviceId = NetworkUtils.getDeviceId(AppApplication.getAppContext());
        int clientType = 0;
        return api.getAppUpgrade(clientType,
                NetworkUtils.getVersionCode(),
                NetworkUtils.getChannelCode(deviceId))
                .doOnNext(new Consumer<VersionUpdateResult>() {
                    @Override
                    public void accept(VersionUpdateResult result) throws Exception {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result);
                        } else {
                            // Any positive upgradeFlag counts as an upgrade: 1 or 2 stores true,
                            // while 0 or a negative value stores false. The stored flag is
                            // overwritten on every successful check.
                            boolean isUpgrade = result.getData().getUpgradeFlag() > 0;
                            CacheStore.getInstance().put(AppApplication.getAppContext(),
                                    "key_remind_version", isUpgrade);
                        }
                    }
                });
    }

    /**
     * 服务器初始化接口
     * @return
     */
    public Observable<InitResult> initApp() {
        return AppApplication.getTeacherApi()
                .getAppInit()
                .doOnNext(new Consumer<InitResult>() {
                    @Override
                    public void accept(InitResult initBean) {

                        if (!initBean.isNetworkSuccess()) {
                            throw new CustomException(initBean);
                        }
                    }
                });
    }

    /**
     * 获取班级信息，每次都需要获取
     * @return
     */
    public Observable<GradeResult> fetchGradeInfo() {
        return AppApplication.getTeacherApi()
                .getGrade(0)
                .doOnNext(new Consumer<GradeResult>() {
                    @Override
                    public void accept(GradeResult gradeResult) {
                        if (!gradeResult.isNetworkSuccess()) {
                            throw new CustomException(gradeResult);
                        } else {
                            // A successful reply without data is accepted silently: nothing is
                            // stored, and the result still reaches onNext.
                            if(gradeResult.getData() == null){
                                return;
                            }

                            // School and grade are saved independently, so when one is missing,
                            // the values stored under its keys by an earlier call stay as they
                            // were.
                            if(gradeResult.getData().getSchool() != null){
                                ConfigHelper.getInstance().put(AppApplication.getAppContext(),"key_school_id",gradeResult.getData().getSchool().getId());
                                ConfigHelper.getInstance().put(AppApplication.getAppContext(),"key_school_name",gradeResult.getData().getSchool().getName());
                            }

                            // Up to six keys are written here and in the school block: school id
                            // and name, and grade id, name, rank and student count.
                            if(gradeResult.getData().getGrade() != null){
                                ConfigHelper.getInstance().put(AppApplication.getAppContext(),"key_grade_id",gradeResult.getData().getGrade().getId());
                                ConfigHelper.getInstance().put(AppApplication.getAppContext(),"key_grade_name",gradeResult.getData().getGrade().getName());
                                ConfigHelper.getInstance().put(AppApplication.getAppContext(),"key_grade_rank",gradeResult.getData().getGrade().getRank());
                                ConfigHelper.getInstance().put(AppApplication.getAppContext(),"key_grade_num",gradeResult.getData().getGrade().getStudentNum());
                            }

                        }
                    }
                });
    }
}
