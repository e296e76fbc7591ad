/*
 * Lists the categories of one course theme in a three-column grid and opens a filtered resource
 * list for the tapped entry. The theme id comes from the launching intent's "id" extra, and the
 * theme's content comes from CourseThemeCache. That content is flattened into header rows and item
 * rows and shown through CategoryAdapter. Tapping an item row opens the list and closes this
 * screen; header rows ignore taps.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerel.buddy.teacher.adapter.CategoryAdapter;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.welmerel.buddy.teacher.bean.init.InitContBean;
import com.welmerel.buddy.teacher.bean.init.InitSupCategorysBean;
import com.welmerel.buddy.teacher.bean.init.SelectionCategoryBean;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.CourseThemeCache;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程筛选类型
 */
public class ResourceCategoryActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CategoryAdapter categoryAdapter;
    private InitContBean contBean;
    /**
     * Read from the intent in loadCategories and used again in the click listener to choose the
     * list type.
     */
    private int themeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_category);
        ButterKnife.bind(this);

        loadCategories();
    }

    @OnClick(R.id.layout_header_back)
    public void onBackClick() {
        finish();
    }

    private void loadCategories() {
        // Defaults to 0 when the extra is absent. The title and list are built from the looked-up
        // theme, so the id has to match a theme the cache holds.
        themeId = getIntent().getIntExtra("id", 0);
        contBean = CourseThemeCache.getCourseTheme().getSourceData().getContBeanByThemeId(themeId);
        mHeaderView.setTitle("筛选" + contBean.getTitle());

        categoryAdapter = new CategoryAdapter(buildSelectionList(contBean));
        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry only a group name, so taps on them do nothing.
                if (!categoryAdapter.getData().get(position).isHeader) {
                    InitCategorysBean categorysBean = categoryAdapter.getData().get(position).t;
                    int listType;
                    // The story theme opens the story-style list; every other theme opens the
                    // normal list.
                    if (ResourceCategoryActivity.this.themeId == AppType.RESOURCE_THEME_STORY) {
                        listType = AppType.RESOURCE_1_STORY;
                    } else {
                        listType = AppType.RESOURCE_1_NORMAL;
                    }

                    ActivityNavigator.openResourceRecommendMoreByTheme(ResourceCategoryActivity.this,themeId,listType, categorysBean.getId());
                    // Closing here means leaving the opened list goes back past this picker.
                    finish();
                }
            }
        });
    }

    /**
     * 组装成多itemType列表
     */
    private List<SelectionCategoryBean> buildSelectionList(InitContBean contBean) {
        List<SelectionCategoryBean> list = new ArrayList<>();
        // Each group contributes a header row followed by its categories, in data order. For
        // example, groups A with 2 categories and B with 3 give 7 rows: header A, 2 items, header
        // B, 3 items.
        for (InitSupCategorysBean supCate : contBean.getSupCategorys()) {
            list.add(new SelectionCategoryBean(true, supCate.getSupCategoryName()));
            for (InitCategorysBean categorys : supCate.getCategorys()) {
                list.add(new SelectionCategoryBean(categorys));
            }
        }
        return list;
    }
}
