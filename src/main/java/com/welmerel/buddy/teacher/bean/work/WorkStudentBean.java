/*
 * Holds one student's progress on an assignment together with the student's ChildBean, and can be
 * written to and rebuilt from an Android Parcel.
 */
package com.welmerel.buddy.teacher.bean.work;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.teacher.bean.ChildBean;

import lombok.Data;

@Data
public class WorkStudentBean implements Parcelable {
    private int completeNum;
    private boolean isComplete;
    private boolean hasAnswer;

    private ChildBean student;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.completeNum);
        // Booleans are stored as one byte each, 1 for true and 0 for false.
        parcel.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.hasAnswer ? (byte) 1 : (byte) 0);
        // The nested ChildBean goes last and is read last; the constructor must keep this order.
        parcel.writeParcelable(this.student, i);
    }

    protected WorkStudentBean(Parcel in) {
        this.completeNum = in.readInt();
        this.isComplete = in.readByte() != 0;
        this.hasAnswer = in.readByte() != 0;
        // ChildBean's class loader is needed to rebuild the nested object.
        this.student = in.readParcelable(ChildBean.class.getClassLoader());
    }

    public static final Creator<WorkStudentBean> CREATOR = new Creator<WorkStudentBean>() {
        @Override
        public WorkStudentBean createFromParcel(Parcel source) {
            return new WorkStudentBean(source);
        }

        @Override
        public WorkStudentBean[] newArray(int size) {
            return new WorkStudentBean[size];
        }
    };
}
