// Stand-in for progress-activity 2.x (not served): a LinearLayout that either shows its own children
// (content state) or hides them behind an empty/error view (icon, title, description, optional button).
// Only the members the app calls.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ProgressLinearLayout extends LinearLayout {

    private static final String CONTENT = "type_content";
    private static final String EMPTY = "type_empty";
    private static final String ERROR = "type_error";

    private final List<View> contentViews = new ArrayList<>();
    private final List<Integer> contentVisibilities = new ArrayList<>();
    private String state = CONTENT;

    private LinearLayout stateView;
    private ImageView stateImageView;
    private TextView stateTitleTextView;
    private TextView stateDescriptionTextView;
    private Button stateButton;

    public ProgressLinearLayout(Context context) {
        super(context);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != stateView) {
            contentViews.add(child);
        }
    }

    public void showContent() {
        if (CONTENT.equals(state)) {
            return;
        }
        state = CONTENT;
        stateView.setVisibility(GONE);
        for (int i = 0; i < contentViews.size(); i++) {
            contentViews.get(i).setVisibility(i < contentVisibilities.size() ? contentVisibilities.get(i) : VISIBLE);
        }
    }

    public void showEmpty(int icon, String title, String description) {
        switchState(EMPTY, icon, title, description, null, null);
    }

    public void showError(int icon, String title, String description, String buttonText,
                          View.OnClickListener buttonClickListener) {
        switchState(ERROR, icon, title, description, buttonText, buttonClickListener);
    }

    public boolean isErrorCurrentState() {
        return ERROR.equals(state);
    }

    private void switchState(String newState, int icon, String title, String description, String buttonText,
                             View.OnClickListener buttonClickListener) {
        if (CONTENT.equals(state)) {
            // Remember how each child was shown, so showContent() brings back exactly that.
            contentVisibilities.clear();
            for (View view : contentViews) {
                contentVisibilities.add(view.getVisibility());
                view.setVisibility(GONE);
            }
        }
        state = newState;
        if (stateView == null) {
            createStateView();
        }
        if (icon != 0) {
            stateImageView.setImageResource(icon);
            stateImageView.setVisibility(VISIBLE);
        } else {
            stateImageView.setVisibility(GONE);
        }
        setText(stateTitleTextView, title);
        setText(stateDescriptionTextView, description);
        setText(stateButton, buttonText);
        stateButton.setOnClickListener(buttonClickListener);
        stateView.setVisibility(VISIBLE);
    }

    private static void setText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * The empty and error states share one view built here in code with fixed sizes and colors.
     * The library inflates its state layouts and styles them from XML attributes, which this stub
     * ignores because the AttributeSet goes only to LinearLayout.
     */
    private void createStateView() {
        Context context = getContext();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        stateView = new LinearLayout(context);
        stateView.setOrientation(VERTICAL);
        stateView.setGravity(Gravity.CENTER);

        stateImageView = new ImageView(context);
        stateView.addView(stateImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        stateTitleTextView = new TextView(context);
        stateTitleTextView.setTextColor(Color.DKGRAY);
        stateTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        stateTitleTextView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = margin * 2;
        stateView.addView(stateTitleTextView, titleParams);

        stateDescriptionTextView = new TextView(context);
        stateDescriptionTextView.setTextColor(Color.GRAY);
        stateDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateDescriptionTextView.setGravity(Gravity.CENTER);
        LayoutParams descriptionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionParams.topMargin = margin;
        stateView.addView(stateDescriptionTextView, descriptionParams);

        stateButton = new Button(context);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = margin * 2;
        stateView.addView(stateButton, buttonParams);

        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
