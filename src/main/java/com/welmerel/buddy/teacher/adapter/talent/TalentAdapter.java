/*
 * Shows an expandable list of stages, each a group row followed by child question rows, using four
 * layouts: expanded group, collapsed group, child and last child. The editable flag turns on
 * review mode. In that mode group rows show a finished or unfinished label, expanded completed
 * groups show their completion time, incomplete groups ignore taps, and child rows mark the chosen
 * answer. Tapping a group asks the base adapter to expand or collapse it and then rebinds that
 * row. Child rows are numbered by their distance from their group row.
 */
package com.welmerel.buddy.teacher.adapter.talent;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welmerel.buddy.teacher.bean.course.talent.TalentBean;
import com.welmerel.buddy.teacher.bean.course.talent.TalentChildBean;
import com.welmerel.buddy.teacher.bean.course.talent.TalentGroupBean;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

import java.util.List;

public class TalentAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Read on every bind and inside click listeners; setEditable only stores it, so rows already
     * on screen keep their look until they are rebound.
     */
    public boolean editable;

    public TalentAdapter(List data) {
        super(data);
        addItemType(TalentBean.TYPE_GROUP_EXPAND, R.layout.recycler_item_talent_group);
        addItemType(TalentBean.TYPE_GROUP_COLLAPSE, R.layout.recycler_item_talent_group_close);
        addItemType(TalentBean.TYPE_CHILD, R.layout.recycler_item_talent_child);
        addItemType(TalentBean.TYPE_CHILD_LAST, R.layout.recycler_item_talent_child_last);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(final BaseViewHolder holder, MultiItemEntity entity) {
        // 0、1 为分组, 2、3 为子项
        switch (holder.getItemViewType()) {
            case TalentBean.TYPE_GROUP_EXPAND:
                // Only the expanded layout has a time row. It shows the completion time in edit
                // mode for completed groups and is hidden otherwise, so a recycled row never keeps
                // another group's time. The case then falls through to bind the parts it shares
                // with the collapsed layout.
                if (editable && ((TalentGroupBean) entity).isComplete()) {
                    TalentGroupBean groupBean1 = ((TalentGroupBean) entity);
                    holder.setVisible(R.id.ll_time, true)
                            .setText(R.id.tv_time, DateUtils.formatDate(groupBean1.getCompleteTime()));
                } else {
                    holder.setGone(R.id.ll_time, false);
                }
                // 继续按分组绑定
            case TalentBean.TYPE_GROUP_COLLAPSE:
                final TalentGroupBean groupBean = ((TalentGroupBean) entity);
                // 需要状态变更
                if (editable) {
                    // The state label is selected while the group is incomplete, and the arrow is
                    // visible only for complete groups, which are the only ones a tap can open in
                    // edit mode.
                    holder.setText(R.id.tv_state, groupBean.isComplete() ? R.string.label_finish : R.string.label_unfinish)
                            .getView(R.id.tv_state).setSelected(!groupBean.isComplete());
                    holder.setGone(R.id.iv_arrow, groupBean.isComplete());
                }
                holder.setText(R.id.tv_content, groupBean.getStageName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode an incomplete group can be neither opened nor closed;
                        // outside edit mode every group toggles.
                        if (editable && !groupBean.isComplete()) {
                            return;
                        }
                        // Read at click time rather than bind time, because expanding or
                        // collapsing rows above shifts this row's position.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (groupBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                        notifyItemChanged(pos);
                    }
                });
                break;
            case TalentBean.TYPE_CHILD:
            case TalentBean.TYPE_CHILD_LAST:

                if (editable) {
                    // All three answer marks are cleared first because rows are recycled. An
                    // answer of 0, 1 or 2 then selects one mark, while null or any other value
                    // leaves all three clear.
                    holder.getView(R.id.tv_check1).setSelected(false);
                    holder.getView(R.id.tv_check2).setSelected(false);
                    holder.getView(R.id.tv_check3).setSelected(false);
                    TalentChildBean talentChildBean = (TalentChildBean) entity;
                    Integer answer = talentChildBean.getAnswer();
                    if (answer != null) {
                        switch (answer) {
                            case 0:
                                holder.getView(R.id.tv_check1).setSelected(true);
                                break;
                            case 1:
                                holder.getView(R.id.tv_check2).setSelected(true);
                                break;
                            case 2:
                                holder.getView(R.id.tv_check3).setSelected(true);
                                break;
                        }
                    }
                }

                TalentChildBean childBean = (TalentChildBean) entity;
                int parentPosition = getParentPosition(childBean);
                // The number counts from the group row. For example, with one header, a parent
                // position of 3 and a child at adapter position 5, the label reads 5 - 3 - 1 = 1.
                holder.setText(R.id.tv_num, String.valueOf(holder.getAdapterPosition() - parentPosition - getHeaderLayoutCount()));
                holder.setText(R.id.tv_title, childBean.getTitle());
                break;
        }
    }
}
