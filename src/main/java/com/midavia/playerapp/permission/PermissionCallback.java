/*
 * AppInitializer.handleResult calls one of the two, once per request, and then drops the callback.
 */
package com.midavia.playerapp.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
