/*
 * Builds a two-button confirm popup on top of BasePopup, filling the texts inflated by
 * createContentView inside the constructor. Each button closes the popup first and then calls the
 * matching listener method. If no listener is set, the buttons only close the popup. The listener
 * can be set after construction because it is read at click time.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pwe.android.teach.R;

import popup.base.BasePopup;

/**
 * Centered confirm popup with a title, a message and cancel/confirm buttons. Either button closes
 * it and tells the listener which one was tapped; a tap on the mask outside closes it silently.
 */
public class DeviceTipsDialog extends BasePopup {

    /**
     * The constructor reads this field right after super(context), so it depends on the base
     * constructor having called createContentView. The field has no initializer, which would
     * otherwise run after super() and reset it to null.
     */
    private View contentView;
    private OnPublishConfirmListener listener;

    public DeviceTipsDialog(Context context, String title, String content) {
        // Defaults the button labels to the app's cancel and confirm strings.
        this(context, title, content, context.getString(R.string.cancel), context.getString(R.string.label_confirm));
    }

    public DeviceTipsDialog(Context context, String title, String content, String cancelText, String confirmText) {
        super(context);
        setDismissOnOutsideTouch(true);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(content);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvCancel.setText(cancelText);
        tvConfirm.setText(confirmText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before the callback runs, so a listener that opens another
                // popup does so after this one is gone.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    @Override
    public View createContentView() {
        contentView = inflateView(R.layout.pop_device_tips);
        return contentView;
    }

    public void setOnPublishConfirmListener(OnPublishConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setOnPublishConfirmListener; both names set the one listener field.
     */
    public void setListener(OnPublishConfirmListener listener) {
        setOnPublishConfirmListener(listener);
    }

    public void show(int x, int y) {
        showPopup(x, y);
    }

    /**
     * Same as show; both only forward to showPopup.
     */
    public void showDialog(int x, int y) {
        showPopup(x, y);
    }

    public interface OnPublishConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
