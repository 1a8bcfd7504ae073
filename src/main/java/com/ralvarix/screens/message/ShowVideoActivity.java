/*
 * Streams a message's video from the server in a VideoView with playback controls. onCreate reads
 * the path from the intent's Constants.VIDEO extra and starts StreamVideo only for a non-empty
 * path. The task shows progress before it runs, does no background work, and on the UI thread
 * builds the video URL from the base_print_url resource and attaches a MediaController. Playback
 * begins once the player reports it is prepared.
 */
package com.ralvarix.screens.message;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;

/***
 * This class contains ShowingVideo functionality.
 * 
 */
public class ShowVideoActivity extends BaseActivity {
    /** The video view. */
    public VideoView mVideoView;

    /** The progress bar. */
    private ProgressBar mProgressBar;

    /** The video path. */
    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_communicator_video);
        Intent i = getIntent();
        if (i != null) {
            mVideoPath = i.getStringExtra(Constants.VIDEO);
        }
        mVideoView = (VideoView) findViewById(R.id.videoView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // A missing or empty path leaves the screen with its layout's progress bar and no
        // playback.
        if ((mVideoPath != null) && (!mVideoPath.equals(""))) {
            new StreamVideo().execute();
        }
    }

    /** The Class StreamVideo. */
    class StreamVideo extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This progress display is hidden again in onPrepared.
            showProgres();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            try {
                final MediaController mediacontroller = new MediaController(
                        ShowVideoActivity.this);
                mediacontroller.setAnchorView(mVideoView);
                String path = getString(R.string.base_print_url);
                path = path.replace("BILLOFLADING/", "");
                // The "~/" and "../" prefixes are stripped before the path is appended to the base
                // URL. For example, "~/Videos/a.mp4" becomes "Videos/a.mp4".
                Uri video = Uri.parse(path + mVideoPath.replace("~/", "").replace("../", ""));
                mVideoView.setMediaController(mediacontroller);
                mVideoView.setVideoURI(video);
                mVideoView.requestFocus();
                // The layout progress bar is hidden as soon as the source is set, even before the
                // player is prepared.
                mProgressBar.setVisibility(View.GONE);
                mVideoView
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            // The stored seek position starts at 0.
                            private int position = 0;

                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                hideProgress();
                                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                    @Override
                                    public void onVideoSizeChanged(
                                            MediaPlayer mp, int width,
                                            int height) {
                                    }
                                });
                                mVideoView.seekTo(position);
                                // With position at 0, the player seeks to the start and begins
                                // playing at once.
                                if (position == 0) {
                                    mVideoView.start();
                                } else {
                                    mVideoView.pause();
                                }
                            }
                        });
            } catch (Exception e) {

            }
        }
    }

}
