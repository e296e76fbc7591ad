/*
 * Loads a story built from a ResourceDetailBean and makes sure its background image is on the
 * device. loadStory copies the resource fields into currentStory and reports it. It then either
 * reuses an image path saved in StoryRecord or downloads the image. A finished download reaches
 * the handler, which saves the path, updates the record and reports the story as ready.
 * downloadState keeps a second download from starting while one is running.
 */
package com.welmerel.buddy.teacher.ui.resource.music.playback;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerel.buddy.teacher.bean.resource.ResourceDetailBean;
import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.welmerel.buddy.teacher.db.StoryRecord;
import com.welmerel.buddy.teacher.utils.DownloadCallback;
import com.welmerel.buddy.teacher.utils.FileDownloader;

public abstract class StoryDownloadPlayback extends AbstractPlayback {

    /**
     * States of the background image download; of the three, only DOWNLOADING stops loadStory from
     * starting a new one.
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_IDLE = 2;
    public static final int STATE_DONE = 3;

    private int downloadState = STATE_IDLE;
    private Activity activity;
    private ResourceDetailBean resourceDetail;
    /**
     * Built on the looper of the thread that constructs the object, so a download result is
     * applied on that thread rather than on the downloader's.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            String localLink = message.obj.toString();
            currentStory.setLocalImageLink(localLink);
            StoryRecord.update(currentStory);
            notifyStoryReady(currentStory);
            // The state goes to done after a success; a failure sets it back to idle.
            downloadState = STATE_DONE;
            return false;
        }
    });

    public StoryDownloadPlayback(Activity activity, ResourceDetailBean resourceDetail) {
        super(activity);
        this.activity = activity;
        this.resourceDetail = resourceDetail;
    }

    /**
     * 加载课程，本地没有缓存背景图时再下载背景图
     */
    @Override
    protected void loadStory() {
        currentStory = new StoryBean();
        currentStory.setResourceId(resourceDetail.getId());
        currentStory.setTitle(resourceDetail.getTitle());
        currentStory.setSubtitle(resourceDetail.getSubTitle());
        currentStory.setImgLink(resourceDetail.getImgLink());
        currentStory.setFileLink(resourceDetail.getFileLink());
        currentStory.setDuration(resourceDetail.getPalyTime());
        StoryBean localStory = StoryRecord.findByResourceId(resourceDetail.getId());
        // onResult receives the story before the local image check, so at that point its local
        // image link is not yet set.
        notifyResult();
        // 本地已缓存背景图，则不下载
        if (localStory != null && !TextUtils.isEmpty(localStory.getLocalImageLink())) {
            currentStory.setLocalImageLink(localStory.getLocalImageLink());
            notifyStoryReady(currentStory);
            return;
        }
        // The last path segment becomes the file name in the storyFile folder; for example
        // a/b/cover.jpg is saved as cover.jpg. A link made only of slashes splits to an empty
        // array, and nothing is downloaded.
        String[] split = resourceDetail.getImgLink().split("/");
        if (split.length == 0) {
            return;
        }
        if (downloadState == STATE_IDLE || downloadState == STATE_DONE) {
            downloadState = STATE_DOWNLOADING;
            FileDownloader.downloadFile(activity, resourceDetail.getImgLink(), "storyFile",
                    split[split.length - 1], new DownloadCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onSuccess(String localPath) {
                            // Hands the local path to the handler instead of changing the story on
                            // the thread that runs the download callback.
                            Message msg = new Message();
                            msg.obj = localPath;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure() {
                            downloadState = STATE_IDLE;
                        }
                    });
        }
    }
}
