/*
 * Stores text settings in the private "ad_config" preferences. A key that was never set reads as
 * the empty default, and writes are applied in the background.
 */
package com.midavia.playerapp.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {
    private final SharedPreferences preferences;

    public ConfigStore(Context context) {
        preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
