/*
 * Holds the shared numeric and string codes for class size, course category, resource model level,
 * message kind and OSS file kind. It also declares three source-retained annotation types that let
 * lint check that an int or String argument is one of the listed constants. The numeric families
 * overlap, so 2 is both RESOURCE_THEME_STORY and RESOURCE_1_RECOMMEND, and a bare value does not
 * tell which family it came from.
 */
package com.welmerel.buddy.teacher.bean;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants only; the annotations are dropped at compile time, so nothing here is checked at
 * runtime.
 */
public class AppType {
    //班级类型：0-小班，1-中班，2-大班
    public static final int CLASS_SMALL = 0;
    public static final int CLASS_MIDDLE = 1;
    public static final int CLASS_BIG = 2;

    //——课程大类
    public static final int COURSE_CAPACITY = 1;
    public static final int COURSE_TALENT = 2;
    public static final int COURSE_CHARACTER = 3;
    public static final int COURSE_THOUGHT = 4;

    //——一级资源模型类型
    public static final int RESOURCE_1_RECOMMEND = 2;
    /**
     * Level-one codes run from 2 to 5 and level-two and level-three codes continue at 6 to 8, so
     * codes across the three levels never collide with each other.
     */
    public static final int RESOURCE_1_TEACHER = 3;
    public static final int RESOURCE_1_STORY = 4;
    public static final int RESOURCE_1_NORMAL = 5;
    //——二级资源模型类型
    public static final int RESOURCE_2_TEACHER = 6;
    //——三级资源模型类型
    public static final int RESOURCE_3_NORMAL = 7;
    public static final int RESOURCE_3_STORY = 8;
    //——主题资源模型类型：0-推荐，1-教师，2-故事, 3-唤川
    public static final int RESOURCE_THEME_RECOMMEND = 0;
    public static final int RESOURCE_THEME_TEACHER = 1;
    public static final int RESOURCE_THEME_STORY = 2;
    public static final int RESOURCE_THEME_HUANCHUAN = 3;
    /**
     * Extends the theme codes past the four listed above and is included in ResourceModelType.
     */
    public static final int RESOURCE_THEME_MANUAL = 4;

    //消息类型
    public static final String MESSAGE_ASSISTANT = "01";
    /**
     * Message kinds are two-character zero-padded strings, so they must be compared as strings,
     * not parsed as numbers.
     */
    public static final String MESSAGE_NOTICE = "02";
    public static final String MESSAGE_WORK = "03";

    //——OSS文件类型
    public static final String OSS_IMG = "img";
    /**
     * Plain lowercase names that the OssFileType annotation restricts callers to.
     */
    public static final String OSS_AUDIO = "audio";
    public static final String OSS_VIDEO = "video";

    /**
     * @see #MESSAGE_ASSISTANT
     * @see #MESSAGE_NOTICE
     * @see #MESSAGE_WORK
     */
    @StringDef({MESSAGE_ASSISTANT, MESSAGE_NOTICE, MESSAGE_WORK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }

    /**
     * @see #OSS_IMG
     * @see #OSS_AUDIO
     * @see #OSS_VIDEO
     */
    @StringDef({OSS_IMG, OSS_AUDIO, OSS_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OssFileType {
    }

    /**
     * @see #RESOURCE_THEME_RECOMMEND
     * @see #RESOURCE_THEME_TEACHER
     * @see #RESOURCE_THEME_STORY
     * @see #RESOURCE_THEME_HUANCHUAN
     * @see #RESOURCE_THEME_MANUAL
     * @see #RESOURCE_1_RECOMMEND
     * @see #RESOURCE_1_TEACHER
     * @see #RESOURCE_1_STORY
     * @see #RESOURCE_1_NORMAL
     * @see #RESOURCE_2_TEACHER
     * @see #RESOURCE_3_NORMAL
     * @see #RESOURCE_3_STORY
     */
    @IntDef({RESOURCE_THEME_RECOMMEND, RESOURCE_THEME_TEACHER, RESOURCE_THEME_STORY, RESOURCE_THEME_HUANCHUAN, RESOURCE_THEME_MANUAL,
            RESOURCE_1_RECOMMEND, RESOURCE_1_TEACHER, RESOURCE_1_STORY, RESOURCE_1_NORMAL, RESOURCE_2_TEACHER, RESOURCE_3_NORMAL, RESOURCE_3_STORY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResourceModelType {
    }
}
