/*
 * Plays a video resource, shows its description, a horizontal picker of sibling videos and a paged
 * comment list, and lets the user post comments with up to three photos and toggle likes. onCreate
 * builds the presenter, finds views, inflates a header holding the title, description and picker,
 * then wires listeners. Requests go out through the presenter and each reply comes back to
 * onEvent, which dispatches on the reply's type. resourceId, page, selectedCommentIndex and
 * selectedPhotos are shared between the handlers that send requests and the onEvent branches that
 * apply replies. The started flag, set in onStart and cleared in onStop, decides whether a freshly
 * set-up video begins playing.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.teacher.adapter.resource.CommentAdapter;
import com.welmerel.buddy.teacher.adapter.resource.VideoAdapter;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.resource.CommentBean;
import com.welmerel.buddy.teacher.bean.resource.CommentResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceChoisePlayResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceCommentResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.resource.presenter.ResourcePresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.ImageLoader;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.buddy.teacher.view.CommentPopupWindow;
import com.welmerel.buddy.teacher.view.MyJZVideoPlayer;
import com.welmerel.commonlib.utils.DensityUtils;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class ResourceVideoActivity extends BaseActivity {
    /**
     * Each field bound below is looked up in the inflated comment-list header, because initViews
     * calls ButterKnife.bind against headerView and not against the activity's content view.
     */
    @BindView(R.id.recyclerView_video)
    RecyclerView mRecyclerViewVideo;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_content_expand)
    ImageButton mIvContentExpand;
    @BindView(R.id.iv_gradient)
    ImageView mIvContentGradient;
    @BindView(R.id.cl_video_selection)
    ConstraintLayout mClVideoSelection;
    @BindView(R.id.iv_comment_empty)
    TextView mTvCommentEmpty;

    MyJZVideoPlayer videoPlayer;
    private ResourceThemeContListBean themeBean;
    private ResourcePresenter presenter;
    private VideoAdapter videoListAdapter;
    RelativeLayout commentLayout;
    TextView commentCountView;
    RecyclerView commentRecyclerView;
    SmartRefreshLayout refreshLayout;
    FrameLayout commentCountContainer;
    private CommentAdapter commentAdapter;
    /**
     * Created on the first tap of the comment bar and reused afterwards, so one submit listener is
     * attached for the screen's life; null until that tap.
     */
    private CommentPopupWindow commentPopup;
    /**
     * Photo paths chosen for the next comment; replaced by the picker result in onActivityResult,
     * read by buildCommentBean and cleared once a post succeeds.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Parent series id from the last first-load detail reply, passed on when the more link is
     * tapped; 0 until that reply arrives.
     */
    private int parentId;
    /**
     * Adapter index of the comment whose like was last tapped, kept so the reply can be matched to
     * it; -1 means none yet, or that the comment list was replaced since, so the reply is dropped.
     */
    private int selectedCommentIndex = -1;
    /**
     * Next comment page to ask for on load-more. A first page or a refresh that returns 10 or more
     * sets it to 2.
     */
    private int page = 1;
    /**
     * Text of the last submitted comment, held until the post reply arrives so buildCommentBean
     * can show it in the list.
     */
    private String commentDraft = "";
    private View headerView;
    /**
     * True between onStart and onStop; a video set up in onEvent while this is false is not
     * started.
     */
    private boolean started;
    /**
     * Local comment total, seeded from each detail reply and raised by one per successful post, so
     * the badge updates without a reload.
     */
    private int commentCount;
    /**
     * Id of the resource now showing; starts from the intent bean, is replaced by each detail or
     * episode reply, and every comment request uses it.
     */
    private int resourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_video);
        // The display-cutout adjustment runs only when the cached "key_notch" flag is absent or
        // false.
        if (!(boolean) CacheStore.getInstance().get(this, "key_notch", false)) {
            adaptDisplayCutout();
        }
        // Order matters: initViews already calls presenter.loadDetail, and initListeners uses
        // themeBean, commentAdapter and the views that initViews assigns, so each step needs the
        // one before it.
        initPresenter();
        initViews();
        initListeners();
    }

    private void initListeners() {
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentPopup();
            }
        });
        videoPlayer.setOnBackClickListener(new MyJZVideoPlayer.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        ImageLoader.loadImage(this, videoPlayer.thumbImageView, themeBean.getImgLinkThumb());
        // Load-more asks for the page held in page, which the comment replies advance; refresh
        // always asks for page 1, whose reply replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                presenter.loadComments(resourceId, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                presenter.loadComments(resourceId, 1);
            }
        });
        commentAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
                // Only taps on the like view send a request; the index is kept so the tag 4 reply
                // in onEvent knows which row to flip.
                if (view.getId() != R.id.tv_like) {
                    return;
                }
                selectedCommentIndex = position;
                CommentBean commentBean = commentAdapter.getData().get(selectedCommentIndex);
                int commentId = commentBean.getId();
                int like = commentBean.isLike() ? 1 : 0;
                // XOR with 1 requests the opposite state: a liked comment (1) sends 0 and an
                // unliked one (0) sends 1.
                presenter.likeComment(commentId, like ^ 1);
            }
        });
        ((SimpleItemAnimator) commentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header-and-footer wrapper is set rather than the bare adapter, so the single header
        // sits at adapter position 0 ahead of the comments.
        commentRecyclerView.setAdapter(commentAdapter.getHeaderAndFooterAdapter());
    }

    private void initViews() {
        videoPlayer = findViewById(R.id.videoPlayer);
        refreshLayout = findViewById(R.id.refreshLayout);
        commentRecyclerView = findViewById(R.id.recycler_comment);
        commentCountView = findViewById(R.id.tv_comment_count);
        commentLayout = findViewById(R.id.rl_comment);
        commentCountContainer = findViewById(R.id.fl_comment_count);
        // The launching intent must carry a parcelable under "bean"; without it the next line
        // throws a NullPointerException.
        themeBean = getIntent().getParcelableExtra("bean");
        resourceId = themeBean.getResourceId();
        // The reply to this request fills the description, the picker and the first comment page
        // in onEvent.
        presenter.loadDetail(themeBean.getResourceId());
        headerView = LayoutInflater.from(this).inflate(R.layout.include_video_header, refreshLayout, false);
        ButterKnife.bind(this, headerView);
        mTvName.setText(themeBean.getExpert().getName());
        mTvTitle.setText(themeBean.getTitle());
        mTvSubtitle.setText(themeBean.getSubTitle());
        commentAdapter = new CommentAdapter(commentRecyclerView);
        // With the header added first, comment data index i shows at adapter position i plus the
        // header count.
        commentAdapter.addHeaderView(headerView);
        mRecyclerViewVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewVideo.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) mRecyclerViewVideo.getItemAnimator()).setSupportsChangeAnimations(false);
        videoListAdapter = new VideoAdapter(mRecyclerViewVideo);
        mRecyclerViewVideo.setAdapter(videoListAdapter);
        videoListAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                ResourceDetailBean resourceDetailBean = videoListAdapter.getData().get(position);
                // Tapping the video already playing does nothing; any other entry loads that
                // episode and reports a play for it.
                if (resourceDetailBean.getId() == resourceId) {
                    return;
                }
                presenter.loadChoisePlay(resourceDetailBean.getId());
                presenter.reportPlay(resourceDetailBean.getId());
            }
        });
        commentCountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int firstItemPosition = ((LinearLayoutManager) commentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Scrolls the first comment (adapter position 1, just below the header) to the
                // top; if the header is still the first visible row, the comment lands 50dp below
                // the top instead, e.g. firstItemPosition 0 gives a 50dp offset, 4 gives 0.
                int offset = firstItemPosition < 1 ? DensityUtils.dpToPx(ResourceVideoActivity.this, 50.0F) : 0;
                ((LinearLayoutManager) commentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, offset);
            }
        });

    }

    @OnClick(R.id.tv_name)
    public void onViewClicked() {
        // The link comes from the intent bean, not from any later detail or episode reply.
        ActivityNavigator.openWebPage(this, themeBean.getExpert().getInnerLink());
    }

    @OnClick(R.id.tv_more)
    public void onClickMore() {
        ActivityNavigator.openExpertSeries(this, parentId);
    }

    @OnClick(R.id.iv_content_expand)
    public void onIvViewClicked() {
        // The button's selected state doubles as the expanded flag: collapsed shows 3 lines with
        // the fade overlay, expanded lifts the cap to 999 lines and hides the fade.
        if (mIvContentExpand.isSelected()) {
            mTvContent.setMaxLines(3);
            mIvContentGradient.setVisibility(View.VISIBLE);
            mIvContentExpand.setSelected(false);
        } else {
            mIvContentGradient.setVisibility(View.GONE);
            mTvContent.setMaxLines(999);
            mIvContentExpand.setSelected(true);
        }
    }

    public void showCommentPopup() {
        // The popup and its listener are created once; every call re-shows it anchored to the
        // comment bar.
        if (commentPopup == null) {
            commentPopup = new CommentPopupWindow(this);
            commentPopup.setOnCommentSubmitListener(
                new CommentPopupWindow.OnCommentSubmitListener() {
                    @Override
                    public void onPickPhotos(List<String> list) {
                        // Opens the picker with at most 3 photos and the current choice
                        // pre-ticked; its result comes back through onActivityResult.
                        PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setSelected(selectedPhotos)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .start(ResourceVideoActivity.this);
                    }

                    @Override
                    public void onSubmit(String comment) {
                        // The text is stored because the success reply only carries the new
                        // comment's id; photos go through a separate request when any are chosen.
                        commentDraft = comment;
                        if (selectedPhotos.size() > 0) {
                            presenter.submitCommentWithImages(resourceId, comment, selectedPhotos);
                        } else {
                            presenter.submitComment(resourceId, comment);
                        }
                    }
                });
        }
        commentPopup.showAtLocation(commentLayout, Gravity.TOP, 0, 0);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);

        // First detail load for the resource passed in the intent.
        if (event instanceof ResourceDetailResult) {
            ResourceDetailBean detailBean = ((ResourceDetailResult) event).getData();
            resourceId = detailBean.getId();
            if (!TextUtils.isEmpty(detailBean.getFileLink())) {
                String fileSize = NetworkUtils.formatFileSize(detailBean.getFileSize());
                videoPlayer.setVideoSizeString(fileSize);
                videoPlayer.setUp(
                    detailBean.getFileLink(), detailBean.getTitle(), 0);
                // Off Wi-Fi the player shows a tip with the file size instead of starting; on
                // Wi-Fi it starts only while the activity is started.
                if (!JZUtils.isWifiConnected(this)) {
                    videoPlayer.setNetPlayTips(fileSize);
                } else if (started) {
                    videoPlayer.startVideo();
                }
            }
            commentCountView.setText(NetworkUtils.formatCount(detailBean.getCommentNum()));
            commentCount = detailBean.getCommentNum();
            if (TextUtils.isEmpty(detailBean.getContent())) {
                mIvContentExpand.setVisibility(View.GONE);
                mIvContentGradient.setVisibility(View.GONE);
            } else {
                mTvContent.setText(Html.fromHtml(detailBean.getContent()));
                // getLineCount decides the expand control: a description of 1 or 2 lines hides it
                // and the fade, 3 or more shows both.
                if (mTvContent.getLineCount() < 3) {
                    mIvContentExpand.setVisibility(View.GONE);
                    mIvContentGradient.setVisibility(View.GONE);
                } else {
                    mIvContentExpand.setVisibility(View.VISIBLE);
                    mIvContentGradient.setVisibility(View.VISIBLE);
                }
            }
            // The picker row is shown and filled only when the series has more than one entry.
            if (detailBean.getContList().size() > 1) {
                mClVideoSelection.setVisibility(View.VISIBLE);
                videoListAdapter.setData(detailBean.getContList());
            }

            // Marks the picker entry whose id equals the loaded resource; the loop stops at the
            // first match and selects nothing if none matches.
            for (int i = 0; i < detailBean.getContList().size(); i++) {
                if (detailBean.getId() == detailBean.getContList().get(i).getId()) {
                    videoListAdapter.setSelectedPosition(i);
                    break;
                }
            }

            parentId = detailBean.getParentId();
            // This branch reports the first play; picker taps report theirs in the click handler,
            // and the episode branch below does not report again.
            presenter.reportPlay(detailBean.getId());
            commentAdapter.setData(detailBean.getComments());
            // An empty list shows the empty label and disables load-more; a full first page leaves
            // load-more on and moves page on by one, a short page marks no more data.
            if (detailBean.getComments().size() == 0) {
                refreshLayout.setNoMoreData(true);
                mTvCommentEmpty.setVisibility(View.VISIBLE);
            } else {
                mTvCommentEmpty.setVisibility(View.GONE);
                if (detailBean.getComments().size() < ResourcePresenter.PAGE_SIZE) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                    page += 1;
                }
            }
        } else if (event instanceof ResourceChoisePlayResult) {
            // Episode switch from the picker: the same screen is refilled in place with the chosen
            // resource.
            ResourceDetailBean detailBean = ((ResourceChoisePlayResult) event).getData();
            mTvTitle.setText(detailBean.getTitle());
            mTvSubtitle.setText(detailBean.getSubTitle());
            resourceId = detailBean.getId();
            commentCountView.setText(NetworkUtils.formatCount(detailBean.getCommentNum()));
            commentCount = detailBean.getCommentNum();
            if (TextUtils.isEmpty(detailBean.getContent())) {
                mTvContent.setText("");
                mIvContentExpand.setVisibility(View.GONE);
                mIvContentGradient.setVisibility(View.GONE);
            } else {
                mTvContent.setText(Html.fromHtml(detailBean.getContent()));
                if (mTvContent.getLineCount() < 3) {
                    mIvContentExpand.setVisibility(View.GONE);
                    mIvContentGradient.setVisibility(View.GONE);
                } else {
                    // Keeps the user's expand choice across episodes: when expanded the fade stays
                    // hidden.
                    boolean isExpand = mIvContentExpand.isSelected();
                    mIvContentExpand.setVisibility(View.VISIBLE);
                    mIvContentGradient.setVisibility(isExpand ? View.GONE : View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(detailBean.getFileLink())) {
                videoPlayer.setUp(
                    detailBean.getFileLink(),
                    detailBean.getTitle(),
                    0);
                String fileSize = NetworkUtils.formatFileSize(detailBean.getFileSize());
                videoPlayer.setVideoSizeString(fileSize);
                if (started) {
                    videoPlayer.startVideo();
                }
            }
            // The cover here comes from the episode's own image link, whereas the first load used
            // the intent bean's thumbnail.
            String imageLink = NetworkUtils.getImageUrl(detailBean.getImgLink());
            ImageLoader.loadImage(this, videoPlayer.thumbImageView, imageLink);
            for (int i = 0; i < videoListAdapter.getData().size(); i++) {
                if (detailBean.getId() == videoListAdapter.getData().get(i).getId()) {
                    videoListAdapter.setSelectedPosition(i);
                    break;
                }
            }
            commentAdapter.setData(detailBean.getComments());
            // The comment list was just replaced, so a pending like reply must not touch a row by
            // its old index.
            selectedCommentIndex = -1;
            if (detailBean.getComments().size() == 0) {
                refreshLayout.setNoMoreData(true);
                mTvCommentEmpty.setVisibility(View.VISIBLE);
            } else {
                mTvCommentEmpty.setVisibility(View.GONE);
                if (detailBean.getComments().size() < ResourcePresenter.PAGE_SIZE) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                    // Set to 2 rather than incremented, since this list is a fresh first page
                    // whatever page held before.
                    page = 2;
                }
            }
        } else if (event instanceof CommentResult) {
            // A successful post: the comment is built locally from commentDraft and selectedPhotos
            // rather than reloaded, so buildCommentBean has to run before selectedPhotos is
            // cleared below.
            int commentId = ((CommentResult) event).getData().getCommentId();
            commentAdapter.getData().add(0, buildCommentBean(commentId));
            commentAdapter.getHeaderAndFooterAdapter().notifyItemInserted(0);
            commentPopup.setCommentText("");
            commentPopup.setSelectedPhotos(new ArrayList<String>());
            selectedPhotos.clear();
            commentPopup.dismiss();
            // Example: a badge of 9 becomes 10, and the empty label is hidden since the list now
            // has a row.
            commentCount += 1;
            mTvCommentEmpty.setVisibility(View.GONE);
            commentCountView.setText(NetworkUtils.formatCount(commentCount));
        } else if (event instanceof ResourceCommentResult) {
            ResourceCommentResult result = ((ResourceCommentResult) event);
            List<CommentBean> comments = result.getData().getContList();
            // Tag 1 is handled as a refreshed first page that replaces the list; any other tag is
            // a further page appended after the current rows.
            if (result.getTag() == 1) {
                commentAdapter.setData(comments);
                selectedCommentIndex = -1;
                if (comments.size() == 0) {
                    mTvCommentEmpty.setVisibility(View.VISIBLE);
                } else {
                    mTvCommentEmpty.setVisibility(View.GONE);
                    if (comments.size() < ResourcePresenter.PAGE_SIZE) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                        page = 2;
                    }
                }
            } else {
                // A short page ends loading; a full one keeps load-more on and advances page, e.g.
                // from 3 to 4.
                if (comments.size() < ResourcePresenter.PAGE_SIZE) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                    page += 1;
                }
                commentAdapter.addMoreData(comments);
            }
        } else if (event instanceof NetworkResult && ((NetworkResult) event).getTag() == 4 && selectedCommentIndex != -1) {
            // like state of the clicked comment changed
            CommentBean commentBean = commentAdapter.getData().get(selectedCommentIndex);
            // The toggle is applied locally instead of reloading: a liked comment with 5 likes
            // becomes unliked with 4, an unliked one with 5 becomes liked with 6.
            int likeNum = commentBean.getLikeNum();
            if (commentBean.isLike()) {
                likeNum -= 1;
            } else {
                likeNum += 1;
            }
            commentAdapter.getData().get(selectedCommentIndex).setLike(!commentBean.isLike());
            commentAdapter.getData().get(selectedCommentIndex).setLikeNum(likeNum);
            // Data index plus header count gives the adapter position; with one header, comment
            // index 2 is row 3.
            int position = 0;
            position += selectedCommentIndex;
            position = position + commentAdapter.getHeadersCount();
            commentAdapter.getHeaderAndFooterAdapter().notifyItemChanged(position);
        }
    }

    private void initPresenter() {
        presenter = PresenterComponentImpl.builder()
            .activityModule(new ActivityModule(this))
            .build()
            .resourcePresenter();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the screen stays open.
        if (Jzvd.backPress()) {
            return;
        }
        // The soft keyboard is hidden only once the comment popup has been created, using the
        // window token of a view in this activity.
        if (commentPopup != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(commentCountContainer.getWindowToken(), 0);
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag gates auto-start in onEvent, while Jzvd resumes or pauses the current player
        // alongside it.
        started = true;
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Presenter work is disposed first, then the activity is torn down and all Jzvd players
        // are released.
        presenter.disposeAll();
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Ends both the refresh and load-more indicators, whichever is running; the null guard
        // covers a call before initViews assigns refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result changes the photos; with no result intent the earlier choice is kept
        // and pushed back into the popup.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null) {
            selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        // The popup is expected to exist here because the picker is started only from the popup's
        // listener.
        commentPopup.setSelectedPhotos(selectedPhotos);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the comment row shown right after a post from the current user's profile in
     * ConfigHelper, the stored draft and the chosen photos, with no likes.
     */
    private CommentBean buildCommentBean(int commentId) {
        List<CommentBean.ImgsBean> imgsBeanList = new ArrayList<>();
        if (selectedPhotos.size() > 0) {
            for (String photo : selectedPhotos) {
                CommentBean.ImgsBean imgsBean = new CommentBean.ImgsBean();
                int[] size = NetworkUtils.getImageSize(photo);
                imgsBean.setWidth(size[0]);
                imgsBean.setHeight(size[1]);
                imgsBean.setFileLink("file://" + photo);
                imgsBeanList.add(imgsBean);
            }
        }
        CommentBean commentBean = new CommentBean();
        CommentBean.MemberBean memberBean = new CommentBean.MemberBean();
        memberBean.setAvatar(ConfigHelper.getInstance().getAvatar());
        memberBean.setName(ConfigHelper.getInstance().getName());
        memberBean.setId(ConfigHelper.getInstance().getMemberId());
        commentBean.setMember(memberBean);
        commentBean.setId(commentId);
        commentBean.setLike(false);
        commentBean.setLikeNum(0);
        commentBean.setMessage(commentDraft);
        commentBean.setImgs(imgsBeanList);
        // Comment time is in whole seconds: 12,345,678 ms becomes 12,345.
        commentBean.setCommentTime((int) (System.currentTimeMillis() / 1000));
        return commentBean;
    }
}
