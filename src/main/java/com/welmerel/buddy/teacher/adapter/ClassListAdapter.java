/*
 * Lists children with name and avatar, and shows or hides a trailing arrow on every row by a flag
 * fixed when the adapter is built.
 */
package com.welmerel.buddy.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.ChildBean;
import com.pwe.android.teach.R;

public class ClassListAdapter extends BGARecyclerViewAdapter<ChildBean> {

    /**
     * Defaults to true; only the two-argument constructor can turn the arrows off.
     */
    private boolean showArrows = true;
    public ClassListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_class);

    }

    public ClassListAdapter(RecyclerView recyclerView,boolean showArrows) {
        super(recyclerView, R.layout.recycler_item_class);
        this.showArrows = showArrows;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, ChildBean childBean) {
        TextView nameTv = viewHolder.getView(R.id.tv_name);
        SimpleDraweeView avatar = viewHolder.getView(R.id.draweeView);
        nameTv.setText(childBean.getName());
        // GONE rather than INVISIBLE, so a hidden arrow leaves no empty space in the row.
        int visible = showArrows ? View.VISIBLE : View.GONE;
        viewHolder.setVisibility(R.id.iv_arrows,visible);
        // The avatar value is passed straight to the image view as its URI.
        avatar.setImageURI(childBean.getAvatar());

    }


}
