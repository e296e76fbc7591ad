/*
 * Shows a compact player bar for the shared MusicPlayerManager, with cover, title, progress bar,
 * play/pause and a playlist button, and spins the album cover while audio plays. onCreateView
 * binds the views, builds the presenter, draws the manager's current story and registers this
 * fragment as a listener. From then on the manager's callbacks drive the UI: started and paused
 * toggle the button, refresh progress and run or stop the rotation. Picking a playlist entry that
 * has no file link asks the presenter for details, and the reply arrives in onEvent, which plays
 * the entry recorded in currentIndex. The listener is removed only through removeListener.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailResult;
import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerListener;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerManager;
import com.welmerel.buddy.teacher.ui.resource.presenter.ResourcePresenter;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.PlayNotificationManager;
import com.welmerel.buddy.teacher.view.PlaylistPopupWindow;
import com.pwe.android.teach.R;

import java.util.List;

public class PlayerWindowFragment extends BaseFragment implements MusicPlayerListener {

    @BindView(R.id.draweeView)
    SimpleDraweeView mDraweeView;
    @BindView(R.id.tv_story_title)
    TextView mTvStoryTitle;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_play_list)
    ImageView mIvPlayList;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.rl_album_cover)
    RelativeLayout mRlAlbumCover;

    /**
     * A new popup is created on each playlist-button click. The listener callbacks read this
     * field, so they act on the latest popup.
     */
    private PlaylistPopupWindow playlistDialog;

    private ResourcePresenter presenter;
    private Unbinder unbinder;

    /**
     * The playlist position picked most recently in the popup. onEvent uses it to decide which
     * story a loaded detail belongs to, so it must still point at that entry when the reply
     * arrives.
     */
    private int currentIndex = 0;

    // 旋转动画
    private ObjectAnimator rotateAnimator;
    /**
     * Milliseconds into the 60-second rotation cycle at the last pause. For example, 15000 means
     * the cover had turned a quarter, 90 degrees.
     */
    private long savedPlayTime = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_player_bottom, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        // Draws whatever the manager already holds, so a bar created mid-playback starts in step.
        // It runs after binding because showStory writes to the bound views.
        showStory(MusicPlayerManager.getInstance().getCurrentStory());
        MusicPlayerManager.getInstance().addListener(this);
        // Must follow binding because the animator targets mRlAlbumCover. The pause and resume
        // helpers assume rotateAnimator exists.
        setupRotateAnimator();
        return view;
    }

    private void initPresenter() {
        // The presenter built here serves both the detail loads and the play reports made from the
        // playlist popup.
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(PlayerWindowFragment.this))
                .build()
                .resourcePresenter();
    }

    private void showStory(StoryBean storyBean) {
        if (storyBean == null) {
            return;
        }

        // The position is read before the view check but is only used once the views are known to
        // be bound.
        long currentDuration = MusicPlayerManager.getInstance().getCurrentPosition();

        // 视图尚未绑定时直接返回
        if (mDraweeView == null) {
            return;
        }

        mDraweeView.setImageURI(NetworkUtils.formatImageUrl(storyBean.getImgLink()));
        // Duration and position come from the manager as longs and are narrowed to int. Both are
        // in the same units, so the bar fills as position divided by duration.
        mProgressBar.setMax((int) MusicPlayerManager.getInstance().getDuration());
        mProgressBar.setProgress((int) currentDuration);

        mTvStoryTitle.setText(storyBean.getTitle());

        // Only sets the selected state. When the player is paused or idle, the button keeps
        // whatever state it already had.
        if (MusicPlayerManager.getInstance().isPlaying() || MusicPlayerManager.getInstance().isPreparing()) {
            mIvPlay.setSelected(true);
        }
    }

    private void setupRotateAnimator() {
        // One full turn every 60000 ms, which is 6 degrees a second. Because 360 degrees looks the
        // same as 0, restarting linearly from 0 gives a seamless endless spin.
        rotateAnimator = ObjectAnimator.ofFloat(mRlAlbumCover, "rotation", 0f, 360f);
        rotateAnimator.setDuration(60000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    private void pauseRotation() {
        // The play time is saved before cancel so resumeRotation can seek back to it. start()
        // alone would begin again at 0 degrees.
        savedPlayTime = rotateAnimator.getCurrentPlayTime();
        rotateAnimator.cancel();
    }

    private void resumeRotation() {
        // Prevents a restart while spinning, which would snap the cover back to the saved angle.
        if (rotateAnimator.isStarted()) {
            return;
        }
        rotateAnimator.start();
        // The seek must come after start(). With savedPlayTime 15000, the spin resumes at 90
        // degrees rather than 0.
        rotateAnimator.setCurrentPlayTime(savedPlayTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null. The null checks in showStory and the playback
        // callbacks test for exactly that.
        unbinder.unbind();
        // Stops the endless animation so it no longer drives the detached cover.
        rotateAnimator.cancel();
    }

    @OnClick({R.id.iv_play_list, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 正在播放列表
            case R.id.iv_play_list:
                playlistDialog = new PlaylistPopupWindow(getContext());
                playlistDialog.setPlaylistListener(new PlaylistPopupWindow.PlaylistListener() {
                    @Override
                    public void onItemClick(int position, int resourceId) {
                        // Recorded for onEvent, which fills in this entry's file link once its
                        // details load.
                        PlayerWindowFragment.this.currentIndex = position;

                        String fileLink = MusicPlayerManager.getInstance().getPlaylist().get(position).getFileLink();
                        // An entry with a file link plays at once. One without a link first needs
                        // its details, and playback then starts in onEvent.
                        if (!TextUtils.isEmpty(fileLink)) {
                            MusicPlayerManager.getInstance().playAt(position);
                        } else {
                            presenter.loadDetail(resourceId);
                        }
                        // 更新当前选中
                        playlistDialog.getAdapter().setCheckedPosition(position);
                        // The play is reported in both branches, even when playback is still
                        // waiting on the detail load.
                        presenter.reportPlay(resourceId);
                    }

                    @Override
                    public void onItemDelete(int position, int resourceId) {
                        // 当前播放的故事
                        StoryBean currentStory = MusicPlayerManager.getInstance().getCurrentStory();
                        // The current story was captured before this removal so it can be compared
                        // with the deleted entry afterwards. The manager's list and the adapter's
                        // data are each shortened at the same index to keep them aligned.
                        MusicPlayerManager.getInstance().removeAt(position);

                        // 更新列表
                        List<StoryBean> data = playlistDialog.getAdapter().getData();
                        data.remove(position);
                        // Animates removal of this one row instead of redrawing the whole list.
                        playlistDialog.getAdapter().notifyItemRemoved(position);

                        // 当前列表为空
                        if (data.size() == 0) {
                            // Emptying the list closes the popup, releases the player and clears
                            // the notification. commitAllowingStateLoss lets the hide go through
                            // even after the host has saved its state.
                            playlistDialog.dismiss();
                            // 释放播放器
                            MusicPlayerManager.getInstance().release();
                            PlayNotificationManager.getInstance().cancel();
                            // 删除掉Fragment
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            // The fragment is hidden, not removed, so it and its listener
                            // registration stay alive.
                            transaction.hide(PlayerWindowFragment.this);
                            transaction.commitAllowingStateLoss();
                            return;
                        }

                        // 删除的是当前播放的故事
                        if (resourceId == currentStory.getResourceId()) {
                            // 高亮
                            playlistDialog.getAdapter().setCheckedPosition(position);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                playlistDialog.show(0, 0);
                break;
            // 播放或暂停
            case R.id.iv_play:
                // Only asks the manager to toggle. The button image changes later, through
                // onPlaybackStarted or onPlaybackPaused.
                MusicPlayerManager.getInstance().playPause();
                break;
        }
    }


    @Override
    public void onEvent(Object event) {
        // Other event types get only the base handling.
        super.onEvent(event);
        if (event instanceof ResourceDetailResult) {
            ResourceDetailBean detail = ((ResourceDetailResult) event).getData();
            // A null detail leaves the chosen entry unplayed.
            if (detail != null) {
                // currentIndex picks the entry that triggered loadDetail. The link is written onto
                // the playlist's own StoryBean, so picking it again later takes the direct playAt
                // branch.
                StoryBean currentStory = MusicPlayerManager.getInstance().getPlaylist().get(currentIndex);
                currentStory.setFileLink(detail.getFileLink());
                MusicPlayerManager.getInstance().play(currentStory);
            }
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onPlaybackStarted() {
        // Callbacks can arrive after onDestroyView has cleared the views, because the listener
        // stays registered. mIvPlay is checked on behalf of all the bound views.
        if (mIvPlay == null) {
            return;
        }
        mIvPlay.setSelected(true);

        // The max is refreshed along with progress because a newly started story may report a
        // different duration.
        long currentDuration = MusicPlayerManager.getInstance().getCurrentPosition();
        long totalDuration = MusicPlayerManager.getInstance().getDuration();
        mProgressBar.setMax((int) totalDuration);
        mProgressBar.setProgress((int) currentDuration);

        resumeRotation();
    }

    @Override
    public void onPlaybackPaused() {
        if (mIvPlay == null) {
            return;
        }
        mIvPlay.setSelected(false);

        long currentDuration = MusicPlayerManager.getInstance().getCurrentPosition();
        long totalDuration = MusicPlayerManager.getInstance().getDuration();
        mProgressBar.setMax((int) totalDuration);
        mProgressBar.setProgress((int) currentDuration);

        // Saves the angle so the next start continues from it.
        pauseRotation();
    }

    @Override
    public void onStoryLoaded(StoryBean storyBean) {
        // Redraws cover, title and progress. Does nothing when the story is null or the views are
        // gone.
        showStory(storyBean);
    }

    /**
     * The notification is posted even when the views are unbound, because this callback touches no
     * view.
     */
    @Override
    public void onStoryStarted(StoryBean storyBean) {
        // 显示通知信息
        PlayNotificationManager.getInstance().show(storyBean);
    }

    @Override
    public void onModeChanged(int mode) {

    }

    @Override
    public void onProgressChanged(long progress) {
        // Only the progress value changes here. The max is set by showStory and by the start and
        // pause callbacks.
        if (mProgressBar == null) {
            return;
        }

        mProgressBar.setProgress((int) progress);
    }

    @Override
    public void onRepeatChanged(int repeat) {

    }

    /**
     * Public so the host can detach this fragment from the shared manager; nothing in this class
     * calls it.
     */
    public void removeListener() {
        MusicPlayerManager.getInstance().removeListener(this);
    }
}
