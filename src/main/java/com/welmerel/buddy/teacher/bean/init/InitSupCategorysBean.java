/*
 * Groups child category tags under a parent name and parcels the group together with its children.
 * The parent name is written before the list, and the Parcel constructor reads them back in that
 * same order.
 */
package com.welmerel.buddy.teacher.bean.init;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InitSupCategorysBean implements Parcelable {
    private String supCategoryName;//父标签名
    private List<InitCategorysBean> categorys;//子标签列表

    public String getSupCategoryName() {
        return supCategoryName;
    }

    public void setSupCategoryName(String supCategoryName) {
        this.supCategoryName = supCategoryName;
    }

    public List<InitCategorysBean> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<InitCategorysBean> categorys) {
        this.categorys = categorys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supCategoryName);
        // writeTypedList parcels each child through InitCategorysBean.writeToParcel, and
        // createTypedArrayList below rebuilds them with InitCategorysBean.CREATOR, so the two
        // classes' formats must stay in step.
        dest.writeTypedList(this.categorys);
    }

    public InitSupCategorysBean() {
    }

    protected InitSupCategorysBean(Parcel in) {
        this.supCategoryName = in.readString();
        this.categorys = in.createTypedArrayList(InitCategorysBean.CREATOR);
    }

    public static final Creator<InitSupCategorysBean> CREATOR = new Creator<InitSupCategorysBean>() {
        @Override
        public InitSupCategorysBean createFromParcel(Parcel source) {
            return new InitSupCategorysBean(source);
        }

        @Override
        public InitSupCategorysBean[] newArray(int size) {
            return new InitSupCategorysBean[size];
        }
    };
}
