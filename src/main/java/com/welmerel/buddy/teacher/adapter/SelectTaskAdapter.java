/*
 * Lists chosen course entries by title, each with a close button whose taps go to the item-child
 * click listener; setTasks replaces the whole list through the base adapter's setData.
 */
package com.welmerel.buddy.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.welmerel.buddy.teacher.bean.course.CourseListBean;
import com.pwe.android.teach.R;

import java.util.List;

public class SelectTaskAdapter extends BGARecyclerViewAdapter<CourseListBean.Cont> {

    private int selectedPosition = 0;
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public SelectTaskAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_select_task);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolder, int position) {
        viewHolder.setItemChildClickListener(R.id.iv_close_task);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, CourseListBean.Cont cont) {
        TextView tv_select_name = viewHolder.getView(R.id.tv_select_name);
        // Only the title is bound; nothing else from the entry appears in this row.
        tv_select_name.setText(cont.getTitle());
    }

    public void setTasks(List<CourseListBean.Cont> tasks) {
        setData(tasks);
    }
}
