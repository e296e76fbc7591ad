/*
 * Holds one practice entry from a PracticeResult: its media links, picture contents, image list
 * and the student who did it. getImageInfoList turns the image list into nine-grid ImageInfo
 * entries for display.
 */
package com.welmerel.buddy.teacher.bean.course;

import com.lzy.ninegrid.ImageInfo;
import com.welmerel.buddy.teacher.utils.NetworkUtils;

import java.util.ArrayList;

import lombok.Data;

/**
 * 练习内容
 */
@Data
public class PracticeBean {

    private int id;
    private int type;
    private String title;
    private String subTitle;
    private String coverLink;
    private String videoLink;
    private int videoFileSize;
    private int videoPlayTime;
    private long completeTime;
    private String dubbingLink;
    private ArrayList<PictureBean> contents;
    private ArrayList<ImgsBean> imgs;
    private StudentBean student;

    @Data
    public static class ImgsBean {

        private int width;
        private int height;
        private String fileLink;

        /**
         * True only when width is strictly greater, so a square image, say 100 by 100, is neither
         * wide nor tall.
         */
        public boolean isWidthPicture() {
            return width > height;
        }

        public boolean isHeightPicture() {
            return height > width;
        }
    }

    @Data
    public static class StudentBean {

        private int id;
        private String avatar;
        private String name;
    }

    /**
     * Returns null, not an empty list, when imgs is null, while an empty imgs gives an empty list;
     * otherwise one ImageInfo per image in the same order.
     */
    public ArrayList<ImageInfo> getImageInfoList() {
        if (imgs == null) {
            return null;
        }

        ArrayList<ImageInfo> imgList = new ArrayList<>();
        for (ImgsBean img : imgs) {
            ImageInfo imageInfo = new ImageInfo();
            // The large image URL and the thumbnail URL are both built from the same fileLink.
            imageInfo.setBigImageUrl(NetworkUtils.getBigImageUrl(img.getFileLink()));// 大图
            imageInfo.setThumbnailUrl(NetworkUtils.getThumbnailUrl(img.getFileLink()));// 小图
            imgList.add(imageInfo);
        }
        return imgList;
    }
}
