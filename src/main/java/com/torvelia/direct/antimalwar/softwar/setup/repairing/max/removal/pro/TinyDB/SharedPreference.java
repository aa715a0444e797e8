/*
 * Keeps a list of AppTaskModel favorites as one Gson JSON string under a single key in a private
 * preferences file. Every change reads the whole list with getFavorites, edits it in memory and
 * writes all of it back through saveFavorites, so the stored string is always replaced as a whole,
 * never patched.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.TinyDB;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.AppTaskModel;

import java.util.ArrayList;
import java.util.Arrays;

public class SharedPreference {

    public static final String PREFS_NAME = "PRODUCT_APP";
    public static final String FAVORITES = "Product_Favorite";

    public SharedPreference() {
        super();
    }

    // This four methods are used for maintaining favorites.
    public void saveFavorites(Context context, ArrayList<AppTaskModel> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        // commit writes synchronously before returning, and its boolean success result is ignored
        // here.
        editor.commit();
    }

    public void addFavorite(Context context, AppTaskModel product) {
        ArrayList<AppTaskModel> favorites = getFavorites(context);
        // A null list means the key was never written, so the first add starts a new list.
        if (favorites == null)
            favorites = new ArrayList<>();
        favorites.add(product);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, AppTaskModel product) {
        ArrayList<AppTaskModel> favorites = getFavorites(context);
        if (favorites != null) {
            // List.remove drops only the first element equal under AppTaskModel.equals; when no
            // key is stored, nothing is written at all.
            favorites.remove(product);
            saveFavorites(context, favorites);
        }
    }

    public ArrayList<AppTaskModel> getFavorites(Context context) {
        SharedPreferences settings;
        ArrayList<AppTaskModel> favorites;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Returns null rather than an empty list when the key is absent, which is why both add and
        // remove check for null.
        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            AppTaskModel[] favoriteItems = gson.fromJson(jsonFavorites,
                    AppTaskModel[].class);

            favorites = new ArrayList<>();
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and would
            // reject add and remove.
            favorites.addAll(Arrays.asList(favoriteItems));

        } else
            return null;

        return favorites;
    }

}
