/*
 * A thin wrapper that gives boolean get and put over a private SharedPreferences file.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the lock screen and the unlock clean, in their own preferences file. A missing flag
 * reads false.
 */
public class Pref_DB {
    public static final String PREFS_NAME = "Pref_DB";
    SharedPreferences preferences;

    public Pref_DB(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously, so a read right after sees the value, even from another
        // instance.
        preferences.edit().putBoolean(key, value).commit();
    }
}
