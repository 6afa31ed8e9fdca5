// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: no ad ever loads; a test may hand one in.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract void destroy();
}
