/*
 * Checks and requests runtime permissions through a stored Application and one pending callback.
 * requestPermission stores the callback and asks the system. The activity passes the result to
 * handleResult, which calls the callback once.
 */
package com.midavia.playerapp.kxUtil;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.midavia.playerapp.permission.PermissionCallback;

public class AppInitializer {
    private static final int PERMISSION_REQUEST = 100;
    private static Application application;
    private static PermissionCallback pendingCallback;

    public static void init(Application app) {
        application = app;
    }

    public static boolean isPermissionGranted(String permission) {
        // init must have run first, since the check uses the stored Application.
        return ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        // Only one callback waits at a time; a second request before the result replaces the
        // first, which is then never called.
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST || pendingCallback == null) {
            return;
        }
        PermissionCallback callback = pendingCallback;
        // The slot is cleared before the call, so a callback that requests again gets a fresh
        // slot. An empty result, as when the request is cancelled, counts as denied.
        pendingCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
