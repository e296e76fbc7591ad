/*
 * Holds one entry of a character-development record: play progress, a message with an optional
 * file and images, and a completion time in seconds. It turns raw fields into display values:
 * viewer URLs built from each image's fileLink, and zero-padded month and day strings built from
 * completeTime. Lombok @Data generates the accessors not written out here.
 */
package com.welmerel.buddy.teacher.bean.course.character;

import com.lzy.ninegrid.ImageInfo;
import com.welmerel.buddy.teacher.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * 性格养成详细
 */
@Data
public class CharacterBean {
    /**
     * 播放完成状态
     */
    private int playStatus;
    private int current;
    private int max;
    private int completeTime;
    private int messageType;
    private String content;
    private String fileLink;
    private int fileSize;
    private int playTime;
    private List<ImgsBean> imgs;

    public int getPlayStatus() {
        return playStatus;
    }

    public int getCurrent() {
        return current;
    }

    public int getMax() {
        return max;
    }

    /**
     * Returns null when imgs is null, not an empty list, so callers must check; an empty imgs
     * gives an empty list, and otherwise there is one ImageInfo per image, in the same order.
     */
    public ArrayList<ImageInfo> getImageInfoList() {
        if (imgs == null) {
            return null;
        }

        ArrayList<ImageInfo> list = new ArrayList<>();
        for (ImgsBean bean : imgs) {
            ImageInfo imageInfo = new ImageInfo();
            // Both URLs come from the same fileLink: the thumbnail for the grid and the big image
            // for the viewer, as in PracticeBean.
            imageInfo.setBigImageUrl(NetworkUtils.bigImageUrl(bean.getFileLink()));
            imageInfo.setThumbnailUrl(NetworkUtils.thumbnailUrl(bean.getFileLink()));
            list.add(imageInfo);
        }
        return list;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public CharSequence getDateMonth() {
        // completeTime is read as seconds since the epoch; multiplying by 1000L in long avoids int
        // overflow, e.g. 2,000,000 s becomes 2,000,000,000 ms. Calendar uses the device's default
        // time zone.
        long ms = 1000L * getCompleteTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        // Calendar.MONTH counts from zero, so March yields 2, and 2 + 1 formats as "03月".
        return String.format("%02d月", calendar.get(Calendar.MONTH) + 1);
    }

    public String getDateDay() {
        long ms = 1000L * getCompleteTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        return String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Getter
    @Setter
    public static class ImgsBean {
        private int width;
        private int height;
        private String fileLink;

        /**
         * Square images (width == height) make both this and isHeightPicture false.
         */
        public boolean isWidthPicture() {
            return width > height;
        }

        public boolean isHeightPicture() {
            return height > width;
        }
    }
}
