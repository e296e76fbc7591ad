/*
 * Carries one published assignment, filled from JSON through Gson and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle fields in the
 * same order and with matching types, since a parcel carries no field names; adding a field means
 * adding it at the same position in both.
 */
package com.welmerel.buddy.teacher.bean.work;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class WorkPublishBean implements Parcelable {


    /**
     * Lets Android rebuild instances from a parcel through the Parcel constructor.
     */
    public static final Creator<WorkPublishBean> CREATOR = new Creator<WorkPublishBean>() {
        @Override
        public WorkPublishBean createFromParcel(Parcel in) {
            return new WorkPublishBean(in);
        }

        @Override
        public WorkPublishBean[] newArray(int size) {
            return new WorkPublishBean[size];
        }
    };
    /**
     * Gson fills publishId from the JSON key id.
     */
    @SerializedName(value = "id")
    private int publishId;
    private int courseId;
    private int courseThemeId;
    private String title;
    private String subTitle;
    private boolean isCheck;
    private boolean isTodayCall;
    private int totalNum;
    private int conductNum;
    private int studentSum;
    private int studentDone;
    private long publishTime;
    private long endTime;
    private boolean isState;

    // not written to the parcel
    private List<WorkStudentBean> contList;

    /**
     * True when done equals total, so a task with zero students and zero done counts as all done.
     */
    public boolean isStudentAllSuccess() {
        return studentDone == studentSum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(this.publishId);
        parcel.writeInt(this.courseId);
        parcel.writeInt(this.courseThemeId);
        parcel.writeString(this.title);
        parcel.writeString(this.subTitle);
        // Booleans travel as one byte, 1 or 0; the constructor treats any nonzero byte as true.
        parcel.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isTodayCall ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.totalNum);
        parcel.writeInt(this.conductNum);
        parcel.writeInt(this.studentSum);
        parcel.writeInt(this.studentDone);
        parcel.writeLong(this.publishTime);
        parcel.writeLong(this.endTime);

        parcel.writeByte(this.isState ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; the student list is left null here.
     */
    protected WorkPublishBean(Parcel in) {
        this.publishId = in.readInt();
        this.courseId = in.readInt();
        this.courseThemeId = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.isCheck = in.readByte() != 0;
        this.isTodayCall = in.readByte() != 0;
        this.totalNum = in.readInt();
        this.conductNum = in.readInt();
        this.studentSum = in.readInt();
        this.studentDone = in.readInt();
        this.publishTime = in.readLong();
        this.endTime = in.readLong();

        this.isState = in.readByte() != 0;
    }
}
