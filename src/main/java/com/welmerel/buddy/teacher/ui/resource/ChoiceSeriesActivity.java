/*
 * Shows one resource series: a header with cover, title, subtitle, read count and story count, and
 * a paged story list below it. Pull-to-refresh reloads page 1 through the presenter, and load-more
 * asks for the next page. onEvent handles ResourceSeriesResult objects: tag 1 replaces the header
 * and list, and any other tag appends to the list. Tapping a story hands the whole visible list to
 * MusicPlayerManager as a playlist and opens the player. A small player-window fragment is shown
 * or hidden from the playlist state on create and on every resume.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.adapter.resource.ChoiceStoryAdapter;
import com.welmerel.buddy.teacher.bean.resource.ResourceSeriesBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceSeriesResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerManager;
import com.welmerel.buddy.teacher.ui.resource.presenter.ResourcePresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.commonlib.utils.DensityUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSeriesActivity extends BaseActivity {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerStory;

  @BindView(R.id.draweeView)
  SimpleDraweeView mDraweeView;

  @BindView(R.id.tv_choice_title)
  TextView mTvChoiceTitle;

  @BindView(R.id.tv_choice_content)
  TextView mTvChoiceContent;

  @BindView(R.id.tv_read_count)
  TextView mTvReadCount;

  @BindView(R.id.tv_story_num)
  TextView mTvStoryNum;

  @BindView(R.id.tv_play_count)
  TextView mTvPlayCount;

  @BindView(R.id.rl_video)
  RelativeLayout mRlVideo;

  @BindView(R.id.rl_top)
  RelativeLayout mRlTop;

  @BindView(R.id.ll_player_window)
  LinearLayout mLlPlayerWindow;

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout;

  @BindView(R.id.progressLayout)
  ProgressLinearLayout mProgressLayout;

  @BindView(R.id.headerView)
  HeaderView mHeaderView;

  @BindView(R.id.toolbar)
  Toolbar mToolbarLayout;

  /**
   * Read from the launching intent and 0 when the extra is missing. The retry button on the error
   * page does nothing while it is 0.
   */
  private int resourceId;

  /**
   * Pages count from 1; a refresh resets to 1 and each load-more adds one before the request,
   * which onError takes back when that request fails.
   */
  private int pageIndex = 1;

  private ResourcePresenter presenter;

  /**
   * Created lazily by the first updatePlayerWindow call and then only hidden or shown, never
   * replaced.
   */
  private PlayerWindowFragment playerFragment;

  private ChoiceStoryAdapter adapter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choice_series);
    // Must follow setContentView so the bound views exist.
    ButterKnife.bind(this);
    // Runs before initViews because the refresh listeners set up there call presenter.
    initInjector();
    adaptDisplayCutout();
    initViews();
    applyNotchPadding();
    updatePlayerWindow();
  }

  private void initInjector() {
    this.presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build().resourcePresenter();
  }

  private void applyNotchPadding() {
    // A cached notch height, 0 when none is stored. It is used directly as padding.
    int top = (int) CacheStore.getInstance().get(this, "key_notch_top", 0);
    if (top > 0) {//如果屏幕为刘海屏，改变高度
      // The toolbar is set to 85dp, converted to pixels, so the taller header still fits the
      // padded HeaderView.
      int height = DensityUtils.dpToPx(this, 85);
      mHeaderView.setPadding(0, top, 0, 0);
      ((CollapsingToolbarLayout.LayoutParams) mToolbarLayout.getLayoutParams()).height = height;
    }
  }

  private void initViews() {
    mHeaderView.setBackgroundColor(getResources().getColor(R.color.transparent));
    resourceId = getIntent().getIntExtra("key_resourceId", 0);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    adapter = new ChoiceStoryAdapter(mRecyclerStory, this);
    adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
      @Override public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Both the id and the playlist come from the adapter's current data, so items appended by
        // load-more are included.
        int resourceId = adapter.getData().get(position).getResourceId();
        //加入播放列表
        MusicPlayerManager.getInstance().setPlayList(toStoryBeans(adapter.getData()), position);
        //跳转详情
        ActivityNavigator.openMusicPlayer(ChoiceSeriesActivity.this, resourceId, 1);
      }
    });
    mRecyclerStory.setLayoutManager(layoutManager);
    mRecyclerStory.setAdapter(adapter);
    mRefreshLayout.autoRefresh();
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshlayout) {
        pageIndex++;
        // Example: with pages 1 and 2 loaded, a pull raises pageIndex to 3 and requests page 3.
        presenter.loadSeriesPage(resourceId, pageIndex);
      }

      @Override public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        // A refresh uses loadSeries, not loadSeriesPage, so its result carries the header data as
        // well.
        presenter.loadSeries(resourceId);
      }
    });
  }

  /**
   * 转化封装
   */
  private List<StoryBean> toStoryBeans(List<ResourceThemeContListBean> resourceThemeContListBeans) {
    List<StoryBean> storyBeans = new ArrayList<>();
    // One timestamp in seconds is taken before the loop, so every StoryBean in a list gets the
    // same value.
    int currentTime = Integer.parseInt(System.currentTimeMillis() / 1000 + "");
    for (ResourceThemeContListBean resourceThemeContListBean : resourceThemeContListBeans) {
      StoryBean storyBean =
          new StoryBean(resourceThemeContListBean.getResourceId(), resourceThemeContListBean.getTitle(),
              resourceThemeContListBean.getSubTitle(), resourceThemeContListBean.getFileLink(),
              resourceThemeContListBean.getImgLink(), currentTime);
      storyBeans.add(storyBean);
    }
    return storyBeans;
  }

  @OnClick(R.id.layout_header_back)
  public void onBack() {
    finish();
  }

  @Override public void onEvent(Object object) {
    super.onEvent(object);
    if (object instanceof ResourceSeriesResult) {
      ResourceSeriesResult seriesResult = (ResourceSeriesResult) object;
      ResourceSeriesBean seriesBean = seriesResult.getData();
      // Tag 1 rebuilds the header and replaces the list. With zero items it shows the empty page
      // instead of content.
      if (seriesResult.getTag() == 1) {
        bindSeriesInfo(seriesBean);
        if (seriesBean.getContList().size() > 0) {
          adapter.setData(seriesBean.getContList());
          mProgressLayout.showContent();
        } else {
          mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), null);
        }
      } else {
        // Otherwise the adapter's own list is extended in place and set back, keeping earlier
        // pages above the new ones.
        List<ResourceThemeContListBean> list = adapter.getData();
        list.addAll(seriesBean.getContList());
        adapter.setData(list);
      }
      // Load-more stays on only after a full page. A shorter page, including an empty one, turns
      // it off.
      if (seriesBean.getContList().size() == ResourcePresenter.PAGE_SIZE) {
        mRefreshLayout.setEnableLoadMore(true);
      } else {
        mRefreshLayout.setEnableLoadMore(false);
      }
    }
  }

  @Override public void onError(Throwable t) {
    // A failed load-more gives its page back, so the next pull asks for it again.
    if (pageIndex > 1)
      pageIndex--;
    // The full-screen error shows only when no items are on screen. If pages are already loaded
    // they stay visible, and only the base handling below runs.
    if (adapter.getData() == null || adapter.getData().size() == 0)
      mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
          getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
            @Override public void onClick(View v) {
              if (resourceId != 0) {
                // Retry reloads from the series start, as a refresh does, though pageIndex is not
                // reset here.
                presenter.loadSeries(resourceId);
              }
            }
          });
    super.handleError(t);
  }

  /**
   * 绑定已有数据
   */
  private void bindSeriesInfo(ResourceSeriesBean seriesBean) {
    // Despite its name, playCount holds getReadNum and goes into the read-count view.
    String playCount = seriesBean.getReadNum() + "";
    String title = seriesBean.getTitle();
    mDraweeView.setImageURI(seriesBean.getImgLink());
    mTvChoiceTitle.setText(title);
    mTvChoiceContent.setText(seriesBean.getSubTitle());
    mTvReadCount.setText(playCount);
    // Example: a nodeNum of 12 gives the label 故事(12).
    String storyNum = "故事(" + seriesBean.getNodeNum() + ")";
    mTvStoryNum.setText(storyNum);
  }

  /**
   * 更新音乐播放窗口
   */
  private void updatePlayerWindow() {
    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
    // On the first call hidePlayerFragment does nothing and showPlayerFragment adds the fragment.
    // On later calls the fragment is hidden and then shown in the same transaction, so it ends up
    // shown.
    hidePlayerFragment(transaction);
    showPlayerFragment(transaction);
    // commitAllowingStateLoss does not throw if the activity state has already been saved.
    transaction.commitAllowingStateLoss();
    // The fragment is always attached, and only its container's visibility follows whether the
    // playlist has entries.
    if (MusicPlayerManager.getInstance().getPlaylist().size() > 0) {
      mLlPlayerWindow.setVisibility(View.VISIBLE);
    } else {
      mLlPlayerWindow.setVisibility(View.GONE);
    }
  }

  private void hidePlayerFragment(FragmentTransaction transaction) {
    if (playerFragment != null) {
      transaction.hide(playerFragment);
    }
  }

  private void showPlayerFragment(FragmentTransaction transaction) {
    if (playerFragment == null) {
      playerFragment = new PlayerWindowFragment();
      transaction.add(R.id.ll_player_window, playerFragment);
    } else transaction.show(playerFragment);
  }

  @OnClick(R.id.ll_player_window)
  public void onViewClicked() {
    // A tap does nothing when no story is current.
    if (MusicPlayerManager.getInstance().getCurrentStory() != null)
      ActivityNavigator.openMusicPlayer(this, MusicPlayerManager.getInstance().getCurrentStory().getResourceId(), 2);
  }

  @Override public void dismissLoading() {
    super.dismissLoading();
    // Guarded because the bound views may already be cleared when this is called. It stops both
    // the refresh and load-more indicators, whichever one is running.
    if (mRefreshLayout != null) {
      mRefreshLayout.finishRefresh();
      mRefreshLayout.finishLoadMore();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // playerFragment is null if onCreate never reached updatePlayerWindow, so removeListener only
    // runs on a fragment that was created.
    if (playerFragment != null)
      playerFragment.removeListener();
  }

  @Override protected void onResume() {
    super.onResume();
    // onCreate also calls this, so on first start it runs twice. On return from the player it
    // shows the window again if the playlist now has entries.
    updatePlayerWindow();
  }
}
