/*
 * Shared string keys for passing values between screens and for cached values, plus the small int
 * codes that are sent with some of those keys.
 */
package com.welmerel.buddy.teacher;

/**
 * @desription 传值的 key ,请根据（模块--页面、具体意义）名进行分类，方便查找
 */
public class ExtraKeys {
    public static final String KEY_IS_FINISH = "isFinish"; //是否关闭当前页的标志

    //注：不同页面，表示的意义不一样，传递的 id值 要明确
    public static final String KEY_ID = "id";
    /**
     * A second id for screens that need two ids at once.
     */
    public static final String KEY_ID2 = "id2";
    public static final String KEY_MORE = "more";//查看更多
    public static final String KEY_READ_NUM = "readNum";//阅读量
    public static final String KEY_COMMENT = "comment";//评论条数

    public static final String KEY_THEME_ID = "themeId";//主题列表 id

    public static final String KEY_SERIES_TYPE = "key_series_type";
    public static final String KEY_RESOURCE_ID = "key_resourceId";//资源 id

    public static final String KEY_RESOURCE_FLAG = "key_resource_flag";

    public static final String KEY_RESOURCE_LIST = "key_resource_list";//匹配资源列表

    /**
     * MODE, STATE and TYPE codes reuse the same small numbers, so a value only has meaning next to
     * the key it was passed with.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    public static final String KEY_STATUS = "key_status";
    public static final String KEY_PHONE = "key_phone";
    public static final String KEY_PROMPT = "key_prompt";
    public static final String KEY_PUSH_TIME = "key_pushTime";//推送时间
    public static final String KEY_SHOW = "key_show";//显示

    public static final String KEY_POSITION = "key_position";
    public static final String KEY_RANK = "key_rank";

    public static final String KEY_SOCIAL_ACCOUNT = "key_social_account";//第三方登录账号
    public static final String KEY_SETTING_PASSWORD = "key_setting_password";//设置密码

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";
    public static final String KEY_SIZE = "key_size";
    public static final String KEY_GO_BACK = "key_go_back";
    public static final String KEY_SHOW_PROGRESS = "key_show_progress";
    /**
     * Unlike most keys here, the value has no key_ prefix, so it equals the plain word type.
     */
    public static final String KEY_TYPE = "type";
    //type 值
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    /**
     * AppApplication reads this cached value at startup to choose the JPush alias and which Realm
     * to open.
     */
    public static final String KEY_USER_NAME = "key_user_name";//缓存登录成功后的用户 ID

    public static final String KEY_BABY_INFO = "key_baby_info";

    public static final String KEY_HOME_TYPE = "key_home_type";

    /**
     * Home types start at zero, unlike the other code groups, which start at one.
     */
    public static final int HOME_TYPE_ZERO = 0;
    public static final int HOME_TYPE_ONE = 1;
    public static final int HOME_TYPE_TWO = 2;
    public static final int HOME_TYPE_THREE = 3;

    /**
     * Key for passing a whole object to a screen instead of separate fields.
     */
    public static final String EXTRA_BEAN = "bean";

    public static final String KEY_CHARACTER_ID = "key_character_id";
    public static final String KEY_THOUGHT_ID = "key_thought_id";
    public static final String KEY_PUBLISH_ID = "key_publish_id";

    public static final String KEY_PUBLISH_IS = "key_publish_is";

    public static final String KEY_CHARACTER_SELECT = "key_character_select";
    public static final String KEY_PICTURE = "key_picture";

}
