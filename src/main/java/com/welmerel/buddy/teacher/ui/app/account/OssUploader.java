/*
 * Compresses local images and uploads them to an OSS bucket, returning ImageIndexBean objects that
 * carry the object key and image size. uploadImage and uploadImages wrap the blocking uploadToOss
 * in Observables. uploadToOss compresses with Luban, builds a time-based object key and puts the
 * file with a client built fresh from cached STS credentials. On any put failure it refreshes
 * those credentials through refreshOssToken and tries once more. Finished uploads are remembered
 * per instance in indexCache by source path, while a separate static fileCache, used by
 * getCachedFile and clearFileCache, keeps compressed files until cleared.
 */
package com.welmerel.buddy.teacher.ui.app.account;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.ImageIndexBean;
import com.welmerel.buddy.teacher.bean.OssTokenResult;
import com.welmerel.buddy.teacher.injector.factory.AppModule;
import com.welmerel.buddy.teacher.utils.FileUtils;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.commonlib.utils.DateUtils;

import top.zibin.luban.Luban;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description ：aliyun oss upload tool
 */
public class OssUploader {

    /**
     * Default endpoint. createOssClient uses it unless the system property names another, and in
     * that case its host still supplies the Host header.
     */
    public static final String ENDPOINT = "https://oss-cn-zhangjiakou.aliyuncs.com";
    public static final String BUCKET_NAME = "example-bucket";
    private static final String TAG = "ossModel";
    /**
     * Size threshold in KB passed to Luban's ignoreBy in both uploadToOss and getCachedFile.
     */
    private static final int MAX_SIZE_KB = 200;

    /**
     * First segment of every object key built in uploadToOss.
     */
    private static final String OSS_ROOT_DIR = "teach";

    /**
     * Counts results that have arrived in the running uploadImages batch; it is reset to 0 at the
     * start of each subscription.
     */
    private int uploadedCount;
    /**
     * Maps a source image path to its finished upload; it is wrapped with
     * Collections.synchronizedMap because parallel uploads write to it from several io threads.
     */
    private Map<String,ImageIndexBean> indexCache = java.util.Collections.synchronizedMap(new HashMap<>());

    /**
     * Compressed files keyed by source path for getCachedFile; it is static, so every instance
     * shares it, and only clearFileCache empties it.
     */
    private static Map<String,File> fileCache = new HashMap<>();

    /**
     * Serves only as a template, because uploadToOss clones it before each format.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * Builds a new client on every call, so it uses whatever credentials CacheStore holds at that
     * moment. Each of the three values defaults to an empty string when nothing is stored.
     */
    private OSSClient createOssClient() {
        Context context = AppApplication.getAppContext();
        String accessKeyId = (String) CacheStore.getInstance().get(context, "oss_keyid", "");
        String accessKeySecret = (String) CacheStore.getInstance().get(context, "oss_secret", "");
        String securityToken = (String) CacheStore.getInstance().get(context, "oss_token", "");
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // Socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(1); // 失败后最大重试次数
        // The "teach.oss.endpoint" setting points uploads at another OSS endpoint, such as an IP one.
        String endpoint = System.getProperty("teach.oss.endpoint", ENDPOINT);
        // When another endpoint is used, requests still carry the bucket's virtual-host name: the
        // bucket name plus the host of ENDPOINT. This way the request names the bucket even when
        // the address is an IP.
        if (!ENDPOINT.equals(endpoint)) {
            conf.setIpWithHeader(BUCKET_NAME + "." + Uri.parse(ENDPOINT).getHost());
        }
        return new OSSClient(AppApplication.getAppContext(), endpoint, credentialProvider, conf);
    }

