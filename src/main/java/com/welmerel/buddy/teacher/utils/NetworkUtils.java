package com.welmerel.buddy.teacher.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.injector.factory.AppModule;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;

import java.net.URI;
import java.util.Locale;

/**
 * Network state, device and version values sent to the server, count and size formatting, and
 * the builders that turn stored OSS object keys into image and file URLs.
 */
public class NetworkUtils {

    /** Java system property naming the OSS endpoint; OssUploader.ENDPOINT when unset. */
    private static final String PROP_OSS_ENDPOINT = "teach.oss.endpoint";

    /** Last network state seen by isNetworkAvailable or refreshNetworkState. */
    private static volatile boolean networkAvailable = true;

    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // The application context is used so the lookup does not depend on the caller's activity.
        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means there is no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Asks ConnectivityManager whether a network is connected now.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Each check also updates the cached networkAvailable.
        networkAvailable = info != null && info.isConnected();
        return networkAvailable;
    }

    /**
     * Re-reads the network state through the application context (screens call it on resume and
     * pause).
     */
    public static void refreshNetworkState() {
        Context context = AppApplication.getAppContext();
        // Before the application context exists, the state keeps its previous value, which starts
        // as true.
        if (context != null) {
            isNetworkAvailable(context);
        }
    }

    /**
     * True when the connected network is a mobile (cellular) one.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * True when the app talks to the test server.
     */
    public static boolean isDebugServer() {
        return AppModule.isTestEnvironment(AppApplication.getAppContext());
    }

    /**
     * The installed versionCode, or 0 if the package cannot be read.
     */
    public static int getVersionCode() {
        Context context = AppApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The device's ANDROID_ID, or "" when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returning "" rather than null sends such devices to channel 0.
        return id == null ? "" : id;
    }

    /**
     * The release channel of a device, 0 to 9, taken from its id so a device always falls in the
     * same channel; an empty id gives 0.
     */
    public static int getChannelCode(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return 0;
        }
        // The mask clears the sign bit, so a negative hash still gives 0 to 9. String.hashCode is
        // fixed for a given string, so one id always maps to one channel.
        return (deviceId.hashCode() & 0x7fffffff) % 10;
    }

    /**
     * Counts under 10000 as they are; larger ones in 万 with one decimal, e.g. 12345 gives "1.2万"
     * and 20000 gives "2万".
     */
    public static String formatCount(int count) {
        // For example, 9999 is shown as "9999".
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Locale.CHINA keeps '.' as the separator. Rounding can carry: 99999 gives "10.0", then
        // "10万".
        String value = String.format(Locale.CHINA, "%.1f", count / 10000f);
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value + "万";
    }

    /**
     * Like formatCount, but no likes gives an empty label.
     */
    public static String formatLikeCount(int count) {
        // Zero and negative counts both give "".
        return count > 0 ? formatCount(count) : "";
    }

    /**
     * A size in bytes as B, K or M with one decimal, e.g. 3250585 gives "3.1M".
     */
    public static String formatFileSize(int size) {
        // 1023 gives "1023B" and 1024 gives "1.0K". Rounding can show 1048575 as "1024.0K".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fK", size / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fM", size / (1024f * 1024f));
    }

    /**
     * Width and height of a local image file, read without decoding the pixels; {0, 0} when the
     * file is not an image.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed decode leaves -1 in both fields, which is clamped to 0 here.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * Base URL of the OSS bucket. The endpoint comes from the "teach.oss.endpoint" property or
     * OssUploader.ENDPOINT. An IP or localhost endpoint serves the objects itself, so it is the
     * base as it is; a host name gives the bucket's virtual host, e.g.
     * https://example-bucket.oss-cn-zhangjiakou.aliyuncs.com.
     */
    private static String getOssBaseUrl() {
        // The property is read on every call, so setting it at runtime changes later URLs.
        String endpoint = System.getProperty(PROP_OSS_ENDPOINT, OssUploader.ENDPOINT);
        // Trailing slashes are removed so that base + "/" + key has exactly one slash.
        while (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        try {
            URI uri = new URI(endpoint);
            String host = uri.getHost();
            // An endpoint without a scheme has no host and is returned as it is. Dotted digits
            // match IPv4, and a ':' in the host means IPv6.
            if (host == null || "localhost".equals(host) || host.matches("[0-9.]+") || host.contains(":")) {
                return endpoint;
            }
            // The port is kept only when given explicitly. Any path in the endpoint is not carried
            // into the bucket URL.
            String port = uri.getPort() > 0 ? ":" + uri.getPort() : "";
            return uri.getScheme() + "://" + OssUploader.BUCKET_NAME + "." + host + port;
        } catch (Exception e) {
            return endpoint;
        }
    }

    /**
     * A link with a scheme (http, https, file, content...) is returned unchanged, as is an empty
     * one; anything else is an OSS object key and becomes "<OSS base>/<key>".
     */
    private static String toOssUrl(String link) {
        // A link with a scheme but no "//", such as "data:...", is treated as a key.
        if (TextUtils.isEmpty(link) || link.contains("://")) {
            return link;
        }
        String key = link;
        // For example, "/img/a.png" becomes "<base>/img/a.png".
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return getOssBaseUrl() + "/" + key;
    }

    /**
     * This builder and every one below return the same URL. None adds size or style parameters, so
     * thumbnail and big-image URLs fetch the same object.
     */
    public static String getImageUrl(String link) {
        return toOssUrl(link);
    }

    public static String listImageUrl(String link) {
        return toOssUrl(link);
    }

    public static String bannerImageUrl(String link) {
        return toOssUrl(link);
    }

    public static String thumbnailUrl(String link) {
        return toOssUrl(link);
    }

    public static String bigImageUrl(String link) {
        return toOssUrl(link);
    }

    public static String toThumbnailUrl(String link) {
        return toOssUrl(link);
    }

    public static String toOriginalUrl(String link) {
        return toOssUrl(link);
    }

    public static String thumbnail(String link) {
        return toOssUrl(link);
    }

    public static String getThumbnailUrl(String link) {
        return toOssUrl(link);
    }

    public static String getBigImageUrl(String link) {
        return toOssUrl(link);
    }

    public static String getOssImageUrl(String link) {
        return toOssUrl(link);
    }

    public static String getFileUrl(String link) {
        return toOssUrl(link);
    }

    public static String formatImageUrl(String link) {
        return toOssUrl(link);
    }
}
