/*
 * Shows a modal alert with a title, a message and a confirm button, built on BasePopup. The
 * constructor stores both strings and then calls initViews, which reads contentView; only
 * createContentView assigns that field, so the layout must already be inflated by then. A caller
 * attaches an OnConfirmListener afterwards.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pwe.android.teach.R;

import popup.base.BasePopup;

@Deprecated
public class AlertPopup extends BasePopup {

    private String title;
    private String content;
    private OnConfirmListener confirmListener;
    private View contentView;

    public AlertPopup(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
        initViews();
    }

    @Override
    public View createContentView() {
        contentView = inflateView(R.layout.pop_alert);
        return contentView;
    }

    private void initViews() {
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(content);
        // Confirm calls the listener and only then dismisses; with no listener set, the tap leaves
        // the popup open.
        contentView.findViewById(R.id.btn_confrim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != confirmListener) {
                    confirmListener.onConfirm();
                    dismiss();
                }
            }
        });
        // A tap that lands on the root view itself closes the popup without notifying the
        // listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
