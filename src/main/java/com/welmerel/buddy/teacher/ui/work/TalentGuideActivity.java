/*
 * Shows a read-only list of talent guide items handed over by the launching intent, under a header
 * titled from the intent. Nothing is loaded here: refresh and load-more are disabled, and the list
 * is filled once from the parcelable array extra "bean". The back control in the header finishes
 * the activity.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.teacher.adapter.talent.TalentGuideAdapter;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;

public class TalentGuideActivity extends BaseActivity {
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private TalentGuideAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_guide);
        // Must follow setContentView, since binding searches the views of the content just set.
        ButterKnife.bind(this);
        setupViews();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    private void setupViews() {
        // Raw ArrayList: the element type is not checked here, and when the extra is absent, null
        // goes to setData.
        ArrayList list = getIntent().getParcelableArrayListExtra("bean");
        String title = getIntent().getStringExtra("key_title");
        mHeaderView.setTitle(title);

        // Both gestures are off because the list comes entirely from the intent and cannot be
        // reloaded.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        adapter = new TalentGuideAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setData(list);
    }
}