    /**
     * 上传本地图片到oss
     * 1. 压缩图片
     * 2. 上传到oss
     * @param ossFileType
     * @param imagePath
     * @return ImageIndexBean
     */
    public Observable<ImageIndexBean> uploadImage(@AppType.OssFileType String ossFileType,String imagePath){
        // The upload runs inside map on the subscribing thread and blocks it through compression
        // and the network put, so callers should subscribe off the main thread. The bean gets
        // index 0 because only one image is involved.
        return Observable.just(imagePath)
                .map(new Function<String , ImageIndexBean>() {
                    @Override
                    public ImageIndexBean apply(String s) throws Exception {

                        ImageIndexBean bean = new ImageIndexBean(0,imagePath);
                        return uploadToOss(ossFileType,bean);
                    }
                });
    }

    /**
     * 上传文件到oss（同步，stuckable） 压缩文件到指定最大允许kb
     * 将上传后的文件重命名为 .buddy
     * <p></>
     * @param ossFileType  oss文件存放类型
     * @param imageIndexBean 上传文件信息，最终将更新上传成功的文件url，宽高等信息
     * @return ImageIndexBean
     */
    private ImageIndexBean uploadToOss(@AppType.OssFileType String ossFileType, ImageIndexBean imageIndexBean)
            throws IOException, ClientException, ServiceException {
        // On a cache hit, the earlier upload's URL, width and height are copied into the caller's
        // bean, which keeps its own index. No compression or network call happens.
        if(indexCache.containsKey(imageIndexBean.getPath())){
            ImageIndexBean cachedBean = indexCache.get(imageIndexBean.getPath());
            imageIndexBean.setUploadWidth(cachedBean.getUploadWidth());
            imageIndexBean.setUploadHeight(cachedBean.getUploadHeight());
            imageIndexBean.setUploadUrl(cachedBean.getUploadUrl());
            return imageIndexBean;
        }

        String targetDir = FileUtils.getUploadDir();
        File fileToUpload;
        // Locking on the class serializes Luban compression across all instances and
        // getCachedFile. Parallel uploads therefore compress one image at a time, while their
        // network puts can still overlap.
        synchronized (OssUploader.class){
            fileToUpload = Luban.with(AppApplication.getAppContext())
                    .ignoreBy(MAX_SIZE_KB)
                    .setTargetDir(targetDir)
                    .get(imageIndexBean.getPath());
        }

        // The key is teach, then test or prod, the file type, the DateUtils-formatted current
        // time, and memberId_timestamp.extension. For example, member 42 uploading a compressed
        // x.jpg gets a last segment of 42_ plus the 17-digit timestamp and .jpg.
        boolean isTest = AppModule.isTestEnvironment(AppApplication.getAppContext());
        // Falls back to 0 when no member id is stored, so the last key segment then starts with
        // 0_.
        int memberId = (int) ConfigHelper.getInstance().get(AppApplication.getAppContext(),"key_member",0);
        // SimpleDateFormat is not thread-safe, and parallel uploads in uploadImages call this on
        // worker threads at the same time, so each call formats with its own copy.
        String timeFormat = ((SimpleDateFormat) dateFormat.clone()).format(new Date());// 本地格式化
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(OSS_ROOT_DIR)
                .append("/").append(isTest ? "test" : "prod")
                .append("/").append(ossFileType)
                .append("/").append(DateUtils.formatTimestamp(System.currentTimeMillis()))
                .append("/").append(memberId)
                .append("_").append(timeFormat)
                .append(".").append(this.getFileExtension(fileToUpload.getName()));

        String uploadFilePath = fileToUpload.getPath();
        String objectKey = stringBuffer.toString();

        /**
         * 创建上传请求
         */
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, uploadFilePath);
        // Only one retry is made: if the second put also throws, the exception leaves uploadToOss
        // and the Observable ends with an error.
        try {
            PutObjectResult putResult = createOssClient().putObject(put);
            Log.d("PutObject", "UploadSuccess");
            Log.d("RequestId", putResult.getRequestId());
        } catch (Exception e) {
            e.printStackTrace();
            // 上传失败 补救方式=》 重新获取token，再次上传
            refreshOssToken();

            // A fresh client is built so that it reads the credentials refreshOssToken just
            // stored.
            PutObjectResult putResult = createOssClient().putObject(put);
            Log.d("PutObject", "UploadSuccess 2 ");
            Log.d("RequestId", " 2 " + putResult.getRequestId());

        }

