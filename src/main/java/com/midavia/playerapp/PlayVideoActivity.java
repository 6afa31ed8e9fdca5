/*
 * Shows the current video with its title and play/pause, next and previous buttons, all driven
 * through the shared playbackState. The screen is redrawn after creation, after each button press
 * and once the service connects, so the surface and labels catch up when the player appears.
 */
package com.midavia.playerapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayVideoActivity extends BasePlayerActivity implements View.OnClickListener {
    SurfaceView videoSurface;
    TextView videoTitle;
    Button playPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited connection is wrapped before super.onCreate, so any use the base class
        // makes of serviceConnection from then on gets the wrapper, which forwards first and then
        // refreshes the screen.
        final ServiceConnection baseConnection = serviceConnection;
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                baseConnection.onServiceConnected(name, service);
                showPlaying();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                baseConnection.onServiceDisconnected(name);
            }
        };
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        videoSurface = findViewById(R.id.video_surface);
        videoTitle = findViewById(R.id.video_title);
        playPause = findViewById(R.id.play_pause);
        playPause.setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.previous).setOnClickListener(this);
        showPlaying();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_pause) {
            playbackState.togglePause();
        } else if (id == R.id.next) {
            playbackState.playNext();
        } else if (id == R.id.previous) {
            playbackState.playPrevious();
        }
        // Redraws straight after the command, so the button label shows whatever isPlaying reports
        // at that moment.
        showPlaying();
    }

    void showPlaying() {
        // With no current item the previous title stays; with no player yet the surface is left
        // unattached until a later refresh.
        if (playbackState.currentItem != null) {
            videoTitle.setText(playbackState.currentItem.getTitle());
        }
        SimpleExoPlayer player = playbackState.getPlayer();
        if (player != null) {
            player.setVideoSurfaceView(videoSurface);
        }
        playPause.setText(playbackState.isPlaying() ? R.string.pause : R.string.play);
    }
}
