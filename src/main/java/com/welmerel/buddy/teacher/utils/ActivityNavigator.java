/*
 * Static helpers that build explicit Intents for the teacher app's screens, attach the arguments
 * each screen reads as string-keyed extras, and start them from an Activity, a Fragment or a plain
 * Context. Methods that start a screen for a result send its answer back to the caller's
 * onActivityResult. About half of them use a fixed request code 0, and the rest take the code from
 * the caller. openTalentPublishByType, openCourseByType and openResourceTheme pick the target
 * screen from a type code and hand off to the single-screen openers. The class holds no state, and
 * each extra key is a string literal repeated in each method, so a key changed here must also
 * change in the screen that reads it.
 */
package com.welmerel.buddy.teacher.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.ChildBean;
import com.welmerel.buddy.teacher.bean.course.PictureBean;
import com.welmerel.buddy.teacher.bean.course.talent.TalentStatistiesGeniusBean;
import com.welmerel.buddy.teacher.bean.message.MessageBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishBean;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkStudentBean;
import com.welmerel.buddy.teacher.bean.work.WorkPublishBean;
import com.welmerel.buddy.teacher.bean.work.WorkStudentBean;
import com.welmerel.buddy.teacher.injector.factory.AppModule;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.app.ForgetPasswordActivity;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;
import com.welmerel.buddy.teacher.ui.app.SettingPasswordActivity;
import com.welmerel.buddy.teacher.ui.course.CharacterActivity;
import com.welmerel.buddy.teacher.ui.course.CharacterDetailActivity;
import com.welmerel.buddy.teacher.ui.course.ChildActivity;
import com.welmerel.buddy.teacher.ui.course.PictureBookActivity;
import com.welmerel.buddy.teacher.ui.course.ShortFilmActivity;
import com.welmerel.buddy.teacher.ui.course.TalentPublishActivity;
import com.welmerel.buddy.teacher.ui.course.ThinkingPracticeDetailActivity;
import com.welmerel.buddy.teacher.ui.message.MessageActivity;
import com.welmerel.buddy.teacher.ui.message.MessageClassDetailActivity;
import com.welmerel.buddy.teacher.ui.message.MessageListActivity;
import com.welmerel.buddy.teacher.ui.my.AboutActivity;
import com.welmerel.buddy.teacher.ui.my.BabyInfoActivity;
import com.welmerel.buddy.teacher.ui.my.FeedbackActivity;
import com.welmerel.buddy.teacher.ui.my.MyClassActivity;
import com.welmerel.buddy.teacher.ui.my.ProtocolActivity;
import com.welmerel.buddy.teacher.ui.my.UpdateNameActivity;
import com.welmerel.buddy.teacher.ui.my.UserInfoActivity;
import com.welmerel.buddy.teacher.ui.resource.ChoiceSeriesActivity;
import com.welmerel.buddy.teacher.ui.resource.ExpertSeriesActivity;
import com.welmerel.buddy.teacher.ui.resource.JSWebActivity;
import com.welmerel.buddy.teacher.ui.resource.MusicPlayerActivity;
import com.welmerel.buddy.teacher.ui.resource.ResourceCategoryActivity;
import com.welmerel.buddy.teacher.ui.resource.ResourceRecommendMoreActivity;
import com.welmerel.buddy.teacher.ui.resource.ResourceVideoActivity;
import com.welmerel.buddy.teacher.ui.task.TaskCategoryActivity;
import com.welmerel.buddy.teacher.ui.taskWork.TaskWorkDetailActivity;
import com.welmerel.buddy.teacher.ui.taskWork.TaskWorkListHistroyActivity;
import com.welmerel.buddy.teacher.ui.taskWork.TaskWorkPromptListActivity;
import com.welmerel.buddy.teacher.ui.work.TalentGuideActivity;
import com.welmerel.buddy.teacher.ui.work.WorkDetailActivity;
import com.welmerel.buddy.teacher.ui.work.WorkDetailStudentCourseActivity;
import com.welmerel.buddy.teacher.ui.work.WorkListHistroyActivity;
import com.welmerel.buddy.teacher.ui.work.WorkPromptListActivity;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.pwe.android.teach.R;

