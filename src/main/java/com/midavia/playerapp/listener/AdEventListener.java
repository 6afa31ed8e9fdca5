/*
 * Receives the result code, tag and status that AdManager.showInterstitial passes on unchanged.
 */
package com.midavia.playerapp.listener;

public interface AdEventListener {
    void onEvent(int resultCode, String tag, String ad_status);
}
