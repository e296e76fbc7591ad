/*
 * Hosts a MyWebView under a HeaderView and sends back presses through the page's history before
 * the activity itself. onCreate binds the views and configures the web view, so loadUrl must run
 * after it. The first loadUrl also starts a JsBridge session. Its callback stores the session and
 * passes it to onEventRegistered for subclasses. Titles reported by the page replace the header
 * title. onDestroy stops and destroys the web view, then destroys the bridge session if one
 * arrived.
 */
package com.welmerel.buddy.teacher.ui;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratra.bridge.JsBridge;
import com.braratra.bridge.JsSession;
import com.braratra.bridge.SessionCallback;
import com.welmerel.buddy.teacher.view.MyWebView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

/**
 * webview 界面
 */

public class BaseWebViewActivity extends BaseActivity {

    @BindView(R.id.headerView)
    public HeaderView mHeaderView;

    @BindView(R.id.myWebView)
    MyWebView mWebView;

    @BindView(R.id.progressLayout)
    public ProgressLinearLayout mProgressLayout;

    /**
     * When false, back presses skip web history and go straight to the activity's default back
     * handling.
     */
    private boolean webBackEnabled = true;  //是否开启返回

    protected JsSession bridgeSession;
    /**
     * Set by the first loadUrl, so later calls only load the URL and never start another bridge
     * session.
     */
    private boolean sessionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        setupWebView();
    }


    /**
     * 加载页面
     *
     * @param url url
     */
    public void loadUrl(String url) {
        mWebView.loadUrl(url);

        if(! sessionRequested) {
            sessionRequested=true;
            JsBridge.startDefaultSession(this, mWebView.getWebView(), new SessionCallback() {
                @Override
                public void onSession(JsSession session) {
                    Log.w(tag, "event Register ");
                    // Kept so onDestroy can call destroy() on it; it stays null until the
                    // callback fires.
                    BaseWebViewActivity.this.bridgeSession = session;

                    onEventRegistered(session);
                }
            });
        }
    }

    /**
     * Empty hook for subclasses; runs each time the SessionCallback delivers a registration.
     */
    public void onEventRegistered(JsSession session) {

    }

    /**
     * 设置标题 - 字符串资源
     */
    public void setHeaderTitleRes(@StringRes int res) {
        mHeaderView.setTitle(res);
    }


    /**
     * 设置标题 - string 类型
     */
    public void setHeaderTitle(String str) {
        mHeaderView.setTitle(str);
    }


    /**
     * 是否显示标题栏
     *
     * @param visible 是否显示
     */
    public void setHeaderVisible(boolean visible) {
        mHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public MyWebView getMyWebView() {
        return mWebView;
    }


    @OnClick(R.id.layout_header_back)
    void backPressed() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // The null check covers MyWebView returning no inner WebView. For example, after loading A
        // and then B, one back press returns to A, and only the next one reaches
        // super.onBackPressed.
        if (webBackEnabled && mWebView.getWebView() != null && mWebView.getWebView().canGoBack()) {
            mWebView.getWebView().goBack();
            return;
        }

        super.onBackPressed();
    }

    private void setupWebView() {
        mWebView.setClickable(true);
        mWebView.setLongClickable(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setUseWideViewPort(true);
        mWebView.setSupportZoom(false);
        mWebView.setBuiltInZoomControls(true);
        mWebView.setJavaScriptEnabled(true);
        mWebView.enableNetworkImages();
        // LOAD_NO_CACHE makes every page load fetch from the network instead of cached content.
        mWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setMyWebViewListener(new MyWebView.WebViewListener() {
            @Override
            public void onPageLoaded() {
                Log.w(tag, "onLoadSuccess ");

            }

            @Override
            public void onTitleReceived(String title) {
                // Each title the page reports overwrites any title set earlier through
                // setHeaderTitle or setHeaderTitleRes.
                mHeaderView.setTitle(title);
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Loading is halted before destroy; the null check covers an activity destroyed before the
        // field was bound.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }

        // Still null when loadUrl never ran or the session callback has not fired yet.
        if(bridgeSession != null) {
            bridgeSession.destroy();
        }

        super.onDestroy();
    }

    /**
     * 是否开启Webview 返回
     *
     * @param enabled true 开启返回
     */
    public void setWebBackEnabled(boolean enabled) {
        this.webBackEnabled = enabled;
    }

    /**
     * 是否开启进度显示
     */
    public void setProgressVisible(boolean showProgress) {
        mWebView.setShowProgress(showProgress);
    }

}
