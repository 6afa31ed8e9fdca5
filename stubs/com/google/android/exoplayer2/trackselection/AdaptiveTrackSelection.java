// Stand-in for ExoPlayer 2, which no registry here serves: only the members the app calls; it renders nothing.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory {
        /**
         * The meter is ignored, unlike ExoPlayer's.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
