/*
 * Wraps an Android WebView in a layout that adds a loading overlay and a tappable error panel, and
 * passes page events to two optional listeners. init inflates the layout, sets up the web view,
 * and installs a chrome client for titles, progress, full-screen views and file choosers, plus a
 * web view client for asset serving, errors and a load timeout. Shared fields tie the two clients
 * together. hasError picks the panel to show when a page starts, lastProgress gates the
 * load-complete callback and scroll saving, and timeoutSubscription runs from page start until
 * finish, error or destroy. destroy releases the inner view, so it belongs after all other calls.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.injector.factory.AppModule;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.pwe.android.teach.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MyWebView extends RelativeLayout {
    private final String tag = MyWebView.class.getSimpleName();
    /**
     * The inner web view; destroy sets it to null, which is why several callbacks check it first.
     */
    private CustonWebView webView = null;
    private LinearLayout errorLayout, progressLayout = null;
    private WebViewListener listener;
    /**
     * How long a page may stay loading before the error panel replaces it.
     */
    private final int timeoutSeconds = 45;
    /**
     * Set only by showError, and cleared by loadUrl, reload and a tap on the error panel;
     * onPageStarted reads it to choose between the error panel and the page.
     */
    private boolean hasError = false;
    /**
     * True from onPageStarted until onPageFinished; the timeout shows the error panel only while
     * this is still true.
     */
    private boolean pageLoading;
    private Disposable timeoutSubscription;
    /**
     * Last vertical scroll offset per URL, as returned by getUrl, and restored the next time that
     * URL reaches full progress.
     */
    private Map<String, Integer> scrollPositions = new HashMap<>();
    /**
     * Starts at 0, and 100 means the current page has finished. Reports of 30, 80, 100, 100 fire
     * the load-complete work once, and scroll offsets are saved only in this state.
     */
    private int lastProgress;
    private CustomViewListener customViewListener;
    private Context context;
    private boolean showProgress = true;

    /**
     * Callbacks from the chrome client: each title as it arrives, and once per page when progress
     * first reaches 100.
     */
    public interface WebViewListener {

        void onTitleReceived(String title);

        void onPageLoaded();
    }

    public MyWebView(Context context) {
        super(context);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here. The layout is inflated without a parent and then added, so its
     * root becomes this view's only child.
     */
    private void init(Context context) {
        this.context = context;
        View view = inflate(this.context, R.layout.view_webview, null);
        addView(view);
        webView = view.findViewById(R.id.webview_content);
        Log.e(tag, "------------ oncreate  " + webView);


        WebSettings settings = webView.getSettings();

        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (customViewListener != null) {
                    customViewListener.onCustomViewShown(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customViewListener != null) {
                    customViewListener.onCustomViewHidden();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener != null) {
                    listener.onTitleReceived(title);
                }
                // Below API 23, a title containing "404", "500" or "Error", such as "404 Not
                // Found", is treated as a failed load. It shows the error panel and stops the
                // timeout.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        showError();
                        cancelTimeout();
                    }
                }
            }

            // Passes the single-Uri callback to the listener; with no listener set, nothing
            // answers it.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                if (customViewListener != null) {
                    customViewListener.openFileChooser(uploadFile);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (customViewListener != null) {
                    customViewListener.showFileChooser(filePathCallback);
                }
                // Returning true tells the WebView that the listener now owns filePathCallback and
                // must complete it. Without a listener, false leaves the WebView's default
                // handling in place.
                return customViewListener != null;

            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            // Every origin is refused with retain set to false, so the refusal is not remembered
            // and later requests are asked again.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                //不授予定位权限
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                try {
                    Log.d(tag, newProgress + "  " + lastProgress);
                    // Only the first 100 after a lower value hides the overlay, notifies the
                    // listener and restores scroll. Repeated 100 reports are skipped by the
                    // lastProgress check.
                    if (newProgress == 100) {
                        if (lastProgress != 100) {
                            progressLayout.setVisibility(View.GONE);

                            //加载完毕 回调
                            if (listener != null) {
                                listener.onPageLoaded();
                            }
                            if (scrollPositions.containsKey(webView.getUrl())) {
                                final int y = scrollPositions.get(webView.getUrl());
                                Log.w(tag, "网页" + webView.getUrl() + " 位置" + y);
                                // The restore is delayed 30 ms and delivered on the main thread.
                                // It is skipped if destroy ran meanwhile or the saved offset is 0.
                                Observable.just(y).delay(30, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        if (webView != null && integer > 0) {
                                            webView.scrollTo(0, integer);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // Progress below 100 shows the overlay only when setShowProgress has not
                        // turned it off.
                        if (showProgress) {
                            progressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    lastProgress = newProgress;
                } catch (Exception e) {
                    showError();
                    cancelTimeout();
                    e.printStackTrace();
                }
            }


        });
        // Remote debugging is turned on only on KitKat or later, and only when the debug server is
        // in use or the app is debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (NetworkUtils.isDebugServer() || AppModule.isDebuggable(AppApplication.getAppContext()))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setupWebViewClient();
        errorLayout = view.findViewById(R.id.layout_error);
        progressLayout = view.findViewById(R.id.layout_progress);

        // Clearing hasError before reloading makes onPageStarted show the page again instead of
        // the error panel.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasError = false;
                webView.reload();
            }
        });

        // Saving only at full progress keeps scrolls that happen during a load from overwriting
        // the stored offset.
        webView.setOnScrollChangeListener(new CustonWebView.OnScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldL, int oldT) {
                if (lastProgress == 100) {
                    Log.w(tag, webView.getUrl() + " save " + t);
                    scrollPositions.put(webView.getUrl(), t);
                }

            }
        });
    }


    public WebView getWebView() {
        return webView;
    }

    /**
     * Acts on the inner web view, not this layout. Returning true when long clicks are disabled
     * consumes the event, so the web view's own long-press handling does not run.
     */
    @Override
    public void setLongClickable(final boolean longClickable) {
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return !longClickable;
            }
        });
    }

    /**
     * Scroll bar settings are passed on to the inner web view rather than applied to this layout.
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        webView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        webView.setHorizontalScrollBarEnabled(enabled);
    }

    public void setUseWideViewPort(boolean enabled) {
        webView.getSettings().setUseWideViewPort(enabled);
    }


    public void setSupportZoom(boolean enabled) {
        webView.getSettings().setSupportZoom(enabled);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        webView.getSettings().setBuiltInZoomControls(enabled);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        webView.getSettings().setJavaScriptEnabled(enabled);
    }

    public void enableNetworkImages() {
        webView.getSettings().setBlockNetworkImage(false);
    }

    public void setCacheMode(int mode) {
        webView.getSettings().setCacheMode(mode);
    }

    /**
     * Delivery through observeOn runs the load on the main thread, so this can be called from any
     * thread. hasError is cleared first so the next page start shows the page.
     */
    public void loadUrl(String url) {
        Observable.just(url).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
                Log.w(tag, "load url " + url);
                hasError = false;
                webView.loadUrl(url);
            }
        });
    }

    public void reload() {
        hasError = false;
        webView.reload();
    }

    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * hasError stays set until loadUrl, reload or a tap on the error panel clears it.
     */
    private void showError() {
        hasError = true;
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void setupWebViewClient() {
        // Returning false keeps every navigation inside this web view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }


            // A request whose last path segment starts with this prefix is answered from the app's
            // assets.
            private static final String ASSET_PREFIX = "pweview-";


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {


                // Each overload resolves assets only within its own API range, so a request is
                // resolved once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    String asset = url.substring(url.lastIndexOf("/") + 1);
                    if (!TextUtils.isEmpty(asset) && asset.startsWith(ASSET_PREFIX)) {
                        return resolveAssetResponse(asset);
                    }
                }
                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Log.w(tag, "sslerror " + webView.getUrl());
                sslErrorHandler.cancel();
            }


            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    String asset = url.substring(url.lastIndexOf("/") + 1);
                    if (!TextUtils.isEmpty(asset) && asset.startsWith(ASSET_PREFIX)) {
                        return resolveAssetResponse(asset);
                    }
                }
                return super.shouldInterceptRequest(webView, url);
            }

            // Serves prefixed scripts and stylesheets from the app's assets; other files fall through to the network
            private WebResourceResponse resolveAssetResponse(final String file) {
                WebResourceResponse response = null;
                try {
                    if (file.endsWith(".js")) {
                        response = new WebResourceResponse("application/x-javascript", "utf-8", context.getAssets().open(file));
                    } else if (file.endsWith(".css")) {
                        response = new WebResourceResponse("text/css", "utf-8", context.getAssets().open(file));
                    }
                } catch (IOException e) {
                    // A missing asset leaves response null, so the WebView loads the URL normally.
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceError error) {
                // The base implementation passes main-frame errors on to the four-argument
                // overload below, which shows the error panel.
                super.onReceivedError(view, request, error);

                //有的版本中收不到此方法的回调，所以在onReceivedTitle()加了判断
            }


            // Shows the error panel and stops the timeout so it cannot fire again for this load.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                showError();
                cancelTimeout();
                Log.e(tag, "errorCode" + errorCode + " " + description);
            }

            // Visibility is chosen from hasError. After showError, a reload from the error panel
            // clears the flag first, so the page reappears. A 45 s timer then starts and shows the
            // error panel if the page has not finished by then.
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {

                if (webView != null) {
                    if (!hasError) {
                        errorLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                }
                super.onPageStarted(view, s, bitmap);
                pageLoading = true;
                timeoutSubscription = Observable.timer(timeoutSeconds, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (pageLoading) {
                            showError();
                        }
                    }
                });
            }

            // Stopping the timer and clearing pageLoading means a late timer tick does nothing.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.d(tag, "onPageFinished+++++++++++++++++++++++++");

                cancelTimeout();
                pageLoading = false;
            }
        });

    }

    /**
     * The inner view is destroyed and nulled, the timer is stopped, and the context reference is
     * dropped.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
            Log.e(tag, " ondeStroy " + webView);
        }
        cancelTimeout();
        context = null;
    }

    /**
     * Disposes the timer and nulls it, so a second call finds nothing and returns.
     */
    private void cancelTimeout() {
        if (timeoutSubscription != null) {
            if (!timeoutSubscription.isDisposed()) {
                timeoutSubscription.dispose();
            }
            timeoutSubscription = null;
        }
    }


    /**
     * Controls only whether the overlay appears while loading; it is still hidden when progress
     * reaches 100.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setMyWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    public void setCustomViewListener(CustomViewListener listener) {
        this.customViewListener = listener;
    }

    /**
     * Receives full-screen views and file chooser requests from the chrome client. When none is
     * set, file choosers are declined by returning false.
     */
    public interface CustomViewListener {
        void onCustomViewShown(View view, WebChromeClient.CustomViewCallback callback);

        void onCustomViewHidden();

        void openFileChooser(ValueCallback<Uri> uploadFile);

        void showFileChooser(ValueCallback<Uri[]> filePathCallback);
    }
}
