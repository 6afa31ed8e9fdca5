/*
 * Splash activity that loads ad configuration before moving on. It checks connectivity through
 * AdManager. Offline, it shows a retry snackbar whose action repeats the check; online, it
 * requests the config from AdManager.apiUrl with the package name. A good JSON reply sets
 * AdManager's static ad values and stores them in ConfigStore, while a failed request or a bad
 * reply loads the last stored values instead. In every case an interstitial tagged
 * "fullscreen_splash" is shown a second later, and its event opens StartPage.
 */
package com.midavia.playerapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.midavia.playerapp.ads.AdManager;
import com.midavia.playerapp.ads.ConfigStore;
import com.midavia.playerapp.listener.AdEventListener;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity implements AdManager.SnackbarActionListener {
    LinearLayout splashLayout;
    AdManager adManager;
    AdEventListener adListener;
    ConfigStore configStore;

    public SplashScreen() {
        this.adListener = new AdEventListener() {
            // The incoming resultCode is overwritten: only the "fullscreen_splash" tag maps to 0,
            // any other tag to -1, and ad_status is not read.
            public void onEvent(int resultCode, final String tag, final String ad_status) {
                switch (tag) {
                    case "fullscreen_splash":
                        resultCode = 0;
                        break;

                    default:
                        resultCode = -1;
                }

                switch (resultCode) {
                    case 0:
                        final Intent i = new Intent(SplashScreen.this, StartPage.class);
                        startActivity(i);
                        // Closes this activity and those below it in the task, so Back from
                        // StartPage does not return to the splash.
                        finishAffinity();
                        break;

                }
            }
        };
    }

    public void checkInternetAndLoad() {
        // With no AdManager nothing happens at all, not even the retry snackbar; onCreate always
        // creates one before calling this.
        if (this.adManager == null || !(this.adManager.isNetworkConnected(getApplicationContext()))) {
            if (this.adManager != null) {
                this.adManager.showActionSnackbar(this, this.splashLayout, "No Internet Connection!", "Try Again", this);
            }
        } else {
            fetchAdConfig();
        }
    }   // end checkInternetAndLoad

    public void fetchAdConfig() {
        final RequestParams pm = new RequestParams();
        // Uses ports 80 and 443 for HTTP and HTTPS, with a 60000 ms (60 s) timeout.
        final AsyncHttpClient asyncClient = new AsyncHttpClient(false, 80, 443);
        asyncClient.setTimeout(60000);
        pm.put("pkg_name", getPackageName());
        asyncClient.get(AdManager.apiUrl, pm, new ConfigResponseHandler());
    }   // end fetchAdConfig

    /**
     * Reads the same keys that ConfigResponseHandler writes, so the last good server reply is
     * reused. It also schedules the splash interstitial, so the app proceeds even when the server
     * cannot be used.
     */
    public void applyLocalAdConfig() {
        configStore = new ConfigStore(this);
        AdManager.fbBannerId = configStore.getValue("FB_BANNER");
        AdManager.fbInterstitialId = configStore.getValue("FB_INTERSTITIAL");
        AdManager.fbNativeId = configStore.getValue("FB_NATIVE");
        AdManager.fbVideoAdId = configStore.getValue("FB_VIDEOAD");

        AdManager.admobBannerId = configStore.getValue("ADMOB_BANNER");
        AdManager.admobInterstitialId = configStore.getValue("ADMOB_INTERSTITIAL");
        AdManager.admobNativeId = configStore.getValue("ADMOB_NATIVE");
        AdManager.admobVideoAdId = configStore.getValue("ADMOB_VIDEOAD");
        AdManager.adPlatform = configStore.getValue("AD_DISPLAY_TYPE");


        AdManager.privacyUrl = configStore.getValue("PRIVACY_URL");
        AdManager.videoLink = configStore.getValue("video_link");

        AdManager.applovinBannerId = configStore.getValue("APPLOVIN_BANNER");
        AdManager.applovinInterstitialId = configStore.getValue("APPLOVIN_INTERSTITIAL");
        AdManager.applovinMrecId = configStore.getValue("APPLOVIN_NATIVE");

        // One-second delay before the interstitial; the Handler posts to the looper of the calling
        // thread.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                SplashScreen.this.adManager.showInterstitial(0, "fullscreen_splash","0",true);
            }
        }, 1000);

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_splash);
        configStore = new ConfigStore(this);
        splashLayout = findViewById(R.id.splash_ll);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adManager = new AdManager(this, adListener);
        checkInternetAndLoad();

    }   // end OnCreate


    @Override
    public void onAction() {
        checkInternetAndLoad();
    }
    /**
     * AsyncHttpResponseHandler delivers these callbacks on the thread that created it, here the
     * main thread.
     */
    class ConfigResponseHandler extends AsyncHttpResponseHandler {
        public void onStart() {
            super.onStart();
        }

        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                final JSONArray jsonArray = new JSONArray(new String(response));
                // Each element overwrites the same static fields, so the last element wins. An
                // empty array changes and stores nothing, yet still leads on to the interstitial.
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString throws JSONException when a key is missing, which sends the whole
                    // reply to the local fallback; only "video" is optional.
                    AdManager.fbBannerId = jsonObject.getString("fbBanner");
                    AdManager.fbInterstitialId = jsonObject.getString("fbPopUp");
                    AdManager.fbNativeId = jsonObject.getString("fbnative");
                    AdManager.fbVideoAdId = jsonObject.getString("fbvideoad");

                    AdManager.admobBannerId = jsonObject.getString("banner");
                    AdManager.admobInterstitialId = jsonObject.getString("popUp");
                    AdManager.admobNativeId = jsonObject.getString("native");
                    AdManager.admobVideoAdId = jsonObject.getString("videoad");

                    AdManager.applovinBannerId = jsonObject.getString("applovinBanner");
                    AdManager.applovinInterstitialId = jsonObject.getString("applovinInterstitial");
                    AdManager.applovinMrecId = jsonObject.getString("applovinNative");
                    AdManager.adPlatform = jsonObject.getString("displayAd");

                    AdManager.privacyUrl = jsonObject.getString("privacypolicy_url");
                    if (jsonObject.has("video")){
                        AdManager.videoLink = jsonObject.getString("video");

                    }


                    configStore = new ConfigStore(SplashScreen.this);
                    if (configStore != null) {
                        configStore.setValue("ADMOB_BANNER", AdManager.admobBannerId);
                        configStore.setValue("ADMOB_INTERSTITIAL", AdManager.admobInterstitialId);
                        configStore.setValue("ADMOB_NATIVE", AdManager.admobNativeId);
                        configStore.setValue("ADMOB_VIDEOAD", AdManager.admobVideoAdId);

                        configStore.setValue("FB_BANNER", AdManager.fbBannerId);
                        configStore.setValue("FB_INTERSTITIAL", AdManager.fbInterstitialId);
                        configStore.setValue("FB_NATIVE", AdManager.fbNativeId);
                        configStore.setValue("FB_VIDEOAD", AdManager.fbVideoAdId);


                        configStore.setValue("APPLOVIN_BANNER", AdManager.applovinBannerId);
                        configStore.setValue("APPLOVIN_INTERSTITIAL", AdManager.applovinInterstitialId);
                        configStore.setValue("APPLOVIN_NATIVE", AdManager.applovinMrecId);
                        configStore.setValue("AD_DISPLAY_TYPE", AdManager.adPlatform);

                        configStore.setValue("PRIVACY_URL", AdManager.privacyUrl);

                        // When the reply has no "video" key, the previously held link is stored
                        // again.
                        configStore.setValue("video_link", AdManager.videoLink);

                    }
                }

                new Handler().postDelayed(new Runnable() {
                    public final void run() {
                        SplashScreen.this.adManager.showInterstitial(0, "fullscreen_splash","0",true);
                    }
                }, 1000);

            } catch (Exception ignored) {
                applyLocalAdConfig();
            }
        }

        /**
         * Covers network errors, timeouts and non-success status codes.
         */
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            applyLocalAdConfig();
        }
    }
}
