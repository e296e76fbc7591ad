/*
 * Shows the detail screen for one character item and, when the publish button is pressed, returns
 * that item's id to the caller. onCreate inflates and binds the views and builds the
 * CoursePresenter. It then reads the launch extras: the id extras choose which presenter load
 * runs, and the flags set the publish button's label, selection and enabled state. The detail
 * arrives later as a CharacterDetailResult in onEvent, which fills the title, dates and feedback
 * icons and stores detailBean. The publish click does nothing until that bean is set.
 * adjustForNotch runs last so it can edit the layout params of views that are already bound.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mmin18.widget.RealtimeBlurView;
import com.welmerel.buddy.teacher.bean.course.CharacterDetailBean;
import com.welmerel.buddy.teacher.bean.course.CharacterDetailResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.view.RuleView;
import com.welmerel.commonlib.utils.DateUtils;
import com.welmerel.commonlib.utils.DensityUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

import java.util.List;

public class CharacterDetailActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.blurview)
    RealtimeBlurView mBlurview;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.tv_talant_title)
    TextView tvTalantTitle;
    @BindView(R.id.tv_talant_content)
    TextView tvTalantContent;
    @BindView(R.id.tv_begin_date)
    TextView tvBeginDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.ruleView)
    RuleView ruleView;
    @BindView(R.id.iv_text)
    ImageView ivText;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    private CoursePresenter presenter;
    private CharacterDetailBean detailBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character_detail);
        // Resize mode shrinks the window above the soft keyboard instead of letting the keyboard
        // cover the content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        adaptDisplayCutout();
        // Binding must come before loadIntentData and adjustForNotch, because both touch bound
        // view fields, which are still null until this call.
        ButterKnife.bind(this);
        initPresenter();
        loadIntentData();
        adjustForNotch();
    }

    private void adjustForNotch() {
        // This is the cached top inset in pixels. The default of 0, used when nothing is stored,
        // leaves the layout as declared in XML.
        int notchHeight = (int) CacheStore.getInstance().get(this, "key_notch_top", 0);
        if (notchHeight > 0) {
            ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) mHeaderView.getLayoutParams();
            contentParams.setMargins(0, notchHeight, 0, 0); // 内容区下移，避免返回键和标题被挡住
            mHeaderView.setLayoutParams(contentParams);
            // The blur background height is 95dp plus the notch. For example, at density 3 with a
            // 60px notch it is 285 + 60 = 345px, and the toolbar below is pushed down by that same
            // 345px.
            int headerPaddingTop = DensityUtils.dpToPx(this, 95.0F);

            //背景区增加高度
            ConstraintLayout.LayoutParams blurParams = (ConstraintLayout.LayoutParams) mBlurview.getLayoutParams();
            blurParams.height = headerPaddingTop + notchHeight;
            mBlurview.setLayoutParams(blurParams);

            //内容区增加顶边距，避免内容被挡住
            AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) mToolbarLayout.getLayoutParams();
            toolbarParams.setMargins(0, blurParams.height, 0, 0); // 顶边距包括内容区下移距离+背景区增加的高度
            mToolbarLayout.setLayoutParams(toolbarParams);
        }
    }

    private void initPresenter() {
        presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this))
                .build().coursePresenter();

    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    private void loadIntentData() {
        // The publish button is hidden only when the caller passes key_show = false; a missing
        // extra counts as shown.
        boolean showPublishBtn = getIntent().getBooleanExtra("key_show", true);
        btnPublish.setVisibility(showPublishBtn ? View.VISIBLE : View.GONE);
        // The rule text is read from the cache and is empty when nothing was stored.
        String rule = (String) CacheStore.getInstance().get(this, "course_theme_character_rule", "");
        ruleView.setContent(rule);
        // Missing ids default to 0. loadDetail and updatePublishButton treat a publishId of 0 as
        // the unpublished case.
        int characterId = getIntent().getIntExtra("key_character_id", 0);
        int publishId = getIntent().getIntExtra("key_publish_id", 0);
        boolean isChecked = getIntent().getBooleanExtra("key_character_select", false);
        loadDetail(characterId, publishId);
        updatePublishButton(publishId, isChecked);
    }

    private void loadDetail(int characterId, int publishId) {
        // A nonzero publishId loads the item by publish id and shows the publishing label at once.
        // Otherwise the item is loaded by its character id.
        if (publishId != 0) {
            btnPublish.setText(R.string.label_publishing);
            presenter.loadCharacter(publishId);
        } else {
            presenter.loadCharacterDetail(characterId);
        }
    }

    private void updatePublishButton(int publishId, boolean isChecked) {
        // A missing extra defaults to true.
        boolean isPublishing = getIntent().getBooleanExtra("key_publish_is", true);// 确认发布中
        // If any of the three flags holds, the button only gets relabelled and keeps its current
        // enabled state. When isChecked and isPublishing both hold, the publishing label is set
        // second and wins, and the button is disabled. Only when all three are false is the button
        // explicitly enabled.
        if ((publishId != 0 || isChecked || isPublishing)) {
            if (isChecked) {
                btnPublish.setText("取消添加");
                btnPublish.setSelected(true);
            }
            if (isPublishing) {// 发布中
                btnPublish.setText(R.string.label_publishing);
                btnPublish.setEnabled(false);
            }
        } else
            btnPublish.setEnabled(true);
    }

    @Override
    public void onEvent(Object obj) {
        super.onEvent(obj);
        if (obj instanceof CharacterDetailResult) {
            detailBean = ((CharacterDetailResult) obj).getData();
            tvTalantTitle.setText(detailBean.getTitle());
            tvTalantContent.setText(detailBean.getSubTitle());
            // The bean's times are multiplied by 1000 before formatting, so 1500000000 becomes
            // 1500000000000. The 1000L literal makes the product a long, so it cannot overflow
            // int.
            tvBeginDate.setText(DateUtils.formatDate(detailBean.getStartTime() * 1000L));
            tvEndDate.setText(DateUtils.formatDate(detailBean.getEndTime() * 1000L));
            List<Integer> modes = detailBean.getFeedbackModes();
            // Each listed mode swaps one icon for its highlighted image: 0 the text icon, 1 the
            // picture icon, 2 the audio icon. Other values and repeated entries change nothing
            // more, and icons for unlisted modes keep their layout image.
            if (modes != null && modes.size() > 0) {
                for (int i = 0; i < modes.size(); i++) {
                    switch (modes.get(i)) {
                        case 0:
                            ivText.setImageResource(R.mipmap.personality_feedback_textclike);
                            break;
                        case 1:
                            ivPicture.setImageResource(R.mipmap.personality_feedback_photoclike);
                            break;
                        case 2:
                            ivAudio.setImageResource(R.mipmap.personality_feedback_audioclike);
                            break;
                    }
                }
            }
        }
    }

    @OnClick({R.id.btn_publish, R.id.ll_text, R.id.ll_picture, R.id.ll_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_publish:
                // No result is returned before the detail has arrived in onEvent.
                if (detailBean == null) return;
                Intent intent = new Intent();
                // CharacterListFragment.onActivityResult reads this extra and toggles the row with
                // the matching id.
                intent.putExtra("key_character_id", detailBean.getId());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

}
