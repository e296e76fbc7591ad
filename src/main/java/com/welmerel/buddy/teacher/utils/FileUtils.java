package com.welmerel.buddy.teacher.utils;

import com.welmerel.buddy.teacher.AppApplication;

import java.io.File;

/**
 * File locations used by the upload flow.
 */
public class FileUtils {

    /**
     * The folder that receives images compressed before an OSS upload ("upload" in the app cache
     * folder); it is created when missing.
     */
    public static String getUploadDir() {
        // This is inside getCacheDir, so the system may delete these files when storage runs low.
        File dir = new File(AppApplication.getAppContext().getCacheDir(), "upload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
