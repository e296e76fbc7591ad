/*
 * Fills each row of the talent guide list from one TalentStatistiesGeniusBean, putting its title,
 * suggestion and explanation into the three text views of the guide layout; the position is not
 * used, so every row binds the same way.
 */
package com.welmerel.buddy.teacher.adapter.talent;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.welmerel.buddy.teacher.bean.course.talent.TalentStatistiesGeniusBean;
import com.pwe.android.teach.R;

public class TalentGuideAdapter extends BGARecyclerViewAdapter<TalentStatistiesGeniusBean> {
    public TalentGuideAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_talent_guide);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, TalentStatistiesGeniusBean model) {
        viewHolder.setText(R.id.tv_title, model.getTitle());
        viewHolder.setText(R.id.tv_suggest, model.getSuggest());
        viewHolder.setText(R.id.tv_explain, model.getExplain());
    }

}
