/*
 * Carries the fields of one push message and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the same seven fields in the same
 * order, and CREATOR ties them together when Android rebuilds an instance. Two helpers derive
 * values from the fields: isNotifyAll from the badges string and getCourseThemeId from the subType
 * code.
 */
package com.welmerel.buddy.teacher.bean.push;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import lombok.Data;

/**
 * 推送消息实体类
 */
@Data
public class PushBean implements Parcelable {

    public String type;
    public String subType;
    private int targetId;
    private int messageId;
    private int studentId;
    private String badges;
    private long pt;

    /**
     * Returns true when badges is null or empty. Otherwise it splits on a literal "|" and returns
     * true unless there are exactly four pieces. For example, "a|b|c|d" gives 4 and so false,
     * while "a|b" gives 2 and so true.
     */
    public boolean isNotifyAll() {
        if (TextUtils.isEmpty(badges)) {
            return true;
        } else {
            // String.split drops trailing empty strings, so "a|b|c|" yields 3 pieces and counts as
            // notify-all.
            return badges.split("\\|").length != 4;
        }
    }


    /**
     * 获取课程属于哪一个主题
     * 专注	    服务类型	0301		101	好能力-专注
     * 自信	    服务类型	0302		102 	好能力-自信
     * 学习态度	服务类型	0303		103	好能力-学习态度
     * 学会学习	服务类型	0304		104	好能力-学会学习
     *
     * @return 返回课程对应的主题
     */
    public int getCourseThemeId() {
        // A switch on a null String throws NullPointerException, so subType must be set before
        // this call. "0302" maps to 2, and any code outside 0301–0304 maps to 0.
        switch (subType) {
            case "0301":
                return 1;
            case "0302":
                return 2;
            case "0303":
                return 3;
            case "0304":
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in PushBean(Parcel), or the fields are read
        // back into the wrong places.
        dest.writeString(this.type);
        dest.writeString(this.subType);
        dest.writeInt(this.targetId);
        dest.writeInt(this.messageId);
        dest.writeInt(this.studentId);
        dest.writeString(this.badges);
        dest.writeLong(this.pt);
    }

    public PushBean() {
    }

    protected PushBean(Parcel in) {
        this.type = in.readString();
        this.subType = in.readString();
        this.targetId = in.readInt();
        this.messageId = in.readInt();
        this.studentId = in.readInt();
        this.badges = in.readString();
        this.pt = in.readLong();
    }

    /**
     * Android uses this to rebuild PushBean objects from a Parcel through the protected
     * constructor.
     */
    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };
}
