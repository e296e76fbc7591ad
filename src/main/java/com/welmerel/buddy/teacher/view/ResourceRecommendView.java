/*
 * Builds one section view in code from a ResourceThemeBean. The title and the item list come
 * straight from the bean. The bean's model number picks both the layout manager and the adapter's
 * item layout. Taps on "more" or on an item open other screens through ActivityNavigator. release
 * detaches the list from its adapter.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.teacher.adapter.resource.ResourceModelAdapter;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeBean;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.pwe.android.teach.R;

/**
 * One recommend section of a resource theme page: its title, a "more" link to the full list and
 * the section's items in the layout of the section's model.
 */
public class ResourceRecommendView extends LinearLayout {

    private final ResourceThemeBean themeBean;
    private RecyclerView recyclerView;
    private ResourceModelAdapter adapter;

    public ResourceRecommendView(Context context, ResourceThemeBean themeBean) {
        super(context);
        this.themeBean = themeBean;
        setOrientation(VERTICAL);
        // The white background and 8dp top margin set the section apart; a parent that adds this
        // view with its own LayoutParams replaces these.
        setBackgroundResource(R.color.white);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (context.getResources().getDisplayMetrics().density * 8);
        setLayoutParams(params);
        // Attaching to this view places the inflated children directly inside this vertical
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_resource_recommend, this, true);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(themeBean.getTitle());
        findViewById(R.id.tv_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openResourceRecommendMore(getContext(), themeBean);
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        // With nested scrolling off, the list does not scroll on its own and the outer page does
        // the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(createLayoutManager(getContext(), themeBean.getModel()));
        adapter = new ResourceModelAdapter(recyclerView, themeBean.getModel());
        recyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The tapped item is taken from the adapter's data at that position and opened as
                // a theme of its own.
                ActivityNavigator.openResourceTheme(getContext(), adapter.getData().get(position));
            }
        });
        // Data is set last, after the adapter and click listener are attached.
        adapter.setData(themeBean.getContList());
    }

    /**
     * Models 6 (two per row) and 7, 8 (three per row) are grids; the others are one per row.
     */
    public static RecyclerView.LayoutManager createLayoutManager(Context context, int model) {
        switch (model) {
            case AppType.RESOURCE_2_TEACHER:
                return new GridLayoutManager(context, 2);
            case AppType.RESOURCE_3_NORMAL:
            case AppType.RESOURCE_3_STORY:
                return new GridLayoutManager(context, 3);
            default:
                return new LinearLayoutManager(context);
        }
    }

    /**
     * Clears the click listener and removes the adapter from the list; nothing rebuilds them, so
     * the section shows no items afterwards.
     */
    public void release() {
        adapter.setOnRVItemClickListener(null);
        recyclerView.setAdapter(null);
    }
}
