/*
 * Shows a pull-to-refresh feed of CircleBean items, with a progress layout that can cover it with
 * an error state. Data does not come back from calls; it arrives through onEvent as a CircleResult
 * whose tag picks between replacing the whole list and appending a page. dismissLoading ends the
 * refresh and load-more spinners whatever the outcome. onCreateView binds the views, builds the
 * presenter and then sets up the list, which starts the first refresh. onDestroyView unbinds and
 * disposes the presenter. While the list is being dragged or flung, image loading in both Fresco
 * and Glide is paused.
 */
package com.welmerel.buddy.teacher.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.baseadapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welmerel.buddy.teacher.adapter.circle.CircleAdapter;
import com.welmerel.buddy.teacher.bean.circle.CircleBean;
import com.welmerel.buddy.teacher.bean.circle.CircleCommentBean;
import com.welmerel.buddy.teacher.bean.circle.CircleResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.circle.presenter.CircleBasePresenter;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

@Deprecated
public class CircleFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private Unbinder unbinder;
    private CircleAdapter adapter;
    /**
     * Tag 2 in onEvent grows this list in place and reports only the inserted range, so it relies
     * on this being the list last given to adapter.setData.
     */
    private List<CircleBean> beans;

    private CircleBasePresenter presenter;

    @BindView(R.id.layout_activity)
    LinearLayout mParentLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_circle,
                container,
                false);

        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, v);

        // The presenter is built before initList, because initList's autoRefresh leads to
        // onRefresh, which uses the presenter.
        initPresenter();
        initList();

        return v;
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result reloads the feed, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            mRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void handleError(Throwable throwable) {

        if (throwable instanceof CustomException) {

        }

        super.handleError(throwable);
    }

    @OnClick(R.id.layout_header_right)
    public void onRightClick() {
        Intent intent = new Intent(getContext(), CircleAddActivity.class);
        startActivity(intent);
    }

    /**
     * The full error overlay appears only when the list shows nothing. Otherwise the loaded items
     * stay visible and only the inherited handling runs.
     */
    @Override
    public void onError(Throwable throwable) {
        //error and reload 显示的tips
        if (adapter.getData() == null
                || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reload button hides the overlay first, so the refresh spinner
                            // and the list are visible again.
                            mProgressLayout.showContent();
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }
        super.handleError(throwable);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof CircleResult) {

            CircleResult result = (CircleResult) event;
            List<CircleBean> newList = result.getData();

            // Tags 6 and 1 both replace the list. Tag 1 also clears the no-more-data flag, so
            // load-more works again after a refresh. Tag 2 appends a page.
            switch (result.getTag()) {
                case 6:
                    beans = newList;
                    adapter.setData(beans);
                    break;

                case 1:
                    //加载刷新
                    beans = newList;
                    adapter.setData(beans);
                    //重新加载,更新防止无法加载更多
                    mRefreshLayout.setNoMoreData(false);
                    break;

                case 2:
                    // An empty page marks the end of the data and stops further load-more.
                    if (newList.size() > 0) {
                        //没有更新List直接notify
                        int start = beans.size();
                        beans.addAll(newList);
                        adapter.notifyItemRangeInserted(start, newList.size());
                        mRefreshLayout.setNoMoreData(false);//重置noMoreData:false
                    } else {
                        //没有更多
                        mRefreshLayout.setNoMoreData(true);//设置noMoreData:true
                    }
                    break;
            }
        }
        // Every event reaches the base class, including ones handled above.
        super.onEvent(event);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //下拉刷新,没有要做的?
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //上拉.
        //请求网络
        this.presenter.onStop();
    }

    /**
     * Called once a request finishes, whether it succeeded or failed.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        //这里代表获取完毕数据,无论是否正常
        if (mRefreshLayout != null) {
            //根据请求完毕,停止刷新与加载.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        // Views are released first, then the presenter's pending work is disposed, so late results
        // do not arrive after this fragment's view is gone.
        unbinder.unbind();
        if (presenter != null) {
            //清除presenter
            presenter.disposeAll();
        }
        super.onDestroyView();
    }

    //初始化presenter
    private void initPresenter() {
        // The module is built around this fragment.
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .circleBasePresenter();
    }

    //刷新列表
    public void refresh() {
        // Lets outside code start a reload with the same spinner as a user pull.
        mRefreshLayout.autoRefresh();//autoRefresh
    }

    //初始化list
    private void initList() {
        //layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        //bind recyclerView
        adapter = new CircleAdapter(mRecyclerView, getActivity());
        mRecyclerView.setAdapter(adapter);

        // The cast relies on the list keeping its default item animator. Turning off change
        // animations stops rows from flickering when they are updated.
        SimpleItemAnimator animator =
                (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);//防止item刷新闪烁

        // The listener is set before autoRefresh, so the very first refresh reaches onRefresh.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.autoRefresh();

        adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
            @Override
            public void onItemChildCheckedChanged(ViewGroup parent,
                          CompoundButton itemView,
                          int position,
                          boolean isChecked) {
            }
        });

        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent,
                          View itemView,
                          int position) {
            }
        });

        adapter.setListener(new CircleAdapter.CircleActionListener() {
            @Override
            public void onCommentClick(CircleBean circleBean,
                                 CircleCommentBean commentBean,
                                 int position) {
            }

            @Override
            public void onCommentLongClick(CircleBean circleBean,
                                 CircleCommentBean commentBean,
                                 int position) {
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Once scrolling stops, paused image requests in both loaders start again.
                    case RecyclerView.SCROLL_STATE_IDLE://停止滑动
                        //恢复图片加载
                        Fresco.getImagePipeline().resume();
                        Glide.with(getContext())
                                .resumeRequests();
                        break;
                    // Dragging and flinging share one branch, so images do not load while rows fly
                    // past.
                    case RecyclerView.SCROLL_STATE_DRAGGING://正在被外部拖拽
                    case RecyclerView.SCROLL_STATE_SETTLING://自动滚动
                        //暂停图片加载
                        Fresco.getImagePipeline().pause();
                        Glide.with(getContext())
                                .pauseRequests();
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

}
