// Stand-in for ExoPlayer 2, which no registry here serves: only the members the app calls; it renders nothing.
package com.google.android.exoplayer2;

import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

// Keeps the player's state: the prepared source, play-when-ready, the position (moving on while it plays)
public class SimpleExoPlayer {
    private ExtractorMediaSource mediaSource;
    private SurfaceView surfaceView;
    private boolean playWhenReady;
    private boolean released;
    private long position;
    private long playingSince;

    /**
     * resetState is ignored; ExoPlayer clears the timeline and tracks when it is true.
     */
    public void prepare(ExtractorMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            seekTo(0);
        }
    }

    public ExtractorMediaSource getMediaSource() {
        return mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        position = getCurrentPosition();
        playingSince = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getCurrentPosition() {
        boolean playing = playWhenReady && mediaSource != null && !released;
        return position + (playing ? SystemClock.uptimeMillis() - playingSince : 0);
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        playingSince = SystemClock.uptimeMillis();
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public SurfaceView getVideoSurfaceView() {
        return surfaceView;
    }

    /**
     * An empty body; ExoPlayer sets its audio volume here.
     */
    public void setVolume(float volume) {
    }

    public void release() {
        released = true;
        mediaSource = null;
    }
}
