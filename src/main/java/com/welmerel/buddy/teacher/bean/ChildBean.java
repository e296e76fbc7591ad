/*
 * Child profile record whose accessors, equals and hashCode come from Lombok, made Parcelable so
 * it can be passed in a Bundle. writeToParcel and the Parcel constructor must handle the nine
 * fields in the same order and with the same types. Adding or reordering a field means changing
 * both, or reads will shift onto the wrong values.
 */
package com.welmerel.buddy.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class ChildBean implements Parcelable {
    private int id;
    private String name;
    private String avatar;
    private int sex;
    private String birthday;
    private int blood;
    private String interest;
    private String speciality;
    private String parentPhone;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeInt(this.blood);
        dest.writeString(this.interest);
        dest.writeString(this.speciality);
        dest.writeString(this.parentPhone);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
        @Override
        public ChildBean createFromParcel(Parcel source) {
            return new ChildBean(source);
        }

        @Override
        public ChildBean[] newArray(int size) {
            return new ChildBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; the CREATOR uses it to rebuild
     * instances.
     */
    protected ChildBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.blood = in.readInt();
        this.interest = in.readString();
        this.speciality = in.readString();
        this.parentPhone = in.readString();
    }
}
