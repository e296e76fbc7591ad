/*
 * Describes a resource theme with an id, title, model, group type and entry list, and lets Android
 * pass it through a Parcel. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, because a Parcel is read back by position.
 */
package com.welmerel.buddy.teacher.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;

/**
 *
 * 资源专题内容
 */
@Data
public class ResourceThemeBean implements Parcelable {

    private int id;
    private String title;
    private int model;
    private int groupType;
    private List<ResourceThemeContListBean> contList;


    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setContList(List<ResourceThemeContListBean> contList) {
        this.contList = contList;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getModel() {
        return model;
    }

    public int getGroupType() {
        return groupType;
    }

    public List<ResourceThemeContListBean> getContList() {
        return contList;
    }

    public ResourceThemeBean() {
    }

    /**
     * Reads id, title, model and groupType in exactly the order writeToParcel wrote them; contList
     * is not read, so it is null in the result.
     */
    protected ResourceThemeBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        model = in.readInt();
        groupType = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<ResourceThemeBean> CREATOR = new Creator<ResourceThemeBean>() {
        @Override
        public ResourceThemeBean createFromParcel(Parcel in) {
            return new ResourceThemeBean(in);
        }

        @Override
        public ResourceThemeBean[] newArray(int size) {
            return new ResourceThemeBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // contList is not written; any field added to the parcel must be written here and read in
        // the constructor at the same position.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(model);
        dest.writeInt(groupType);

    }
}
