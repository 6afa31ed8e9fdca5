/*
 * Launches SplashScreen with the launcher intent and follows it to StartPage. It checks that the
 * ad settings fetched from TestHost's local API server are stored in ConfigStore and published on
 * AdManager. A failed fetch must fall back to the values already stored, and with no network a
 * snackbar offers a retry that moves on only once a network is back. TestHost.nextStarted and
 * waitFor are used because the fetch and the hand-off finish on later looper turns.
 */
package com.midavia.playerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.midavia.playerapp.ads.AdManager;
import com.midavia.playerapp.ads.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Referencing TestHost starts the server and sets the server property when that class loads.
     */
    static final String SERVER = TestHost.URL;
    final Application app = RuntimeEnvironment.getApplication();

    ActivityController<SplashScreen> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup();
    }

    void waitForStartPage(SplashScreen splash) throws InterruptedException {
        // nextStarted skips permission request intents, so only the next real screen is compared.
        assertEquals(StartPage.class.getName(), TestHost.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void settingsAreFetchedKeptAndStartPageOpens() throws Exception {
        SplashScreen splash = launch().get();
        waitForStartPage(splash);
        assertEquals("admob-banner-1", new ConfigStore(app).getValue("ADMOB_BANNER"));
        assertEquals(SERVER + "privacy.html", AdManager.privacyUrl);
    }

    @Test
    public void failedFetchUsesStoredSettings() throws Exception {
        new ConfigStore(app).setValue("ADMOB_BANNER", "stored-banner");
        String apiUrl = AdManager.apiUrl;
        // The server has no file for this path, so the fetch fails; the old URL is restored in
        // finally so later tests fetch normally.
        AdManager.apiUrl = SERVER + "Api_Missing.php";
        try {
            SplashScreen splash = launch().get();
            waitForStartPage(splash);
        } finally {
            AdManager.apiUrl = apiUrl;
        }
        assertEquals("stored-banner", AdManager.admobBannerId);
    }

    @Test
    public void noNetworkShowsSnackbarAndTryAgainChecksAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the real network info so it can be put back for the retry.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = launch().get();
        TestHost.waitFor(() -> splash.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        View bar = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No Internet Connection!", ((TextView) bar).getText().toString());
        View tryAgain = splash.findViewById(com.google.android.material.R.id.snackbar_action);
        tryAgain.performClick();
        // One looper round after the retry, still offline, no screen has been started.
        TestHost.waitFor(() -> true);
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitForStartPage(splash);
    }
}
