package com.welmerel.buddy.teacher.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welmerel.buddy.teacher.AppApplication;

/**
 * The logged-in user's configuration in SharedPreferences ("user_config"): member, school, grade,
 * session expiry and unread message counts. Logout clears it through clearCache.
 *
 * get/put/clearCache use the context they are given; the getters without a context read through
 * the application context (AppApplication.getAppContext()).
 *
 * Keys: key_member (int member id), key_name (String), key_avatar (String, OSS key or URL),
 * key_school_id (int), key_school_name, key_grade_id (int), key_grade_name, key_grade_rank (int,
 * 0 small / 1 middle / 2 big class), key_grade_num (int student count), key_remind_count
 * ("total|01|02|03"), accessTokenExpired (long, epoch ms).
 */
public class ConfigHelper {

    private static final String PREF_NAME = "user_config";

    public static final String KEY_MEMBER = "key_member";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_AVATAR = "key_avatar";
    public static final String KEY_SCHOOL_NAME = "key_school_name";
    public static final String KEY_GRADE_RANK = "key_grade_rank";
    public static final String KEY_GRADE_NUM = "key_grade_num";
    public static final String KEY_REMIND_COUNT = "key_remind_count";

    /** Entries in the unread counts: the total, then one per message type "01", "02", "03". */
    private static final int UNREAD_SIZE = 4;

    /**
     * The volatile field makes the double-checked lock below publish a fully built instance.
     */
    private static volatile ConfigHelper instance;

    private ConfigHelper() {
    }

    public static ConfigHelper getInstance() {
        if (instance == null) {
            synchronized (ConfigHelper.class) {
                if (instance == null) {
                    instance = new ConfigHelper();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private Object get(String key, Object defaultValue) {
        return get(AppApplication.getAppContext(), key, defaultValue);
    }

    /**
     * Returns the stored value typed like the default, or the default when the key is missing.
     */
    public Object get(Context context, String key, Object defaultValue) {
        return PreferenceValues.read(prefs(context), key, defaultValue);
    }

    public void put(Context context, String key, Object value) {
        PreferenceValues.write(prefs(context), key, value);
    }

    /**
     * Removes every stored user value (logout).
     */
    public void clearCache(Context context) {
        // apply() empties memory at once and writes to disk later, so getters return defaults
        // right away.
        prefs(context).edit().clear().apply();
    }

    public String getAvatar() {
        return (String) get(KEY_AVATAR, "");
    }

    public String getName() {
        return (String) get(KEY_NAME, "");
    }

    /**
     * The logged-in member is the teacher, so this is the stored member name.
     */
    public String getTeacherName() {
        return getName();
    }

    public String getSchoolName() {
        return (String) get(KEY_SCHOOL_NAME, "");
    }

    public int getMemberId() {
        return (Integer) get(KEY_MEMBER, 0);
    }

    public int getGradeNum() {
        return (Integer) get(KEY_GRADE_NUM, 0);
    }

    /**
     * The class grade rank: 0 small, 1 middle, 2 big class, or the default when no grade is
     * stored.
     */
    public int getGrade(int defaultValue) {
        // The class type, filter, rank and count getters all read this key, so changing how it is
        // stored changes all four.
        return (Integer) get(KEY_GRADE_RANK, defaultValue);
    }

    /**
     * The class type filter (0 small, 1 middle, 2 big) starts at the teacher's own grade.
     */
    public int getClassType(int defaultValue) {
        return getGrade(defaultValue);
    }

    /**
     * The course list filter is a class type, so it also starts at the teacher's own grade.
     */
    public int getFilterStatus(int defaultValue) {
        return getGrade(defaultValue);
    }

    /**
     * The task list rank is a class type, so it also starts at the teacher's own grade.
     */
    public int getRank(int defaultValue) {
        return getGrade(defaultValue);
    }

    /**
     * Seed of the shared task rank counter (AppApplication.taskRank), the teacher's own grade.
     */
    public int getCount(int defaultValue) {
        return getGrade(defaultValue);
    }

    /**
     * Parses "key_remind_count", stored as "total|01|02|03" (for example "5|1|3|1"), into at
     * least four counts; a missing or malformed part counts as 0.
     */
    public int[] getUnreadCounts() {
        String badges = (String) get(KEY_REMIND_COUNT, "");
        // Empty or missing text gives no parts, so all four counts are 0.
        String[] parts = TextUtils.isEmpty(badges) ? new String[0] : badges.split("\\|");
        // Extra parts are kept. For example, "5|1|3|1|2" gives five counts, and a save writes all
        // five back.
        int[] counts = new int[Math.max(UNREAD_SIZE, parts.length)];
        for (int i = 0; i < parts.length; i++) {
            try {
                counts[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                // For example, "5|x|3" gives {5, 0, 3, 0}.
                counts[i] = 0;
            }
        }
        return counts;
    }

    /**
     * One message of the type ("01", "02" or "03") was read: its count and the total drop by one,
     * never below 0.
     */
    public void markOneRead(String type) {
        // "01" gives 1 and "03" gives 3. "0" or "00" gives 0, which is the total's slot, and
        // non-numbers give -1; both are ignored below.
        int index = typeIndex(type);
        int[] counts = getUnreadCounts();
        // Nothing is saved when the type already shows no unread messages.
        if (index <= 0 || index >= counts.length || counts[index] <= 0) {
            return;
        }
        counts[index]--;
        // The total is clamped because it can be lower than one type's count. For example,
        // "0|2|0|0" becomes "0|1|0|0".
        counts[0] = Math.max(0, counts[0] - 1);
        saveUnreadCounts(counts);
    }

    /**
     * Every message of the type was read: its count goes to 0 and leaves the total.
     */
    public void markAllRead(String type) {
        int index = typeIndex(type);
        int[] counts = getUnreadCounts();
        if (index <= 0 || index >= counts.length) {
            return;
        }
        // For example, markAllRead("02") on "5|1|3|1" saves "2|1|0|1".
        counts[0] = Math.max(0, counts[0] - counts[index]);
        counts[index] = 0;
        saveUnreadCounts(counts);
    }

    private int typeIndex(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void saveUnreadCounts(int[] counts) {
        StringBuilder builder = new StringBuilder();
        // Every entry is written, so a saved value always has at least four parts.
        for (int i = 0; i < counts.length; i++) {
            if (i > 0) {
                builder.append('|');
            }
            builder.append(counts[i]);
        }
        put(AppApplication.getAppContext(), KEY_REMIND_COUNT, builder.toString());
    }
}
