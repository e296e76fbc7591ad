/*
 * Holds one published task as the server sends it, and can pass itself between components as a
 * Parcelable. Its nested category, task and student list are Parcelables too. Each writeToParcel
 * writes the fields in one fixed order, and the matching Parcel constructor reads them back in
 * exactly that order. The adapters read title, state, end time and the two counts from it to fill
 * a row.
 */
package com.welmerel.buddy.teacher.bean.taskWork;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;

/**
 * One published task (习题发布) with its category, task, counts and students.
 */
@Data
public class TaskWorkPublishBean implements Parcelable {
    private int id;
    private TaskCategoryBean taskCategory;
    private TaskBean task;
    /**
     * When true, the row shows the unfinished label.
     */
    private boolean isState;
    private boolean isTodayCall;
    /**
     * submitNum and studentNum are shown together as "submitted / students".
     */
    private int submitNum;
    private int studentNum;
    /**
     * This is the end time that DateUtils.formatDate renders after "截止日期".
     */
    private long endTime;
    /**
     * This list is written with writeTypedList and read back with createTypedArrayList from
     * TaskWorkStudentBean.CREATOR.
     */
    private List<TaskWorkStudentBean> students;

    @Data
    public static class TaskCategoryBean implements Parcelable {
        private String categoryName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The only field here, so the constructor below reads just this one string.
            dest.writeString(this.categoryName);
        }

        protected TaskCategoryBean(Parcel in) {
            this.categoryName = in.readString();
        }

        public static final Creator<TaskCategoryBean> CREATOR = new Creator<TaskCategoryBean>() {
            @Override
            public TaskCategoryBean createFromParcel(Parcel source) {
                return new TaskCategoryBean(source);
            }

            @Override
            public TaskCategoryBean[] newArray(int size) {
                return new TaskCategoryBean[size];
            }
        };
    }

    @Data
    public static class TaskBean implements Parcelable {
        private String title;
        private int taskNum;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Title first, then taskNum. The Parcel constructor reads them in that same order.
            dest.writeString(this.title);
            dest.writeInt(this.taskNum);
        }

        protected TaskBean(Parcel in) {
            this.title = in.readString();
            this.taskNum = in.readInt();
        }

        public static final Creator<TaskBean> CREATOR = new Creator<TaskBean>() {
            @Override
            public TaskBean createFromParcel(Parcel source) {
                return new TaskBean(source);
            }

            @Override
            public TaskBean[] newArray(int size) {
                return new TaskBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeParcelable also writes the class name, which is why the reader passes a class
        // loader. A null category survives the trip as null.
        dest.writeParcelable(this.taskCategory, flags);
        dest.writeParcelable(this.task, flags);
        // A Parcel has no boolean writer here, so each flag goes as a byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.isState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTodayCall ? (byte) 1 : (byte) 0);
        dest.writeInt(this.submitNum);
        dest.writeInt(this.studentNum);
        dest.writeLong(this.endTime);
        dest.writeTypedList(this.students);
    }

    /**
     * Each read must match the order and type of writeToParcel. If a field is added to one and not
     * the other, every later field is read from the wrong bytes.
     */
    protected TaskWorkPublishBean(Parcel in) {
        this.id = in.readInt();
        this.taskCategory = in.readParcelable(TaskCategoryBean.class.getClassLoader());
        this.task = in.readParcelable(TaskBean.class.getClassLoader());
        // Any non-zero byte reads back as true, which matches the 1 written for true.
        this.isState = in.readByte() != 0;
        this.isTodayCall = in.readByte() != 0;
        this.submitNum = in.readInt();
        this.studentNum = in.readInt();
        this.endTime = in.readLong();
        this.students = in.createTypedArrayList(TaskWorkStudentBean.CREATOR);
    }

    public static final Creator<TaskWorkPublishBean> CREATOR = new Creator<TaskWorkPublishBean>() {
        @Override
        public TaskWorkPublishBean createFromParcel(Parcel source) {
            return new TaskWorkPublishBean(source);
        }

        @Override
        public TaskWorkPublishBean[] newArray(int size) {
            return new TaskWorkPublishBean[size];
        }
    };
}
