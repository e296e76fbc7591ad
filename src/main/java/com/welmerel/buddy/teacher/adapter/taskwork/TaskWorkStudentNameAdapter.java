/*
 * Lists students by name and avatar in the class row layout, with a trailing arrow whose
 * visibility is fixed when the adapter is built. The avatar string goes to the drawee view exactly
 * as stored, with no URL conversion.
 */
package com.welmerel.buddy.teacher.adapter.taskwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkStudentBean;
import com.pwe.android.teach.R;

public class TaskWorkStudentNameAdapter extends BGARecyclerViewAdapter<TaskWorkStudentBean> {
    /**
     * Defaults to true, so the one-argument constructor shows the arrow; false hides the arrow
     * with GONE, freeing its space in the row.
     */
    private boolean showArrow = true;

    public TaskWorkStudentNameAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_class);
    }

    public TaskWorkStudentNameAdapter(RecyclerView recyclerView, boolean showArrow) {
        super(recyclerView, R.layout.recycler_item_class);
        this.showArrow = showArrow;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, final TaskWorkStudentBean model) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        SimpleDraweeView simpleDraweeView = viewHolder.getView(R.id.draweeView);
        tvName.setText(model.getName());
        viewHolder.setVisibility(R.id.iv_arrows, showArrow ? View.VISIBLE : View.GONE);
        simpleDraweeView.setImageURI(model.getAvatar());

    }
}
