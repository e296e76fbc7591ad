package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import com.welmerel.buddy.teacher.adapter.SelectTaskAdapter;
import com.welmerel.buddy.teacher.bean.course.CourseListBean;
import com.pwe.android.teach.R;

import java.util.List;

import popup.base.BasePopup;

/**
 * Bottom popup listing the selected tasks. The close icon of a row removes that task from the
 * caller's list itself (the list is shared, not copied) and then reports it to the listener. A tap
 * on the mask above closes the popup.
 */
public class SelectedTaskDialog extends BasePopup {

    /**
     * Assigned only in createContentView. Give it no initializer, since it would run after
     * super(context) and wipe that value.
     */
    private View contentView;
    private SelectTaskAdapter adapter;
    private List<CourseListBean.Cont> tasks;
    private OnTaskRemovedListener listener;

    public SelectedTaskDialog(Context context) {
        super(context);
        setDismissOnOutsideTouch(true);
        // Needs contentView, so createContentView must have run by the time super(context)
        // returns.
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectTaskAdapter(recyclerView);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // Ignores taps before any list is set and positions no longer in the list.
                if (tasks == null || position < 0 || position >= tasks.size()) return;
                CourseListBean.Cont task = tasks.remove(position);
                // The adapter is handed the same, now shorter, list again so it redraws.
                adapter.setTasks(tasks);
                if (listener != null) {
                    // The listener gets the removed task after the list has already changed.
                    listener.onTaskRemoved(task);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View createContentView() {
        contentView = inflateView(R.layout.pop_selected_task);
        return contentView;
    }

    public void setTasks(List<CourseListBean.Cont> tasks) {
        // The list is kept, not copied, so removals here change the caller's list.
        this.tasks = tasks;
        adapter.setTasks(tasks);
    }

    public void setData(List<CourseListBean.Cont> tasks) {
        // Same as setTasks.
        setTasks(tasks);
    }

    public void setOnTaskRemovedListener(OnTaskRemovedListener listener) {
        this.listener = listener;
    }

    /**
     * The callers pass minus the height of the bars under the list as y; the list is kept that far
     * above the bottom of the window.
     */
    @Override
    public void showPopup(int x, int y) {
        // The content view's params must be FrameLayout params. With y = -120 the bottom margin is
        // 120; a y of 0 or above gives no margin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.bottomMargin = Math.max(0, -y);
        contentView.setLayoutParams(params);
        // The given y is never used for placing the popup; it is always shown at 0.
        super.showPopup(x, 0);
    }

    public void show(int x, int y) {
        showPopup(x, y);
    }

    public interface OnTaskRemovedListener {
        void onTaskRemoved(CourseListBean.Cont task);
    }
}
