/*
 * Holds one selectable category tag and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must write and read the four fields in the same order:
 * id, then name, then the two flags as single bytes. CREATOR rebuilds instances through that
 * constructor.
 */
package com.welmerel.buddy.teacher.bean.init;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class InitCategorysBean implements Parcelable {
    private int id;//请求：课程分类标签id ,其他模块为0
    private String categoryName;//标签名
    private boolean isShow;//初始化用，是否显示，其他模块为false
    private boolean isCheck;//初始化用，是否选中，其他模块为false

    public InitCategorysBean(int id, String categoryName) {
        this.id = id;
        this.categoryName = categoryName;
    }

    public InitCategorysBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.categoryName);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    protected InitCategorysBean(Parcel in) {
        this.id = in.readInt();
        this.categoryName = in.readString();
        this.isShow = in.readByte() != 0;
        this.isCheck = in.readByte() != 0;
    }

    public static final Creator<InitCategorysBean> CREATOR = new Creator<InitCategorysBean>() {
        @Override
        public InitCategorysBean createFromParcel(Parcel source) {
            return new InitCategorysBean(source);
        }

        @Override
        public InitCategorysBean[] newArray(int size) {
            return new InitCategorysBean[size];
        }
    };
}
