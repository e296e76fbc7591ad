/*
 * Holds one course picture with its optional audio link, audio size, play time and a local file
 * path, and can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor share one field order, and CREATOR connects Parcel to that constructor.
 */
package com.welmerel.buddy.teacher.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.teacher.utils.NetworkUtils;

import lombok.Data;

/**
 * 课程-图片
 */
@Data
public class PictureBean implements Parcelable {

    private String imgLink;
    private String audioLink;
    private int audioFileSize;
    private int audioPlayTime;
    private String filePath;

    public String getImgLink() {
        return imgLink;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public int getAudioFileSize() {
        return audioFileSize;
    }

    public int getAudioPlayTime() {
        return audioPlayTime;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgLink);
        dest.writeString(this.audioLink);
        dest.writeInt(this.audioFileSize);
        dest.writeInt(this.audioPlayTime);
        dest.writeString(this.filePath);
    }

    /**
     * Builds the displayed URL from imgLink through NetworkUtils each call; the stored link stays
     * as it is.
     */
    public String getOssImage() {
        return NetworkUtils.getOssImageUrl(imgLink);
    }

    protected PictureBean(Parcel in) {
        this.imgLink = in.readString();
        this.audioLink = in.readString();
        this.audioFileSize = in.readInt();
        this.audioPlayTime = in.readInt();
        this.filePath = in.readString();
    }

    /**
     * Android reads this static CREATOR field to rebuild instances; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel source) {
            return new PictureBean(source);
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
