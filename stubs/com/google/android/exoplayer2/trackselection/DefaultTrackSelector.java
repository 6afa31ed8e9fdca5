// Stand-in for ExoPlayer 2, which no registry here serves: only the members the app calls; it renders nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    /**
     * Argument ignored, unlike ExoPlayer.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
