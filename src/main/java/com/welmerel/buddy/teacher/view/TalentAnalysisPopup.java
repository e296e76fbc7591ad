/*
 * Popup that shows a talent analysis as a radar chart above a vertical list of text entries. The
 * constructor allows dismissal by touching outside, makes the background transparent and wires the
 * views from contentView, which createContentView assigns. Callers fill the chart through
 * getRadarView and the list through setData; the close icon dismisses.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.welmerel.buddy.teacher.adapter.talent.TalentReportTextAdapter;
import com.welmerel.buddy.teacher.bean.course.talent.TalentStatistiesGeniusBean;
import com.pwe.android.teach.R;

import java.util.List;

import popup.base.BasePopup;

public class TalentAnalysisPopup extends BasePopup {

    private View contentView;
    private ImageView closeButton;
    private RadarView radarView;
    private RecyclerView recyclerView;
    private TalentReportTextAdapter adapter;

    public TalentAnalysisPopup(Context context) {
        super(context);
        setDismissOnOutsideTouch(true);
        setBackgroundColorRes(R.color.transparent);
        initViews();
    }

    @Override
    public View createContentView() {
        contentView = inflateView(R.layout.pop_analysis_report);
        return contentView;
    }

    private void initViews() {
        closeButton = contentView.findViewById(R.id.iv_close);
        radarView = contentView.findViewById(R.id.radar_view);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // The adapter is built on the RecyclerView and attached once here; setData later only
        // replaces its data.
        adapter = new TalentReportTextAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalentAnalysisPopup.this.dismiss();
            }
        });
    }

    /**
     * Exposes the chart itself, since this class never feeds data to it.
     */
    public RadarView getRadarView() {
        return radarView;
    }

    public void setData(List<TalentStatistiesGeniusBean> data) {
        adapter.setData(data);
    }
}
