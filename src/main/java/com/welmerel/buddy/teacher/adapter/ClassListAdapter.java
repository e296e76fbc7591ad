package com.welmerel.buddy.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.a.r;
import cn.bingoogolapple.a.u;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.ChildBean;
import com.pwe.android.teach.R;

public class ClassListAdapter extends r<ChildBean> {

    /**
     * Arrows show by default; the second constructor can hide them.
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
    protected void a(u viewHolder, int position, ChildBean childBean) {
        TextView nameTv = viewHolder.f(R.id.tv_name);
        SimpleDraweeView avatar = viewHolder.f(R.id.draweeView);
        nameTv.setText(childBean.getName());
        int visible = showArrows ? View.VISIBLE : View.GONE;
        // GONE removes the arrow's space, so the name can use the full width.
        viewHolder.b(R.id.iv_arrows,visible);
        avatar.setImageURI(childBean.getAvatar());

    }


}
