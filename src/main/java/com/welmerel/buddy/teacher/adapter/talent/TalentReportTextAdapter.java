package com.welmerel.buddy.teacher.adapter.talent;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.a.r;
import cn.bingoogolapple.a.u;

import com.welmerel.buddy.teacher.bean.course.talent.TalentStatistiesGeniusBean;
import com.pwe.android.teach.R;

/**
 * Shows only title and explanation for each entry, in the report-text layout.
 */
public class TalentReportTextAdapter extends r<TalentStatistiesGeniusBean> {
    public TalentReportTextAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_talent_report_text);
    }

    @Override
    protected void a(u viewHolder, int position, TalentStatistiesGeniusBean model) {
        viewHolder.a(R.id.tv_title, model.getTitle());
        viewHolder.a(R.id.tv_explain, model.getExplain());
    }

}
