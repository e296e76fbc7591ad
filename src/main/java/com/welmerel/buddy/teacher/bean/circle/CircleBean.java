/*
 * Holds one circle post: author fields, text, location, a publish time in seconds, counters, and
 * three child lists of likes, images and comments. The helper methods read those lists null-safely
 * to build display strings and image lists, and the add and remove methods change a list and its
 * matching counter together. Lombok's @Data generates the plain accessors. Parcelable support
 * writes the fields in a fixed order that the Parcel constructor must read back in exactly the
 * same order.
 */
package com.welmerel.buddy.teacher.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lzy.ninegrid.ImageInfo;
import com.welmerel.buddy.teacher.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class CircleBean implements Parcelable {

    private int id;
    private String userId;
    private String userName;
    private String userAvater;
    private String content;
    private boolean show;
    private double lng;
    private double lat;
    private String city;
    private String address;
    /**
     * Stored in seconds; every date helper goes through getPublishDateMills, which turns it into
     * milliseconds.
     */
    private long publishDate;
    private int likeNum;
    private int readNum;
    private int commentNum;
    private boolean like;
    private List<CircleRearLikesBean> childRearLikes;
    private List<CircleRearImagBean> childRearImgs;
    private List<CircleCommentBean> childRearComments;

    /**
     * Cache read by getDateFormatMD. It is not written to or read from the Parcel, so a parceled
     * copy starts with it unset.
     */
    private String mFormatMonthDay;

    /**
     * A null list counts as empty. hasComment and hasLiker follow the same pattern for their
     * lists.
     */
    public boolean hasImage() {
        if (childRearImgs == null) {
            return false;
        }

        return childRearImgs.size() > 0;
    }

    public boolean hasComment() {
        if (childRearComments == null) {
            return false;
        }

        return childRearComments.size() > 0;
    }

    public boolean hasLiker() {
        if (childRearLikes == null) {
            return false;
        }

        return childRearLikes.size() > 0;
    }

    public long getPublishDateMills() {
        // publishDate is a long, so the product is computed in long arithmetic; for example 1500
        // seconds becomes 1,500,000 ms.
        return publishDate * 1000;
    }

    /**
     * A city "A" and an address "B" give "A.B". An address alone gives ".B", because the dot is
     * added whenever the address is non-empty. If both are empty the result is "".
     */
    public String getAddressAll() {
        StringBuffer address_all = new StringBuffer();
        if (!TextUtils.isEmpty(city)) {
            address_all.append(city);
        }

        if (!TextUtils.isEmpty(address)) {
            address_all.append(".");

            address_all.append(address);
        }

        return address_all.toString();
    }

    /**
     * Appends each name followed by "、", for example "X、Y、", then trims the trailing separator to
     * get "X、Y". A null list returns "".
     */
    public String getChildRearLikesString() {
        if (childRearLikes == null) {
            return "";
        }

        StringBuffer likes = new StringBuffer();
        for (CircleRearLikesBean bean : childRearLikes) {
            likes.append(bean.getUserName())
                    .append("、");
        }

        // Skips the trim on an empty list so deleteCharAt is never called with -1. Removing one
        // character is enough because the separator is a single character.
        if (likes.length() > 0) {
            likes.deleteCharAt(likes.length() - 1);
        }

        return likes.toString();
    }

    /**
     * Creates the list on first use and increments commentNum with each added comment so the two
     * stay in step.
     */
    public void addComment(CircleCommentBean bean) {
        if (childRearComments == null) {
            childRearComments = new ArrayList<>();
        }

        childRearComments.add(bean);

        commentNum++;
    }

    /**
     * Removes at most the first comment whose id matches, because of the break. A null list
     * returns before commentNum is touched.
     */
    public void deleteComment(int commentId) {
        if (childRearComments == null) {
            return;
        }

        for (int i=0; i<childRearComments.size(); i++) {
            CircleCommentBean bean = childRearComments.get(i);
            if (commentId == bean.getId()) {
                childRearComments.remove(i);
                break;
            }
        }

        commentNum--;
    }

    /**
     * Appends a new like entry without checking whether the user is already present. Every call
     * increments likeNum.
     */
    public void addLike(String userId, String userName) {
        if (childRearLikes == null) {
            childRearLikes = new ArrayList<>();
        }

        CircleRearLikesBean like = new CircleRearLikesBean();
        like.setUserId(userId);
        like.setUserName(userName);
        childRearLikes.add(like);

        likeNum++;
    }

    /**
     * A null or empty userId, or a null list, leaves both the list and likeNum unchanged. Calling
     * equals on the argument means a stored entry with a null userId cannot throw.
     */
    public void removeLike(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (childRearLikes == null) {
            return;
        }

        for (int i=0; i<childRearLikes.size(); i++) {
            CircleRearLikesBean bean = childRearLikes.get(i);
            if (userId.equals(bean.getUserId())) {
                childRearLikes.remove(i);
                break;
            }
        }

        likeNum--;
    }

    /**
     * Returns null rather than an empty list when there are no images, so callers must check for
     * null. The URL order follows childRearImgs.
     */
    public ArrayList<String> getImageList() {
        if (childRearImgs == null) {
            return null;
        }

        ArrayList<String> urlList = new ArrayList<>();
        for (CircleRearImagBean bean : childRearImgs) {
            urlList.add(bean.getImgUrl());
        }

        return urlList;
    }

    /**
     * Builds ImageInfo entries for the nine-grid view, one per image in order. Both URLs of an
     * entry are derived through NetworkUtils from the same stored image URL. A null image list
     * gives null.
     */
    public ArrayList<ImageInfo> getImageInfoList() {
        if (childRearImgs == null) {
            return null;
        }

        ArrayList<ImageInfo> urlList = new ArrayList<>();
        for (CircleRearImagBean bean : childRearImgs) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(NetworkUtils.toThumbnailUrl(bean.getImgUrl()));
            info.setThumbnailUrl(NetworkUtils.toOriginalUrl(bean.getImgUrl()));

            urlList.add(info);
        }

        return urlList;
    }

    /**
     * Android uses this to rebuild a CircleBean from a Parcel through the protected constructor
     * below.
     */
    public static final Creator<CircleBean> CREATOR = new Creator<CircleBean>() {
        @Override
        public CircleBean createFromParcel(Parcel source) {
            return new CircleBean(source);
        }

        @Override
        public CircleBean[] newArray(int size) {
            return new CircleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userAvater);
        dest.writeString(this.content);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeLong(this.publishDate);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.readNum);
        dest.writeInt(this.commentNum);
        dest.writeByte(this.like ? (byte) 1 : (byte) 0);
        dest.writeList(this.childRearLikes);
        dest.writeTypedList(this.childRearImgs);
        dest.writeList(this.childRearComments);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected CircleBean(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userAvater = in.readString();
        this.content = in.readString();
        // Any non-zero byte reads as true, mirroring the 1/0 written for booleans.
        this.show = in.readByte() != 0;
        this.lng = in.readDouble();
        this.lat = in.readDouble();
        this.city = in.readString();
        this.address = in.readString();
        this.publishDate = in.readLong();
        this.likeNum = in.readInt();
        this.readNum = in.readInt();
        this.commentNum = in.readInt();
        this.like = in.readByte() != 0;
        // readList fills an existing list, so this list and the comments list are created first.
        // The image list, by contrast, is created by createTypedArrayList with the image CREATOR.
        this.childRearLikes = new ArrayList<CircleRearLikesBean>();
        in.readList(this.childRearLikes, CircleRearLikesBean.class.getClassLoader());
        this.childRearImgs = in.createTypedArrayList(CircleRearImagBean.CREATOR);
        this.childRearComments = new ArrayList<CircleCommentBean>();
        in.readList(this.childRearComments, CircleCommentBean.class.getClassLoader());
    }

    /**
     * Returns the cached string when it is non-empty. If building the Date throws, the cache is
     * set to "".
     */
    public String getDateFormatMD() {
        if (TextUtils.isEmpty(mFormatMonthDay)) {
            try {
                Date date = new Date(getPublishDateMills());
            } catch (Exception e) {
                e.printStackTrace();

                mFormatMonthDay = "";
            }
        }

        return mFormatMonthDay;
    }

    /**
     * Uses the default Calendar and time zone; a zero-based month of 2 gives "03月".
     */
    public CharSequence getDateMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getPublishDateMills());

        // Calendar.MONTH is zero-based
        return String.format("%02d月", calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * Day of month, zero-padded to two digits: 5 gives "05".
     */
    public String getDateDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getPublishDateMills());

        return String.format("%02d", calendar.get(Calendar.DATE));
    }

    /**
     * Year padded to four digits with the 年 suffix added.
     */
    public String getDateYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getPublishDateMills());

        return String.format("%04d年", calendar.get(Calendar.YEAR));
    }
}
