package com.welmerel.buddy.teacher.utils;

import android.os.Environment;

/**
 * Location of the app's downloaded files (stories, voice messages).
 */
public class StorageUtils {

    /**
     * The app folder on external storage, ending in "/"; FileDownloader puts "storyFile" and
     * "voice_file" under it and creates the folders as needed.
     */
    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pweTeach/";
}
