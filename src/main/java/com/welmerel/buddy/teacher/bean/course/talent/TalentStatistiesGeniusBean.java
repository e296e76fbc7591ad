/*
 * Holds three texts, a title, an explanation and a suggestion, and makes them Parcelable so they
 * can travel in an Android Parcel. writeToParcel writes the fields and the Parcel constructor
 * reads them back; CREATOR is the entry point Android uses to rebuild instances and typed arrays.
 */
package com.welmerel.buddy.teacher.bean.course.talent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *	天才分析
 */

public class TalentStatistiesGeniusBean implements Parcelable {
    private String title;
    private String explain;
    private String suggest;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order title, explain, suggest must match the reads in the Parcel constructor; adding
        // or reordering a field means changing both, or values land in the wrong fields.
        parcel.writeString(this.title);
        parcel.writeString(this.explain);
        parcel.writeString(this.suggest);
    }

    public TalentStatistiesGeniusBean() {
    }

    protected TalentStatistiesGeniusBean(Parcel in) {
        this.title = in.readString();
        this.explain = in.readString();
        this.suggest = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling.
     */
    public static final Parcelable.Creator<TalentStatistiesGeniusBean> CREATOR = new Parcelable.Creator<TalentStatistiesGeniusBean>() {
        @Override
        public TalentStatistiesGeniusBean createFromParcel(Parcel source) {
            return new TalentStatistiesGeniusBean(source);
        }

        @Override
        public TalentStatistiesGeniusBean[] newArray(int size) {
            return new TalentStatistiesGeniusBean[size];
        }
    };
}
