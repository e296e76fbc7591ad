/*
 * Holds a content expert's id, name and link, and can cross Android component boundaries as a
 * Parcelable. writeToParcel writes id, name and innerLink, and the Parcel constructor reads them
 * back in that same order. CREATOR calls that constructor whenever Android needs an instance
 * rebuilt.
 */
package com.welmerel.buddy.teacher.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 内容专家类
 */
@Data
public class ContExpertBean implements Parcelable {
    /**
     * id : 177
     */

    private int id;
    private String name;
    private String innerLink;

    protected ContExpertBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        innerLink = in.readString();
    }

    public static final Creator<ContExpertBean> CREATOR = new Creator<ContExpertBean>() {
        @Override
        public ContExpertBean createFromParcel(Parcel in) {
            return new ContExpertBean(in);
        }

        @Override
        public ContExpertBean[] newArray(int size) {
            return new ContExpertBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads at the start of ContExpertBean(Parcel). Swapping the two
        // strings would put the name into innerLink without any error.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(innerLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ContExpertBean() {
    }
}
