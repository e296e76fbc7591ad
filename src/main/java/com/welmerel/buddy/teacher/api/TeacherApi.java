/*
 * Declares the teacher client's HTTP endpoints as a Retrofit service interface. Each method's
 * annotations give the verb, a path relative to the Retrofit base URL, and which arguments become
 * path segments, query parameters, headers or the request body. Nearly every method returns an
 * RxJava Observable, so the request runs only when it is subscribed to and a matching call adapter
 * must be registered; getOssToken instead returns a Call that the caller executes or enqueues.
 * Request bodies are prebuilt okhttp RequestBody objects, so callers choose the encoding, and
 * deleteStudent uses the @HTTP form because Retrofit's @DELETE does not accept a @Body. Null
 * values for the Cache-control header or the boxed pushTime query are left out of the request.
 * downloadFile bypasses the base URL through @Url and, being @Streaming, hands back an unbuffered
 * body that the caller must read and close.
 */
package com.welmerel.buddy.teacher.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.welmerel.buddy.teacher.bean.GradeResult;
import com.welmerel.buddy.teacher.bean.MemberResult;
import com.welmerel.buddy.teacher.bean.MyClassResult;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.OssTokenResult;
import com.welmerel.buddy.teacher.bean.StudentResult;
import com.welmerel.buddy.teacher.bean.UserInfoResult;
import com.welmerel.buddy.teacher.bean.VersionUpdateResult;
import com.welmerel.buddy.teacher.bean.course.CharacterDetailResult;
import com.welmerel.buddy.teacher.bean.course.CourseListResult;
import com.welmerel.buddy.teacher.bean.course.PracticeResult;
import com.welmerel.buddy.teacher.bean.course.TaskResult;
import com.welmerel.buddy.teacher.bean.course.character.CharacterResult;
import com.welmerel.buddy.teacher.bean.course.talent.TalentResult;
import com.welmerel.buddy.teacher.bean.course.talent.TalentStudentReportResult;
import com.welmerel.buddy.teacher.bean.init.InitResult;
import com.welmerel.buddy.teacher.bean.message.MessageBadgesResult;
import com.welmerel.buddy.teacher.bean.message.MessageDetailResult;
import com.welmerel.buddy.teacher.bean.message.MessageHandleResult;
import com.welmerel.buddy.teacher.bean.message.MessageListResult;
import com.welmerel.buddy.teacher.bean.resource.CommentResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceChoisePlayResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceCommentResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceRecommendMoreResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceSeriesResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishResult;
import com.welmerel.buddy.teacher.bean.work.WorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.work.WorkPublishResult;
import com.welmerel.buddy.teacher.bean.work.statisties.CharacterStatistiesResult;
import com.welmerel.buddy.teacher.bean.work.statisties.TalentStatistiesResult;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Only the abstract methods carry Retrofit annotations; the fields declared here are implicitly
 * public static final constants, readable as TeacherApi.name without creating a service instance,
 * and Retrofit never uses them.
 */
public interface TeacherApi {

    /**
     * These are complete addresses with scheme and host, held as plain strings rather than
     * endpoints, so nothing joins them to the Retrofit base URL.
     */
    String userAgreementUrl = "http://www.eduapp.example/app/user.html";
    String privacyUrl = "http://www.eduapp.example/app/privacy.html";
    /**
     * Holds only a path that begins with a slash and has no scheme or host, so it must be appended
     * to a host string before it can be opened.
     */
    String protocolPath = "/pweview/protocol/teach";

    /**
     * testEasySeeUrl and easySeeUrl differ only in host and end without a slash, so a caller
     * adding a further segment must supply the separator itself.
     */
    String testEasySeeUrl = "http://apptest.eduapp.example/h5/easysee";
    String easySeeUrl = "http://app.eduapp.example/h5/easysee";

    /**
     * Host-only address with no path and no trailing slash, and the only constant here that uses
     * https.
     */
    String rnrUrl = "https://rnr.10646.cn";

    /**
     * Ends with a slash, so a page name can be concatenated directly after it.
     */
    String shopUrl = "http://shop.eduapp.example/h5/";

    /**
     * testAppDownloadUrl and appDownloadUrl again pair a test host with a live one, but unlike the
     * easy-see pair both end in a slash.
     */
    String testAppDownloadUrl = "http://apptest.eduapp.example/h5/appdownload/";
    String appDownloadUrl = "http://app.eduapp.example/h5/appdownload/";

    /**
     * Slashes at both ends: joining it to a host string needs no separator before it, and a
     * following segment needs none after it.
     */
    String securityGuardPath ="/h5/securityguard/";


