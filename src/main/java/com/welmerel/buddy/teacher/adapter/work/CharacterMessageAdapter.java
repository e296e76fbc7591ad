/*
 * Shows a student's messages as a dated timeline in three layouts (text, picture grid or voice)
 * and plays voice messages through one shared MediaPlayer. Each voice item's playStatus (0 paused,
 * 1 preparing, 2 playing) drives its play button, and playingBean and playingPosition mark the
 * single item the player serves. playAt handles a tap on a voice item. loadAudio builds the player
 * lazily and prepares a source asynchronously, and its callbacks update the current item and
 * refresh its row. Audio focus is requested before each start, focus changes pause or resume
 * playback, and pause() releases the player.
 */
package com.welmerel.buddy.teacher.adapter.work;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.course.character.CharacterBean;
import com.welmerel.buddy.teacher.view.DashView;
import com.welmerel.commonlib.utils.DateUtils;
import com.welmerel.commonlib.utils.DensityUtils;
import com.welmerel.commonlib.utils.SpanUtils;
import com.pwe.android.teach.R;

import java.io.IOException;

public class CharacterMessageAdapter extends BGARecyclerViewAdapter<CharacterBean> implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Created on the first loadAudio and released by pause(); when it is null, the next load
     * builds a fresh player together with audioManager.
     */
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    //当前播放的位置
    private int playingPosition = -1;
    // 当前播放的实体
    private CharacterBean playingBean;
    // 资源准备完毕
    private boolean prepared;
    // 因失去焦点暂停
    private boolean pausedByFocusLoss;


    public CharacterMessageAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * The returned layout id doubles as the view type: message type 1 gets the picture row, 2 the
     * voice row, and anything else the text row.
     */
    @Override
    public int getItemViewType(int position) {
        switch (getData().get(position).getMessageType()) {
            case 1:
                return R.layout.recycler_item_student_character_picture;
            case 2:
                return R.layout.recycler_item_student_character_voice;
            default:
                return R.layout.recycler_item_student_character_text;
        }

    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolder, int position) {
        viewHolder.setItemChildClickListener(R.id.btn_play);

    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, CharacterBean model) {

        // The date reads day/month with the day in bold at size 20; for example, day 5 and month 3
        // show a large 5 followed by /3.
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(model.getDateDay())
                .setBold()
                .setFontSize(20, true)
                .append("/")
                .append(model.getDateMonth());
        viewHolder.setText(R.id.tv_date, spanUtils.create());
        viewHolder.setText(R.id.tv_time, DateUtils.formatTime((long) model.getCompleteTime()));

        // The first item gets the highlighted point and the orange line and always shows its date.
        // A later item hides its date with INVISIBLE, keeping alignment, when it falls on the same
        // day as the item above it; for example, items 2 and 3 from one day show the date only on
        // item 2.
        viewHolder.getImageView(R.id.iv_point).setSelected(position == 0);
        DashView dashView = viewHolder.getView(R.id.dashView);
        if (position == 0) {
            dashView.setLineColor(R.color.orange);
            viewHolder.setVisibility(R.id.tv_date, View.VISIBLE);
        } else {
            dashView.setLineColor(R.color.divide_line);
            viewHolder.setVisibility(R.id.tv_date, DateUtils.isSameDay((long) model.getCompleteTime(), (long) getData().get(position - 1).getCompleteTime()) ? View.INVISIBLE : View.VISIBLE);
        }

        // 1 图片  2 语音  其他为文字
        switch (model.getMessageType()) {
            default:
                viewHolder.setText(R.id.tv_content, model.getContent());
                break;
            case 1:
                NineGridView nineGridView = viewHolder.getView(R.id.nineGrid);
                // Sizing applies only when there is a single image: wide pictures get 240dp at
                // ratio 1.40, tall ones 200dp at 0.65, and others 150dp at 1. Several images skip
                // this step.
                if (model.getImageInfoList().size() == 1) {
                    if (model.getImgs().get(0).isWidthPicture()) {
                        nineGridView.setSingleImageSize(DensityUtils.dpToPx(viewHolder.getConvertView().getContext(), 240f));
                        nineGridView.setSingleImageRatio(1.40f);
                    } else if (model.getImgs().get(0).isHeightPicture()) {
                        nineGridView.setSingleImageSize(DensityUtils.dpToPx(viewHolder.getConvertView().getContext(), 200f));
                        nineGridView.setSingleImageRatio(0.65f);
                    } else {
                        nineGridView.setSingleImageSize(DensityUtils.dpToPx(viewHolder.getConvertView().getContext(), 150f));
                        nineGridView.setSingleImageRatio(1f);
                    }
                }
                nineGridView.setAdapter(new NineGridViewClickAdapter(viewHolder.getConvertView().getContext(), model.getImageInfoList()));

                break;
            case 2:
                // The button is selected for both preparing (1) and playing (2), so it looks
                // active as soon as a load starts.
                viewHolder.getImageView(R.id.btn_play).setSelected(model.getPlayStatus() != 0);
                viewHolder.setText(R.id.tv_voice_time, DateUtils.formatDuration(model.getPlayTime()));
                break;

        }

    }

    public void pause() {
        // pausePlayback sets the current item to 0 and refreshes it before the player is released.
        // Because prepared becomes false, the next tap on that item takes the reload branch in
        // playAt.
        pausePlayback();
        // Leaving the screen releases the player and its focus; the next tap makes them again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            audioManager.abandonAudioFocus(this);
        }
    }

    public void playAt(int position) {
        int pos = playingPosition;
        if (playingBean != null) {
            if (pos == position) {
                // 0 暂停  1 准备中  2 播放中
                if (playingBean.getPlayStatus() == 0) {
                    if (prepared) {
                        playingBean.setPlayStatus(2);
                        resumePlayback();
                        refreshItem(pos);
                    } else {
                        if (mediaPlayer != null) mediaPlayer.stop();
                        playingBean.setPlayStatus(1);
                        loadAudio(playingBean.getFileLink());
                        refreshItem(position);
                    }
                } else {
                    // Same item while preparing or playing: the tap pauses it. If it is still
                    // preparing, onPrepared later sees status 0 and does not start.
                    pausePlayback();
                }
            } else {
                // A different item: the old one is set to 0 and stopped, and the tapped one
                // becomes current and starts loading. pos still holds the old position, so both
                // rows are refreshed.
                playingBean.setPlayStatus(0);
                stopPlayback();
                playingBean = getData().get(position);
                playingBean.setPlayStatus(1);
                loadAudio(playingBean.getFileLink());
                playingPosition = position;
                refreshItem(pos);
                refreshItem(position);
            }
        } else {
            playingBean = getData().get(position);
            playingBean.setPlayStatus(1);
            loadAudio(playingBean.getFileLink());
            playingPosition = position;
            refreshItem(position);
        }

    }

    private void loadAudio(String proVoice) {
        // The player and its three listeners are built only once. The listeners read playingBean
        // and playingPosition when they fire, so they act on whichever item is current at that
        // moment.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    // Paused while preparing: the source stays prepared for the next tap.
                    if (playingBean != null && playingBean.getPlayStatus() == 0) return;
                    // Otherwise the item is marked playing before focus is requested, and the
                    // player starts only if focus is granted.
                    if (playingBean != null) {
                        playingBean.setPlayStatus(2);
                        refreshItem(playingPosition);
                    }
                    if (requestAudioFocus()) {
                        mp.start();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener. The item drops to 0, and clearing prepared makes
                    // the next tap reload it.
                    prepared = false;
                    playingBean.setPlayStatus(0);
                    refreshItem(playingPosition);
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A finished clip rewinds its stored progress and shows as paused. prepared
                    // stays true, so the next tap takes the resume branch, and start() replays the
                    // clip from the beginning.
                    if (playingBean != null) {
                        playingBean.setCurrent(0);
                        playingBean.setPlayStatus(0);
                        refreshItem(playingPosition);
                    }
                }
            });
        }
        try {
            // prepared is cleared before reset so that a tap during loading takes the reload or
            // pause branch rather than resume. reset returns the player to idle from any state so
            // it can accept a new source.
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AppApplication.getAppContext(), Uri.parse(proVoice));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On failure the item goes back to status 0, so a tap loads it again.
            e.printStackTrace();
            playingBean.setPlayStatus(0);
        }
    }

    /**
     * 请求foucs
     */
    private boolean requestAudioFocus() {
        int result = audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Stops the player and rewinds the current item's progress but leaves playStatus to the
     * caller; playAt sets it to 0 just before calling this.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (playingBean != null) {
            playingBean.setCurrent(0);
            refreshItem(playingPosition);
        }
    }

    /**
     * Status 0 here is what sends the next tap on the same item to resume or reload, and what
     * tells a pending onPrepared not to start.
     */
    private void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (playingBean != null) {
            playingBean.setPlayStatus(0);
            refreshItem(playingPosition);
        }
    }

    private void resumePlayback() {
        if (mediaPlayer != null && requestAudioFocus()) {
            mediaPlayer.start();
        }
    }

    // 刷新item
    private void refreshItem(int position) {
        // Adds getHeadersCount() so the data index maps to the wrapped adapter's position past any headers.
        getHeaderAndFooterAdapter().notifyItemChanged(position + getHeadersCount());
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Only a transient loss sets pausedByFocusLoss, so regaining focus resumes only
                // those pauses; after a permanent loss, playback waits for a tap. Every gain
                // clears the flag.
                if (pausedByFocusLoss) {
                    playingBean.setPlayStatus(2);
                    resumePlayback();
                    refreshItem(playingPosition);
                }
                pausedByFocusLoss = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pausePlayback();
                pausedByFocusLoss = true;
                break;
        }
    }


}
