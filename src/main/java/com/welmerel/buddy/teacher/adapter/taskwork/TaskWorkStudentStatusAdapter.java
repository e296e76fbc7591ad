/*
 * Each bind rewrites every view it touches, so recycled rows carry nothing over from a previous
 * student: the rank is recomputed from the position, the avatar is loaded or cleared, and the
 * status label is reselected and retexted.
 */
package com.welmerel.buddy.teacher.adapter.taskwork;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkStudentBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.pwe.android.teach.R;

/**
 * Lists students with a 1-based rank, avatar and submission status; type, finished and totalNum are
 * stored but not read by the binding code.
 */
public class TaskWorkStudentStatusAdapter extends BGARecyclerViewAdapter<TaskWorkStudentBean> {

    private int type, totalNum;
    private boolean finished;

    public TaskWorkStudentStatusAdapter(RecyclerView recyclerView, int type, boolean finished, int totalNum) {
        super(recyclerView, R.layout.recycler_item_student);
        this.type = type;
        this.finished = finished;
        this.totalNum = totalNum;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, final TaskWorkStudentBean model) {
        viewHolder
                .setText(R.id.tv_name, model.getName())
                .setText(R.id.tv_position, String.valueOf(position + 1));
        SimpleDraweeView simpleDraweeView = viewHolder.getView(R.id.draweeView);
        // An empty or null avatar clears the image with resource 0 instead of loading, so a
        // recycled row drops the previous picture; a non-empty value is first turned into a full
        // URL by NetworkUtils.
        if (!TextUtils.isEmpty(model.getAvatar())) {
            simpleDraweeView.setImageURI(NetworkUtils.getImageUrl(model.getAvatar()));
        } else {
            simpleDraweeView.setImageResource(0);
        }
        bindStatus(viewHolder, model);

    }

    private void bindStatus(BGAViewHolderHelper viewHolder, TaskWorkStudentBean model) {
        // The selected state marks submitted students. For example, a submitted accuracy of 85
        // shows "85%准确率". This needs getTaskSubmit() to be non-null whenever isSubmit() is true.
        viewHolder.getTextView(R.id.tv_status_type).setSelected(model.isSubmit());
        if (model.isSubmit()) {
            viewHolder.setText(R.id.tv_status_type, model.getTaskSubmit().getAccuracy() + "%准确率");
        } else {
            viewHolder.setText(R.id.tv_status_type, R.string.label_unfinish);
        }
        // INVISIBLE rather than GONE hides the arrow while keeping its space in the row.
        viewHolder.setVisibility(R.id.iv_arrow, View.INVISIBLE);
    }

}