    /**
     * 登录
     */
    @POST("teachapi/v1/account/login")
    Observable<UserInfoResult> login(@Body RequestBody body);

    /**
     * Endpoint paths carry no leading slash, so Retrofit appends them to the whole base URL,
     * including any path the base URL has; a leading slash would replace that path instead. Like
     * the other calls that only report an outcome, this one returns the shared NetworkResult type.
     */
    @POST("teachapi/v1/app/sugges")
    Observable<NetworkResult> submitSuggestion(@Body RequestBody body);

    /**
     *拉取app最新版本信息
     */
    @GET("teachapi/v1/app/upgrade")
    Observable<VersionUpdateResult> getAppUpgrade(@Query("clientType") int clientType,
                                                  @Query("currentVersion") int currentVersion,
                                                  @Query("channelFlag") int channelFlag);

    /**
     * The only v2 endpoint here; the version segment is fixed in the path string, so moving
     * another call to a new version means editing its annotation.
     */
    @GET("teachapi/v2/app/init")
    Observable<InitResult> getAppInit();

    /**
     * 修改用户密码
     */
    @PUT("teachapi/v1/member/updatePassword")
    Observable<NetworkResult> updatePassword(@Body RequestBody body);

    /**
     * 忘记密码
     */
    @POST("teachapi/v1/account/findPassword")
    Observable<NetworkResult> findPassword(@Body RequestBody body);

    /**
     * The body is sent as given with its own content type, so the caller decides its fields; the
     * response is parsed only as the base NetworkResult.
     */
    @POST("teachapi/v1/account/sendVerifyCode")
    Observable<NetworkResult> sendVerifyCode(@Body RequestBody body);


    /**
     * 获取OSS鉴权token
     * @return
     */
    @GET("teachapi/v1/app/ossSign")
    Call<OssTokenResult> getOssToken();


    /**
     * 获取栏目推荐
     * @return
     */
    @GET("teachapi/v1/resourceTheme/{themeId}/recommend")
    Observable<ResourceThemeResult> getThemeRecommend(@Header("Cache-control") String cacheControl,
                                                      @Path("themeId") int themeId);

    /**
     * 获取分类推荐更多
     * @param categoryId
     * @return
     */
    @GET("teachapi/v1/resource/category/{categoryId}")
    Observable<ResourceRecommendMoreResult> getCategoryResources(@Path("categoryId") int categoryId,
                                                                 @Query("page") int page,
                                                                 @Query("limit") int limit);

    /**
     * 编辑用户信息
     * @param body
     * @return
     */
    @PUT("teachapi/v1/member")
    Observable<NetworkResult> updateMember(@Body RequestBody body);

    /**
     * 获得用户信息
     * @return
     */
    @GET("teachapi/v1/member")
    Observable<MemberResult> getMember();

    /**
     * 获得班级学生分页
     * @param gradeId
     * @param page
     * @param limit
     * @return
     */
    @GET("teachapi/v1/grade/{gradeId}/students")
    Observable<MyClassResult> getGradeStudents(@Path("gradeId") int gradeId, @Query("page") int page, @Query("limit") int limit);

    /**
     * 删除学生
     * @param body
     * @return
     */
    @HTTP(method = "DELETE",path = "teachapi/v1/student",hasBody = true)
    Observable<NetworkResult> deleteStudent(@Body RequestBody  body);

    /**
     *查看学生信息
     * @param studentId
     * @return
     */
    @GET("teachapi/v1/student/{studentId}")
    Observable<StudentResult> getStudent(@Path("studentId") int studentId);


    /**
     * 获得习题分页集合
     * @param taskCategoryId
     * @param rank
     * @param page
     * @param limit
     * @return
     */
    @GET("teachapi/v1/task/list")
    Observable<CourseListResult> getTaskList(@Query("taskCategoryId") int taskCategoryId,
                                             @Query("rank") int rank,
                                             @Query("page") int page,
                                             @Query("limit") int limit);

    /**
     * 获得课程分页集合
     * @param courseThemeId
     * @param categoryId
     * @param rank
     * @param page
     * @param limit
     * @return
     */
    @GET("teachapi/v1/course")
    Observable<CourseListResult> getCourseList( @Query("courseThemeId") int courseThemeId,@Query("categoryId") int categoryId,
                                                @Query("rank") int rank,
                                                @Query("page") int page,
                                                @Query("limit") int limit);


    /**
     * 获得课程习题集合
     * @param courseId
     * @return
     */
    @GET("teachapi/v1/course/{courseId}/task")
    Observable<TaskResult> getCourseTasks(@Path("courseId") int courseId);

