/*
 * Holds one content entry of a resource theme; Lombok generates accessors, equals, hashCode and
 * toString. It is Parcelable, so writeToParcel flattens every field and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.welmerel.buddy.teacher.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.teacher.utils.NetworkUtils;

import lombok.Data;

@Data
public class ResourceThemeContListBean implements Parcelable {
	private int themeId;
	private int type;
	private int rank;
	private int resourceId;
	private String title;
	private String subTitle;//副标题
	private int totalNodeNum;
	private int nodeNum;
	private String imgLink;
	private int readNum;
	private int commentNum;
	private String innerLink;
	private ContExpertBean expert;

	private int playTime;
	private int createTime;
	private String fileLink;
	private int fileSize;

	/**
	 * Returns NetworkUtils.thumbnail applied to imgLink and leaves the stored link unchanged.
	 */
	public String getImgLinkThumb() {
		return NetworkUtils.thumbnail(imgLink);
	}

	/**
	 * Sets only the four display fields; the ids, counts, times, other links and expert keep 0 or
	 * null.
	 */
	public ResourceThemeContListBean(String title, String subTitle, String imgLink, int readNum) {
		this.title = title;
		this.subTitle = subTitle;
		this.imgLink = imgLink;
		this.readNum = readNum;
	}

	public ResourceThemeContListBean() {
	}

	/**
	 * Only a rank of exactly 1 marks a series; the default 0 does not.
	 */
	public boolean isSeries() {
		return rank == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the format: the Parcel constructor must read the same types in the same
	 * order, or every later field is misread.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.themeId);
		dest.writeInt(this.type);
		dest.writeInt(this.rank);
		dest.writeInt(this.resourceId);
		dest.writeString(this.title);
		dest.writeString(this.subTitle);
		dest.writeInt(this.totalNodeNum);
		dest.writeInt(this.nodeNum);
		dest.writeString(this.imgLink);
		dest.writeInt(this.readNum);
		dest.writeInt(this.commentNum);
		dest.writeString(this.innerLink);
		dest.writeParcelable(this.expert, flags);
		dest.writeInt(this.playTime);
		dest.writeInt(this.createTime);
		dest.writeString(this.fileLink);
		dest.writeInt(this.fileSize);
	}

	protected ResourceThemeContListBean(Parcel in) {
		this.themeId = in.readInt();
		this.type = in.readInt();
		this.rank = in.readInt();
		this.resourceId = in.readInt();
		this.title = in.readString();
		this.subTitle = in.readString();
		this.totalNodeNum = in.readInt();
		this.nodeNum = in.readInt();
		this.imgLink = in.readString();
		this.readNum = in.readInt();
		this.commentNum = in.readInt();
		this.innerLink = in.readString();
		// The nested expert is read with its own class loader so Android can find its creator; a
		// null expert comes back null.
		this.expert = in.readParcelable(ContExpertBean.class.getClassLoader());
		this.playTime = in.readInt();
		this.createTime = in.readInt();
		this.fileLink = in.readString();
		this.fileSize = in.readInt();
	}

	public static final Parcelable.Creator<ResourceThemeContListBean> CREATOR = new Parcelable.Creator<ResourceThemeContListBean>() {
		@Override
		public ResourceThemeContListBean createFromParcel(Parcel source) {
			return new ResourceThemeContListBean(source);
		}

		@Override
		public ResourceThemeContListBean[] newArray(int size) {
			return new ResourceThemeContListBean[size];
		}
	};
}
