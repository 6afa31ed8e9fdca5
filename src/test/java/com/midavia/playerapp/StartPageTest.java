/*
 * Covers StartPage and EndLastDialogActivity: the sponsor app grid loaded from the local API
 * server, store links with a web fallback, the privacy page, the start button's storage check,
 * back leading to the exit screen, the native ad dialog and the exit screen's answers.
 * tapFirstSponsor is shared by both screens because both show the same three-column grid, and it
 * returns the intent the tap started. Steps that depend on the server wait with TestHost.waitFor,
 * while steps that finish at once read Robolectric's queue of started activities directly.
 */
package com.midavia.playerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.midavia.playerapp.ads.AdManager;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    static final String SERVER = TestHost.URL;
    final Application app = RuntimeEnvironment.getApplication();

    // Waits for the sponsor grid and taps its first app
    static Intent tapFirstSponsor(android.app.Activity screen) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.recyel_view);
        // The list arrives from the server after the screen is up, so this waits until the adapter
        // is set and rows are laid out.
        TestHost.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Notes", ((TextView) grid.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        grid.getChildAt(0).performClick();
        return TestHost.nextStarted(screen);
    }

    @Test
    public void sponsorAppsOpenTheirStorePage() throws Exception {
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        // Without checkActivities, starting the market: intent succeeds, so that intent is the one
        // recorded.
        assertEquals(Uri.parse("market://details?id=com.example.notes"), tapFirstSponsor(page).getData());
    }

    @Test
    public void withNoStoreAppTheWebStorePageOpens() throws Exception {
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        // With checkActivities on, starting an intent that no activity handles throws. Only the
        // web URL gets a handler below, so the market link fails and the page falls back to the
        // web URL.
        shadowOf(app).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.example.notes";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(Uri.parse(web), tapFirstSponsor(page).getData());
    }

    @Test
    public void privacyOpensThePageOrSaysThereIsNone() throws Exception {
        AdManager.privacyUrl = SERVER + "privacy.html";
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        // Drains whatever the page started on creation, so the next read returns what the privacy
        // click started.
        shadowOf(page).getNextStartedActivity();
        page.findViewById(R.id.privacy).performClick();
        Intent privacy = TestHost.nextStarted(page);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        // The privacy screen loads AdManager.privacyUrl into its WebView.
        assertEquals(SERVER + "privacy.html", shadowOf(screen.webView).getLastLoadedUrl());

        // An empty URL makes the click show a snackbar instead of opening the screen.
        AdManager.privacyUrl = "";
        page.findViewById(R.id.privacy).performClick();
        TestHost.waitFor(() -> page.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView bar = page.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No data Found! Please Try Again", bar.getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void startOpensMainScreenOnceStorageMayBeRead() throws Exception {
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        shadowOf(page).getNextStartedActivity();
        page.findViewById(R.id.startbtn).performClick();
        // Without read permission, start opens no activity at all.
        assertNull(shadowOf(page).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        page.findViewById(R.id.startbtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // With read granted, start opens MainActivity and finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void backLeadsToTheExitScreen() throws Exception {
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        page.onBackPressed();
        assertEquals(EndLastDialogActivity.class.getName(), TestHost.nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void nativeAdDialogOpensAndCloses() throws Exception {
        // The instance is used only to reach the native ad list, which StartPage also sees; the
        // list is cleared in finally so other tests start with no ads.
        AdManager ads = new AdManager(null);
        // A minimal ad object is enough for the dialog to inflate a UnifiedNativeAdView for it.
        ads.getNativeAds().add(new UnifiedNativeAd() {
            @Override
            public void destroy() {
            }
        });
        try {
            Robolectric.buildActivity(StartPage.class).setup();
        } finally {
            ads.getNativeAds().clear();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LinearLayout container = dialog.findViewById(R.id.lly_native_ad_container_approve_loan);
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);
        dialog.findViewById(R.id.btnCancel).performClick();
        // Dismissal is posted, so the looper runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitScreenListsSponsorsAndAnswersNoAndYes() throws Exception {
        EndLastDialogActivity exit = Robolectric.buildActivity(EndLastDialogActivity.class).setup().get();
        assertEquals(Uri.parse("market://details?id=com.example.notes"), tapFirstSponsor(exit).getData());

        exit.findViewById(R.id.no).performClick();
        // No returns to MainActivity and finishes the exit screen.
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // Yes calls System.exit. A temporary SecurityManager records the status and throws so the
        // JVM keeps running, and the previous manager is restored afterwards.
        SecurityManager before = System.getSecurityManager();
        final int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allows every other check, including putting the previous manager back.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            exit.findViewById(R.id.yes).performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Yes exits with status 0.
        assertEquals(0, exitStatus[0]);
    }
}
