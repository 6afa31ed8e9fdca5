/*
 * Keeps the ad and server settings as shared statics and offers screen helpers for network checks,
 * snackbars, banners, interstitials and native ads. None of the helpers here loads an ad. Banners
 * are hidden, and an interstitial request goes straight to the listener. A native-ad dialog is
 * only requested when nativeAds already holds ads.
 */
package com.midavia.playerapp.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.midavia.playerapp.listener.AdEventListener;
import com.midavia.playerapp.listener.DialogListener;

import java.util.ArrayList;

public class AdManager {
    // The web API's address; the system property "playerapp.server" points it at another server
    public static String serverUrl = System.getProperty("playerapp.server", "http://203.0.113.10:3056/");
    /**
     * Built once when the class loads, so it keeps the server given at that time; serverUrl needs
     * its trailing slash because the file name is appended directly.
     */
    public static String apiUrl = serverUrl + "Api_Settings.php";

    public static String fbBannerId, fbInterstitialId, fbNativeId, fbVideoAdId;
    public static String admobBannerId, admobInterstitialId, admobNativeId, admobVideoAdId;
    public static String applovinBannerId, applovinInterstitialId, applovinMrecId;
    public static String adPlatform, privacyUrl, videoLink;
    public static ArrayList<AdItem> adItems = new ArrayList<>();
    // Native ads that have loaded and are not shown yet
    static final ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();

    private final AdEventListener listener;

    public interface SnackbarActionListener {
        void onAction();
    }

    /**
     * The activity is not kept; without a listener, showInterstitial reports nothing.
     */
    public AdManager(Activity activity) {
        this(activity, null);
    }

    public AdManager(Activity activity, AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showActionSnackbar(Activity activity, View view, String message, String action, final SnackbarActionListener actionListener) {
        // The snackbar stays until it is dismissed or its action is pressed; the action listener
        // is called on that press and must not be null then.
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction(action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onAction();
            }
        }).show();
    }

    public void showSnackbar(Activity activity, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    // With no interstitial loaded, the screen goes on at once with what it asked for
    public void showInterstitial(int resultCode, String tag, String adStatus, boolean showNow) {
        if (listener != null) {
            listener.onEvent(resultCode, tag, adStatus);
        }
    }

    public void loadBanner(LinearLayout container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void loadNativeAdAndShow(Activity activity, LinearLayout container, DialogListener dialogListener) {
        // The ad type passed on is always "google".
        if (!nativeAds.isEmpty() && dialogListener != null) {
            dialogListener.onDialogRequested(true, "google");
        }
    }

    public ArrayList<UnifiedNativeAd> getNativeAds() {
        // Returns the shared static list itself, so changes made through it are seen by every
        // AdManager.
        return nativeAds;
    }

    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setNativeAd(nativeAd);
    }
}
