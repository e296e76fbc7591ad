/*
 * Sets up process-wide services when the app process starts and tracks whether any activity is
 * visible. onCreate fixes the shared context and instance, starts the music PlayService, then
 * builds the injector and configures Fresco, JPush and Realm. Push is resumed and the per-user
 * Realm is opened only from the cached user name and token expiry. Activity lifecycle callbacks
 * count started activities to keep the static isForeground flag current and start
 * QueryMessageService on each return to the foreground. Static getters expose the context, the
 * instance and the TeacherApi to the rest of the app once onCreate has run.
 */
package com.welmerel.buddy.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lzy.ninegrid.NineGridView;
import com.welmerel.buddy.teacher.db.RealmUtil;
import com.welmerel.buddy.teacher.injector.component.AppComponent;
import com.welmerel.buddy.teacher.injector.component.AppComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.AppModule;
import com.welmerel.buddy.teacher.api.TeacherApi;
import com.welmerel.buddy.teacher.service.QueryMessageService;
import com.welmerel.buddy.teacher.ui.resource.music.PlayService;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.commonlib.utils.ScreenAdapter;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

public class AppApplication extends Application {

    private static final String TAG = "AppApplication";
    /**
     * Set in onCreate, so getAppContext returns null to any caller that runs before the
     * Application is created.
     */
    private static Context appContext;
    /**
     * Written only by the lifecycle callbacks below: true while at least one activity is started,
     * false after the last one stops.
     */
    public static boolean isForeground;
    public static AppApplication instance;
    /**
     * Built once by initInjector during onCreate and read through getTeacherApi.
     */
    private static AppComponent appComponent;
    public static int taskRank;
    public static boolean flag;
    public static boolean enabled;

    // 全局默认的刷新头和加载尾
    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // later gets these text sizes and translate-style header and footer unless it sets its
        // own.
        com.scwang.smartrefresh.layout.footer.ClassicsFooter.REFRESH_FOOTER_NOTHING = "到底啦~";
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater() {
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new com.scwang.smartrefresh.layout.header.ClassicsHeader(context).setTextSizeTime(12.0F).setTextSizeTitle(13.0F)
                        .setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater() {
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context).setTextSizeTitle(13.0F)
                        .setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;

        // The network state at launch is only recorded; a start without network still sets up
        // the injector, Fresco, Realm and the lifecycle callbacks below.
        NetworkUtils.isNetworkAvailable(this);
        //启动播放音乐的服务
        Intent startIntent = new Intent(this, PlayService.class);
        startService(startIntent);

        //初始化屏幕适配
        ScreenAdapter.init(this);
        //初始化dagger2
        initInjector();
        //初始化 Fresco
        initFresco();
        //极光
        JPushInterface.init(this);
        // With the stored default of 0, expiresAt minus the current time is negative, so the push
        // resume below is skipped until a token expiry has been saved.
        long expiresAt = (long) ConfigHelper.getInstance().get(this, "accessTokenExpired", 0L);
        long currentTime = System.currentTimeMillis();
        if (expiresAt - currentTime > 600) {
            //恢复极光 推送
            String username = (String) CacheStore.getInstance().get(AppApplication.this.getAppContext(), ExtraKeys.KEY_USER_NAME, "");
            JPushInterface.resumePush(this);
            JPushInterface.setAlias(AppApplication.this.getAppContext(), 1, username);
        }
        //数据库 配置 realm
        Realm.init(this.getAppContext());
        String mName = CacheStore.getInstance().get(AppApplication.this.getAppContext(), ExtraKeys.KEY_USER_NAME, "").toString();
        Log.d(TAG, "open realm " + mName);
        // Before any login the cached name is empty, so no Realm is opened here and one has to be
        // opened later, once a user name exists.
        if (!android.text.TextUtils.isEmpty(mName)) {
            RealmUtil.openRealm(mName);
        }

        // Emits one value on an IO thread, so the nine-grid image loader and the StrictMode VM
        // policy are set once off the main thread rather than during startup.
        Observable.just("")
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        NineGridView.setImageLoader(new ImageLoader());
                        if (Build.VERSION.SDK_INT >= 18) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                            builder.detectFileUriExposure();
                        }
                    }
                });

        //前台后台切换监听，判断应用在前台还是后台
        registerActivityCallbacks();
    }

    /**
     * Number of activities started and not yet stopped. Example: A starts (0 to 1, foreground), B
     * starts (1 to 2), A stops (2 to 1), and the app stays foreground until B also stops.
     */
    private int activityCount = 0;

    private void registerActivityCallbacks() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the 0 to 1 change counts as entering the foreground. The count is raised
                // after this check, so the service starts once per return and not for every
                // activity.
                if (activityCount == 0) {
                    isForeground = true;
                    Log.d(TAG, "------> 切到前台 ");
                    try {
                        // The try/catch keeps a failed service start from crashing the activity
                        // that is starting.
                        startService(new Intent(getAppContext(),
                                QueryMessageService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Lowered before the check, so the flag turns false only when the last started
                // activity stops.
                activityCount--;
                if (activityCount == 0) {
                    Log.d(TAG, "-----> 退回到后台");
                    isForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }


    /**
     * Must run before getTeacherApi is called, because the component is kept only in the static
     * field.
     */
    private void initInjector() {
        appComponent = AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .build();
    }

    /**
     * Throws a NullPointerException if onCreate has not yet run initInjector.
     */
    public static TeacherApi getTeacherApi() {
        return appComponent.teacherApi();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // during startup.
        android.support.multidex.MultiDex.install(this);
    }


    /**
     * Gives Fresco's main disk cache its own directory with size caps for normal, low and very low
     * free space, and enables downsampling so decoded images can be scaled down.
     */
    private void initFresco() {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryName("rsSystemPicCache")
                .setMaxCacheSize(150 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(100 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(50 * ByteConstants.MB)
                .setMaxCacheSize(80 * ByteConstants.MB)
                .build();

        Fresco.initialize(this,
                ImagePipelineConfig.newBuilder(this)
                        .setMainDiskCacheConfig(diskCacheConfig)
                        .setDownsampleEnabled(true)
                        .build());
    }

    /**
     * Supplies NineGridView with images through Glide, while Fresco is configured for other image
     * views.
     */
    private class ImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            RequestOptions options;
            options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.drawable.loading_default)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            // Uses the application context rather than the passed context, so the load is not
            // bound to the lifecycle of the view's activity.
            com.bumptech.glide.Glide.with(getAppContext()).load(url).apply(options).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returns no cached bitmap for any url, so every image is always shown through
            // onDisplayImage.
            return null;
        }


    }
}
