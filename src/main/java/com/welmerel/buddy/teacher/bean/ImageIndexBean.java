package com.welmerel.buddy.teacher.bean;

import lombok.Data;

/**
 * One image to upload: its position in the batch, the local path, and after the upload the OSS
 * object key and the uploaded size.
 */
@Data
public class ImageIndexBean {
    private int index;
    private String path;
    private String uploadUrl;
    private int uploadWidth;
    private int uploadHeight;

    /**
     * uploadUrl stays null and the sizes stay 0 until they are set after the upload.
     */
    public ImageIndexBean(int index, String path) {
        this.index = index;
        this.path = path;
    }
}