        // 封装imageIndexBean信息

        /**
         * 3. 将文件地址封装到参数bean中
         * uploadUrl, uploadWidth, uploadHeight
         */
        imageIndexBean.setUploadUrl(stringBuffer.toString());

        // The upload URL set above is the bare object key, with no endpoint or bucket prefix. Size
        // reading and renaming share one try, so if getImageSize throws, width and height keep
        // their earlier values and the file keeps its name, yet the bean is still cached and
        // returned.
        try{
            int[] widthHeight = NetworkUtils.getImageSize(fileToUpload.getPath());
            imageIndexBean.setUploadWidth(widthHeight[0]);
            imageIndexBean.setUploadHeight(widthHeight[1]);

            // rename the uploaded file to xxx.buddy
            String originName = fileToUpload.getPath();
            String modifiedName = originName + ".buddy";
            // The compressed file gets a .buddy suffix; for example, a.jpg becomes a.jpg.buddy.
            fileToUpload.renameTo(new File(modifiedName));
        }catch (Exception e){
            e.printStackTrace();
        }

        /**
         * 4. bind result to indexCache
         */
        indexCache.put(imageIndexBean.getPath(),imageIndexBean);

        return imageIndexBean;
    }

    /**
     * 上传照片到oss
     * @param ossFileType
     * @param imagePaths
     * @return the list of imageIndexBeans
     */
    public Observable<List<ImageIndexBean>> uploadImages(@AppType.OssFileType String ossFileType, List<String> imagePaths) {

        // Emits one list of beans in the order of imagePaths once every image is uploaded, then
        // completes. On the first failed upload, the error is passed on instead of the list.
        return Observable.create(new ObservableOnSubscribe<List<ImageIndexBean>>() {

                    @Override
                    public void subscribe(ObservableEmitter<List<ImageIndexBean>> emitter) throws Exception {

                        Log.w(TAG,"开始上传");
                        // Results are written into this array by index, so completion order does
                        // not matter. For paths a, b and c where c finishes first, c lands in slot
                        // 2, and the list is emitted only after the third arrival.
                        final ImageIndexBean[] imageIndex = new ImageIndexBean[imagePaths.size()];
                        uploadedCount = 0;
                        List<ImageIndexBean> imageIndexBeans = new ArrayList<>();
                        for(int i = 0 ; i < imagePaths.size(); i++){
                            imageIndexBeans.add(new ImageIndexBean(i,imagePaths.get(i)));
                        }

                        // Each image is uploaded on its own io thread, and its result arrives on that
                        // thread, not on the computation thread of the outer subscribeOn(...).
                        Observable.fromIterable(imageIndexBeans)
                                .flatMap(new Function<ImageIndexBean, ObservableSource<ImageIndexBean>>() {
                                    @Override
                                    public ObservableSource<ImageIndexBean> apply(ImageIndexBean imageIndexBean) throws Exception {
                                        Log.w(TAG,"开始 " + imageIndexBean.getIndex());
                                        return uploadImageBean(ossFileType, imageIndexBean)
                                                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
                                    }
                                }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                .subscribe(new Observer() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                        // Handing the inner Disposable to the emitter means
                                        // disposing the returned Observable also stops the
                                        // remaining uploads.
                                        emitter.setDisposable(d);
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // Items come from different io threads, but flatMap
                                        // delivers them to this observer one at a time.
                                        onItemUploaded((ImageIndexBean)o);
                                    }

                                    public void onItemUploaded(ImageIndexBean indexedObj){
                                        Log.w(TAG,"onNext " +indexedObj.getIndex()+ " " + indexedObj.getUploadUrl());
                                        imageIndex[indexedObj.getIndex()] = indexedObj;
                                        uploadedCount ++;
                                        // The list is emitted only once every slot is filled; if
                                        // imagePaths is empty, no item ever arrives and onComplete
                                        // emits the empty list.
                                        if(uploadedCount >= imageIndex.length){
                                            for(int i = 0 ; i < imageIndex.length ; i++){
                                                if(imageIndex[i] == null){
                                                    return;
                                                }
                                            }

                                            emitter.onNext(Arrays.asList(imageIndex));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // flatMap ends on the first inner error, so one failed
                                        // image fails the whole batch and results already gathered
                                        // are not emitted.
                                        emitter.onError(e);
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onComplete() {
                                        Log.w(TAG,"oncomplete ");
                                        if(imageIndex.length == 0){
                                            emitter.onNext(Arrays.asList(imageIndex));
                                        }
                                        emitter.onComplete();
                                    }
                                });
                    }
                });
    }

    /**
     * Defers uploadToOss until subscription, so each image's work runs on the scheduler its caller
     * chooses. The bean passed in is the same object that gets filled in and emitted, and the
     * second map returns its input unchanged.
     */
    private Observable<ImageIndexBean> uploadImageBean(@AppType.OssFileType String ossFileType, ImageIndexBean imageIndexBean) {
        return Observable
                .just(imageIndexBean.getPath())
                .map(new Function<String , ImageIndexBean>() {
                    @Override
                    public ImageIndexBean apply(String s) throws Exception {
                        return uploadToOss(ossFileType,imageIndexBean);
                    }
                })
                .map(new Function<ImageIndexBean, ImageIndexBean>() {
                    @Override
                    public ImageIndexBean apply(ImageIndexBean imageIndexBean) throws Exception {
                        return imageIndexBean;
                    }
                });

    }


    /**
     * 获取文件拓展名
     * @param fileName
     * @return
     */
    private String getFileExtension(String fileName) {
        // Splits on dots and keeps the last piece. For example, photo.min.jpg gives jpg, a name
        // with no dot such as photo gives photo, and a. gives a because split drops trailing empty
        // strings.
        String[] items = fileName.split("\\.");
        return items[items.length - 1];
    }

    /**
     * 重新检查更新ossToken
     */
    public void refreshOssToken(){
        // Runs a synchronous Retrofit call that blocks the calling thread, as it does in the retry
        // path of uploadToOss.
        retrofit2.Call<OssTokenResult> ossTokenCall = AppApplication.getTeacherApi().getOssToken();

        try {
            OssTokenResult tokenBean = ossTokenCall.execute().body();
            Context context = AppApplication.getAppContext();
            // Writes the three values under the same keys createOssClient reads, so the next
            // client built uses the new credentials. An IOException leaves the stored values
            // unchanged.
            CacheStore.getInstance().put(context, "oss_keyid", tokenBean.getData().getAccessKeyId());
            CacheStore.getInstance().put(context, "oss_secret", tokenBean.getData().getAccessKeySecret());
            CacheStore.getInstance().put(context, "oss_token", tokenBean.getData().getSecurityToken());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存压缩后的文件
     * @param path
     * @return
     */
    public static File getCachedFile(String path) throws IOException {
        // Returns the same File for a repeated path without compressing again.
        if(fileCache.containsKey(path)){
            return fileCache.get(path);
        }
        String targetDir = FileUtils.getUploadDir();
        File fileToUpload;
        synchronized (OssUploader.class){
            fileToUpload = Luban.with(AppApplication.getAppContext())
                    .ignoreBy(MAX_SIZE_KB)
                    .setTargetDir(targetDir)
                    .get(path);
        }

        fileCache.put(path,fileToUpload);
        return fileToUpload;
    }

    public static void clearFileCache() {
        // Deletes each cached compressed file and logs whether the deletion succeeded. It then
        // empties the map, so later getCachedFile calls compress again.
        for(String key:fileCache.keySet()){
            File file = fileCache.get(key);
            Log.e(TAG,file.delete()+" delete  "+ file.getPath());
        }
        fileCache.clear();
    }

}
