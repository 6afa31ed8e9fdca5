/*
 * Exercises playback through PlaybackState, VideoService and PlayVideoActivity, along with
 * MainActivity's storage permission requests, the overlay permission round trip and theme
 * selection. setUp clears the singletons and binds a VideoService built by Robolectric, so the
 * service the app binds to is the one the test holds. play fills the queue with three items, picks
 * the current one, builds the player screen and passes the start intent the screen sent to the
 * service by hand. Later steps go either through the screen's buttons or straight to PlaybackState
 * and the service, and both reach the same player.
 */
package com.midavia.playerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.midavia.playerapp.model.MediaItem;
import com.midavia.playerapp.videoService.VideoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    final Application app = RuntimeEnvironment.getApplication();
    final PlaybackState playbackState = PlaybackState.getInstance();
    /**
     * Three items with ids 1 to 3; their paths become the media source URI that playingUrl reads.
     */
    final MediaItem first = new MediaItem(1, "first.mp4", "/sdcard/Movies/first.mp4", 10);
    final MediaItem second = new MediaItem(2, "second.mp4", "/sdcard/Movies/second.mp4", 20);
    final MediaItem third = new MediaItem(3, "third.mp4", "/sdcard/Movies/third.mp4", 30);
    /**
     * The instance bound in setUp; the tests call seekTo on it directly.
     */
    VideoService service;

    @Before
    public void setUp() throws Exception {
        TestHost.resetSingletons();
        service = TestHost.bindVideoService();
    }

    // A video tapped in a folder: the player screen starts the service, and the host runs its start
    PlayVideoActivity play(MediaItem item) {
        // The queue order fixes what next and previous move to.
        playbackState.queue.add(first);
        playbackState.queue.add(second);
        playbackState.queue.add(third);
        playbackState.currentItem = item;
        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class).setup().get();
        // Robolectric records the startService call without running the service; the recorded
        // intent is taken here and delivered below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(VideoService.class.getName(), start.getComponent().getClassName());
        // Uses flags 0 and startId 1; after this the player plays currentItem, as the tests check.
        service.onStartCommand(start, 0, 1);
        TestHost.idle();
        return screen;
    }

    static String playingUrl() {
        // Reads the URI of the player's current media source; it would throw once getPlayer
        // returns null, so call it only while a player exists.
        return PlaybackState.getInstance().getPlayer().getMediaSource().getUri().toString();
    }

    @Test
    public void aTappedVideoPlaysAndIsShown() {
        PlayVideoActivity screen = play(second);
        // The screen's binding has set PlaybackState.service to the bound instance.
        assertSame(service, playbackState.service);
        assertEquals("/sdcard/Movies/second.mp4", playingUrl());
        assertTrue(playbackState.isPlaying());
        assertEquals("second.mp4", ((TextView) screen.findViewById(R.id.video_title)).getText().toString());
        // The player draws into the screen's surface view.
        assertSame(screen.findViewById(R.id.video_surface), playbackState.getPlayer().getVideoSurfaceView());
    }

    @Test
    public void pauseToggleNextAndPreviousToTheEndsOfTheQueue() {
        PlayVideoActivity screen = play(first);
        // The button pauses playback and its label switches to the play text.
        screen.findViewById(R.id.play_pause).performClick();
        assertFalse(playbackState.isPlaying());
        assertEquals(app.getString(R.string.play), ((TextView) screen.findViewById(R.id.play_pause)).getText().toString());
        playbackState.togglePause();
        assertTrue(playbackState.isPlaying());
        playbackState.pausePlayback();
        assertFalse(playbackState.isPlaying());

        // Next from first plays second, and it resumes playback even though it was paused.
        screen.findViewById(R.id.next).performClick();
        assertEquals("/sdcard/Movies/second.mp4", playingUrl());
        assertTrue(playbackState.isPlaying());
        // Two more nexts from second stop at third: next at the end of the queue keeps the last
        // item.
        playbackState.playNext();
        playbackState.playNext();
        assertSame(third, playbackState.currentItem);

        screen.findViewById(R.id.previous).performClick();
        assertEquals("/sdcard/Movies/second.mp4", playingUrl());
        // In the same way, previous at the start stays on first and reloads its source.
        playbackState.playPrevious();
        playbackState.playPrevious();
        assertSame(first, playbackState.currentItem);
        assertEquals("/sdcard/Movies/first.mp4", playingUrl());
    }

    @Test
    public void positionSeekAndStop() {
        play(first);
        // Passing false as the second argument leaves playback stopped at the new position.
        service.seekTo(5000, false);
        assertEquals(5000, playbackState.getCurrentPosition());
        assertFalse(playbackState.isPlaying());
        service.seekTo(7000, true);
        // Stopping saves the reached position (7000) into savedPosition and releases the player,
        // so getPlayer returns null.
        playbackState.stopPlayback();
        assertEquals(7000, playbackState.savedPosition);
        assertNull(playbackState.getPlayer());
        assertFalse(playbackState.isPlaying());
    }

    @Test
    public void withNoServiceYetTheControlsDoNothing() {
        // None of the calls below throws without a service, and the position reads -1.
        playbackState.service = null;
        playbackState.togglePause();
        playbackState.playNext();
        playbackState.stopPlayback();
        assertEquals(-1, playbackState.getCurrentPosition());
        assertNull(playbackState.getPlayer());
        assertFalse(playbackState.isPlaying());
    }

    // The system's permission screen answers the screen's request
    void answer(Activity screen, String permission, int result) {
        // Robolectric's requestPermissions starts an activity with the REQUEST_PERMISSIONS action;
        // only the first requested name is checked, because the screen asks for one permission at
        // a time.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(permission, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granted before the result arrives, so a permission check made while handling the
            // result agrees with the answer.
            shadowOf(app).grantPermissions(permission);
        }
        // Delivers the answer the way the system permission screen would, as the activity result
        // for that request.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void storagePermissionsAskedInTurnAndARefusalClosesTheScreen() {
        // Permissions are not granted in this class, so creating MainActivity starts the read
        // request.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answer(main, Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // After read alone the list has no adapter; the folders load only once write is granted
        // too.
        assertNull(main.folderList.getAdapter());
        answer(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // With both permissions granted the list loads, and it is empty because this test
        // registers no media rows.
        assertEquals(0, main.folderList.getAdapter().getCount());
        assertFalse(main.isFinishing());

        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A refused read finishes the screen.
        answer(refused, Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        assertTrue(refused.isFinishing());
    }

    @Test
    public void grantedOverlayResumesAtTheSavedPosition() {
        PlayVideoActivity screen = play(first);
        playbackState.pausePlayback();
        // Moves to 4000, records that as the saved position, then seeks back to 0, so resuming at
        // 4000 can only come from savedPosition.
        service.seekTo(4000, false);
        playbackState.savedPosition = 4000;
        service.seekTo(0, false);
        // With overlays not allowed, this opens the system overlay settings for this package.
        screen.checkOverlayPermission(screen, true);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());

        // Returning while overlays are still not allowed leaves playback paused.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(playbackState.isPlaying());
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is ignored: a cancelled return still counts once canDrawOverlays is
        // true, and playback resumes from savedPosition.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(4000, playbackState.getCurrentPosition());
        assertTrue(playbackState.isPlaying());
    }

    static int colorPrimary(Activity screen) {
        TypedValue value = new TypedValue();
        // Resolves colorPrimary through the activity's theme, which follows the stored theme
        // index.
        screen.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void themeIndexPicksTheStyleAndFallsBackToTheFirst() {
        // commit writes synchronously, so the next activity reads index 3.
        app.getSharedPreferences("theme", Context.MODE_PRIVATE).edit().putInt("theme_index", 3).commit();
        assertEquals(0xFF6A1B9A, colorPrimary(Robolectric.buildActivity(PlayVideoActivity.class).setup().get()));
        // Index 12 is beyond the available styles, so the first style's primary colour is used.
        app.getSharedPreferences("theme", Context.MODE_PRIVATE).edit().putInt("theme_index", 12).commit();
        assertEquals(app.getColor(R.color.primary), colorPrimary(Robolectric.buildActivity(PlayVideoActivity.class).setup().get()));
    }
}
