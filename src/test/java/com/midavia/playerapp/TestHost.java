/*
 * Gives the tests a shared host: a local API server, a way to clear the app's singletons between
 * tests, looper helpers and a bound VideoService. The static block runs once per JVM, when a test
 * first touches TestHost; it starts the server on a free port and sets the playerapp.server system
 * property. idle advances the looper by a fixed time, while waitFor alternates looper time with
 * real sleeps for work that finishes off the main thread, such as server fetches.
 */
package com.midavia.playerapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import com.midavia.playerapp.kxUtil.ThemeManager;
import com.midavia.playerapp.videoService.VideoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

// The host's part: the web API's stand-in on this machine, pointed at by the app's setting before the
// app reads it; the main looper run as Android runs it; the video service built and its binder handed on
final class TestHost {
    static final String URL;

    static {
        try {
            // Port 0 lets the system pick a free port; the server serves files under stubs/api.
            URL = "http://127.0.0.1:" + ApiServer.start(0, Paths.get("stubs/api")).getAddress().getPort() + "/";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("playerapp.server", URL);
    }

    // The app's singletons outlive each test's application: start them afresh
    static void resetSingletons() throws Exception {
        // ThemeManager's instance field is private, so reflection clears it, and the next
        // getInstance builds a new one.
        Field theme = ThemeManager.class.getDeclaredField("instance");
        theme.setAccessible(true);
        theme.set(null, null);
        // Resets the same instance field by field, so fields that test classes captured at
        // construction still point at it.
        PlaybackState state = PlaybackState.getInstance();
        state.service = null;
        state.currentItem = null;
        state.selectionMode = false;
        state.queue = new ArrayList<>();
        state.history.clear();
        state.savedPosition = 0;
    }

    // Runs the main looper for a little more than the screens' delays
    static void idle() {
        // Advances 600 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static VideoService bindVideoService() {
        Application app = RuntimeEnvironment.getApplication();
        // Only create is run; the binder from onBind(null) is then handed to every bindService
        // call for VideoService.
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class), service.onBind(null));
        return service;
    }

    // Runs the main looper, its clock moving on, until the condition holds
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 200 rounds of 100 ms looper time plus 25 ms real sleep, at least 5 s of
        // real time in all, before failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    // The next screen or page that the activity opens
    static Intent nextStarted(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        // Permission request intents are consumed and skipped because they are not screens, and
        // polling goes on.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }
}
