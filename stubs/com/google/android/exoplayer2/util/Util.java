// Stand-in for ExoPlayer 2, which no registry here serves: only the members the app calls; it renders nothing.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    // The user agent that the player sends: the app's name and the Android release
    public static String getUserAgent(Context context, String applicationName) {
        // Omits the app and library versions ExoPlayer adds.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
