/*
 * Follows the app's launch for up to three screens. Each activity is built and set up, then the
 * main looper is advanced in 100 ms steps, with a short real sleep for background threads. This
 * goes on until the screen starts another activity with an explicit component, or until 50 steps
 * pass. The last screen reached is searched for the sponsor list, and its adapter count and the
 * shared AdManager.adItems are printed.
 */
package com.midavia.playerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.midavia.playerapp.ads.AdManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Not a test: starts the app in its host as Android launches it, against the server that the
// playerapp.server setting names, and prints the screens it reaches (README: "Start the app").
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("server: " + AdManager.serverUrl);
        Activity screen = null;
        for (int step = 0; intent != null && step < 3; step++) {
            // The started intent's component class is loaded by name and built as the next screen.
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(next, intent).setup().get();
            System.out.println("screen: " + next.getSimpleName());
            intent = null;
            for (int i = 0; i < 50 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent started = shadowOf(screen).getNextStartedActivity();
                // An intent without a component, such as an implicit one, does not count as a next
                // screen.
                intent = started != null && started.getComponent() != null ? started : null;
                Thread.sleep(20);
            }
        }
        // screen is the last activity built; the sponsor list is printed only when that screen has
        // the view and an adapter.
        RecyclerView sponsors = screen.findViewById(R.id.recyel_view);
        if (sponsors != null && sponsors.getAdapter() != null) {
            System.out.println("sponsor apps: " + sponsors.getAdapter().getItemCount());
            for (int i = 0; i < AdManager.adItems.size(); i++) {
                System.out.println("  " + AdManager.adItems.get(i).getAppName() + " (" + AdManager.adItems.get(i).getPackageName() + ")");
            }
        }
    }
}
