/*
 * Shows groups of students for commenting, each group row expandable into student rows, all with
 * checkboxes. Type 0 rows are groups. Types 1 and 2 share one student layout and bind the same
 * way, and getCheckedStudents returns only type 1. A group's checkbox stores its state in the
 * group and refreshes the group and the rows after it, while a tap elsewhere on the row expands or
 * collapses it. Tapping a student toggles that student and refreshes its group row.
 */
package com.welmerel.buddy.teacher.adapter.work;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welmerel.buddy.teacher.bean.work.GroupBean;
import com.welmerel.buddy.teacher.bean.work.StudentBean;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

public class WorkCommentListAdapter extends BaseMultiItemQuickAdapter {
    public WorkCommentListAdapter(List data) {
        super(data);
        // 0 为分组, 1、2 为学生
        addItemType(0, R.layout.recycler_item_work_comment_group);
        addItemType(1, R.layout.recycler_item_work_comment_child);
        addItemType(2, R.layout.recycler_item_work_comment_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(final BaseViewHolder holder, final MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case 0:
                final GroupBean groupBean = (GroupBean) entity;
                // The arrow image follows the expanded state, and the content line reads 选中
                // followed by the group count, for example 选中3.
                holder.setText(R.id.cb_title, groupBean.getName())
                        .setText(R.id.tv_content, "选中" + groupBean.getGroupCount())
                        .setChecked(R.id.cb_title, groupBean.isChecked())
                        .setImageResource(R.id.iv, groupBean.isExpanded() ? R.mipmap.arrow_b : R.mipmap.arrow_r);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read at click time because expanding or collapsing other
                        // groups moves this row.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (groupBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                ((CheckBox) holder.getView(R.id.cb_title)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A CheckBox has already flipped its state when its click listener runs,
                        // so that new state is copied into the group.
                        groupBean.setChecked(((CheckBox) v).isChecked());
                        int adapterPosition = holder.getAdapterPosition();
                        int size = ((GroupBean) entity).getSubItems().size();
                        // Refreshes the group and the size rows after it; for example, a group at
                        // position 4 with 3 students rebinds positions 4 to 7.
                        notifyItemRangeChanged(adapterPosition, size + 1);
                    }
                });
                break;
            case 1:
            case 2:
                final StudentBean personBean = (StudentBean) entity;
                holder.setText(R.id.tv_title, personBean.getName())
                        .setText(R.id.tv_content, "答对" + personBean.getCount())
                        .setChecked(R.id.cb_check, personBean.isChecked());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Besides the student's own row, the parent group row is refreshed so it
                        // rebinds after the change.
                        personBean.setChecked(!personBean.isChecked());
                        notifyItemChanged(holder.getAdapterPosition());
                        notifyItemChanged(getParentPosition(personBean));
                    }
                });
                break;
        }
    }

    // 获取类型为1的已选中学生
    public List<StudentBean> getCheckedStudents() {
        List<StudentBean> result = new ArrayList<>();
        // Walks every group's students, expanded or not; type 2 students are never returned even if checked.
        for (MultiItemEntity group : (List<MultiItemEntity>) getData()) {
            // Top-level entries that are not groups are skipped, and so are groups whose sub item
            // list is null.
            if (!(group instanceof GroupBean) || ((GroupBean) group).getSubItems() == null) continue;
            for (MultiItemEntity entity : ((GroupBean) group).getSubItems()) {
            if (entity.getItemType() == 1) {
                StudentBean studentBean = (StudentBean) entity;
                if (studentBean.isChecked()) {
                    result.add((StudentBean) entity);
                }
            }
            }
        }
        return result;
    }
}
