/*
 * Shows the picture list and plays audio on demand through one MediaPlayer, created on first use
 * and reused for every later clip. Each new play request resets the player, so a clip that is
 * still playing stops when another page or the dubbing is tapped. The player is released in
 * onDestroy.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerel.buddy.teacher.adapter.PictureBookAdapter;
import com.welmerel.buddy.teacher.bean.course.PictureBean;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.pwe.android.teach.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The pages of a picture book ("key_picture") one under the other. Tapping a page plays its
 * narration; when a student's dubbing link comes under "key_url" (StudentThoughtFragment), the
 * header's right action plays that recording.
 */
public class PictureBookActivity extends BaseActivity {

    private PictureBookAdapter adapter;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_book);

        ArrayList<PictureBean> pictures = getIntent().getParcelableArrayListExtra("key_picture");
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new PictureBookAdapter(pictures, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String audioLink = adapter.getPicture(position).getAudioLink();
                if (!TextUtils.isEmpty(audioLink)) {
                    playAudio(NetworkUtils.getFileUrl(audioLink));
                }
            }
        });

        // Declared final so the click listener below can read it; without a link, the header
        // action is left as the layout sets it.
        final String dubbingLink = getIntent().getStringExtra("key_url");
        if (!TextUtils.isEmpty(dubbingLink)) {
            TextView tvDubbing = (TextView) findViewById(R.id.layout_header_right);
            tvDubbing.setText(R.string.label_play_dubbing);
            tvDubbing.setVisibility(View.VISIBLE);
            tvDubbing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playAudio(NetworkUtils.getFileUrl(dubbingLink));
                }
            });
        }
    }

    private void playAudio(String url) {
        // The player is created only once, so the prepared listener is set only here and is not
        // set again for later clips.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }
        try {
            // reset brings the player back to its idle state, which setDataSource requires,
            // whether the player was playing, prepared or just created.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(url));
            // Preparation runs asynchronously so fetching the clip does not block the UI thread;
            // playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If the source cannot be set, the stack trace is printed and nothing plays; the
            // player stays reset for the next tap.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // Cleared after release so the released instance is not used again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
