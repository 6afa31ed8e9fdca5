/*
 * Process-wide singleton holding the playback state shared by activities and the player: the bound
 * VideoService, saved position, play-when-ready flag, current item, queue and history. The control
 * methods forward to the service and do nothing, or return -1, false or null, until a service is
 * set, so callers may use them before the binding connects. Fields are public and written directly
 * by other classes, such as BasePlayerActivity setting service and PlayerController writing
 * savedPosition.
 */
package com.midavia.playerapp;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.midavia.playerapp.model.MediaItem;
import com.midavia.playerapp.playback.NowPlaying;
import com.midavia.playerapp.videoService.VideoService;

import java.util.ArrayList;

public class PlaybackState {
    /**
     * Created eagerly at class initialisation, so getInstance always returns this same object.
     */
    private static final PlaybackState instance = new PlaybackState();
    /**
     * Null until BasePlayerActivity's connection callback assigns it.
     */
    public VideoService service;
    public boolean selectionMode;
    public long savedPosition;
    public boolean playWhenReady;
    public MediaItem currentItem;
    public ArrayList<MediaItem> queue;
    public ArrayList<MediaItem> history;

    public NowPlaying nowPlaying;
    public boolean isFullscreen;
    public boolean pendingResume;
    public boolean isPrepared;


    private PlaybackState() {
        selectionMode = false;
        savedPosition = 0;
        playWhenReady = true;
        isFullscreen = false;
        pendingResume = false;
        queue = new ArrayList<>();
        history = new ArrayList<>();
        isPrepared = false;
    }

    public static PlaybackState getInstance() {
        return instance;
    }

    public void stopPlayback() {
        if (service == null) return;
        service.stop();
    }
    public int getCurrentPosition(){
        // -1 marks "no service", distinct from any real position.
        if (service == null) return -1;
        return service.getCurrentPosition();
    }
    public String getCurrentUrl() {
        if(currentItem != null){
            return currentItem.getUrl();
        }else {
            // Fixed fallback when no item is current; PlayerController still parses it as the
            // media URI.
            return "77777777777";
        }
    }

    public SimpleExoPlayer getPlayer() {
        if (service == null) return null;
        return service.getPlayer();
    }
    public boolean isPlaying(){
        if (service == null){
            return false;
        }
        return service.isPlaying();
    }

    public void pausePlayback() {
        if (service == null) return;
        service.pause();
    }

    public void togglePause() {
        if (service == null) return;
        // Toggle, next and previous go through sendAction with action strings, while stop and
        // pause call service methods directly.
        service.sendAction("com.midavia.playerapp.togglepause");
    }


    public void playNext(){
        if (service == null) return;
        service.sendAction("com.midavia.playerapp.next");

    }

    public void playPrevious(){

        if(service == null) return;
        service.sendAction("com.midavia.playerapp.previous");
    }

}
