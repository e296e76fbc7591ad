/*
 * Builds the loading panel in code, with no layout file: a vertical LinearLayout on a rounded,
 * translucent black background holds a ProgressBar above a message TextView. The constructor puts
 * it together and shows the first message, and setMessage can change the text later.
 */
package com.welmerel.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal progress dialog: a spinner over a message on a dark rounded panel. It is not cancelled
 * by touching outside.
 */
public class LoadingDialog extends Dialog {

    private final TextView mTvMessage;

    public LoadingDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, because a Dialog refuses window feature requests once
        // its content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 20);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        // Keeps the panel at least 120dp wide, so a short or empty message does not shrink it to
        // the width of the spinner.
        panel.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha 0xCC, about 80% opaque, so the screen behind stays faintly
        // visible.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        panel.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        panel.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));

        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(Color.WHITE);
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 12);
        panel.addView(mTvMessage, textParams);

        setContentView(panel);
        if (getWindow() != null) {
            // Clears the default dialog frame so that only the rounded panel shows, not a
            // rectangle around it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        // Runs last because mTvMessage must already exist; a null message leaves the text empty.
        setMessage(message);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    /**
     * applyDimension multiplies by the context's current density, e.g. 20dp at density 2 gives
     * 40px. The result follows whatever density those metrics hold at the time, including one
     * written by ScreenAdapter.adaptWidth.
     */
    private static int dp(Context context, float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