import java.util.ArrayList;

public class ActivityNavigator {


    /**
     * The phone number travels as key_phone, and the screen is started for a result with request
     * code 0, which the caller's onActivityResult has to match.
     */
    public static void openForgetPassword(Activity activity, String phone) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra("key_phone", phone);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * No flags are set, so the calling activity stays on the back stack unless the caller finishes
     * it itself.
     */
    public static void openMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The boolean goes under key_setting_password. openSettingPasswordSimple starts the same
     * screen without it, so there the screen sees the default for a missing extra.
     */
    public static void openSettingPassword(Context context, boolean isSettingPassword) {
        Intent intent = new Intent(context, SettingPasswordActivity.class);
        intent.putExtra("key_setting_password", isSettingPassword);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // setFlags must come before addFlags, because setFlags replaces every flag. CLEAR_TASK
        // only takes effect together with NEW_TASK, and the pair empties the existing task so Back
        // cannot return to earlier screens. NEW_TASK also lets a non-Activity Context start the
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSettingPasswordSimple(Context context){
        Intent intent = new Intent(context, SettingPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void openAbout(Context context){
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Local state is torn down first: the cached config is cleared, push is stopped and
     * notifications are cancelled. The login screen then replaces the whole task through
     * openLogin's flags, so this works from any Context.
     */
    public static void logout(Context context) {
        ConfigHelper.getInstance().clearCache(context);
        // 停止极光推送
        JPushInterface.stopPush(context);
        NotificationUtils.cancelAllNotifications(context);
        openLogin(context);
    }

    /**
     * The title is a string resource resolved through the caller's Context, so it follows the
     * current locale, while the address is a fixed absolute URL.
     */
    public static void openPrivacyProtocol(Context context){
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("key_title",context.getString(R.string.title_privacy_protocol));
        intent.putExtra("key_url","http://www.kidsapp.example/app/privacy.html");
        context.startActivity(intent);
    }

    /**
     * Unlike the privacy and register pages, this URL is built from the environment's base URL, so
     * it follows whichever server AppModule selects.
     */
    public static void openServiceProtocol(Context context){
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("key_title",context.getString(R.string.title_service_protocol));
        intent.putExtra("key_url",AppModule.getBaseUrl(context) + "/pweview/protocol/teach");
        context.startActivity(intent);
    }

    public static void openRegisterProtocol(Context context){
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("key_title",context.getString(R.string.title_register_protocol));
        intent.putExtra("key_url","http://www.kidsapp.example/app/user.html");
        context.startActivity(intent);
    }

    // 打开作业详情
    public static void openTaskWorkDetailById(Context context,int id){
        // Only the numeric id is sent, under "id". openTaskWorkDetail reaches the same screen with
        // a whole bean under "bean" instead.
        Intent intent = new Intent(context, TaskWorkDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    public static void openWorkDetail( Context context,  WorkPublishBean workPublishBean){
        // putExtra with a bean compiles only when WorkPublishBean is Serializable or Parcelable.
        // The object is sent under "bean" and started without a result.
        Intent intent = new Intent(context,WorkDetailActivity.class);
        intent.putExtra("bean",workPublishBean);
        context.startActivity(intent);
    }


    public static void openWorkDetailForResult(Fragment fragment, WorkPublishBean workPublishBean) {
        // Starting through the Fragment delivers the result to that fragment's own
        // onActivityResult with request code 0, rather than only to the host activity's.
        Intent intent = new Intent(fragment.getContext(), WorkDetailActivity.class);
        intent.putExtra("bean", workPublishBean);
        fragment.startActivityForResult(intent, 0);
    }

    public static void openTaskWorkDetail( Context context,TaskWorkPublishBean taskWorkPublishBean){
        Intent intent = new Intent(context,TaskWorkDetailActivity.class);
        intent.putExtra("bean",taskWorkPublishBean);
        context.startActivity(intent);
    }

    public static void openTaskWorkDetailForResult(Fragment fragment, TaskWorkPublishBean taskWorkPublishBean) {
        // Same route as openWorkDetailForResult, but for a task-work bean, and the fragment also
        // receives the reply under request code 0.
        Intent intent = new Intent(fragment.getContext(), TaskWorkDetailActivity.class);
        intent.putExtra("bean", taskWorkPublishBean);
        fragment.startActivityForResult(intent, 0);
    }

    public static void openWorkDetailStudentCourse(Context context, WorkStudentBean bean, int type , int id){
        // type and id are sent by both student-course openers. Only this one sends the bean, and
        // only the ById variant below sends id2.
        Intent intent = new Intent(context,WorkDetailStudentCourseActivity.class);
        intent.putExtra("bean",bean);
        intent.putExtra("type",type);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    public static void openWorkDetailStudentCourseById( Context context,int id2 ,int type , int id){
        Intent intent = new Intent(context,WorkDetailStudentCourseActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("id",id);
        intent.putExtra("id2",id2);
        context.startActivity(intent);
    }

    public static void openBabyInfo( Activity activity, ChildBean child) {
        // The ChildBean goes under key_baby_info, and the result comes back with request code 0.
        Intent intent = new Intent(activity, BabyInfoActivity.class);
        intent.putExtra("key_baby_info", child);
        activity.startActivityForResult(intent,0);
    }

    public static void openUserInfo(Fragment fragment, int requestCode) {
        // The caller's requestCode is passed through the Fragment, so the reply reaches that
        // fragment's onActivityResult.
        Intent intent = new Intent(fragment.getContext(), UserInfoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void openMyClass(Context context) {
        Intent intent = new Intent(context, MyClassActivity.class);
        context.startActivity(intent);
    }

    public static void openUpdateName(Activity activity, String name, int requestCode) {
        Intent intent = new Intent(activity, UpdateNameActivity.class);
        // The current name goes under key_user_name, and the edit screen's result returns with the
        // caller's request code.
        intent.putExtra("key_user_name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openTalentPublishByType(Activity activity, String type, long pushTime){
        // Maps a string code to a screen. "0101", "0103" and "0104" open the character list with
        // home type 1, 3 and 4. "0102" opens the talent publish screen directly. Any other code,
        // for example "0105", does nothing. A null type throws NullPointerException, as any switch
        // on a null String does.
        switch (type){
            case "0101":
                openCharacter(activity, 1);
                break;
            case "0102":
                // The Intent is built inline rather than through openTalentPublish because it also
                // carries key_pushTime, which that helper never sets. The id is fixed at 0 and
                // key_show at false.
                Intent intent = new Intent(activity, TalentPublishActivity.class);
                intent.putExtra("id", 0);
                intent.putExtra("key_pushTime",pushTime);
                intent.putExtra("key_show",false);
                activity.startActivity(intent);
                break;
            case "0103":
                openCharacter(activity, 3);
                break;
            case "0104":
                openCharacter(activity, 4);
                break;
            default:
                break;
        }
    }

    public static void openCourseByType(Activity activity,int type,int id){
        // Routes course types 1 to 4 to the short film, talent publish, character detail and
        // thinking practice screens, each with the show flag false, and ignores any other value.
        // Example: type 3 with id 12 opens CharacterDetailActivity for a result, with
        // key_character_id 12 and key_publish_id 0.
        switch (type){
            case 1:
                openShortFilmById(activity, id);
                break;
            case 2:
                openTalentPublish(activity, id, false);
                break;
            case 3:
                openCharacterDetail(activity, id, 0,false);
                break;
            case 4:
                openThinkingPracticeDetail(activity,id,false);
                break;
            default:
                break;
        }
    }

    public static void openTalentPublish(Context context, int id, boolean isShow) {
        // Only id and key_show are sent, so no push time reaches the screen on this path, unlike
        // the "0102" branch above.
        Intent intent = new Intent(context, TalentPublishActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("key_show",isShow);
        context.startActivity(intent);
    }

    public static void openCharacter(Context context, int type) {
        // The home type goes under key_home_type. openTalentPublishByType passes 1, 3 or 4 here.
        Intent intent = new Intent(context, CharacterActivity.class);
        intent.putExtra("key_home_type", type);
        context.startActivity(intent);
    }

    public static void openThinkingPracticeDetail(Context context, int thoughtId,boolean isShow) {
        // This form sends only the show flag and the thought id. The select and publish flags that
        // the fragment form adds are left unset.
        Intent intent = new Intent(context, ThinkingPracticeDetailActivity.class);
        intent.putExtra("key_show",isShow);
        intent.putExtra("key_thought_id",thoughtId);
        context.startActivity(intent);
    }

    public static void openThinkingPracticeDetailForResult(Fragment fragment, int thoughtId , int publishId,
                                                           boolean isSelect, boolean isPublish , boolean isShow) {
        // Five extras go to the detail screen: the thought id, the publish id, the select and
        // publish flags, and the show flag. The result returns to the fragment with request code
        // 0.
        Intent intent = new Intent(fragment.getContext(), ThinkingPracticeDetailActivity.class);
        intent.putExtra("key_thought_id",thoughtId);
        intent.putExtra("key_publish_id",publishId);
        intent.putExtra("key_character_select",isSelect);
        intent.putExtra("key_publish_is",isPublish);
        intent.putExtra("key_show",isShow);
        fragment.startActivityForResult(intent, 0);
    }

    public static void openCharacterDetail(Activity activity,int characterId,int publishId,boolean isShow) {
        // Started for a result with code 0 even when reached through openCourseByType.
        // key_character_select and key_publish_is are not sent from this form.
        Intent intent = new Intent(activity, CharacterDetailActivity.class);
        intent.putExtra("key_character_id", characterId);
        intent.putExtra("key_publish_id", publishId);
        intent.putExtra("key_show",isShow);
        activity.startActivityForResult(intent,0);
    }

    public static void openCharacterDetailForResult(Fragment fragment, int characterId, int publishId,
                                           boolean isSelect, boolean isPublish, boolean isShow) {
        Intent intent = new Intent(fragment.getContext(), CharacterDetailActivity.class);
        // Mirrors openThinkingPracticeDetailForResult with the same flag keys, but for a character
        // id, and delivers the result to the fragment with code 0.
        intent.putExtra("key_character_id", characterId);
        intent.putExtra("key_publish_id", publishId);
        intent.putExtra("key_character_select",isSelect);
        intent.putExtra("key_publish_is",isPublish);
        intent.putExtra("key_show",isShow);
        fragment.startActivityForResult(intent, 0);
    }

    public static void openPictureBook(Context context, ArrayList<PictureBean> pictureBooks) {
        Intent intent = new Intent(context, PictureBookActivity.class);
        // putParcelableArrayListExtra needs PictureBean to be Parcelable. The list is marshalled
        // into the Intent, so a large list counts against the platform's binder transaction size
        // limit.
        intent.putParcelableArrayListExtra("key_picture", pictureBooks);
        context.startActivity(intent);
    }

    public static void openPictureBookWithUrl(Context context,ArrayList<PictureBean> pictureBooks,String title,int id){
        Intent intent = new Intent(context, PictureBookActivity.class);
        intent.putParcelableArrayListExtra("key_picture", pictureBooks);
        intent.putExtra("key_url", title);
        intent.putExtra("key_publish_id", id);
        context.startActivity(intent);
    }

    public static void openShortFilm(Context context,String url,
                                     String title,int publishId) {
        Intent intent = new Intent(context, ShortFilmActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        intent.putExtra("key_size", publishId);
        context.startActivity(intent);
    }

    public static void openShortFilmById(Context context, int publishId) {
        Intent intent = new Intent(context, ShortFilmActivity.class);
        // Only the publish id is sent, under "id". openShortFilm sends a url and a title instead,
        // so the film screen is reached in two forms.
        intent.putExtra("id", publishId);
        context.startActivity(intent);
    }

    public static void openChild(Context context, ArrayList<PictureBean> pictureBooks) {
        Intent intent = new Intent(context, ChildActivity.class);
        // Uses the same key_picture key as openPictureBook, but starts ChildActivity.
        intent.putParcelableArrayListExtra("key_picture", pictureBooks);
        context.startActivity(intent);
    }

    public static void openWorkPromptList(Activity activity, ArrayList<ChildBean> bean, int type, boolean isPrompt,int requestCode) {
        // The student list travels as a Parcelable ArrayList under "bean", together with type and
        // the prompt flag. The caller's request code identifies the reply.
        Intent intent = new Intent(activity,WorkPromptListActivity.class);
        intent.putParcelableArrayListExtra("bean", bean);
        intent.putExtra("id", type);
        intent.putExtra("key_prompt",isPrompt);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void openTaskWorkPromptList(Activity activity,ArrayList<TaskWorkStudentBean> bean,int type,boolean isPrompt,int requestCode){
        // Same layout of extras as openWorkPromptList, but with TaskWorkStudentBean items and the
        // task-work prompt screen.
        Intent intent = new Intent(activity,TaskWorkPromptListActivity.class);
        intent.putParcelableArrayListExtra("bean",bean);
        intent.putExtra("id",type);
        intent.putExtra("key_prompt",isPrompt);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void openWorkHistory(Context context){
        Intent intent = new Intent(context, WorkListHistroyActivity.class);
        context.startActivity(intent);
    }

    public static void openTaskWorkHistory(Context context){
        Intent intent = new Intent(context,TaskWorkListHistroyActivity.class);
        context.startActivity(intent);
    }

    public static void openTalentGuide(Context context, ArrayList<TalentStatistiesGeniusBean> bean, String title){
        // The genius list and a title are sent to the guide screen, and the list items must be
        // Parcelable.
        Intent intent = new Intent(context,TalentGuideActivity.class);
        intent.putParcelableArrayListExtra("bean",bean);
        intent.putExtra("key_title",title);
        context.startActivity(intent);
    }

    public static void openMusicPlayer(Context context, int resourceId , int flag){
        // flag goes under key_resource_flag. openResourceTheme opens the same player with
        // key_resourceId only.
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putExtra("key_resourceId",resourceId);
        intent.putExtra("key_resource_flag",flag);
        context.startActivity(intent);
    }

    public static void openResourceVideo(Context context,ResourceThemeContListBean bean){
        Intent intent = new Intent(context, ResourceVideoActivity.class);
        intent.putExtra("bean",bean);
        // NEW_TASK lets this start from a non-Activity Context such as the application context,
        // which the platform otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openResourceTheme(Context context, ResourceThemeContListBean bean) {
        Intent intent = null;
        // The screen is chosen from themeId: per the inline comments, 1 is video and 2 is audio.
        // Series items open a series list, single items open a player, and any other theme opens
        // the web screen. Example: themeId 2, not a series, resourceId 7 starts
        // MusicPlayerActivity with key_resourceId 7 and no key_resource_flag.
        switch (bean.getThemeId()) {
            case 1:
                if (bean.isSeries()) {
                    // 视频
                    intent = new Intent(context, ExpertSeriesActivity.class);
                    // The series type comes from getType() here, but the audio branch below sends
                    // getRank() under the same key.
                    intent.putExtra("key_series_type", bean.getType());
                    intent.putExtra("key_resourceId", bean.getResourceId());
                } else {
                    intent = new Intent(context, ResourceVideoActivity.class);
                    intent.putExtra("bean",bean);
                }
                break;
            case 2:
                if (bean.isSeries()) {
                    // 音频
                    intent = new Intent(context, ChoiceSeriesActivity.class);
                    intent.putExtra("key_series_type", bean.getRank());
                    intent.putExtra("key_resourceId", bean.getResourceId());
                } else {
                    intent = new Intent(context, MusicPlayerActivity.class);
                    intent.putExtra("key_resourceId", bean.getResourceId());
                }
                break;
            default:
                // The inner link is passed under key_title, the same key openWebPage uses for its
                // URL.
                intent = new Intent(context, JSWebActivity.class);
                intent.putExtra("key_title", bean.getInnerLink());
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    public static void callPhone(final Activity activity, final String phone) {
        // Asks for CALL_PHONE through RxPermissions, then checks it again with checkSelfPermission
        // instead of using the granted value. If the permission is missing, the call is skipped
        // without any message.
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        new com.tbruyelle.rxpermissions.RxPermissions(activity).request(permissions).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // ACTION_CALL dials at once, without the dialer's confirmation step, which is why
                // the runtime permission check is needed first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    public static void openResourceRecommendMore(Context context, ResourceThemeBean resourceRecommendBean) {
        Intent intent = new Intent(context, ResourceRecommendMoreActivity.class);
        intent.putExtra("type", resourceRecommendBean.getModel());
        intent.putExtra("key_title",resourceRecommendBean.getTitle());
        intent.putExtra("id",resourceRecommendBean.getId());
        // themeId comes from the first content item only when the list is non-empty. An empty list
        // leaves that extra out, and a null list throws here.
        if(resourceRecommendBean.getContList().size()>0) {
            intent.putExtra("themeId",resourceRecommendBean.getContList().get(0).getThemeId());
        }
        context.startActivity(intent);
    }

    public static void openResourceRecommendMoreByTheme(Context context,int themeId,int typeId,int lableId) {
        // Sets more to false, which openResourceRecommendMore never sets. typeId is passed under
        // "type" and lableId under "id".
        Intent intent = new Intent(context, ResourceRecommendMoreActivity.class);
        intent.putExtra("type", typeId);
        intent.putExtra("id",lableId);
        intent.putExtra("more",false);
        intent.putExtra("themeId",themeId);
        context.startActivity(intent);
    }

    public static void openResourceCategory(Context context, int id ){
        Intent intent = new Intent(context,ResourceCategoryActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String url){
        // The URL goes under key_title, the key JSWebActivity also receives from
        // openResourceTheme's default branch.
        Intent intent = new Intent(context,JSWebActivity.class);
        intent.putExtra("key_title",url);
        context.startActivity(intent);
    }

    public static void openExpertSeries(Context context, int videoId) {
        Intent intent = new Intent(context,ExpertSeriesActivity.class);
        intent.putExtra("key_resourceId",videoId);
        context.startActivity(intent);
    }

    // 打开消息列表
    public static void openMessageList(Activity activity,String title, @AppType.MessageType String type,int requestCode) {
        // The annotation limits type to AppType.MessageType values at lint time only, not at
        // runtime. The reply returns with the caller's request code.
        Intent intent = new Intent(activity,MessageListActivity.class);
        intent.putExtra("key_title",title);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent,requestCode);
    }

    // 打开消息详情
    public static void openMessageClassDetailForResult(Activity activity, MessageBean bean, int requestCode) {
        // The whole MessageBean is sent under "bean", and the reply returns with the caller's
        // request code.
        Intent intent = new Intent(activity, MessageClassDetailActivity.class);
        intent.putExtra("bean",bean);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void openMessageClassDetail(Context context, @AppType.MessageType String type, int id){
        // This form sends only type and id and starts without a result, unlike the bean-based
        // opener above.
        Intent intent = new Intent(context,MessageClassDetailActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    public static void openMessage(Context context) {
        Intent intent = new Intent(context,MessageActivity.class);
        context.startActivity(intent);
    }

    public static void openTaskCategoryForResult(Fragment fragment, int id, int pos , int rank , int requestCode) {
        // pos and rank are sent as key_position and key_rank alongside id, and the reply goes to
        // the fragment under the caller's request code.
        Intent intent = new Intent(fragment.getContext(), TaskCategoryActivity.class);
        intent.putExtra("key_position", pos);
        intent.putExtra("key_rank", rank);
        intent.putExtra("id",id);
        fragment.startActivityForResult(intent, requestCode);
    }

}
