package com.welmerel.buddy.teacher.adapter.taskwork;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.a.r;
import cn.bingoogolapple.a.u;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkStudentBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.pwe.android.teach.R;

/**
 * Lists students with a 1-based rank, avatar and submission status; index, style and enabled are
 * stored but not read by the binding code.
 */
public class TaskWorkStudentStatusAdapter extends r<TaskWorkStudentBean> {

    private int index, style;
    private boolean enabled;

    public TaskWorkStudentStatusAdapter(RecyclerView recyclerView, int taskTypeIndex, boolean enabled, int style) {
        super(recyclerView, R.layout.recycler_item_student);
        this.index = taskTypeIndex;
        this.enabled = enabled;
        this.style = style;
    }

    @Override
    protected void a(u viewHolder, int position, final TaskWorkStudentBean model) {
        viewHolder
                .a(R.id.tv_name, model.getName())
                .a(R.id.tv_position, String.valueOf(position + 1));
        SimpleDraweeView simpleDraweeView = viewHolder.f(R.id.draweeView);
        if (!TextUtils.isEmpty(model.getAvatar())) {
            simpleDraweeView.setImageURI(NetworkUtils.getImageUrl(model.getAvatar()));
        } else {
            // Resource 0 clears a recycled row's previous avatar when this student has none.
            simpleDraweeView.setImageResource(0);
        }
        bindStatus(viewHolder, model);

    }

    private void bindStatus(u viewHolder, TaskWorkStudentBean model) {
        // Selected state marks submitted rows, so the status styling follows isSubmit.
        viewHolder.h(R.id.tv_status_type).setSelected(model.isSubmit());
        if (model.isSubmit()) {
            // Only submitted students have a task submission read, e.g. accuracy 85 shows
            // "85%准确率".
            viewHolder.a(R.id.tv_status_type, model.getTaskSubmit().getAccuracy() + "%准确率");
        } else {
            viewHolder.a(R.id.tv_status_type, R.string.label_unfinish);
        }
        // INVISIBLE keeps the arrow's space so rows stay aligned.
        viewHolder.b(R.id.iv_arrow, View.INVISIBLE);
    }

}
