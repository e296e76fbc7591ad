/*
 * Parcelable record of one user who liked a post, holding id, name and avatar as strings for
 * passing between Android components.
 */
package com.welmerel.buddy.teacher.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class CircleRearLikesBean implements Parcelable {

    private String userId;// 点赞用户id

    private String userName;// 点赞用户名称

    private String userAvater;// 点赞用户头像



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor reads userId, userName,
        // userAvater in exactly this order, and reordering either side swaps values.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userAvater);
    }

    /**
     * Empty constructor for building instances field by field through the Lombok setters.
     */
    public CircleRearLikesBean() {
    }

    protected CircleRearLikesBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.userAvater = in.readString();
    }

    public static final Parcelable.Creator<CircleRearLikesBean> CREATOR = new Parcelable.Creator<CircleRearLikesBean>() {
        @Override
        public CircleRearLikesBean createFromParcel(Parcel source) {
            return new CircleRearLikesBean(source);
        }

        @Override
        public CircleRearLikesBean[] newArray(int size) {
            return new CircleRearLikesBean[size];
        }
    };
}
