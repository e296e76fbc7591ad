/*
 * Renders one resource theme, whose id comes from the arguments. The screen can hold a horizontal
 * category strip, a banner, recommendation sections and, for the story theme, a music player
 * window. onCreateView binds views, registers for bus events and asks the presenter to load the
 * theme; the result arrives in onEvent as a ResourceThemeResult, which rebuilds the sections and
 * the banner. Section views in mLlContainer are released before removal on each result and on
 * teardown. Banner autoplay and the player window follow start, stop and hidden changes, since
 * ResourceFragment hides this fragment instead of removing it.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.teacher.adapter.resource.BannerConnerHolder;
import com.welmerel.buddy.teacher.adapter.resource.CategoryAdapter;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.welmerel.buddy.teacher.bean.init.InitContBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerManager;
import com.welmerel.buddy.teacher.ui.resource.presenter.ResourcePresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.CourseThemeCache;
import com.welmerel.buddy.teacher.view.ResourceRecommendView;
import com.welmerel.buddy.teacher.view.skidBanner.ViewPagerIndicator;
import com.welmerel.commonlib.utils.DensityUtils;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ResourceListFragment extends BaseFragment {

    private static final String themeIdArgKey = "arg_themeId";
    @BindView(R.id.recyclerView_category)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_category)
    RelativeLayout mRlCategory;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.viewPager_indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.banner)
    MZBannerView mBannerView;
    @BindView(R.id.ll_player_window)
    LinearLayout mLlPlayerWindow;
    @BindView(R.id.v_space)
    View mVspace;
    @BindView(R.id.tv_category_all)
    TextView mTvCategoryAll;
    private Unbinder unbinder;

    CategoryAdapter categoryAdapter;
    private ResourcePresenter presenter;

    private int themeId;//资源主题编号

    /**
     * Banner entries of type 1 from the last result. The page click listener and the start checks
     * read them, and autoplay needs more than one entry.
     */
    private List<ResourceThemeContListBean> bannerBeans;
    /**
     * Created on the first showPlayerWindow call and reused afterwards; it is added without a tag,
     * so this field is the only handle on it.
     */
    private PlayerWindowFragment playerWindowFragment;

    public static ResourceListFragment newInstance(int themeId) {
        ResourceListFragment fragment = new ResourceListFragment();
        Bundle args = new Bundle();
        args.putInt(themeIdArgKey, themeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 if the key is absent. getArguments() is null unless the fragment was
        // given arguments, e.g. through newInstance.
        themeId = getArguments().getInt(themeIdArgKey, 0);
    }



    /**
     * Hides and shows the same window in one transaction; on the very first call it adds the
     * window instead. Whether the container is actually displayed is decided separately by
     * updatePlayerVisibility.
     */
    private void refreshPlayerWindow(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hidePlayerWindow(transaction);
        showPlayerWindow(transaction);
        transaction.commitAllowingStateLoss();

        updatePlayerVisibility();
    }

    private void updatePlayerVisibility(){
        // theme 2 is the music theme
        if(MusicPlayerManager.getInstance().getPlaylist().size() > 0 && themeId == AppType.RESOURCE_THEME_STORY){
            mLlPlayerWindow.setVisibility(View.VISIBLE);
            mVspace.setVisibility(View.VISIBLE);
        }else {
            mLlPlayerWindow.setVisibility(View.GONE);
            mVspace.setVisibility(View.GONE);
        }
    }

    private void hidePlayerWindow(FragmentTransaction transaction){
        if(playerWindowFragment != null){
            transaction.hide(playerWindowFragment);
        }
    }

    private void showPlayerWindow(FragmentTransaction transaction){
        if(playerWindowFragment == null){
            playerWindowFragment = new PlayerWindowFragment();
            transaction.add(R.id.ll_player_window, playerWindowFragment);
        }else {
            transaction.show(playerWindowFragment);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registering before the load request means the result event has a receiver when it
        // arrives.
        registerRxBus();

        initPresenter();
        // The result is not returned here; it comes back through onEvent.
        presenter.loadTheme(themeId);

        setupViews();

        return view;
    }

    private void setupViews() {

        // For the teacher theme the category strip stays in its layout state and categoryAdapter
        // remains null.
        if (themeId != AppType.RESOURCE_THEME_TEACHER) {
            mRlCategory.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            categoryAdapter = new CategoryAdapter(mRecyclerView);
            mRecyclerView.setAdapter(categoryAdapter);

            categoryAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                    // The story theme opens the list with the story model type and every other
                    // theme uses the normal one. The clicked category's id is passed along.
                    int modelType = themeId == AppType.RESOURCE_THEME_STORY ? AppType.RESOURCE_1_STORY : AppType.RESOURCE_1_NORMAL;
                    ActivityNavigator.openResourceRecommendMoreByTheme(getContext(), themeId, modelType, categoryAdapter.getData().get(position).getId());
                }
            });

            loadCategories();
        }


        //refresh
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadThemeMore(themeId);
            }
        });
        // autoRefresh fires onRefresh, so loadThemeMore runs in addition to the loadTheme call in
        // onCreateView; dismissLoading ends the spinner.
        mRefreshLayout.autoRefresh();

        if(themeId == AppType.RESOURCE_THEME_STORY){
            refreshPlayerWindow();
        }else {
            // Non-story themes hide the player area here; later refreshPlayerWindow calls keep it
            // hidden through updatePlayerVisibility.
            mLlPlayerWindow.setVisibility(View.GONE);
            mVspace.setVisibility(View.GONE);
        }

    }

    private void initPresenter() {
        presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build().resourcePresenter();
    }

    @Override
    public void onDestroyView() {
        // Sections are released while the container is still bound.
        clearSections();
        if(unbinder != null){
            unbinder.unbind();
        }
        // Listening and presenter work stop only after the views are unbound, in this order.
        unregisterRxBus();
        presenter.disposeAll();
        super.onDestroyView();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if(event instanceof ResourceThemeResult){
            // Marks the list as having nothing more to load, so load-more stops.
            mRefreshLayout.setNoMoreData(true);
            // Clearing first stops a second result, e.g. from the pull-to-refresh load, from
            // stacking sections on top of the first.
            clearSections();
            ResourceThemeResult themeResult = (ResourceThemeResult) event;
            renderThemes(themeResult);
            bannerBeans = themeResult.getBannerType(1);
            // With no type 1 entries, both banner and indicator are hidden and setupBanner is
            // skipped.
            if(bannerBeans == null || bannerBeans.size() == 0){
                mBannerView.setVisibility(View.GONE);
                mIndicator.setVisibility(View.GONE);
            }else {
                setupBanner(bannerBeans);
            }
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // dismissLoading can arrive after onDestroyView has nulled the field.
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        clearSections();
        // The window exists only if showPlayerWindow has run at least once.
        if(playerWindowFragment != null){
            playerWindowFragment.removeListener();
        }
        super.onDestroy();
    }

    private void renderThemes(ResourceThemeResult themeResult){
        if(themeResult == null || themeResult.getData() == null){
            return;
        }
        for(int i=0; i<themeResult.getData().size(); i++){
            ResourceThemeBean themeBean = themeResult.getData().get(i);
            // A theme becomes a section only if it has content and a model of 2 or more; the
            // surviving ones are appended in result order.
            if(themeBean.getContList() == null || themeBean.getContList().size() == 0 || themeBean.getModel() < 2){
                continue;
            }
            ResourceRecommendView recommendView = new ResourceRecommendView(getContext(), themeBean);
            mLlContainer.addView(recommendView);
        }
    }

    private void clearSections(){
        if(mLlContainer == null){
            return;
        }
        //release each ResourceRecommendView
        for(int i=0; i< mLlContainer.getChildCount(); i++){
            if(mLlContainer.getChildAt(i) instanceof ResourceRecommendView){
                ((ResourceRecommendView)mLlContainer.getChildAt(i)).release();
            }
        }
        mLlContainer.removeAllViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, which resumes autoplay only when the fragment is visible and has
        // more than one banner page.
        mBannerView.pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!isHidden() && bannerBeans != null && bannerBeans.size() > 1) {
            mBannerView.start();
        }
        if(!isHidden()){
            // Refreshing on start picks up playlist changes made while the fragment was stopped.
            refreshPlayerWindow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            mBannerView.pause();
        }else {
            if(!isHidden() && bannerBeans != null && bannerBeans.size() > 1) {
                mBannerView.start();
            }
        }
        // Runs on both hide and show; the container's visibility is then recomputed from the
        // playlist and theme.
        refreshPlayerWindow();
    }

    @OnClick({R.id.ll_player_window, R.id.tv_category_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_player_window:
                // With no current story the click does nothing, which also avoids a null
                // dereference below.
                if(MusicPlayerManager.getInstance().getCurrentStory() == null){
                    return;
                }
                int albumId = MusicPlayerManager.getInstance().getCurrentStory().getResourceId();
                ActivityNavigator.openMusicPlayer(getContext(), albumId, 2);
                break;
            case R.id.tv_category_all:
                ActivityNavigator.openResourceCategory(getContext(), themeId);
                break;
        }
    }

    private void loadCategories(){

        List<InitCategorysBean> categorys = null;
        // Uses the first content entry whose id equals themeId. If none matches, categorys stays
        // null and the adapter keeps its current data.
        for(InitContBean contBean: CourseThemeCache.getCourseTheme().getSourceData().getContList()){
            if(contBean.getId() == themeId){
                categorys = contBean.getShowSubCategorys(3);
                break;
            }
        }

        if(categorys != null) {
            categoryAdapter.setData(categorys);
        }
    }

    private void setupBanner(List<ResourceThemeContListBean> bannerBeans) {

        // A null or empty list is replaced by one blank bean, so the banner always has at least
        // one page.
        if(bannerBeans == null){
            bannerBeans = new ArrayList<>();
        }
        if(bannerBeans.size() == 0){
            bannerBeans.add(new ResourceThemeContListBean());
        }
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.setIndicatorVisible(false);
        mBannerView.setPages(bannerBeans, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new BannerConnerHolder();
            }
        });
        mBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                ActivityNavigator.openResourceTheme(getContext(), ResourceListFragment.this.bannerBeans.get(position));
            }
        });
        // Looping and autoplay need a visible fragment and more than one page; a single page stays
        // static.
        if(!isHidden() && bannerBeans != null && bannerBeans.size() > 1){
            mBannerView.setCanLoop(true);
            mBannerView.start();
        }else {
            mBannerView.setCanLoop(false);
        }
        // A single page needs no indicator, so the method returns before the indicator is set up.
        if(bannerBeans == null || bannerBeans.size() <= 1){
            mIndicator.setVisibility(View.GONE);
            return;
        }

        this.bannerBeans = bannerBeans;
        // The indicator is 15dp per page, e.g. 4 pages give 60dp converted to pixels.
        mIndicator.getLayoutParams().width = DensityUtils.dpToPx(getContext(), bannerBeans.size() * 15);
        mIndicator.setViewPager(mBannerView.getViewPager(), bannerBeans.size());
        mIndicator.setVisibility(View.VISIBLE);
    }
}
