/*
 * Binds each published task to a row of recycler_item_work_history, showing the task's title, a
 * finished or unfinished label, the formatted end time and the submitted count over the student
 * count.
 */
package com.welmerel.buddy.teacher.adapter.taskwork;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishBean;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

/**
 * One published task per row: title, running state, due date and "submitted / students".
 */
public class TaskWorkPublishAdapter extends BGARecyclerViewAdapter<TaskWorkPublishBean> {

    public TaskWorkPublishAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_work_history);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, TaskWorkPublishBean model) {
        // getTask() must not be null here. isState() true picks label_unfinish. With submitNum 12
        // and studentNum 30 the last field reads "12 / 30".
        viewHolder.setText(R.id.tv_title, model.getTask().getTitle())
                .setText(R.id.tv_status, model.isState() ? R.string.label_unfinish : R.string.label_finish)
                .setText(R.id.tv_date, "截止日期: " + DateUtils.formatDate(model.getEndTime()))
                .setText(R.id.tv_finish_count, model.getSubmitNum() + " / " + model.getStudentNum());
    }
}
