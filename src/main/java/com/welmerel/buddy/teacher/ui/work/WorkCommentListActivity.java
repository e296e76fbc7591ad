/*
 * Shows students grouped under expandable headers in a three-column grid, built from fixed sample
 * data. initData fills the shared list before the adapter is built on it. A span lookup sizes each
 * row by its adapter view type. expandAll runs after the adapter is attached, so every group opens
 * with its students.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welmerel.buddy.teacher.adapter.work.WorkCommentListAdapter;
import com.welmerel.buddy.teacher.bean.work.GroupBean;
import com.welmerel.buddy.teacher.bean.work.StudentBean;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

public class WorkCommentListActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private WorkCommentListAdapter adapter;

    /**
     * Filled only by initData, which must run before the adapter is constructed with this list.
     */
    private List<MultiItemEntity> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);

        initData();
        adapter = new WorkCommentListAdapter(data);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // The lookup asks the adapter for each position's type, so it depends on the adapter
        // assigned just above.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);
                // students take one cell, every other row spans the whole width
                return itemViewType == 1 ? 1 : layoutManager.getSpanCount();
            }
        });
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); //取消闪烁
        mRecyclerView.setLayoutManager(layoutManager);
        // Expands every group after the adapter is set, so all three headers start open with their
        // students visible.
        adapter.expandAll();
    }

    private void initData(){
        GroupBean bean = new GroupBean();
        bean.setName("10道题全答对");
        bean.setChecked(false);
        GroupBean bean1 = new GroupBean();
        bean1.setName("5-9道题全答对");
        bean1.setChecked(false);
        GroupBean bean2 = new GroupBean();
        bean2.setName("1-4道题全答对");
        bean2.setChecked(false);

        // Ten sample students are split by index. For example, i 0 to 2 go to the first group with
        // counts 10, 9 and 8, i 3 to 7 go to the second with counts 7 to 3, and i 8 and 9 go to
        // the third with counts 2 and 1. Even indexes start checked.
        for (int i = 0; i < 10; i ++){
            StudentBean sb = new StudentBean();
            sb.setName("name " + i);
            sb.setChecked(i % 2 == 0);
            sb.setCount(10 - i);
            if (i < 3){
                bean.addSubItem(sb);
            }else if (i < 8){
                bean1.addSubItem(sb);
            }else {
                bean2.addSubItem(sb);
            }
        }

        data.add(bean);
        data.add(bean1);
        data.add(bean2);
    }
}
