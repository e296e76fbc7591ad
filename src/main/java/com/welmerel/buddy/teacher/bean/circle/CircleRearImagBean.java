/*
 * Parcelable holder for one image URL, so it can travel between Android components; Lombok
 * supplies the accessors.
 */
package com.welmerel.buddy.teacher.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class CircleRearImagBean implements Parcelable {

    private String imgUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only imgUrl; the Parcel constructor must read fields in this same order.
        dest.writeString(this.imgUrl);
    }

    protected CircleRearImagBean(Parcel in) {
        this.imgUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CircleRearImagBean> CREATOR = new Parcelable.Creator<CircleRearImagBean>() {
        @Override
        public CircleRearImagBean createFromParcel(Parcel source) {
            return new CircleRearImagBean(source);
        }

        @Override
        public CircleRearImagBean[] newArray(int size) {
            return new CircleRearImagBean[size];
        }
    };
}
