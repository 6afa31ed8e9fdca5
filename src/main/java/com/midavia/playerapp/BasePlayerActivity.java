/*
 * Base activity for the player screens. Before the content is created it applies one of ten saved
 * themes, then starts VideoService (as a foreground service on API 26+) and binds to it. When the
 * binding connects, the service is stored in the shared PlaybackState singleton. Playback then
 * resumes from the saved position if overlay permission was already granted, while a pending
 * resume instead rewinds, checks overlay permission and closes the activity. Storage permissions
 * are requested read first, then write, through AppInitializer, and subclasses are told through
 * onPermissionsGranted.
 */
package com.midavia.playerapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.midavia.playerapp.kxUtil.AppInitializer;
import com.midavia.playerapp.kxUtil.ThemeManager;
import com.midavia.playerapp.model.MediaItem;
import com.midavia.playerapp.orientation.DefaultOrientationHandler;
import com.midavia.playerapp.orientation.OrientationHandler;
import com.midavia.playerapp.permission.PermissionCallback;
import com.midavia.playerapp.videoService.VideoService;

import java.util.ArrayList;

public abstract class BasePlayerActivity extends AppCompatActivity {

    OrientationHandler orientationHandler;
    PlaybackState playbackState;
    /**
     * Request code for the overlay settings screen; onActivityResult matches returning results
     * against it, and the constructor sets it to 1.
     */
    int overlayRequestCode;
    /**
     * Static, so it is shared by every instance and stays set after the activity that created it
     * is gone; resumePlayback treats non-null as "the service has been started".
     */
    protected static Intent serviceIntent;
    protected ServiceConnection serviceConnection;
    /**
     * Set only in onActivityResult, when the user comes back from the overlay settings screen with
     * permission; onServiceConnected reads it to decide whether to resume at once.
     */
    boolean overlayGranted;
    boolean serviceBound;

    public BasePlayerActivity() {

        playbackState = PlaybackState.getInstance();
        overlayGranted = false;
        orientationHandler = new DefaultOrientationHandler();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast holds only for the local binder type that VideoService returns.
                final VideoService.LocalBinder binder = (VideoService.LocalBinder) service;
                PlaybackState.getInstance().service = binder.getService();

                if (overlayGranted) {
                    resumePlayback();
                }

                // One-shot flag, cleared before acting so a later reconnection does not repeat it;
                // seekTo gets position 0 with false as its second argument, where resumePlayback
                // passes true.
                if (playbackState.pendingResume) {
                    playbackState.pendingResume = false;
                    playbackState.service.seekTo(0,false);
                    checkOverlayPermission(BasePlayerActivity.this,true);
                    BasePlayerActivity.this.finish();

                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the flag keeps onDestroy from calling unbindService.
                serviceBound = false;
            }
        };
        overlayRequestCode = 1;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * If either permission is missing, only READ is requested here; permissionCallback then asks
     * for WRITE, giving a read-then-write order.
     */
    protected void checkPermissionsAndStart() {
        if (AppInitializer.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                AppInitializer.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onPermissionsGranted();
        } else {
            AppInitializer.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, permissionCallback);
        }
    }
    public void startAndBindService() {
        // The service is started before binding so it keeps running after the binding ends; on API
        // 26+ startForegroundService requires the service to call startForeground soon after.
        serviceIntent = new Intent(BasePlayerActivity.this, VideoService.class);
        
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        // BIND_AUTO_CREATE creates the service if needed; the result is kept so onDestroy unbinds
        // only a binding that was actually made.
        serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * onGranted re-checks both permissions. If read is granted but write is not, it requests write
     * with this same callback. If write is granted but read is still missing, nothing happens. A
     * denial of either permission finishes the activity.
     */
    protected final PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            if (AppInitializer.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    AppInitializer.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onPermissionsGranted();
            } else if (!AppInitializer.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AppInitializer.requestPermission(BasePlayerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionCallback);
            }
        }

        @Override
        public void onDenied() {
            BasePlayerActivity.this.finish();
        }
    };

    protected void onPermissionsGranted() {
        // Override in subclasses
    }

    @SuppressLint("NewApi")
    public void checkOverlayPermission(Context context, boolean shouldResume) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            resumePlayback();
            return;
        }
        if (Settings.canDrawOverlays(context)) {
            resumePlayback();
        } else if (shouldResume) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())), overlayRequestCode);
        }
    }

    public void resumePlayback(){

        // The guard checks only that the intent exists; the service reference comes from
        // PlaybackState, which onServiceConnected fills.
        if(serviceIntent != null) {
            PlaybackState.getInstance().service.seekTo(playbackState.savedPosition, true);
        }

    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onPlaylistChanged (ArrayList<MediaItem> playlist){

    }
    public void onSelectionChanged(){

    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Permission is read again from Settings rather than from resultCode before resuming.
        if (overlayRequestCode == requestCode && Settings.canDrawOverlays(this)) {
            overlayGranted = true;
            resumePlayback();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException for a connection that is not registered,
        // hence the flag check.
        if (serviceBound) {
            unbindService(serviceConnection);
        }

    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands every permission result to AppInitializer, which pairs it with the callback given
        // to requestPermission.
        AppInitializer.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientationHandler != null) {
            orientationHandler.onOrientationChanged(newConfig.orientation);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that inflated views use it. An index
        // outside 0..9 falls back to 0; for example, a stored 12 gives AppThemeLightBasic0.
        int themeIndex = ThemeManager.getInstance(this).getThemeIndex();
        if (themeIndex < 0 || themeIndex > 9) { // Validate theme index
            themeIndex = 0; // Default theme
        }   // end if
        if(themeIndex == 0 ) { setTheme(R.style.AppThemeLightBasic0); }
        if(themeIndex == 1 ) { setTheme(R.style.AppThemeLightBasic1); }
        if(themeIndex == 2 ) { setTheme(R.style.AppThemeLightBasic2); }
        if(themeIndex == 3 ) { setTheme(R.style.AppThemeLightBasic3); }
        if(themeIndex == 4 ) { setTheme(R.style.AppThemeLightBasic4); }
        if(themeIndex == 5 ) { setTheme(R.style.AppThemeLightBasic5); }
        if(themeIndex ==6 ) { setTheme(R.style.AppThemeLightBasic6); }
        if(themeIndex ==7 ) { setTheme(R.style.AppThemeLightBasic7); }
        if(themeIndex ==8 ) { setTheme(R.style.AppThemeLightBasic8); }
        if(themeIndex ==9 ) { setTheme(R.style.AppThemeLightBasic9); }

        super.onCreate(savedInstanceState);
        // Runs on every creation, after super.onCreate has set up the activity.
        startAndBindService();
    }   // end onCreate

}
