package com.brivonor.directchat.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings: the ad unit keys from the server and the ad-free flag.
 */
public class Preferences {
    private static final String PREF_NAME = "directchat_preferences";

    private final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as an empty string.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
