/*
 * Binds each published course to the same row layout as the task list, showing the title, a
 * finished or unfinished label, the formatted end time and the count of students done over the
 * total.
 */
package com.welmerel.buddy.teacher.adapter.work;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.welmerel.buddy.teacher.bean.work.WorkPublishBean;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

/**
 * One published course per row: title, running state, end date and "done / students".
 */
public class WorkPublishAdapter extends BGARecyclerViewAdapter<WorkPublishBean> {

    public WorkPublishAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_work_history);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, WorkPublishBean model) {
        // The title comes straight from the bean. isState() true shows label_unfinish. With
        // studentDone 8 and studentSum 25 the count field reads "8 / 25".
        viewHolder.setText(R.id.tv_title, model.getTitle())
                .setText(R.id.tv_status, model.isState() ? R.string.label_unfinish : R.string.label_finish)
                .setText(R.id.tv_date, "截止日期: " + DateUtils.formatDate(model.getEndTime()))
                .setText(R.id.tv_finish_count, model.getStudentDone() + " / " + model.getStudentSum());
    }
}
