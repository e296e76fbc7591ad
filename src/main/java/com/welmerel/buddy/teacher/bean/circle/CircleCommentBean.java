/*
 * Holds one comment on a circle post, with the writer's and the replied-to user's ids and names
 * and a time in seconds. type separates plain comments from replies. Parcelable writes and reads
 * the fields in the same fixed order.
 */
package com.welmerel.buddy.teacher.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class CircleCommentBean implements Parcelable {

    /**
     * Values stored in type. isReply tests only for TYPE_REPLY, so any other value counts as a
     * plain comment.
     */
    public final static int TYPE_COMMENT = 0;
    public final static int TYPE_REPLY = 1;

    private int id;
    private int childRearId;
    private int type;
    private String commentUserId;
    private String replyUserId;
    private String content;
    private String userName;
    private String replyName;
    private String userAvater;
    private long commentDate;

    /**
     * commentDate is in seconds; multiplying the long by 1000 gives milliseconds, for example 60
     * gives 60000.
     */
    public long getCommentDateMill() {
        return commentDate * 1000;
    }

    public boolean isReply() {
        return type == TYPE_REPLY;
    }

    public static final Creator<CircleCommentBean> CREATOR = new Creator<CircleCommentBean>() {
        @Override
        public CircleCommentBean createFromParcel(Parcel source) {
            return new CircleCommentBean(source);
        }

        @Override
        public CircleCommentBean[] newArray(int size) {
            return new CircleCommentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.childRearId);
        dest.writeInt(this.type);
        dest.writeString(this.commentUserId);
        dest.writeString(this.replyUserId);
        dest.writeString(this.content);
        dest.writeString(this.userName);
        dest.writeString(this.replyName);
        dest.writeString(this.userAvater);
        dest.writeLong(this.commentDate);
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-arg constructor, so this one keeps
     * plain construction available.
     */
    public CircleCommentBean() {
    }

    protected CircleCommentBean(Parcel in) {
        this.id = in.readInt();
        this.childRearId = in.readInt();
        this.type = in.readInt();
        this.commentUserId = in.readString();
        this.replyUserId = in.readString();
        this.content = in.readString();
        this.userName = in.readString();
        this.replyName = in.readString();
        this.userAvater = in.readString();
        this.commentDate = in.readLong();
    }
}
