/*
 * Extends the jzvd standard player with three additions. In the normal screen, back-button clicks
 * go to an OnBackClickListener instead of the library. A caller-set text tip about mobile-data
 * playback is laid over the bottom of the player and hidden again once preparing starts. A
 * replacement mobile-network dialog shows the video size set through setVideoSizeString.
 */
package com.welmerel.buddy.teacher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.pwe.android.teach.R;

/**
 * JzvdStd with a back button in the normal (not fullscreen) screen that is handed to the screen,
 * a mobile-network tip over the player and the video size in the mobile-network dialog.
 */
public class MyJZVideoPlayer extends JzvdStd {

    private OnBackClickListener onBackClickListener;
    /**
     * Created in init, which the jzvd constructors call; the field has no initializer, so the view
     * made there is not reset to null after the super constructor returns.
     */
    private TextView tvNetTips;
    private String videoSize;

    public MyJZVideoPlayer(Context context) {
        super(context);
    }

    public MyJZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        tvNetTips = new TextView(context);
        tvNetTips.setTextColor(Color.WHITE);
        tvNetTips.setTextSize(12);
        tvNetTips.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Density times 24 truncated to int, so density 2.75 gives a 66px bottom margin.
        params.bottomMargin = (int) (context.getResources().getDisplayMetrics().density * 24);
        addView(tvNetTips, params);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
    }

    public void setVideoSizeString(String size) {
        this.videoSize = size;
    }

    /**
     * The tip stays visible until onStatePreparing hides it; the size fills the string's format
     * argument.
     */
    public void setNetPlayTips(String size) {
        tvNetTips.setText(getContext().getString(R.string.label_video_net_tips, size));
        tvNetTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Runs after the base setup, so the back button is visible in the normal screen as well as
        // in fullscreen.
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // In the normal screen the back button belongs to the host screen; in fullscreen it
        // leaves fullscreen as usual.
        if (v.getId() == cn.jzvd.R.id.back && screen == SCREEN_NORMAL) {
            if (onBackClickListener != null) {
                onBackClickListener.onBackClick();
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        tvNetTips.setVisibility(View.GONE);
    }

    @Override
    public void showWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // A missing size formats as an empty string rather than "null".
        builder.setMessage(getContext().getString(R.string.label_video_net_tips, videoSize == null ? "" : videoSize));
        builder.setPositiveButton(R.string.label_video_play_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVideo();
                // WIFI_TIP_DIALOG_SHOWED is a static library flag, so setting it after startVideo
                // marks the tip as shown for every player instance.
                WIFI_TIP_DIALOG_SHOWED = true;
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel calls clearFloatScreen and does not start the video.
                clearFloatScreen();
            }
        });
        builder.create().show();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