    /**
     * 获得发布列表分页
     * @param type
     * @param page
     * @param limit
     * @return
     */
    @GET("teachapi/v1/publish")
    Observable<WorkPublishResult> getPublishList(@Header("Cache-control") String cacheControl,
                                                 @Query("type") int type, @Query("page") int page,
                                                 @Query("limit") int limit);

    /**
     * 获得发布详情
     * @param publishId
     * @return
     */
    @GET("teachapi/v1/publish/{publishId}/student")
    Observable<WorkPublishDetailResult> getPublishStudents(@Path("publishId") int publishId);

    /**
     * 所有学生口算
     * @param publishId
     * @return
     */

    @GET("teachapi/v1/publish/{publishId}/character/detail")
    Observable<CharacterDetailResult> getPublishCharacterDetail(@Path("publishId") int publishId);
    /**
     * 口算统计
     * @param publishId
     * @return
     */
    @GET("teachapi/v1/publish/{publishId}/character")
    Observable<CharacterStatistiesResult> getPublishCharacterStatistics(@Path("publishId") int publishId);

    /**
     * 获得课程口算
     * @param courseId
     * @return
     */
    @GET("teachapi/v1/course/{courseId}/character")
    Observable<CharacterDetailResult> getCourseCharacterDetail(@Path("courseId") int courseId);

    /**
     * 获得发布口算
     * @param publishId
     * @param studentId
     * @return
     */
    @GET("teachapi/v1/publish/{publishId}/student/{studentId}/character")
    Observable<CharacterResult> getStudentCharacter(@Path("publishId") int publishId,
                                                    @Path("studentId") int studentId);

    /**
     * 学生天赋
     * @param publishId
     * @param studentId
     * @return
     */
    @GET("teachapi/v1/publish/{publishId}/student/{studentId}/genius")
    Observable<TalentResult> getStudentTalent(@Path("publishId") int publishId,
                                              @Path("studentId") int studentId);

    /**
     * 课程所有学生天赋
     * @param courseId
     * @param pushTime
     * @return
     */
    @GET("teachapi/v1/course/{courseId}/genius")
    Observable<TalentResult> getCourseTalent(@Path("courseId") int courseId,
                                             @Query("pushTime") Long pushTime);

    /**
     * 所有学生天赋
     * @param publishId
     * @return
     */
    @GET("teachapi/v1/publish/{publishId}/genius")
    Observable<TalentStatistiesResult> getPublishTalentStatistics(@Path("publishId") int publishId);


    /**
     * 学生天赋报告
     * @param publishId
     * @param studentId
     * @return
     */
    @GET("teachapi/v1/publish/{publishId}/student/{studentId}/genius/report")
    Observable<TalentStudentReportResult> getStudentTalentReport(@Path("publishId") int publishId,
                                                                 @Path("studentId") int studentId);

    /**
     * 添加发布学生
     * @param publishId
     * @return
     */
    @POST("teachapi/v1/publish/{publishId}/student")
    Observable<NetworkResult> addPublishStudent(@Path("publishId") int publishId);

    /**
     * 获得ID课程思考题
     * @param courseId
     * @return
     */
    @GET("teachapi/v1/course/{courseId}/thought")
    Observable<PracticeResult> getCourseThought(@Path("courseId") int courseId);

    /**
     * 获得学生ID发布思考题
     * @param publishId
     * @param studentId
     * @return
     */
    @GET("teachapi/v1/publish/{publishId}/student/{studentId}/thought")
    Observable<PracticeResult> getStudentThought(@Path("publishId") int publishId,
                                                 @Path("studentId") int studentId);

    /**
     * 获得班级信息
     * @param gradeId
     * @return
     */
    @GET("teachapi/v1/grade/{gradeId}")
    Observable<GradeResult> getGrade(@Path("gradeId") int gradeId);


    /**
     * Uses GET on the same path that publishTask POSTs to, so the verb alone separates listing
     * published tasks from creating one. cacheControl is sent as a Cache-control request header,
     * and passing null sends no header at all.
     */
    @GET("teachapi/v1/task/publish")
    Observable<TaskWorkPublishResult> getTaskPublishList(@Header("Cache-control") String cacheControl,@Query("type") int type,
                                                         @Query("page") int page, @Query("limit") int limit);

    /**
     * 发布习题
     * @param body
     * @return
     */
    @POST("teachapi/v1/task/publish")
    Observable<NetworkResult> publishTask(@Body RequestBody body);


