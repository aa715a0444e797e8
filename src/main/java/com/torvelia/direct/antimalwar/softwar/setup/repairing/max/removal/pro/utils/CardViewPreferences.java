/*
 * Hides either of two cards depending on whether screen lock or smart charge is enabled in the
 * main preferences file.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.view.View;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant.Constant;

public class CardViewPreferences {
    public static SharedPreferences sharedPreferences;

    public static void getCardPreference(Context context, CardView cardView, CardView cardView1) {
        sharedPreferences = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        // Missing keys default to true, so on a fresh install both cards are hidden; a card stays
        // visible only when its flag was stored as false, and nothing here makes a hidden card
        // visible again.
        if (sharedPreferences.getBoolean(Constant.ENABLE_SCREEN_LOCK, true)) {

            cardView.setVisibility(View.GONE);
        }
        if (sharedPreferences.getBoolean(Constant.ENABLE_SMART_CHARGE, true)) {

            cardView1.setVisibility(View.GONE);
        }
    }
}
