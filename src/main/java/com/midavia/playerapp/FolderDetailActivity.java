/*
 * Hosts a VideoListFragment for one folder and switches the menu and title between browsing and a
 * multi-select mode kept in playbackState.selectionMode. navListener handles the same event
 * strings ("back", "start_main_videolist") that are passed to adManager.showInterstitial, and it
 * is where the selection exit and the jump to the player actually happen. Native ads are shown in
 * a full-screen dialog requested through dialogListener. The fragment, held in orientationHandler,
 * reports changes through onPlaylistChanged and onSelectionChanged. It is rebuilt whenever the
 * grid/list preference changes or the activity resumes in fullscreen.
 */
package com.midavia.playerapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midavia.playerapp.listener.AdEventListener;
import com.midavia.playerapp.listener.DialogListener;
import com.midavia.playerapp.ads.AdManager;
import com.midavia.playerapp.fragments.VideoListFragment;
import com.midavia.playerapp.model.MediaItem;
import com.midavia.playerapp.kxUtil.ThemeManager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class FolderDetailActivity extends BasePlayerActivity  {

    AdManager adManager;
    LinearLayout adsContainer,bannerContainer;
    private DialogListener dialogListener;
    /**
     * Dispatches on event_type only; any other string does nothing.
     */
    AdEventListener navListener = new AdEventListener() {
        @Override
        public void onEvent(int event, String event_type, String localPath) {
            switch (event_type) {
                case "start_main_videolist":
                    Intent intent = new Intent(FolderDetailActivity.this, PlayVideoActivity.class);
                    startActivity(intent);
                    // Slides the player screen in while this activity stays underneath in the back
                    // stack.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay_x);

                    return;
                case "back":
                    exitSelectionMode();
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Holds the native ad currently shown in the dialog, so it can be destroyed before the next
     * one replaces it.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Clears the flag first, then restores the title to the playing item if there is one and asks
     * the fragment to drop its selection.
     */
    private  void  exitSelectionMode(){
        playbackState.selectionMode=false;
        if(playbackState.nowPlaying!=null){
            setActionBarTitle(playbackState.nowPlaying.getTitle());
        }
        if(orientationHandler!=null){
            orientationHandler.clearSelection();

        }

    }
    @Override public boolean onSupportNavigateUp()
    {
        // Up behaves like back in selection mode: it leaves selection instead of closing the
        // screen.
        if (!playbackState.selectionMode) {
            finish();
        } else {
            exitSelectionMode();
        }

        return true;
    }
    @Override public void onPlaylistChanged(ArrayList<MediaItem> mItems)
    {
        if(orientationHandler==null){
            return;
        }
        orientationHandler.updateList(mItems);
    }
    @Override public void onSelectionChanged()
    {
        if(orientationHandler==null) return;
        int count=orientationHandler.getSelectedCount();
        // A count of zero, for example after the last item is deselected, leaves selection mode;
        // otherwise a count of 3 sets the title to "3 " followed by the video string.
        if (count==0) {
            exitSelectionMode();
        }else {
            if(getSupportActionBar()!=null){
                getSupportActionBar().setTitle(String.valueOf(count)+" "+getString(R.string.video));
            }
        }
    }

    public void showInterstitialAd(int style, String type) {

        // Built with a full-screen dialog theme and made non-cancelable below, so only the close
        // button dismisses it.
        AlertDialog.Builder dialogueBox = new AlertDialog.Builder(FolderDetailActivity.this, R.style.interstitial_full_screen_theme);
        View view = getLayoutInflater().inflate(R.layout.interstitial_dialog1, null);
        dialogueBox.setView(view);
        dialogueBox.setCancelable(false);


        ImageView btnClose = view.findViewById(R.id.btnCancel);
        LinearLayout llay_native_ad = view.findViewById(R.id.lly_native_ad_container_approve_loan);
        // Only the "google" type fills the ad slot; any other type shows the dialog with an empty
        // container.
        if (type.equals("google")) {
            if (adManager != null && adManager.getNativeAds().size() > 0) {

                // The previous ad is destroyed before the first ad from AdManager's list takes its
                // place.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }

                nativeAd = adManager.getNativeAds().get(0);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.in_admob_lasge_native_ads, null);

                adManager.populateNativeAdView(nativeAd, adView);
                llay_native_ad.removeAllViews();
                llay_native_ad.addView(adView);
            }
        }
        AlertDialog alertDialog = dialogueBox.create();
        // style is a window animation resource set before show(); dialogListener passes
        // R.style.DialogAnimation.
        alertDialog.getWindow().getAttributes().windowAnimations = style;
        btnClose.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }
    public void setActionBarTitle(String title)
    {
        if(getSupportActionBar()!=null)
            getSupportActionBar().setTitle(title);
    }
    @Override public void onBackPressed()
    {
        // Outside selection mode back works normally; inside it, the "back" event goes through
        // showInterstitial, and the "back" case in navListener is what exits selection mode.
        if (!playbackState.selectionMode) {
            super.onBackPressed();
        } else {

            adManager.showInterstitial( 0,"back","0",true);
        }
    }
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Created before the layout so orientationHandler is non-null for the callbacks; the
        // transaction below attaches it.
        orientationHandler=new VideoListFragment();

        setContentView(R.layout.activity_folder_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // AdManager is given navListener, the handler for the event strings used with
        // showInterstitial in this class.
        adManager = new AdManager(this, navListener);

        adsContainer = findViewById(R.id.rl_ads);
        adManager.loadBanner(adsContainer);

        // Every requested dialog uses DialogAnimation; event_type decides whether a native ad is
        // filled in.
        dialogListener = new DialogListener() {
            @Override
            public void onDialogRequested(boolean dialog, String event_type) {
                showInterstitialAd(R.style.DialogAnimation, event_type);
            }
        };
        adManager.loadNativeAdAndShow(FolderDetailActivity.this, bannerContainer, dialogListener);


        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction tran=fm.beginTransaction();
        // replace removes any fragment already in the container, for example one restored after
        // recreation.
        tran.replace(R.id.fragment_container,orientationHandler);
        tran.commit();
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        if(playbackState.nowPlaying!=null && playbackState.nowPlaying.getTitle()!=null){
            setActionBarTitle(playbackState.nowPlaying.getTitle());
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        // Picks the selection menu in selection mode, otherwise one of two browsing menus chosen
        // by the stored grid preference.
        if (!playbackState.selectionMode) {
            if (ThemeManager.getInstance(this).isGridView()) {
                getMenuInflater().inflate(R.menu.first,menu);
            } else {
                getMenuInflater().inflate(R.menu.first1,menu);
            }
        }else {
            getMenuInflater().inflate(R.menu.menu_multiselected_option,menu);
        }


            return  true;
    }
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Created on the main thread, so the posted transactions run on the UI thread.
        final Handler handler = new Handler();
        if (id == R.id.action_view_list) {
            ThemeManager.getInstance(this).setGridView(false);
            // The preference is saved first; the new fragment replaces the old one after a 500 ms
            // delay.
            orientationHandler = new VideoListFragment();
            handler.postDelayed(() -> {
                FragmentManager fm=getSupportFragmentManager();
                FragmentTransaction tran=fm.beginTransaction();
                tran.replace(R.id.fragment_container,orientationHandler);
                tran.commit();
            }, 500);
        }
        if (id == R.id.action_view_grid) {

            // Only the switch to grid shows an interstitial; the switch to list does not.
            adManager.showInterstitial(0,"grid","0",true);

            ThemeManager.getInstance(this).setGridView(true);
            orientationHandler= new VideoListFragment();

            handler.postDelayed(() -> {
                FragmentManager fm=getSupportFragmentManager();
                FragmentTransaction tran=fm.beginTransaction();
                tran.replace(R.id.fragment_container,orientationHandler);
                tran.commit();
            }, 500);
        }

        // Playing the selection also leaves selection mode, while share, delete and sorting keep
        // it.
        if(id==R.id.action_play){
            orientationHandler.playSelected();
            exitSelectionMode();
        }else if(id==R.id.action_share){
            orientationHandler.shareSelected();
        }
        else if(id==R.id.action_delete){
            orientationHandler.deleteSelected();
        }
        else if(id==R.id.menu_sort_by_az){
            orientationHandler.sortByNameAsc();
        }
        else if(id==R.id.menu_sort_by_za){
            orientationHandler.sortByNameDesc();
        }
        else if(id==R.id.menu_sort_by_size){
            orientationHandler.sortBySize();

        }else if(id==R.id.action_go_to_playing){
            // Needs both a service and a current item; the jump itself happens in the
            // "start_main_videolist" case of navListener.
            if(playbackState.service!=null && playbackState.currentItem!=null){

                adManager.showInterstitial(0,"start_main_videolist","0",true);
            }else {
                Toast.makeText(this, getString(R.string.no_video_playing), Toast.LENGTH_SHORT).show();
            }
        }


        return  false;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Clearing first lets the menu be inflated again on every preparation, so it follows mode
        // and layout changes without duplicate items.
        menu.clear();
        if (!playbackState.selectionMode) {
            if (ThemeManager.getInstance(this).isGridView()) {
                getMenuInflater().inflate(R.menu.first,menu);

            } else {
                getMenuInflater().inflate(R.menu.first1,menu);
            }
        }else {
            getMenuInflater().inflate(R.menu.menu_multiselected_option,menu);
        }


        return  true;
    }

    @Override public void onResume() {
        super.onResume();
        // After fullscreen playback the list fragment is rebuilt from scratch.
        if(playbackState.isFullscreen){

            orientationHandler=new VideoListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,orientationHandler).commit();
        }

    }
}