    /**
     * 获得消息分页集合（分会话）
     * @return
     */
    @GET("teachapi/v1/message/list")
    Observable<MessageListResult> getMessageList(@Query("type") String type,
                                                 @Query("page") int page,
                                                 @Query("limit") int limit);

    /**
     * 获得习题发布完成情况
     * @return
     */
    @GET("teachapi/v1/task/{publishId}/comple")
    Observable<TaskWorkPublishDetailResult> getTaskComplete(@Path("publishId") int publishId);

    /**
     * 获得消息详情
     * @return
     */
    @GET("teachapi/v1/message/{messageId}")
    Observable<MessageDetailResult> getMessage(@Path("messageId") int messageId);

    /**
     * 已读消息
     * @param messageId
     * @return
     */
    @PUT("teachapi/v1/message/{messageId}/read")
    Observable<NetworkResult> readMessage(@Path("messageId") int messageId);

    /**
     * 批量已读消息
     * @param body
     * @return
     */
    @PUT("teachapi/v1/message/read")
    Observable<NetworkResult> markMessagesRead(@Body RequestBody body);

    /**
     * 处理
     * @param messageId
     * @return
     */
    @PUT("teachapi/v1/message/{messageId}/handle")
    Observable<MessageHandleResult> handleMessage(@Path("messageId") int messageId, @Body RequestBody body);
    /**
     * 获得消息徽章数量
     */
    @GET("teachapi/v1/message/badges")
    Observable<MessageBadgesResult> getMessageBadges();

    @POST("teachapi/v1/task/{publishId}/call")
    Observable<NetworkResult> callTask(@Path("publishId") int publishId);

    /**
     * 获取推荐分页
     * @return
     */
    @GET("teachapi/v1/resource/recommend/{recommend}")
    Observable<ResourceRecommendMoreResult> getRecommendResources(@Path("recommend") int recommend,
                                                                  @Query("page") int page,
                                                                  @Query("limit") int limit);



    /**
     * Returns the same ResourceSeriesResult type as getResourcePages but sends no page or limit,
     * so the result is whatever the server gives for the unpaged resource path.
     */
    @GET("teachapi/v1/resource/{resourceId}")
    Observable<ResourceSeriesResult> getResource(@Path("resourceId") int resourceId);

    /**
     * Sends limit but no page query parameter, so unlike the paged calls below there is no way to
     * ask for a later slice.
     */
    @GET("teachapi/v1/resource/{resourceId}/detail")
    Observable<ResourceDetailResult> getResourceDetail(@Path("resourceId") int resourceId,
                                                       @Query("limit") int limit);
    /**
     *上报资源播放
     */
    @POST("teachapi/v1/resource/{resourceId}/play")
    Observable<NetworkResult> playResource(@Path("resourceId") int resourceId);

    /**
     * 获得资源选播
     * @param resourceId
     * @param limit
     * @return
     */
    @GET("teachapi/v1/resource/{resourceId}/choise")
    Observable<ResourceChoisePlayResult> getResourceChoise(@Path("resourceId") int resourceId, @Query("limit") int limit);



    /**
     * Paged counterpart of getResource. page and limit become query parameters; for example, page
     * 2 and limit 10 produce page=2&limit=10.
     */
    @GET("teachapi/v1/resource/{resourceId}/page")
    Observable<ResourceSeriesResult> getResourcePages(@Path("resourceId") int resourceId,
                                                      @Query("page") int  page,
                                                      @Query("limit") int limit);

    /**
     * Lists comments by page and limit on the same path that postResourceComment POSTs to;
     * Retrofit tells the two apart only by verb.
     */
    @GET("teachapi/v1/resource/{resourceId}/comment")
    Observable<ResourceCommentResult> getResourceComments(@Path("resourceId") int resourceId,
                                                      @Query("page") int  page,
                                                      @Query("limit") int limit);
    /**
     * Returns CommentResult rather than NetworkResult, so the response is parsed into that
     * dedicated type; the comment content is whatever the caller encoded in body.
     */
    @POST("teachapi/v1/resource/{resourceId}/comment")
    Observable<CommentResult> postResourceComment(@Path("resourceId") int resourceId,
                                                          @Body RequestBody body);

    /**
     * Takes a body as well as the comment id in the path, so the request content is set entirely
     * by the caller; the response is the plain NetworkResult.
     */
    @POST("teachapi/v1/resource/comment/{commentId}/zan")
    Observable<NetworkResult> likeComment(@Path("commentId") int commentId,
                                              @Body RequestBody body);

    /**
     * 下载文件
     */
    @Streaming//用于下载大文件
    @GET()
    Observable<ResponseBody> downloadFile(@Url String url);

}
