package com.welmerel.buddy.teacher.utils;

/**
 * Only onSuccess and onFailure are invoked by FileDownloader; onStart and onProgress are never
 * called there.
 */
public interface DownloadCallback {

    /**
     * 准备下载调用的接口
     */
    public void onStart();

    /**
     * 下载进度
     *
     * @param progress 进度
     */
    public void onProgress(int progress);

    /**
     * 下载成功后回调<br>
     * 在此方法里加入自己的内部逻辑
     * @param path 存储文件的路径
     */
    public void onSuccess(String path);

    /**
     * 下载失败后回调<br>
     * 在此方法里添加自己的内部失败逻辑
     */
    public void onFailure();

}
