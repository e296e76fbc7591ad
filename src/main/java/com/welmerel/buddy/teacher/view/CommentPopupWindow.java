/*
 * Shows a full-screen, focusable popup for writing a comment with attached photos. The caller
 * supplies the photo list through setSelectedPhotos and receives two callbacks through
 * OnCommentSubmitListener. onPickPhotos receives the list the strip is showing. onSubmit receives
 * the trimmed, non-empty text. The popup never closes itself on send, so the caller decides when
 * to dismiss it.
 */
package com.welmerel.buddy.teacher.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import com.welmerel.buddy.teacher.adapter.CommentImageAdapter;
import com.pwe.android.teach.R;

import java.util.List;

/**
 * Full-screen comment input: a dimmed area that closes the popup, a text box, the picked photos
 * (each removable) and a send button. An empty comment is not sent.
 */
public class CommentPopupWindow extends PopupWindow {

    private final Activity activity;
    private EditText etComment;
    private CommentImageAdapter imageAdapter;
    private OnCommentSubmitListener onCommentSubmitListener;

    public CommentPopupWindow(Activity activity) {
        // The last argument makes the window focusable, which the EditText needs to receive
        // keyboard input.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_comment, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        // A transparent background drawable; older platform versions need some background on a
        // PopupWindow before it handles the back key and outside touches.
        setBackgroundDrawable(new ColorDrawable(0));
        // ADJUST_RESIZE shrinks the window so the input row stays above the keyboard, and
        // ALWAYS_VISIBLE asks for the keyboard whenever the window takes focus.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initViews(getContentView());
    }

    private void initViews(View view) {
        etComment = view.findViewById(R.id.et_comment);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_photo);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new CommentImageAdapter(recyclerView);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // The list is the one the caller handed in, so the caller's selection shrinks too.
                imageAdapter.getData().remove(position);
                // A full rebind is needed because every later row shifts down by one; removing
                // position 1 of three photos makes the old position 2 become position 1.
                imageAdapter.notifyDataSetChanged();
            }
        });

        view.findViewById(R.id.v_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.iv_add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentSubmitListener != null) {
                    // Nothing is added to the strip here; the listener works with the list it is
                    // given, and the strip shows new photos after setSelectedPhotos or another
                    // refresh.
                    onCommentSubmitListener.onPickPhotos(imageAdapter.getData());
                }
            }
        });
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // shows the toast instead of calling onSubmit.
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(activity, R.string.toast_comment_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onCommentSubmitListener != null) {
                    onCommentSubmitListener.onSubmit(comment);
                }
            }
        });
    }

    public void setCommentText(String text) {
        etComment.setText(text);
    }

    /**
     * The adapter shows this list object, so photo removals in the strip edit it in place.
     */
    public void setSelectedPhotos(List<String> photos) {
        imageAdapter.setData(photos);
    }

    public void setOnCommentSubmitListener(OnCommentSubmitListener listener) {
        this.onCommentSubmitListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Focus is requested after the window is shown, so with ALWAYS_VISIBLE the keyboard opens
        // on the text box.
        etComment.requestFocus();
    }

    public interface OnCommentSubmitListener {
        void onPickPhotos(List<String> photos);

        void onSubmit(String comment);
    }
}
