/*
 * Shows a full-screen, manually swiped picture pager built from the PictureBean list in the
 * launching intent under "key_picture", with previous and next arrows and a back button. onCreate
 * sets the layout, window flags and status bar, binds the views, fills the banner, then moves the
 * previous arrow clear of a notch. Arrow visibility is set in two places: the arrow handlers move
 * one page and set one arrow, and the page-change listener resets both arrows for the page the
 * banner reports.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.course.PictureBean;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.utils.statusbar.StatusBarUtils;
import com.pwe.android.teach.R;

import java.util.ArrayList;

public class ChildActivity extends Activity {

  @BindView(R.id.banner) BGABanner mBanner;
  @BindView(R.id.iv_previous) ImageView mIvPrevious;
  @BindView(R.id.iv_next) ImageView mIvNext;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_child_day);

    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    StatusBarUtils.setupStatusBar(this);
    // Views must be bound before initBanner and applyNotchMargin, because both use mBanner and
    // mIvPrevious.
    ButterKnife.bind(this);
    initBanner();
    applyNotchMargin();
  }

  private void initBanner() {
    // Each PictureBean becomes one page, and the adapter below loads its image into that page's
    // drawee view.
    ArrayList<PictureBean> pictures = getIntent().getParcelableArrayListExtra("key_picture");
    mBanner.setData(R.layout.view_garden_new_banner, pictures, null);
    // Paging is manual only: there is no auto-play, and the banner starts on the first picture.
    mBanner.setAutoPlayAble(false);
    mBanner.setCurrentItem(0);
    mBanner.setAdapter(new BGABanner.Adapter() {
      @Override public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
        SimpleDraweeView draweeView = (SimpleDraweeView) itemView.findViewById(R.id.draweeView);
        // A model that is not a PictureBean leaves that page's image unset.
        if (model instanceof PictureBean) {
          draweeView.setImageURI(((PictureBean) model).getImgLink());
        }
      }
    });
    mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      // While dragging, position is the first page currently on screen, so the arrows can change
      // before the drag settles.
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateArrows(position);
      }

      @Override public void onPageSelected(int position) {
        updateArrows(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @OnClick({ R.id.iv_previous, R.id.iv_next, R.id.iv_window_back }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_window_back:
        finish();
        break;
      case R.id.iv_previous:
        showPreviousPage();
        break;
      case R.id.iv_next:
        showNextPage();
        break;
      default:
        break;
    }
  }

  /**
   * Steps back one page when one exists. Moving from page 1 to page 0 hides the previous arrow,
   * because no page lies before it.
   */
  private void showPreviousPage() {
    int previousIndex = mBanner.getCurrentItem() - 1;
    if (previousIndex >= 0) {
      mBanner.setCurrentItem(previousIndex);
    }

    if (previousIndex == 0) {
      mIvPrevious.setVisibility(View.INVISIBLE);
    } else {
      mIvPrevious.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Example with 3 pages while on page 1: the target index 2 is below 3, so the banner moves, and
   * since 2 equals count − 1 the next arrow is hidden.
   */
  private void showNextPage() {
    int count = mBanner.getItemCount();
    int currentIndex = mBanner.getCurrentItem() + 1;
    if (currentIndex < count) {
      mBanner.setCurrentItem(currentIndex);
    }

    if (currentIndex == count - 1) {
      mIvNext.setVisibility(View.INVISIBLE);
    } else {

      mIvNext.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides the previous arrow on the first page and the next arrow on the last; with a single page
   * both arrows are hidden.
   */
  private void updateArrows(int currentIndex) {
    if (currentIndex == 0) {
      mIvPrevious.setVisibility(View.INVISIBLE);
    } else {
      mIvPrevious.setVisibility(View.VISIBLE);
    }

    if (currentIndex == mBanner.getItemCount() - 1) {
      mIvNext.setVisibility(View.INVISIBLE);
    } else {
      mIvNext.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 处理刘海屏
   */
  private void applyNotchMargin() {
    // Cached notch size, 0 if none was ever stored. A positive value becomes the arrow's left
    // margin, and the cast requires the arrow's parent to be a RelativeLayout.
    int notchTop =
        (Integer) CacheStore.getInstance().get(this, "key_notch_top", 0);
    if (notchTop > 0) {
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) mIvPrevious.getLayoutParams();
      layoutParams.setMargins(notchTop, 0, 0, 0);
      mIvPrevious.setLayoutParams(layoutParams);
    }
  }
}
