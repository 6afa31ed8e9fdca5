// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: no ad ever loads; a test may hand one in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// The view a native ad is shown in
public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty body; the real view shows the ad.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
