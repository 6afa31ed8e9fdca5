/*
 * Application class: installs MultiDex as soon as the base context is attached, then runs
 * AppInitializer in onCreate.
 */
package com.midavia.playerapp;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.midavia.playerapp.kxUtil.AppInitializer;

public class KxApp extends Application {

    // Creates a throwaway instance when the class is loaded
    static {
        new KxApp();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here so classes from secondary dex files can load before onCreate.
        MultiDex.install(this);
    }

    @Override public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
    }
}
