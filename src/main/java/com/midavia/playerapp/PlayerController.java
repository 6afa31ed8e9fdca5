/*
 * Wraps one ExoPlayer instance, built in the constructor with adaptive track selection and a
 * default data source, and set to play as soon as it is prepared. preparePlayer builds a fresh
 * extractor media source for PlaybackState's current URL on each call, so the current item should
 * be set first. savePosition copies position and play-when-ready into the shared PlaybackState,
 * where BasePlayerActivity's resumePlayback reads the saved position. After releasePlayer the
 * guarded setters do nothing and the getters return null, but preparePlayer dereferences the
 * player without a check and must not be called then.
 */
package com.midavia.playerapp;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayerController {

    PlaybackState playbackState;
    Context context;
    private DataSource.Factory dataSourceFactory;

    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;

    public PlayerController(Context context) {
        playbackState = PlaybackState.getInstance();
        this.context = context;
        initPlayer();
    }

    private void initPlayer() {
        // The bandwidth meter feeds the adaptive track selection, so track choice follows measured
        // throughput.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory =
                new DefaultDataSourceFactory(
                        context,
                        Util.getUserAgent(context, context.getString(R.string.app_name)));

        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector =
                new DefaultTrackSelector(adaptiveTrackSelectionFactory);

        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        // Playback starts by itself once a later preparePlayer has loaded media.
        player.setPlayWhenReady(true);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public boolean isPlayerActive() {
        // False both after release and while paused.
        return player != null && player.getPlayWhenReady();
    }

    public SimpleExoPlayer getCurrentPlayer() {
        return player;
    }


    public void savePosition(){
        if (player == null) return;
        // Position in milliseconds; together with playWhenReady it lets a later session resume in
        // the same spot and state.
        playbackState.savedPosition = player.getCurrentPosition();
        playbackState.playWhenReady = player.getPlayWhenReady();
    }

    public void preparePlayer(boolean resetPosition, boolean resetState){

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource.Factory mediaSourceFactory =
                new ExtractorMediaSource.Factory(dataSourceFactory);
        mediaSourceFactory.setExtractorsFactory(extractorsFactory);


        ExtractorMediaSource mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(PlaybackState.getInstance().getCurrentUrl()));

        // resetPosition and resetState are passed straight to ExoPlayer's prepare, choosing
        // whether to start from the default position and whether to clear the previous state.
        player.prepare(mediaSource, resetPosition, resetState);
    }

    /**
     * Releases decoders and the player's resources; nulling the fields turns the guarded methods
     * into no-ops, and a second call does nothing.
     */
    public void releasePlayer(){
        if(player != null){
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady){
        if(player == null) return;
        player.setPlayWhenReady(playWhenReady);
    }

    public void setVolume(float value){
        if(player == null) return;
        player.setVolume(value);
    }
}
