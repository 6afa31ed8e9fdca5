package com.midavia.playerapp;

import android.content.Context;
import android.net.Uri;

import c.h.b.a.f0;
import c.h.b.a.j;
import c.h.b.a.o0.e_2;
import c.h.b.a.q0.a_2;
import c.h.b.a.q0.c_2;
import c.h.b.a.r0.g;
import c.h.b.a.r0.k;
import c.h.b.a.r0.m;

public class PlayerController {

    PlaybackState playbackState;
    Context context;
    private g.a_2 dataSourceFactory;

    private f0 player;
    private c_2 trackSelector;

    public PlayerController(Context context) {
        playbackState = PlaybackState.getInstance();
        this.context = context;
        initPlayer();
    }

    private void initPlayer() {
        k bandwidthMeter = new k();
        dataSourceFactory =
                new m(
                        context,
                        c.h.b.a.s0.z.y(context, context.getString(R.string.app_name)));

        a_2.a_3 adaptiveTrackSelectionFactory = new a_2.a_3(bandwidthMeter);

        trackSelector =
                new c_2(adaptiveTrackSelectionFactory);

        player = j.a(context, trackSelector);
        player.s(true);
    }

    public f0 getPlayer() {
        return player;
    }

    public boolean isPlayerActive() {
        return player != null && player.g() ? true : false;
    }

    public f0 getCurrentPlayer() {
        return player;
    }


    public void savePosition(){
        if (player == null) return;
        playbackState.savedPosition = player.getCurrentPosition();
        playbackState.playWhenReady = player.g();
    }

    public void preparePlayer(boolean resetPosition, boolean resetState){

        c.h.b.a.l0.c_2 extractorsFactory = new c.h.b.a.l0.c_2();
        e_2.b_2 mediaSourceFactory =
                new e_2.b_2(dataSourceFactory);
        mediaSourceFactory.b(extractorsFactory);


        e_2 mediaSource = mediaSourceFactory.a(Uri.parse(PlaybackState.getInstance().getCurrentUrl()));

        player.b(mediaSource, resetPosition, resetState);
    }

    public void releasePlayer(){
        if(player != null){
            player.a();
            player = null;
            trackSelector = null;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady){
        if(player == null) return;
        player.s(playWhenReady);
    }

    public void setVolume(float value){
        if(player == null) return;
        player.d0(value);
    }
}
