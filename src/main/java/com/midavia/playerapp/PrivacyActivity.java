/*
 * Shows the privacy page in a full-screen WebView built in code, loading whatever address
 * AdManager.privacyUrl holds when the screen is created.
 */
package com.midavia.playerapp;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.midavia.playerapp.ads.AdManager;

public class PrivacyActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(AdManager.privacyUrl);
    }
}
