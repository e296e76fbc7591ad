/*
 * Binds course entries into rows showing title, subtitle, icon, estimated time, question count and
 * publish details. A row's selector is marked when the entry's check flag is set or when an entry
 * with the same id is in the list passed to setCharacters, so that list decides the marks on the
 * next bind. Entries whose isState is true swap the selector for a publish-state label, and taps
 * on the selector reach the base adapter's item-child click listener.
 */
package com.welmerel.buddy.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.course.CourseListBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.commonlib.utils.DateUtils;
import com.welmerel.commonlib.utils.DensityUtils;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

public class CharacterAdapter extends BGARecyclerViewAdapter<CourseListBean.Cont> {

    private int themeId;
    /**
     * Entries counted as selected, matched to rows by id rather than by object. It starts empty so
     * isSelected works before setCharacters is called.
     */
    private List<CourseListBean.Cont> characters = new ArrayList<>();

    public CharacterAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_character_molding);

    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    /**
     * Stores the reference itself, so later changes to that list show up on the next bind.
     */
    public void setCharacters(List<CourseListBean.Cont> characters){
        this.characters = characters;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolder, int position) {
        // Registers the selector image so its taps go to the item-child click listener instead of
        // the whole row.
        viewHolder.setItemChildClickListener(R.id.iv_character_selector);

    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, final int position, CourseListBean.Cont cont) {
        ImageView iv_character_selector = viewHolder.getView(R.id.iv_character_selector);
        boolean isSelect = isSelected(cont);
        // Set on every bind, so a recycled row never keeps the mark of the entry it showed before.
        iv_character_selector.setSelected(isSelect);
        SimpleDraweeView mSimpleDraweeView = viewHolder.getView(R.id.draweeView);
        TextView tv_character_name = viewHolder.getView(R.id.tv_character_name);
        TextView tv_character_desc = viewHolder.getView(R.id.tv_character_desc);
        TextView tv_publish_state = viewHolder.getView(R.id.tv_publish_state);
        TextView tv_release_end = viewHolder.getView(R.id.tv_release_end);
        TextView tv_publish_time = viewHolder.getView(R.id.tv_publish_time);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_subject_count = viewHolder.getView(R.id.tv_subject_count);
        LinearLayout ll_label = viewHolder.getView(R.id.ll_label);
        View v_line = viewHolder.getView(R.id.v_line);
        View v_line_center = viewHolder.getView(R.id.v_line_center);
        // A published entry removes the selector from layout with GONE, while otherwise the state
        // label is INVISIBLE and still takes up its space.
        if (cont.isState()){
            iv_character_selector.setVisibility(View.GONE);
            tv_publish_state.setVisibility(View.VISIBLE);
        }else {
            iv_character_selector.setVisibility(View.VISIBLE);
            tv_publish_state.setVisibility(View.INVISIBLE);
        }
        // A count of zero still shows the label and its divider; only a negative count hides both.
        if (cont.getPublishNum() >= 0 ){
            tv_release_end.setText(cont.getPublishNum()+"个老师已发布");
            tv_release_end.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        }else{
            tv_release_end.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }

        // A last publish time of 0 or less hides the time and the centre divider; otherwise it is
        // formatted by DateUtils.formatDateTime.
        if (cont.getLastPublishTime() > 0){
            tv_publish_time.setText("最近发布 " + DateUtils.formatDateTime(cont.getLastPublishTime()));
            v_line_center.setVisibility(View.VISIBLE);
            tv_publish_time.setVisibility(View.VISIBLE);
        }else {
            tv_publish_time.setVisibility(View.GONE);
            v_line_center.setVisibility(View.GONE);
        }

        tv_character_desc.setText(cont.getSubTitle());
        // Integer division drops the remainder, so a completion value of 150 gives 2 and 59 gives
        // 0 in the estimate text.
        String time = "预计" + cont.getCompleTime() / 60 + "分钟完成";
        String course = "共"+cont.getTaskNum()+"题";
        tv_time.setText(time);
        tv_subject_count.setText(course);
        tv_character_name.setText(cont.getTitle());
        // The image address is built by NetworkUtils.getFileUrl from the icon's file link.
        mSimpleDraweeView.setImageURI(NetworkUtils.getFileUrl(cont.getIcon().getFileLink()));

    }

    /**
     * 判断当前条目是否是选中状态
     */
    private boolean isSelected(CourseListBean.Cont cont) {
        // Starts from the entry's own flag, so a match in the list can only turn a row selected
        // and never clears it.
        boolean isSelect = cont.isCheck();
        for (CourseListBean.Cont mcont : characters) {
            if (mcont.getId() == cont.getId()) {
                isSelect = true;
            }
        }
        return isSelect;
    }
    /**
     * 动态在linearLayout中添加标签
     */
    private void addTags(List<String> tags, LinearLayout linearLayout) {
        if (tags.size() == 0){
            linearLayout.setVisibility(View.INVISIBLE);
            return;
        }
        linearLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            TextView selectView = new TextView(mContext);
            selectView.setText(tag);
            selectView.setTextColor(android.support.v4.content.ContextCompat.getColor(mContext,R.color.text_light));
            selectView.setSingleLine(true);
            selectView.setBackgroundResource(R.drawable.bg_solid_light_radius_6);
            // Scaled pixels, so 12 follows the user's font size.
            selectView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LinearLayout.LayoutParams tvLp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvLp1.setMargins(0, 0, dpToPx(15), 0);

            selectView.setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4));
            linearLayout.addView(selectView, tvLp1);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts with the adapter's mContext.
     */
    private int dpToPx(int dipValue) {
        return DensityUtils.dpToPx(mContext, dipValue);
    }
}
