/*
 * Foreground service that owns the player and plays whatever the shared PlaybackState names as
 * current. Screens bind through LocalBinder to call pause, seek and sendAction. Next and previous
 * move currentItem through the queue and a history stack, then play restarts the player for the
 * new item. The playing item is remembered so that a repeated start command for the same item does
 * not restart it.
 */
package com.midavia.playerapp.videoService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.midavia.playerapp.PlaybackState;
import com.midavia.playerapp.PlayerController;
import com.midavia.playerapp.R;
import com.midavia.playerapp.model.MediaItem;

public class VideoService extends Service {
    private static final String CHANNEL_ID = "playback";
    private final IBinder binder = new LocalBinder();
    private final PlaybackState playbackState = PlaybackState.getInstance();
    private PlayerController controller;
    private MediaItem playingItem;

    public class LocalBinder extends Binder {
        public VideoService getService() {
            return VideoService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API level O, where the foreground notification
        // needs one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .build());
        controller = new PlayerController(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Items are compared by reference; an item set again after stop is played, since stop
        // clears playingItem.
        if (playbackState.currentItem != null && playbackState.currentItem != playingItem) {
            play();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void play() {
        // A stopped service has released its player, so a fresh controller is made before
        // preparing.
        if (controller.getPlayer() == null) {
            controller = new PlayerController(this);
        }
        playingItem = playbackState.currentItem;
        controller.preparePlayer(true, true);
        controller.setPlayWhenReady(true);
    }

    public void stop() {
        // The position is saved while the player still exists, before it is released.
        controller.savePosition();
        controller.releasePlayer();
        playingItem = null;
        stopForeground(true);
        stopSelf();
    }

    public void pause() {
        controller.savePosition();
        controller.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        return controller.isPlayerActive();
    }

    public int getCurrentPosition() {
        SimpleExoPlayer player = controller.getPlayer();
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public SimpleExoPlayer getPlayer() {
        return controller.getPlayer();
    }

    public void seekTo(long position, boolean playWhenReady) {
        if (controller.getPlayer() == null) return;
        controller.getPlayer().seekTo(position);
        controller.setPlayWhenReady(playWhenReady);
    }

    public void sendAction(String action) {
        // The index is found once, before the switch. It is -1 when the current item is not in the
        // queue, which blocks next and the queue fallback of previous.
        int index = playbackState.queue.indexOf(playbackState.currentItem);
        switch (action) {
            case "com.midavia.playerapp.togglepause":
                // A playing item is paused, and a paused one resumes without being prepared again.
                // With nothing loaded, the current item is started.
                if (isPlaying()) {
                    pause();
                } else if (playingItem != null) {
                    controller.setPlayWhenReady(true);
                } else if (playbackState.currentItem != null) {
                    play();
                }
                return;
            case "com.midavia.playerapp.next":
                // With queue A, B, C and B current, index 1 moves to C and pushes B onto history;
                // with C current, nothing happens.
                if (index >= 0 && index + 1 < playbackState.queue.size()) {
                    playbackState.history.add(playbackState.currentItem);
                    playbackState.currentItem = playbackState.queue.get(index + 1);
                    play();
                }
                return;
            case "com.midavia.playerapp.previous":
                if (!playbackState.history.isEmpty()) {
                    // History comes first: after the step above, previous pops B and plays it.
                    // With empty history, it falls back to the queue item before the current one;
                    // at index 0 nothing happens.
                    playbackState.currentItem = playbackState.history.remove(playbackState.history.size() - 1);
                    play();
                } else if (index > 0) {
                    playbackState.currentItem = playbackState.queue.get(index - 1);
                    play();
                }
                return;
            default:
        }
    }
}
