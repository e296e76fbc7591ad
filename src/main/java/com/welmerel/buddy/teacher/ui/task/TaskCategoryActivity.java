/*
 * Lets the user pick one entry from each of up to two category grids for a course theme, then
 * returns both picks to the caller. onCreate reads the theme id and the current picks from the
 * launching intent. setupCategoryLists fills two three-column grids from the cached theme data,
 * and the incoming picks are then marked. A tap in either grid updates that grid's pick and
 * finishes at once with RESULT_OK, carrying both picks under the same keys the intent used. The
 * back button finishes with no result set.
 */
package com.welmerel.buddy.teacher.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.teacher.adapter.CharacterTypeAdapter;
import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.welmerel.buddy.teacher.bean.init.InitContBean;
import com.welmerel.buddy.teacher.bean.init.InitSupCategorysBean;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.utils.CourseThemeCache;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

import java.util.List;

/**
 * 题库类型列表 文件名：TaskCategoryActivity
 */

public class TaskCategoryActivity extends BaseActivity {


    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_class)
    TextView mTvClass;
    @BindView(R.id.ll_select_type)
    LinearLayout mLlSelectType;
    @BindView(R.id.ll_class_select)
    LinearLayout mLlClassSelect;
    @BindView(R.id.recycler_type)
    RecyclerView mRecyclerType;
    @BindView(R.id.recycler_class_type)
    RecyclerView mRecyclerClassType;
    /**
     * One adapter per grid. Both are created in setupCategoryLists, so nothing may touch them
     * before that call.
     */
    private CharacterTypeAdapter typeAdapter, classAdapter;
    @BindView(R.id.v_space)
    View mVSpace;
    /**
     * Theme whose categories are shown. It is 0 when the intent carries no "id" extra.
     */
    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_category);
        ButterKnife.bind(this);
        adaptDisplayCutout();
        applyNotchOffset();
        // key_position and key_rank are the same keys returnSelection writes, so a caller can pass
        // back the last result to reopen with those items marked. Both default to the first item.
        int position = getIntent().getIntExtra("key_position", 0);
        int classPosition = getIntent().getIntExtra("key_rank", 0);
        themeId=getIntent().getIntExtra("id",0);
        // Must run before the two selectItem calls below, because it is what creates typeAdapter
        // and classAdapter.
        setupCategoryLists();
        typeAdapter.selectItem(position);
        classAdapter.selectItem(classPosition);

    }


    /**
     * The theme's first sup category feeds the type grid and its second, when present, feeds the
     * class grid; the label above each grid shows its sup category name. If the theme is not
     * found, the title and labels stay unchanged and the type grid is given a null list.
     */
    private void setupCategoryLists() {
        List<InitCategorysBean>typeList=null;
        List<InitCategorysBean>classList=null;
        InitContBean contBean= CourseThemeCache.getCourseTheme().getCourseData().getContBeanByThemeId(themeId);
        if(contBean!=null){
            mHeaderView.setTitle(contBean.getTitle());
            if(contBean.getSupCategorys()!=null){
                typeList=contBean.getSupCategorys().get(0).getCategorys();
                mTvType.setText(contBean.getSupCategorys().get(0).getSupCategoryName());
            }

        }
        // Separate managers are needed because a layout manager can be attached to only one
        // RecyclerView. Both lay items out three per row.
        GridLayoutManager typeManager = new GridLayoutManager(this, 3);
        GridLayoutManager classManager = new GridLayoutManager(this, 3);
        mRecyclerType.setLayoutManager(typeManager);
        mRecyclerClassType.setLayoutManager(classManager);
        typeAdapter = new CharacterTypeAdapter(mRecyclerType);
        classAdapter = new CharacterTypeAdapter(mRecyclerClassType);
        //回调监听点击
        typeAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                typeAdapter.selectItem(position);
                // A single tap closes the screen, and the other grid's selection is returned as it
                // stands.
                returnSelection();
            }
        });

        classAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                classAdapter.selectItem(position);
                returnSelection();
            }
        });
        mRecyclerType.setAdapter(typeAdapter);
        mRecyclerClassType.setAdapter(classAdapter);
        typeAdapter.setData(typeList);

        // With only one sup category, the class grid gets no data and keeps whatever selection
        // onCreate gave it.
        if(contBean!=null&&contBean.getSupCategorys()!=null&&contBean.getSupCategorys().size()>1){
            classList=contBean.getSupCategorys().get(1).getCategorys();
            mTvClass.setText(contBean.getSupCategorys().get(1).getSupCategoryName());
            classAdapter.setData(classList);
        }


    }

    /**
     * Pushes the header down by the cached notch height so it is not drawn under a display cutout.
     * The value is applied as a pixel margin, and 0 or less leaves the layout alone. The cast
     * requires the header to sit in a LinearLayout.
     */
    private void applyNotchOffset() {
        Integer notchTop = (Integer) CacheStore.getInstance().get(this, "key_notch_top", 0);
        if (notchTop > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
            params.setMargins(0, notchTop, 0, 0);
            mHeaderView.setLayoutParams(params);
        }
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * Both positions are sent even if only one grid was tapped, so the caller always receives a
     * full pair.
     */
    private void returnSelection() {
        Intent intent = new Intent();
        intent.putExtra("key_position", typeAdapter.getSelectedPosition());
        intent.putExtra("key_rank", classAdapter.getSelectedPosition());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
