/*
 * The read side of a preferences-backed store, where lists are kept as Gson JSON arrays of
 * strings.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.TinyDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists of strings kept as JSON in the app's default SharedPreferences.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * The list stored under key, empty when none is stored.
     */
    public ArrayList<String> getListString(String key) {
        String json = preferences.getString(key, null);
        // A missing key yields a new empty list rather than null.
        if (json == null) {
            return new ArrayList<>();
        }
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that the caller can
        // change.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }
}
