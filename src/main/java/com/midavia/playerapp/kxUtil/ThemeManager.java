/*
 * Single shared reader and writer of the "theme" preferences, created from the application context
 * on first use. The grid flag is the boolean stored under "dark_theme" and defaults to false,
 * meaning list view; the theme index defaults to 0.
 */
package com.midavia.playerapp.kxUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemeManager {
    private static ThemeManager instance;
    private final SharedPreferences preferences;

    private ThemeManager(Context context) {
        preferences = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
    }

    public static ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context.getApplicationContext());
        }
        return instance;
    }

    public int getThemeIndex() {
        return preferences.getInt("theme_index", 0);
    }

    public boolean isGridView() {
        return preferences.getBoolean("dark_theme", false);
    }

    public void setGridView(boolean grid) {
        preferences.edit().putBoolean("dark_theme", grid).apply();
    }
}
