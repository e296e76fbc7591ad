/*
 * Wraps a single WorkPublishBean in a network response and lets it travel as a Parcelable.
 */
package com.welmerel.buddy.teacher.bean.work;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.teacher.bean.NetworkResult;

import lombok.Data;

@Data
public class WorkPublishDetailResult extends NetworkResult implements Parcelable {

    private WorkPublishBean data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only data is written, so fields inherited from NetworkResult are not carried across the
        // parcel.
        parcel.writeParcelable(this.data, i);
    }

    protected WorkPublishDetailResult(Parcel in) {
        // The class loader of WorkPublishBean lets the nested bean be found and rebuilt through
        // its CREATOR.
        this.data = in.readParcelable(WorkPublishBean.class.getClassLoader());
    }

    public static final Creator<WorkPublishDetailResult> CREATOR = new Creator<WorkPublishDetailResult>() {
        @Override
        public WorkPublishDetailResult createFromParcel(Parcel source) {
            return new WorkPublishDetailResult(source);
        }

        @Override
        public WorkPublishDetailResult[] newArray(int size) {
            return new WorkPublishDetailResult[size];
        }
    };
}
