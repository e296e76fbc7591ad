/*
 * Holds one notification message with its kind, read flag and handling state, and parcels it for
 * passing between Android components. Two helpers interpret subType: one tests for an entry
 * application, and the other maps course codes to theme ids. writeToParcel and the Parcel
 * constructor must handle the twelve fields in the same order, with readState carried as one byte.
 */
package com.welmerel.buddy.teacher.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MessageBean implements Parcelable {

    public static final String SUBTYPE_NOTICE_APPLY = "0201";//入校申请
    public static final String SUBTYPE_NOTICE_EXIT = "0202";//退校申请

    private int id;//消息id
    private String title;//消息标题
    private String body;//内容
    private String remarks;//备注
    private String imgLink;//图片链接
    private long pushTime;//推送时间
    private String subType;//消息子类型
    private boolean readState;//阅读状态 true：已阅读
    private int handleState;//处理状态，0默认 1已同意/确认 2已拒绝 3已取消/忽略
    private int studentId;//学生id
    private int targetId;//目标id
    private String type;//消息类型

    /**
     * Calling equals on the constant keeps a null subType returning false.
     */
    public boolean isNoticeApply(){
        return SUBTYPE_NOTICE_APPLY.equals(subType);
    }

    /**
     * Values for handleState: default, confirmed, refused, and cancelled or ignored.
     */
    public static final int HANDLE_DEFAULT = 0;
    public static final int HANDLE_CONFIRM = 1;
    public static final int HANDLE_REFUSE = 2;
    public static final int HANDLE_CANCEL = 3;

    /**
     * Sets only title, subType and the two states; the other fields keep Java defaults, such as 0
     * for ids and null for strings.
     */
    public MessageBean(String title, String subType, int handleState, boolean readState) {
        this.title = title;
        this.subType = subType;
        this.handleState = handleState;
        this.readState = readState;
    }

    /**
     * Maps the four course codes to theme ids 1 to 4; for example, 0303 gives 3. Any other code
     * gives 0, while a null subType makes the string switch throw NullPointerException.
     */
    public int getCourseThemeId() {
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
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.remarks);
        dest.writeString(this.imgLink);
        dest.writeLong(this.pushTime);
        dest.writeString(this.subType);
        dest.writeByte(this.readState ? (byte) 1 : (byte) 0);
        dest.writeInt(this.handleState);
        dest.writeInt(this.studentId);
        dest.writeInt(this.targetId);
        dest.writeString(this.type);
    }

    protected MessageBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.remarks = in.readString();
        this.imgLink = in.readString();
        this.pushTime = in.readLong();
        this.subType = in.readString();
        this.readState = in.readByte() != 0;
        this.handleState = in.readInt();
        this.studentId = in.readInt();
        this.targetId = in.readInt();
        this.type = in.readString();
    }

    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
