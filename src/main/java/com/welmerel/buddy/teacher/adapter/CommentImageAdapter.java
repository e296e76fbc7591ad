package com.welmerel.buddy.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.a.r;
import cn.bingoogolapple.a.u;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pwe.android.teach.R;

/**
 * Items are local file paths turned into file URIs.
 */
public class CommentImageAdapter extends r<String> {
    public CommentImageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_comment_img);
    }

    @Override
    protected void a(u viewHolder, int position) {
        // Registers a child click on the close icon of each image.
        viewHolder.b(R.id.iv_close);
    }

    @Override
    protected void a(u viewHolder, int position, String filePath) {
        SimpleDraweeView mDraweeView = viewHolder.f(R.id.draweeView);
        mDraweeView.setImageURI("file://" + filePath);
    }
}
