/*
 * Holds one student of a task publish: name, avatar, whether the task was submitted and, inside
 * the nested TaskSubmitBean, the accuracy of that submission. Both classes are Parcelable. Their
 * Parcel constructors read fields in the same order their writeToParcel methods write them.
 */
package com.welmerel.buddy.teacher.bean.taskWork;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * One student of a task publish and whether (and how well) the task was submitted.
 */
@Data
public class TaskWorkStudentBean implements Parcelable {
    private String name;
    private String avatar;
    private boolean isSubmit;
    /**
     * This can be null. writeParcelable and readParcelable carry the null through the Parcel.
     */
    private TaskSubmitBean taskSubmit;

    @Data
    public static class TaskSubmitBean implements Parcelable {
        /**
         * Percent, e.g. 85
         */
        private int accuracy;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The accuracy is the only value written, for example 85 for 85 percent.
            dest.writeInt(this.accuracy);
        }

        protected TaskSubmitBean(Parcel in) {
            this.accuracy = in.readInt();
        }

        public static final Creator<TaskSubmitBean> CREATOR = new Creator<TaskSubmitBean>() {
            @Override
            public TaskSubmitBean createFromParcel(Parcel source) {
                return new TaskSubmitBean(source);
            }

            @Override
            public TaskSubmitBean[] newArray(int size) {
                return new TaskSubmitBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        // The submitted flag goes as a byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.isSubmit ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.taskSubmit, flags);
    }

    /**
     * The read order name, avatar, submitted flag, submission must match writeToParcel above.
     */
    protected TaskWorkStudentBean(Parcel in) {
        this.name = in.readString();
        this.avatar = in.readString();
        this.isSubmit = in.readByte() != 0;
        this.taskSubmit = in.readParcelable(TaskSubmitBean.class.getClassLoader());
    }

    public static final Creator<TaskWorkStudentBean> CREATOR = new Creator<TaskWorkStudentBean>() {
        @Override
        public TaskWorkStudentBean createFromParcel(Parcel source) {
            return new TaskWorkStudentBean(source);
        }

        @Override
        public TaskWorkStudentBean[] newArray(int size) {
            return new TaskWorkStudentBean[size];
        }
    };
}
