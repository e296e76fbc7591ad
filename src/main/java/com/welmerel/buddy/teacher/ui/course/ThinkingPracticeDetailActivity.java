/*
 * Shows one thinking-practice item and lets the user choose it for the caller. onCreate builds the
 * presenter, binds the views, reads the intent extras to request the item and set the publish
 * button's label and state, then moves the layout below any notch. The loaded item arrives in
 * onEvent, is kept in practice, and reveals the section for its type: video, book or picture.
 * Tapping a section opens the matching viewer with the item's content, and the publish button
 * returns the item id as an activity result. Every tap does nothing until an item has loaded.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.welmerel.buddy.teacher.bean.course.PracticeBean;
import com.welmerel.buddy.teacher.bean.course.PracticeResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.view.RuleView;
import com.welmerel.commonlib.utils.DensityUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class ThinkingPracticeDetailActivity extends BaseActivity {

    /**
     * Type codes from PracticeBean.getType that showTypeView maps to sections; any other value
     * shows no section.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_BOOK = 1;
    private static final int TYPE_PICTURE = 2;

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.btn_publish)
    Button btn_publish;
    @BindView(R.id.cardView_video)
    CardView cardViewVideo;
    @BindView(R.id.draweeView_video)
    SimpleDraweeView draweeViewVideo;
    @BindView(R.id.tv_thought_title)
    TextView tvThoughtTitle;
    @BindView(R.id.tv_talant_title)
    TextView tvTalantTitle;
    @BindView(R.id.tv_talant_content)
    TextView tvTalantContent;
    @BindView(R.id.ruleView)
    RuleView ruleView;
    @BindView(R.id.ll_book)
    LinearLayout llBook;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.draweeView_book)
    SimpleDraweeView draweeViewBook;
    @BindView(R.id.rl_picture)
    RelativeLayout rlPicture;
    @BindView(R.id.draweeView_picture)
    SimpleDraweeView draweeViewPicture;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;

    private CoursePresenter presenter;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.blurview)
    RealtimeBlurView mBlurview;

    /**
     * Null until a PracticeResult with data arrives, and each click case returns early while it is
     * null.
     */
    private PracticeBean practice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thinking_practice);
        initPresenter();
        adaptDisplayCutout();
        ButterKnife.bind(this);
        initFromIntent();
        applyNotchOffset();
    }

    private void initPresenter() {
        presenter = PresenterComponentImpl
                .builder()
                .activityModule(new ActivityModule(this))
                .build()
                .coursePresenter();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    private void initFromIntent() {
        boolean showPublishButton = getIntent().getBooleanExtra("key_show", true);
        btn_publish.setVisibility(showPublishButton ? View.VISIBLE : View.GONE);
        String rule = (String) CacheStore.getInstance().get(this, "course_theme_thought_rule", "");
        ruleView.setContent(rule);
        // Missing ids default to 0, meaning nothing has been published.
        int thoughtId = getIntent().getIntExtra("key_thought_id", 0);
        int publishID = getIntent().getIntExtra("key_publish_id", 0);
        boolean clicked = getIntent().getBooleanExtra("key_character_select", false);
        // Loading runs before the button update, so updatePublishButton can override the label
        // loadDetail sets.
        loadDetail(thoughtId, publishID);
        updatePublishButton(publishID, clicked);
    }

    private void loadDetail(int thoughtId, int publishID) {
        // A nonzero publish id sets the publishing label up front, whatever the load returns.
        if (publishID != 0) {
            btn_publish.setText(R.string.label_publishing);
        }
        presenter.loadCourseThought(thoughtId);
    }

    private void updatePublishButton(int publishID, boolean clicked) {
        // key_publish_is defaults to true, so without that extra the button ends disabled with the
        // publishing label.
        boolean isPush = getIntent().getBooleanExtra("key_publish_is", true);
        // Enabled only when nothing is published, selected or pushed. For example, publishID 0,
        // clicked true and isPush false gives the cancel label and the selected state, with
        // enabled left as laid out.
        if (publishID == 0 && !clicked && !isPush) {
            btn_publish.setEnabled(true);
        } else {
            if (clicked) {
                btn_publish.setText("取消添加");
                btn_publish.setSelected(true);
            }
            // Pushing wins over selection: with both set, the label ends as publishing and the
            // button is disabled.
            if (isPush) {
                btn_publish.setText(R.string.label_publishing);
                btn_publish.setEnabled(false);
            }
        }
    }

    // Moves the header and content below the display notch, if there is one.
    private void applyNotchOffset() {
        int notchTop = (int) CacheStore.getInstance().get(this, "key_notch_top", 0);
        if (notchTop <= 0) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mHeaderView.getLayoutParams();
        layoutParams.setMargins(0, notchTop, 0, 0);
        mHeaderView.setLayoutParams(layoutParams);

        int defaultHeaderHeight = DensityUtils.dpToPx(this, 95.0F);
        ConstraintLayout.LayoutParams blurViewLayoutLParam = (ConstraintLayout.LayoutParams) mBlurview.getLayoutParams();
        defaultHeaderHeight += notchTop;
        blurViewLayoutLParam.height = defaultHeaderHeight;
        mBlurview.setLayoutParams(blurViewLayoutLParam);

        AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) mToolbarLayout.getLayoutParams();
        toolbarLayoutParams.setMargins(0, defaultHeaderHeight, 0, 0);
        mToolbarLayout.setLayoutParams(toolbarLayoutParams);
    }


    @OnClick({R.id.ll_book, R.id.cardView_video, R.id.rl_picture, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_book:
                if (practice == null) return;
                // An empty contents list shows a toast instead of opening the picture book.
                if (practice.getContents().size() == 0) {
                    showToast("当前绘本没有内容");
                    return;
                }
                ActivityNavigator.openPictureBook(this, practice.getContents());
                break;
            case R.id.cardView_video:
                if (practice == null) return;
                // The video needs a non-empty link. Title and file size are passed along for the
                // player.
                if (TextUtils.isEmpty(practice.getVideoLink())) {
                    showToast("当前视频没有播放地址");
                    return;
                }
                ActivityNavigator.openShortFilm(this,
                        practice.getVideoLink(),
                        practice.getTitle(),
                        practice.getVideoFileSize());
                break;
            case R.id.rl_picture:
                if (practice == null) return;
                // The activity section uses the same contents list as the book, checked the same
                // way.
                if (practice.getContents().size() == 0) {
                    showToast("当前活动没有内容");
                    return;
                }
                ActivityNavigator.openChild(this, practice.getContents());
                break;
            case R.id.btn_publish:
                if (practice == null) return;
                // Returns the item id under key_character_id with RESULT_OK and closes; the caller
                // decides what the choice means.
                Intent intent = new Intent();
                intent.putExtra("key_character_id", practice.getId());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onEvent(Object obj) {
        super.onEvent(obj);
        if (obj instanceof PracticeResult) {
            // practice is replaced even by a null payload, which makes every tap a no-op again.
            practice = ((PracticeResult) obj).getData();
            if (practice != null) {
                showTypeView(practice.getType(), practice);
                tvTalantTitle.setText(practice.getTitle());
                tvTalantContent.setText(practice.getSubTitle());
                // The title is copied into the book and activity labels too, even if only one of
                // those sections becomes visible.
                tvBookName.setText(practice.getTitle());
                tvActivityName.setText(practice.getTitle());
            }
        }
    }

    private void showTypeView(int type, PracticeBean result) {
        // Only shows the matching section and never hides another. An unknown type changes
        // nothing, not even the heading text.
        switch (type) {
            case TYPE_VIDEO:
                cardViewVideo.setVisibility(View.VISIBLE);
                tvThoughtTitle.setText("短片配音");
                draweeViewVideo.setImageURI(result.getCoverLink());
                break;
            case TYPE_BOOK:
                llBook.setVisibility(View.VISIBLE);
                tvThoughtTitle.setText("亲子绘本");
                draweeViewBook.setImageURI(result.getCoverLink());
                break;
            case TYPE_PICTURE:
                rlPicture.setVisibility(View.VISIBLE);
                tvThoughtTitle.setText("亲子活动");
                draweeViewPicture.setImageURI(result.getCoverLink());
                break;
        }
    }
}
