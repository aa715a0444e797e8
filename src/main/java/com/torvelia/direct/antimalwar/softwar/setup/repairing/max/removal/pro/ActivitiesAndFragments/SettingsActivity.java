/*
 * Settings screen for six on/off options, stored as booleans in the Constant.MAIN_DB_PREFERENCE
 * preferences. onCreate shows each stored value in its switch and makes a click on each row call a
 * toggle method. That method reads the value, writes the opposite back with commit() and sets the
 * switch to match. Every key defaults to true, so an option never saved reads as on. The
 * screen-lock toggle also starts or stops ScreenOnOffService, and it and the smart-charge toggle
 * are static so that they can run from a Context alone.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant.Constant;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ReceiversAndServices.ScreenOnOffService;

public class SettingsActivity extends AppCompatActivity {
    /**
     * These statics are assigned in onCreate. The static screenLock and smartCharge take mainDb
     * from their Context and set a switch only once this activity has created it.
     */
    public static SharedPreferences mainDb;
    public static SwitchCompat screen_lock_boost_switch;
    public static SwitchCompat show_result_switch;
    public static SwitchCompat scan_memory_cache_switch;
    public static SwitchCompat auto_clean_cache_switch;
    public static SwitchCompat screen_lock_switch;
    public static SwitchCompat smart_charge_switch;
    RelativeLayout autoCleanCacheDiv;
    RelativeLayout screenLockBoostDiv;
    RelativeLayout showResultDiv;
    RelativeLayout scanCacheDiv;
    RelativeLayout smartChargeDiv;

    RelativeLayout screenLockDiv;


    public static void screenLock(Context context) {
        // Opens the preferences from the given Context instead of relying on the static, so it
        // works before onCreate has run.
        mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, MODE_PRIVATE);
        // Example: on a fresh install the key is absent and reads true, so the first call unchecks
        // the switch, stops the service and stores false; the next call starts the service and
        // stores true.
        if (mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, true)) {
            // The switch stays null until onCreate assigns it, and the null check lets this run
            // with no screen.
            if (screen_lock_switch != null) screen_lock_switch.setChecked(false);
            Intent intent = new Intent(context, ScreenOnOffService.class);
            // The service follows the stored flag: it is stopped when the option turns off and
            // started when it turns on.
            context.stopService(intent);
            mainDb.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, false).commit();
        } else {
            if (screen_lock_switch != null) screen_lock_switch.setChecked(true);
            Intent intent = new Intent(context, ScreenOnOffService.class);
            context.startService(intent);
            mainDb.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, true).commit();
        }
    }

    public static void smartCharge(Context context) {
        mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, MODE_PRIVATE);
        // The same flip as screenLock but with no service; only the stored flag and the switch
        // change.
        if (mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, true)) {
            if (smart_charge_switch != null) smart_charge_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.ENABLE_SMART_CHARGE, false).commit();
        } else {
            if (smart_charge_switch != null) smart_charge_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.ENABLE_SMART_CHARGE, true).commit();
        }
    }

    /**
     * Unlike the two static toggles, this and the three below use the static mainDb and their
     * switch with no null check, so they depend on onCreate having assigned them.
     */
    public void autoCleanCache() {
        // The switch is set from the old stored value, not from its own state, so a switch that is
        // out of step with storage is corrected on the next tap.
        if (mainDb.getBoolean(Constant.AUTO_CLEAN_CACHE, true)) {
            auto_clean_cache_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.AUTO_CLEAN_CACHE, false).commit();
        } else {
            auto_clean_cache_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.AUTO_CLEAN_CACHE, true).commit();
        }
    }

    public void showResult() {
        if (mainDb.getBoolean(Constant.SHOW_RESULT_BOOST, true)) {
            show_result_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.SHOW_RESULT_BOOST, false).commit();
        } else {
            show_result_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.SHOW_RESULT_BOOST, true).commit();
        }
    }

    public void scanMemoryCache() {
        if (mainDb.getBoolean(Constant.SCAN_MEMORY_CACHE, true)) {
            scan_memory_cache_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.SCAN_MEMORY_CACHE, false).commit();
        } else {
            scan_memory_cache_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.SCAN_MEMORY_CACHE, true).commit();
        }
    }

    public void screenLockBoost() {
        if (mainDb.getBoolean(Constant.SCREEN_LOCK_BOOST, true)) {
            screen_lock_boost_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.SCREEN_LOCK_BOOST, false).commit();
        } else {
            screen_lock_boost_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.SCREEN_LOCK_BOOST, true).commit();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Settings");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.finish();

            }
        });
        // Reassigns the shared static, which the static toggles above also reassign from their own
        // Context.
        mainDb = getSharedPreferences(Constant.MAIN_DB_PREFERENCE, MODE_PRIVATE);
        screenLockBoostDiv = (RelativeLayout) findViewById(R.id.screenlock_boost_div);
        showResultDiv = findViewById(R.id.show_result_div);
        scanCacheDiv = findViewById(R.id.scan_cache_div);
        autoCleanCacheDiv = findViewById(R.id.auto_clean_cache_div);
        screenLockDiv = findViewById(R.id.screen_lock_Div);
        smartChargeDiv = findViewById(R.id.smart_charge_div);
        screen_lock_boost_switch = findViewById(R.id.screenlock_boost_Switch);
        show_result_switch = findViewById(R.id.show_result_switch);
        scan_memory_cache_switch = findViewById(R.id.scan_cache_Switch);
        auto_clean_cache_switch = findViewById(R.id.auto_clean_cache_Switch);
        screen_lock_switch = findViewById(R.id.screen_lock_switch);
        smart_charge_switch = findViewById(R.id.smart_charge_switch);

        // Missing keys read as true, so every switch starts checked on the first run.
        if (mainDb.getBoolean(Constant.SCREEN_LOCK_BOOST, true)) {
            screen_lock_boost_switch.setChecked(true);
        } else {
            screen_lock_boost_switch.setChecked(false);
        }
        // The listener sits on the whole row; the toggle method sets the switch itself.
        screenLockBoostDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenLockBoost();
            }
        });

        if (mainDb.getBoolean(Constant.SHOW_RESULT_BOOST, true)) {
            show_result_switch.setChecked(true);
        } else {
            show_result_switch.setChecked(false);
        }
        showResultDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult();
            }
        });

        if (mainDb.getBoolean(Constant.SCAN_MEMORY_CACHE, true)) {
            scan_memory_cache_switch.setChecked(true);
        } else {
            scan_memory_cache_switch.setChecked(false);
        }
        scanCacheDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMemoryCache();
            }
        });

        if (mainDb.getBoolean(Constant.AUTO_CLEAN_CACHE, true)) {
            auto_clean_cache_switch.setChecked(true);
        } else {
            auto_clean_cache_switch.setChecked(false);
        }
        autoCleanCacheDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCleanCache();
            }
        });

        if (mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, true)) {
            screen_lock_switch.setChecked(true);
        } else {
            screen_lock_switch.setChecked(false);
        }
        screenLockDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static toggle receives the application context and reads the preferences
                // again from it.
                screenLock(getApplicationContext());
            }
        });

        if (mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, true)) {
            smart_charge_switch.setChecked(true);
        } else {
            smart_charge_switch.setChecked(false);
        }
        smartChargeDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // smartCharge only flips the flag and its switch; nothing else in this class reads
                // that flag.
                smartCharge(getApplicationContext());
            }
        });


    }
}
