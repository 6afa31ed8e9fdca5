/*
 * Called by AdManager.loadNativeAdAndShow with true and "google" when native ads are waiting.
 */
package com.midavia.playerapp.listener;

public interface DialogListener {
    void onDialogRequested(boolean shouldShow, String adType);
}
