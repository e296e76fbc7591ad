/*
 * Binds each WorkStudentBean into a recycler row showing the rank (position + 1), the student's
 * name and avatar, and then one of four status renderings chosen by the type passed to the
 * constructor. The type, showProgress and totalQuestions values are fixed at construction and are
 * shared by every row. A type outside 1 to 4 matches no case, so the status views are left
 * untouched. Each bind helper writes the status label, may write the secondary status text and
 * arrow visibility, and usually sets the label's selected state from the completion flag.
 */
package com.welmerel.buddy.teacher.adapter.work;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.work.WorkStudentBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.StageUnitHelper;
import com.pwe.android.teach.R;

/**
 * 作业完成一级列表学生信息
 */
public class StudentProgressAdapter extends BGARecyclerViewAdapter<WorkStudentBean> {
    /**
     * Denominator only for type 1 rows, e.g. 7 completed of 10 shows "7/10题".
     */
    private int totalQuestions;
    private int type;
    private boolean showProgress;

    public StudentProgressAdapter(RecyclerView recyclerView, int type, boolean showProgress, int totalQuestions) {
        super(recyclerView, R.layout.recycler_item_student);
        this.type = type;
        this.showProgress = showProgress;
        this.totalQuestions = totalQuestions;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, final WorkStudentBean item) {
        helper.setText(R.id.tv_name, item.getStudent().getName())
                .setText(R.id.tv_position, String.valueOf(position + 1));
        final SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        if (!TextUtils.isEmpty(item.getStudent().getAvatar())) {
            // The stored avatar value goes through NetworkUtils.getImageUrl before Fresco loads
            // it.
            draweeView.setImageURI(NetworkUtils.getImageUrl(item.getStudent().getAvatar()));
        } else {
            // Resource id 0 clears the drawable, so a recycled row cannot keep the previous
            // student's avatar.
            draweeView.setImageResource(0);
        }
        switch (type) {
            case 1:
                bindCompleteStatus(helper, item);
                break;
            case 2:
                bindCountStatus(helper, item);
                break;
            case 3:
                bindProgressStatus(helper, item);
                break;
            case 4:
                bindStatusArrow(helper, item);
                break;
        }
    }

    /**
     * Type 1: a complete row with answers shows the count over totalQuestions, a complete row
     * without answers shows the finish label, and an incomplete row shows the unfinish label; the
     * arrow is hidden in every case.
     */
    private void bindCompleteStatus(BGAViewHolderHelper helper, WorkStudentBean item) {
        boolean isComplete = item.isComplete();
        helper.getTextView(R.id.tv_status_type).setSelected(isComplete);
        if (item.isComplete()) {
            if (item.isHasAnswer()) {
                helper.setText(R.id.tv_status_type, item.getCompleteNum() + "/" + totalQuestions + "题");
            } else {
                helper.setText(R.id.tv_status_type, R.string.label_finish);
            }
        } else {
            helper.setText(R.id.tv_status_type, R.string.label_unfinish);
        }
        helper.setVisibility(R.id.iv_arrow, View.INVISIBLE);
    }

    private void bindCountStatus(BGAViewHolderHelper helper, WorkStudentBean item) {
        // The unit is looked up with the adapter's type, which is always 2 on this path.
        String unit = StageUnitHelper.getStageUnit(type);
        // For example, a completeNum of 3 and unit U give "3个U".
        String progress = String.format("%1$d个%2$s", item.getCompleteNum(), unit);
        if (showProgress) {
            // A zero count leaves the secondary text empty instead of showing "/0个…".
            if (item.getCompleteNum() == 0) {
                helper.setText(R.id.tv_status, "");
            } else {
                helper.setText(R.id.tv_status, "/" + progress);
            }
            helper.setText(R.id.tv_status_type, item.isComplete() ? R.string.label_finish : R.string.label_unfinish);
            helper.getTextView(R.id.tv_status_type).setSelected(item.isComplete());
        } else {
            helper.setText(R.id.tv_status_type, progress);
        }
    }

    private void bindProgressStatus(BGAViewHolderHelper helper, WorkStudentBean item) {
        String unit = StageUnitHelper.getStageUnit(type);
        // Same pattern as the count mode but without 个, e.g. 3 and U give "3U".
        String progress = String.format("%1$d%2$s", item.getCompleteNum(), unit);
        if (showProgress) {
            helper.setText(R.id.tv_status, "/" + progress);
            helper.setText(R.id.tv_status_type, item.isComplete() ? R.string.label_finish : R.string.label_unfinish);
            helper.getTextView(R.id.tv_status_type).setSelected(item.isComplete());
        } else {
            helper.setText(R.id.tv_status_type, String.format("共完成%1$d%2$s", item.getCompleteNum(), unit));
            // In this mode the label is selected when the student has not completed, which is the
            // reverse of the other modes.
            helper.getTextView(R.id.tv_status_type).setSelected(!item.isComplete());
        }
    }

    /**
     * Type 4 shows the arrow only for completed students; incomplete rows keep the slot but hide
     * it.
     */
    private void bindStatusArrow(BGAViewHolderHelper helper, WorkStudentBean item) {
        helper.setText(R.id.tv_status_type, item.isComplete() ? R.string.label_finish : R.string.label_unfinish);
        helper.getTextView(R.id.tv_status_type).setSelected(item.isComplete());
        helper.setVisibility(R.id.iv_arrow, item.isComplete() ? View.VISIBLE : View.INVISIBLE);

    }
}
