/*
 * Plays stories through the shared MusicPlayerManager singleton and shows the current story's
 * detail, the related list and paged comments loaded by ResourcePresenter. Presenter replies
 * arrive in onEvent. There a detail is bound and, unless flag says the story is already in the
 * player, handed to playDetail to start playback. Player callbacks keep the title, cover, play
 * button and seek bar in step. When the player moves to another resource, onStoryLoaded sets flag
 * to 2 and reloads the detail, so the page follows without restarting the sound. The activity
 * registers as a player listener in onCreate and removes itself in onDestroy, so the singleton
 * keeps no reference to a finished page.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.adapter.resource.AllLookAdapter;
import com.welmerel.buddy.teacher.adapter.resource.CommentAdapter;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.resource.CommentBean;
import com.welmerel.buddy.teacher.bean.resource.CommentResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceChoisePlayResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceCommentResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailResult;
import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerListener;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerManager;
import com.welmerel.buddy.teacher.ui.resource.music.playback.StoryDownloadPlayback;
import com.welmerel.buddy.teacher.ui.resource.presenter.ResourcePresenter;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.PlayNotificationManager;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.buddy.teacher.view.CommentPopupWindow;
import com.welmerel.buddy.teacher.view.PlaylistPopupWindow;
import com.welmerel.commonlib.utils.DateUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 故事播放页。key_resource_flag 1：从系列列表进入（播放列表已设置），2：显示当前正在播放的故事。
 * 播放进度由 MusicPlayerManager 每秒回调。
 */
public class MusicPlayerActivity extends BaseActivity implements MusicPlayerListener {
    SimpleDraweeView draweeView;
    ImageView mIvPlay;
    ImageView mIvCdStick;
    TextView mTvTitle;
    TextView mTvMore;
    RecyclerView mAllLookRecyclerView;
    RecyclerView mRecyclerComment;
    HeaderView headerView;
    AppCompatSeekBar mSeekBar;
    TextView mTvCurrentTime;
    TextView mTvTotalTime;
    NestedScrollView mScrollView;
    ImageView ivList;
    ImageView ivMode;
    TextView mTvCommentCount;
    RelativeLayout mRlComment;
    LinearLayout mLlPlayer;
    ProgressLinearLayout mProgressLayout;
    SmartRefreshLayout mRefreshLayout;
    FrameLayout mFrCommentCount;

