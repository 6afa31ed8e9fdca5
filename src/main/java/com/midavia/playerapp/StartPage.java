/*
 * Start screen shown after the splash. It displays a native ad through AdManager, requests storage
 * permissions, offers start, more and privacy buttons, and fills a three-column grid with sponsor
 * apps fetched from AdManager.serverUrl. Interstitials are shown through AdManager with a tag, and
 * eventListener reacts only to the "back" tag, by opening EndLastDialogActivity. AdManager can
 * also ask, through dialogCallback, for a full-screen dialog carrying one of its loaded native
 * ads. Tapping a sponsor tile opens that app's store page.
 */
package com.midavia.playerapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.midavia.playerapp.ads.AdItem;
import com.midavia.playerapp.ads.AdManager;
import com.midavia.playerapp.ads.AppAdapter;
import com.midavia.playerapp.ads.RecyclerClickHelper;
import com.midavia.playerapp.listener.AdEventListener;
import com.midavia.playerapp.listener.DialogListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartPage extends AppCompatActivity {
    LinearLayout adContainer;
    RecyclerView recyclerView;
    Button startButton;
    Button privacyButton;

    Button moreButton;
    private AdManager adManager;
    public UnifiedNativeAd nativeAd;
    RelativeLayout mainLayout;
    private DialogListener dialogCallback;
    AdEventListener eventListener = new AdEventListener() {
        @Override
        public void onEvent(final int resultCode, final String tag, final String ad_status) {
            // "back" maps to 1, "start" to 0 and any other tag to -1. Only 1 acts; for example
            // "more" gives -1 and returns.
            int c = -1;
            switch (tag) {
                case "back":
                    c = 1;
                    break;
                case "start":
                    c = 0;
                    break;
            }
            if (c != 0) {
                if (c != 1) return;
                final Intent intent = new Intent(StartPage.this, EndLastDialogActivity.class);
                StartPage.this.startActivity(intent);
                StartPage.this.finish();
            }
        }
    };

    class SponsorResponseHandler extends AsyncHttpResponseHandler {
        /**
         * Failures are ignored, leaving the grid empty.
         */
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                final String ownPkg = StartPage.this.getPackageName();
                final JSONArray jsonArray = new JSONArray(new String(response));
                // Each success replaces AdManager.adItems. The click listener indexes this same
                // list, so tile positions must match its order.
                AdManager.adItems = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final AdItem appd = new AdItem();
                    // Entries for this app's own package are skipped; five entries with one of
                    // them for this app give four tiles.
                    if (!ownPkg.equals(jsonObject.getString("apppkg"))) {
                        appd.setPackageName(jsonObject.getString("apppkg"));
                        appd.setAppName(jsonObject.getString("appname"));
                        appd.setLogoUrl(jsonObject.getString("applogo"));
                        AdManager.adItems.add(appd);
                    }
                }
                final AppAdapter adapter = new AppAdapter(StartPage.this.getApplicationContext(), AdManager.adItems);
                final GridLayoutManager layoutManager = new GridLayoutManager(StartPage.this.getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
            } catch (Exception ignored) {
            }
        }
    }

    public void showInterstitialDialog(final int animation, final String addtype) {
        // The dialog cannot be cancelled by Back or an outside tap; only the close button
        // dismisses it. The animation argument is a style resource used for the window animations.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.interstitial_full_screen_theme);
        final View dialogView = getLayoutInflater().inflate( R.layout.interstitial_dialog1, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        ImageView closeButton = dialogView.findViewById(R.id.btnCancel);
        LinearLayout nativeAdContainer = dialogView.findViewById(R.id.lly_native_ad_container_approve_loan);

        // Only the "google" type with at least one loaded native ad fills the container; otherwise
        // the dialog shows its layout without an ad.
        if (addtype.equals("google") && adManager != null) {
            if (adManager.getNativeAds().size() > 0) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                // Always takes the first ad in AdManager's list, after destroying the one this
                // activity showed before.
                nativeAd = adManager.getNativeAds().get(0);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate( R.layout.in_admob_lasge_native_ads, null);
                adManager.populateNativeAdView(nativeAd, adView);

                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        }

        AlertDialog dialog = dialogBuilder.create();
        // Set before show so the entry animation uses it.
        dialog.getWindow().getAttributes().windowAnimations = animation;

        //listener for the close button...
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }    // end showInterstitialDialog

    public void checkAndLoadSponsors() {
        // When offline the sponsor grid is simply not loaded, with no retry.
        if (adManager != null && (adManager.isNetworkConnected(getApplicationContext()))) {
            loadSponsorApps();
        }
    }

    public void loadSponsorApps() {
        RequestParams pm = new RequestParams();
        AsyncHttpClient asyncClient = new AsyncHttpClient(false, 80, 443);
        asyncClient.setTimeout(60000);
        pm.put("pkg_name", getPackageName());
        // Sends pkg_name to serverUrl + "Api_Sponser.php" with a 60-second timeout.
        asyncClient.get(AdManager.serverUrl + "Api_Sponser.php", pm, new SponsorResponseHandler());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen by itself; leaving depends on
        // AdManager reporting the "back" event to eventListener.
        adManager.showInterstitial(0, "back", "0", true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.start_page);
        adManager = new AdManager(this, eventListener);
        // Created before loadNativeAdAndShow so AdManager can call it back to show the dialog.
        dialogCallback = new DialogListener() {
            @Override
            public void onDialogRequested(boolean shouldShow, String pkg) {
                showInterstitialDialog(R.style.DialogAnimation, pkg);
            }
        };

        adManager.loadNativeAdAndShow(this, adContainer, dialogCallback);

        mainLayout = findViewById(R.id.main);
        (startButton = findViewById(R.id.startbtn)).setOnClickListener(new View.OnClickListener() {

            @SuppressLint({"WrongConstant"})
            public final void onClick(View v) {
                // Below API 23 permissions come with installation. From API 23 the screen proceeds
                // if either read or write is granted; with neither, the click does nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || StartPage.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    final Intent intent = new Intent(StartPage.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        (moreButton = findViewById(R.id.moreadd)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adManager.showInterstitial(0, "more", "0", true);
            }
        });

        (privacyButton = findViewById(R.id.privacy)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String privacyString = AdManager.privacyUrl;

                // PrivacyActivity opens only when SplashScreen has set a non-empty privacyUrl;
                // otherwise a snackbar is shown.
                if (privacyString == null || privacyString.equals("")) {

                    adManager.showSnackbar(StartPage.this, mainLayout, "No data Found! Please Try Again");

                } else {

                    startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));

                }


            }
        });

        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // This activity does not override onRequestPermissionsResult; the start button checks the
        // outcome again on each click.
        ActivityCompat.requestPermissions(this, permissions, 1);
        recyclerView = findViewById(R.id.recyel_view);
        RecyclerClickHelper.addTo(recyclerView).setOnItemClickListener(new RecyclerClickHelper.ItemClickListener() {

            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // The position indexes AdManager.adItems, the same list the adapter was given.
                String pkgName = AdManager.adItems.get(position).getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
                }
            }


        });
        // Runs after recyclerView is found, because the response handler configures it.
        checkAndLoadSponsors();


    }   // end onCreate

}
