/*
 * Builds the "My" tab from teacher data cached in ConfigHelper and routes its taps to other
 * screens or actions. showUserInfo reads the name, school, grade name, grade count and avatar from
 * that cache. It runs again on resume while the tab is visible, when the tab is shown again, and
 * when the profile screen returns RESULT_OK. A scroll listener colours the title bar once the top
 * image is covered. The version check goes through the app presenter and its answer arrives in
 * onEvent. View bindings and the presenter are created in onCreateView and released in
 * onDestroyView.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.AppConfig;
import com.welmerel.buddy.teacher.bean.VersionUpdateResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.buddy.teacher.view.MyItemView;
import com.pwe.android.teach.R;

import io.reactivex.schedulers.Schedulers;

/**
 * "My" tab: the teacher's name, school and avatar, and the entries to profile, class, password,
 * feedback, about, version check, cache clearing and logout.
 */
public class MineFragment extends BaseFragment {

    /**
     * Request code for the profile screen; a RESULT_OK under this code reloads the cached user
     * info.
     */
    private static final int REQUEST_USER_INFO = 11;

    MyItemView itemCache;
    MyItemView itemUpdate;
    MyItemView itemClass;
    TextView tvUserName;
    TextView tvChildSchoolName;
    TextView mTvHeader;
    TextView mTvHor;
    SimpleDraweeView draweeView;
    ImageView mIvTopBg;
    LinearLayout mLlHeader;
    NestedScrollView scrollView;

    private Unbinder unbinder;
    private AppPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build().appPresenter();
        // The update item always shows the running build's version name with a "v" prefix.
        itemUpdate.getmTvContent().setText("v" + AppConfig.VERSION_NAME);
        setupScrollHeader();
        showUserInfo();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter and view bindings are released here because they were created in onCreateView,
        // not onCreate.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab skips the refresh here; onHiddenChanged refreshes it once it is shown
        // again.
        if (!isHidden()) {
            showUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUserInfo();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar, its edit icon and the user-info text all open the profile for a result,
            // so edits made there can be shown on return.
            case R.id.draweeView:
            case R.id.iv_update_head:
            case R.id.tv_user_info:
                ActivityNavigator.openUserInfo(this, REQUEST_USER_INFO);
                break;
            case R.id.item_my_class:
                ActivityNavigator.openMyClass(getContext());
                break;
            case R.id.item_update_password:
                ActivityNavigator.openSettingPasswordSimple(getContext());
                break;
            case R.id.item_feed_back:
                ActivityNavigator.openFeedback(getContext());
                break;
            case R.id.item_about_us:
                ActivityNavigator.openAbout(getContext());
                break;
            case R.id.item_update:
                // A loading indicator covers the check; the answer comes back as a
                // VersionUpdateResult in onEvent.
                showDefaultLoading();
                presenter.checkVersion();
                break;
            case R.id.item_cache:
                clearImageCache();
                break;
            case R.id.tv_exist:
                ActivityNavigator.logout(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof VersionUpdateResult) {
            VersionUpdateResult result = (VersionUpdateResult) event;
            // Missing data counts as "already latest"; only an upgrade flag above zero reports a
            // new version. For example, flag 0 gives the latest-version toast and flag 1 the
            // new-version toast.
            boolean isUpgrade = result.getData() != null && result.getData().getUpgradeFlag() > 0;
            showToastRes(isUpgrade ? R.string.toast_version_new : R.string.toast_version_latest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USER_INFO && resultCode == Activity.RESULT_OK) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        ConfigHelper config = ConfigHelper.getInstance();
        tvUserName.setText(config.getTeacherName());
        // The grade name is read by raw key with "" as default. With school "A" and grade "B" the
        // line reads "A B"; with no grade it reads just "A".
        String gradeName = (String) config.get(getContext(), "key_grade_name", "");
        String school = config.getSchoolName();
        tvChildSchoolName.setText(TextUtils.isEmpty(gradeName) ? school : school + " " + gradeName);
        int gradeNum = config.getGradeNum();
        // A count of 25 shows "25人"; zero or less leaves the item text empty.
        itemClass.getmTvContent().setText(gradeNum > 0 ? gradeNum + "人" : "");
        String avatar = config.getAvatar();
        // An empty avatar leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(avatar)) {
            draweeView.setImageURI(NetworkUtils.getImageUrl(avatar));
        }
    }

    /**
     * The title bar gets a solid background once the top image has scrolled away under it.
     */
    private void setupScrollHeader() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Worked example: with a 600px top image and a 120px header, the bar counts as
                // covered from scrollY 480 onward.
                boolean covered = scrollY >= mIvTopBg.getHeight() - mTvHeader.getHeight();
                // Colour 0 is fully transparent, so the image shows through the bar until it is
                // covered.
                mTvHeader.setBackgroundColor(covered ? getResources().getColor(R.color.light_orange) : 0);
                mTvHor.setVisibility(covered ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Fresco and Glide memory caches are cleared at once; Glide's disk cache must be cleared off
     * the main thread.
     */
    private void clearImageCache() {
        // The application context is used so the background task holds no reference to the
        // fragment's activity.
        final Context context = getContext().getApplicationContext();
        Fresco.getImagePipeline().clearCaches();
        Glide.get(context).clearMemory();
        // Disk clearing runs on RxJava's io scheduler. The toast below is shown at once, without
        // waiting for it to finish.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
        showToastRes(R.string.toast_cache_cleared);
    }
}