    private ResourcePresenter presenter;
    private AllLookAdapter allLookAdapter;
    private CommentAdapter commentAdapter;
    private CommentPopupWindow commentPopup;
    /**
     * Local paths of the photos picked for the next comment; replaced by the picker result and
     * cleared once a comment has posted.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Text of the last submitted comment, kept so the locally built row can show it when the
     * server replies with only the new id.
     */
    private String commentDraft = "";
    /**
     * Id of the resource on screen; updated by bindDetail and onStoryLoaded, and used for comment
     * paging, submitting and the error retry.
     */
    private int resourceId;
    /**
     * Value 2 means the player's current story should only be shown, not restarted; it is reset to
     * 0 after each detail result and set to 2 again by onStoryLoaded.
     */
    private int flag;
    /**
     * Last comment page that arrived; load-more asks for page + 1, and the counter only advances
     * when that result comes back.
     */
    private int page = 1;
    private int commentCount;
    /**
     * Row whose like button was tapped, so the tag 4 NetworkResult knows which comment to update;
     * -1 means no pending toggle.
     */
    private int selectedCommentIndex = -1;
    /**
     * True while the user drags the seek bar, so player progress ticks do not move the thumb under
     * the finger.
     */
    private boolean seeking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        ButterKnife.bind(this);
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .resourcePresenter();
        resourceId = getIntent().getIntExtra("key_resourceId", 0);
        flag = getIntent().getIntExtra("key_resource_flag", 0);
        initViews();
        // The listener is registered before the detail request, so story and progress callbacks
        // during loading already reach the page.
        MusicPlayerManager.getInstance().addListener(this);
        // With flag 2, title, cover and progress come straight from the player before the detail
        // request returns.
        if (flag == 2) {
            showStory(MusicPlayerManager.getInstance().getCurrentStory());
        }
        presenter.loadDetail(resourceId);
    }

    private void initViews() {
        headerView.setTitle(R.string.title_music_player);
        ivMode.setImageLevel(MusicPlayerManager.getInstance().getPlayMode());
        mIvPlay.setSelected(MusicPlayerManager.getInstance().isPlaying());

        mAllLookRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAllLookRecyclerView.setNestedScrollingEnabled(false);
        allLookAdapter = new AllLookAdapter(mAllLookRecyclerView);
        allLookAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Tapping the story already shown does nothing; any other one is fetched with
                // loadChoisePlay, whose result both binds and plays it.
                int id = allLookAdapter.getData().get(position).getId();
                if (id == resourceId) {
                    return;
                }
                presenter.loadChoisePlay(id);
            }
        });
        mAllLookRecyclerView.setAdapter(allLookAdapter);

        mRecyclerComment.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerComment.setNestedScrollingEnabled(false);
        commentAdapter = new CommentAdapter(mRecyclerComment);
        commentAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (childView.getId() != R.id.tv_like) {
                    return;
                }
                selectedCommentIndex = position;
                CommentBean commentBean = commentAdapter.getData().get(position);
                // The current state is mapped to 0 or 1 and XOR 1 flips it: a liked comment sends
                // 0, an unliked one sends 1. The row itself only changes when the tag 4 result
                // arrives.
                int like = commentBean.isLike() ? 1 : 0;
                presenter.likeComment(commentBean.getId(), like ^ 1);
            }
        });
        mRecyclerComment.setAdapter(commentAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested without touching page, so a failed load asks for the
                // same number again.
                presenter.loadComments(resourceId, page + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadComments(resourceId, 1);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is in milliseconds; for example a drag to 95000 shows 95 seconds
                    // formatted. Only user drags update the label here, while player ticks go
                    // through updateProgress.
                    mTvCurrentTime.setText(DateUtils.formatPlayTime(progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The seek is only sent when the duration is positive; otherwise the drag is
                // dropped and the next progress tick puts the thumb back.
                if (MusicPlayerManager.getInstance().getDuration() > 0) {
                    MusicPlayerManager.getInstance().getPlayer().seekTo(seekBar.getProgress());
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                MusicPlayerManager.getInstance().playPause();
                break;
            case R.id.iv_previous:
                MusicPlayerManager.getInstance().previous();
                break;
            case R.id.iv_next:
                MusicPlayerManager.getInstance().next();
                break;
            case R.id.iv_mode:
                // Cycles the three modes 0 → 1 → 2 → 0; the icon and toast are updated in
                // onModeChanged, not here.
                MusicPlayerManager.getInstance().setPlayMode((MusicPlayerManager.getInstance().getPlayMode() + 1) % 3);
                break;
            case R.id.iv_list:
                showPlaylist();
                break;
            case R.id.rl_comment:
                showCommentPopup();
                break;
            case R.id.fl_comment_count:
                mScrollView.smoothScrollTo(0, mRecyclerComment.getTop());
                break;
        }
    }

    public void onBack() {
        finish();
    }

    private void showPlaylist() {
        final PlaylistPopupWindow playlistPopup = new PlaylistPopupWindow(this);
        playlistPopup.setPlaylistListener(new PlaylistPopupWindow.PlaylistListener() {
            @Override
            public void onItemClick(int position, int resId) {
                StoryBean story = MusicPlayerManager.getInstance().getPlaylist().get(position);
                if (!TextUtils.isEmpty(story.getFileLink())) {
                    MusicPlayerManager.getInstance().playAt(position);
                } else {
                    // 没有音频地址时先取详情，详情到达后播放
                    flag = 0;
                    presenter.loadDetail(resId);
                }
                // The check mark moves at once, even when playback waits for the detail.
                playlistPopup.getAdapter().setCheckedPosition(position);
            }

            @Override
            public void onItemDelete(int position, int resId) {
                // The manager's playlist and the popup's list are cut at the same position so
                // their indexes stay aligned.
                MusicPlayerManager.getInstance().removeAt(position);
                playlistPopup.getAdapter().getData().remove(position);
                playlistPopup.getAdapter().notifyItemRemoved(position);
                // Deleting the last entry releases the player, cancels the notification and closes
                // the page.
                if (playlistPopup.getAdapter().getData().isEmpty()) {
                    playlistPopup.dismiss();
                    MusicPlayerManager.getInstance().release();
                    PlayNotificationManager.getInstance().cancel();
                    finish();
                    return;
                }
                // A removal can shift the current index, so the check mark is re-read from the
                // manager.
                playlistPopup.getAdapter().setCheckedPosition(MusicPlayerManager.getInstance().getCurrentIndex());
            }

            @Override
            public void onDismiss() {
            }
        });
        playlistPopup.show(0, 0);
    }

    private void showCommentPopup() {
        // The popup is created once and reused, so its text and photos survive closing it until a
        // comment posts.
        if (commentPopup == null) {
            commentPopup = new CommentPopupWindow(this);
            commentPopup.setOnCommentSubmitListener(new CommentPopupWindow.OnCommentSubmitListener() {
                @Override
                public void onPickPhotos(List<String> list) {
                    // Up to 3 photos with the current choice preselected; the picked paths come
                    // back through onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setSelected(selectedPhotos)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .start(MusicPlayerActivity.this);
                }

                @Override
                public void onSubmit(String comment) {
                    commentDraft = comment;
                    if (selectedPhotos.size() > 0) {
                        presenter.submitCommentWithImages(resourceId, comment, selectedPhotos);
                    } else {
                        presenter.submitComment(resourceId, comment);
                    }
                }
            });
        }
        commentPopup.showAtLocation(mRlComment, Gravity.TOP, 0, 0);
    }

    /**
     * 由 StoryDownloadPlayback 生成故事（移动网络先确认）并交给播放器，封面下载完成后刷新通知
     */
    private void playDetail(ResourceDetailBean detail) {
        new StoryDownloadPlayback(this, detail) {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(StoryBean story) {
                // From here the player owns the story; the page is updated through its listener
                // callbacks.
                MusicPlayerManager.getInstance().play(story);
            }

            @Override
            public void onStoryReady(StoryBean story) {
                // The notification is only refreshed while this story is still current and
                // playing, so a late cover for a skipped story does not replace the one in use.
                if (story == MusicPlayerManager.getInstance().getCurrentStory()
                        && MusicPlayerManager.getInstance().isPlaying()) {
                    PlayNotificationManager.getInstance().show(story);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        }.play();
    }

    private void bindDetail(ResourceDetailBean detail) {
        // resourceId follows the bound detail, so a playlist or related-list pick becomes the
        // target for comments and retries.
        resourceId = detail.getId();
        mProgressLayout.showContent();
        mTvTitle.setText(detail.getTitle());
        draweeView.setImageURI(NetworkUtils.getImageUrl(detail.getImgLink()));
        commentCount = detail.getCommentNum();
        mTvCommentCount.setText(NetworkUtils.formatCount(commentCount));
        commentAdapter.setData(detail.getComments());
        // A new detail restarts comment paging with its embedded first page; fewer than PAGE_SIZE
        // comments, or none, means there are no more pages.
        page = 1;
        mRefreshLayout.setNoMoreData(detail.getComments() == null || detail.getComments().size() < ResourcePresenter.PAGE_SIZE);
        // 播放上报
        presenter.reportPlay(detail.getId());
    }

    private void showStory(StoryBean story) {
        // Skips when there is no story or the views are not bound.
        if (story == null || mTvTitle == null) {
            return;
        }
        mTvTitle.setText(story.getTitle());
        draweeView.setImageURI(NetworkUtils.getImageUrl(story.getImgLink()));
        // Preparing counts like playing, so the button shows its selected state while the track
        // loads.
        mIvPlay.setSelected(MusicPlayerManager.getInstance().isPlaying() || MusicPlayerManager.getInstance().isPreparing());
        updateProgress(MusicPlayerManager.getInstance().getCurrentPosition());
    }

    private void updateProgress(long position) {
        // While the user drags, ticks are ignored so the thumb stays under the finger.
        if (seeking || mSeekBar == null) {
            return;
        }
        long duration = MusicPlayerManager.getInstance().getDuration();
        // The max is the duration in milliseconds, so position maps directly; with 180000 and
        // 60000 the thumb sits a third along and the labels show 60 and 180 seconds formatted.
        mSeekBar.setMax((int) duration);
        mSeekBar.setProgress((int) position);
        mTvCurrentTime.setText(DateUtils.formatPlayTime((int) (position / 1000)));
        mTvTotalTime.setText(DateUtils.formatPlayTime((int) (duration / 1000)));
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof ResourceDetailResult) {
            ResourceDetailBean detail = ((ResourceDetailResult) event).getData();
            if (detail == null) {
                return;
            }
            bindDetail(detail);
            allLookAdapter.setData(detail.getContList());
            StoryBean current = MusicPlayerManager.getInstance().getCurrentStory();
            // flag 2：当前故事已在播放器中，只显示不重新播放
            if (flag == 2 && current != null && current.getResourceId() == detail.getId()) {
                showStory(current);
            } else {
                playDetail(detail);
            }
            // Cleared so later detail loads, such as a retry or a playlist pick, start playback
            // normally.
            flag = 0;
        } else if (event instanceof ResourceChoisePlayResult) {
            ResourceDetailBean detail = ((ResourceChoisePlayResult) event).getData();
            // A chosen story is always bound and played, whatever flag holds.
            bindDetail(detail);
            playDetail(detail);
        } else if (event instanceof CommentResult) {
            int commentId = ((CommentResult) event).getData().getCommentId();
            // The server returns only the new id, so the row is built locally from the draft, the
            // picked photos and the member config and put at the top.
            commentAdapter.getData().add(0, buildCommentBean(commentId));
            commentAdapter.notifyItemInserted(0);
            commentPopup.setCommentText("");
            commentPopup.setSelectedPhotos(new ArrayList<String>());
            // Clearing comes after buildCommentBean because that method reads selectedPhotos for
            // the row's images.
            selectedPhotos.clear();
            commentPopup.dismiss();
            commentCount += 1;
            mTvCommentCount.setText(NetworkUtils.formatCount(commentCount));
        } else if (event instanceof ResourceCommentResult) {
            ResourceCommentResult result = (ResourceCommentResult) event;
            List<CommentBean> comments = result.getData().getContList();
            // A result tagged 1 replaces the list and resets page; any other tag appends and
            // advances page by one.
            if (result.getTag() == 1) {
                page = 1;
                commentAdapter.setData(comments);
            } else {
                page += 1;
                commentAdapter.addMoreData(comments);
            }
            // A page shorter than PAGE_SIZE ends load-more.
            mRefreshLayout.setNoMoreData(comments.size() < ResourcePresenter.PAGE_SIZE);
        } else if (event instanceof NetworkResult && ((NetworkResult) event).getTag() == 4
                && selectedCommentIndex != -1) {
            // 点赞状态切换
            CommentBean commentBean = commentAdapter.getData().get(selectedCommentIndex);
            // The count is adjusted from the old state before it is flipped: a liked comment with
            // 10 likes becomes 9 and unliked.
            commentBean.setLikeNum(commentBean.isLike() ? commentBean.getLikeNum() - 1 : commentBean.getLikeNum() + 1);
            commentBean.setLike(!commentBean.isLike());
            commentAdapter.notifyItemChanged(selectedCommentIndex);
        }
    }

    @Override
    public void onError(Throwable t) {
        // The error page only replaces the content when nothing has been shown yet, judged by an
        // empty title; otherwise only the base handling runs.
        if (TextUtils.isEmpty(mTvTitle.getText())) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry reloads whatever resourceId holds at the time of the tap.
                            presenter.loadDetail(resourceId);
                        }
                    });
        }
        super.handleError(t);
    }

    private CommentBean buildCommentBean(int commentId) {
        List<CommentBean.ImgsBean> imgsBeanList = new ArrayList<>();
        for (String photo : selectedPhotos) {
            CommentBean.ImgsBean imgsBean = new CommentBean.ImgsBean();
            // The returned array holds width at index 0 and height at index 1.
            int[] size = NetworkUtils.getImageSize(photo);
            imgsBean.setWidth(size[0]);
            imgsBean.setHeight(size[1]);
            imgsBean.setFileLink("file://" + photo);
            imgsBeanList.add(imgsBean);
        }
        CommentBean.MemberBean memberBean = new CommentBean.MemberBean();
        memberBean.setAvatar(ConfigHelper.getInstance().getAvatar());
        memberBean.setName(ConfigHelper.getInstance().getName());
        memberBean.setId(ConfigHelper.getInstance().getMemberId());
        CommentBean commentBean = new CommentBean();
        commentBean.setMember(memberBean);
        commentBean.setId(commentId);
        commentBean.setMessage(commentDraft);
        commentBean.setImgs(imgsBeanList);
        // Comment time is stored in whole seconds since the epoch.
        commentBean.setCommentTime((int) (System.currentTimeMillis() / 1000));
        return commentBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or no popup, leaves the current selection as it is.
        if (resultCode != RESULT_OK || commentPopup == null) {
            return;
        }
        if (data != null) {
            // The picker list replaces the selection; with no data the previous selection is
            // pushed to the popup again.
            selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        commentPopup.setSelectedPhotos(selectedPhotos);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (mRefreshLayout != null) {
            // Both spinners are stopped, since a response can end either a refresh or a load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        MusicPlayerManager.getInstance().removeListener(this);
        presenter.disposeAll();
        super.onDestroy();
    }

    @Override
    public void onStoryLoaded(StoryBean story) {
        showStory(story);
        // 播放器换了故事（下一首、通知栏等），页面跟随显示它的详情
        if (story != null && story.getResourceId() != resourceId) {
            resourceId = story.getResourceId();
            // Flag 2 makes the coming detail only show the playing story instead of starting it
            // again.
            flag = 2;
            presenter.loadDetail(resourceId);
        }
    }

    @Override
    public void onProgressChanged(long progress) {
        updateProgress(progress);
    }

    @Override
    public void onStoryStarted(StoryBean story) {
        showStory(story);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onModeChanged(int mode) {
        ivMode.setImageLevel(mode);
        if (mode == MusicPlayerManager.MODE_SINGLE) {
            showToastRes(R.string.label_mode_single);
        } else if (mode == MusicPlayerManager.MODE_RANDOM) {
            showToastRes(R.string.label_mode_random);
        } else {
            showToastRes(R.string.label_mode_list);
        }
    }

    @Override
    public void onRepeatChanged(int repeat) {
    }

    @Override
    public void onPlaybackStarted() {
        // 开始播放
        if (mIvPlay != null) {
            mIvPlay.setSelected(true);
        }
    }

    @Override
    public void onPlaybackPaused() {
        // 暂停
        if (mIvPlay != null) {
            mIvPlay.setSelected(false);
        }
    }
}
