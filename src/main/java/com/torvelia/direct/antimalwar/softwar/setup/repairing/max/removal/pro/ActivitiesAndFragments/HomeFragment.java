/*
 * Home page fragment that sends taps on its boost button, its junk, cool and antivirus rows and
 * its scan GIF to other activities. Boost, junk and cool share one rule. Each stores its last
 * launch time in the "duration" preferences, and a tap within 60 seconds of that time sets a
 * matching static flag and opens CompletedActivity instead. The fragment also keeps the public
 * static batteryTemp current from battery broadcasts that it registers in onCreateView.
 * onCreateView must run before any click, since it loads the preferences and wires the listeners.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private Handler handler = new Handler();
    /**
     * onAttach overwrites this with the hosting activity.
     */
    private FragmentActivity fragmentActivity = new FragmentActivity();
    FloatingActionButton boostFab;
    LinearLayout junkLayout, coolLayout, antivirusLayout;
    BroadcastReceiver batteryReceiver;
    IntentFilter batteryFilter;
    GifImageView scanGif;
    /**
     * Loaded in onCreateView from the private "duration" file, it holds the last launch time for
     * each feature under its own click_time_ key.
     */
    SharedPreferences durationPrefs;

    /**
     * Each flag is set to true just before CompletedActivity starts for a tap inside the cooldown;
     * this class never sets any of them back to false.
     */
    public static boolean FLAG_BOOST = false;
    public static boolean FLAG_CACHE = false;
    public static boolean FLAG_COOL = false;

    /**
     * Degrees Celsius from the last battery broadcast, or 0 until one arrives.
     */
    public static float batteryTemp = 0;

    @Override
    public void onClick(View view) {
        // Each view id has its own branch; a view whose id matches none of them does nothing.
        if (view.getId() == R.id.fab_boost) {
            // A missing key reads as 0, so the first tap ever always passes the cooldown check.
            long lastBoostTime = durationPrefs.getLong("click_time_boost", 0);
            long now = System.currentTimeMillis();
            // The cooldown window is 60,000 ms. Example: with the last launch at 1,000,000, a tap
            // at 1,030,000 tests 1,060,000 < 1,030,000, which is false, so CompletedActivity
            // opens; a tap at 1,070,000 passes and starts a new window.
            if (lastBoostTime + 60000 < now) {
                // The time is stored only when the real activity launches, so taps during the
                // cooldown do not extend it.
                SharedPreferences.Editor editor = durationPrefs.edit();
                editor.putLong("click_time_boost", now);
                // commit() writes synchronously, so the time is saved before the activity starts.
                editor.commit();
                Intent intent = new Intent(getContext(), BoostActivity.class);
                getContext().startActivity(intent);

            } else {
                FLAG_BOOST = true;
                Intent intent = new Intent(getContext(), CompletedActivity.class);
                getContext().startActivity(intent);
            }

        } else if (view.getId() == R.id.junk_btn) {
            // The same 60-second rule as boost, under its own key, so the three features are timed
            // independently.
            long lastCacheTime = durationPrefs.getLong("click_time_cache", 0);
            long now = System.currentTimeMillis();
            if (lastCacheTime + 60000 < now) {
                SharedPreferences.Editor editor = durationPrefs.edit();
                editor.putLong("click_time_cache", now);
                editor.commit();
                Intent intent = new Intent(getContext(), CacheScanningActivity.class);
                getContext().startActivity(intent);

            } else {
                FLAG_CACHE = true;
                Intent intent = new Intent(getContext(), CompletedActivity.class);
                getContext().startActivity(intent);
            }

        } else if (view.getId() == R.id.cool_btn) {

            // The same pattern under click_time_cool; only the target activity and the flag
            // differ.
            long lastCoolTime = durationPrefs.getLong("click_time_cool", 0);
            long now = System.currentTimeMillis();
            if (lastCoolTime + 60000 < now) {
                SharedPreferences.Editor editor = durationPrefs.edit();
                editor.putLong("click_time_cool", now);
                editor.commit();
                Intent intent = new Intent(getContext(), CoolingActivity.class);
                getContext().startActivity(intent);

            } else {
                FLAG_COOL = true;
                Intent intent = new Intent(getContext(), CompletedActivity.class);
                getContext().startActivity(intent);
            }


        } else if (view.getId() == R.id.antivirus_btn) {

            // The antivirus row and the scan GIF both open AntiVirusMainActivity, with no
            // cooldown.
            Intent intent = new Intent(getContext(), AntiVirusMainActivity.class);
            getContext().startActivity(intent);

        } else if (view.getId() == R.id.scan_main_gif) {

            Intent intent = new Intent(getContext(), AntiVirusMainActivity.class);
            getContext().startActivity(intent);

        }
    }

    /**
     * Returns true as soon as a file named binaryName exists in any listed directory. Only
     * existence is tested, not whether the file is executable. Falling through returns false.
     */
    public static boolean findBinary(String binaryName) {
        String[] places = {"/sbin/", "/system/bin/", "/system/xbin/",
                "/data/local/xbin/", "/data/local/bin/",
                "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        for (String where : places) {
            if (new File(where + binaryName).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only for a file named su in findBinary's directory list.
     */
    private static boolean isRooted() {
        return findBinary("su");

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes the host is a FragmentActivity; any other Activity throws
        // ClassCastException here.
        fragmentActivity = (FragmentActivity) activity;

    }

    public HomeFragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registration delivers the latest value
        // at once and batteryTemp is filled without waiting for a change.
        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // tenths of a degree Celsius
                batteryTemp = intent.getIntExtra("temperature", 0) / 10f;
            }
        };
        // Runs on every onCreateView, and each run registers a new receiver object.
        getContext().registerReceiver(batteryReceiver, batteryFilter);


        durationPrefs = getContext().getSharedPreferences("duration", Activity.MODE_PRIVATE);


        boostFab = rootView.findViewById(R.id.fab_boost);
        junkLayout = rootView.findViewById(R.id.junk_btn);
        coolLayout = rootView.findViewById(R.id.cool_btn);
        antivirusLayout = rootView.findViewById(R.id.antivirus_btn);

        scanGif = rootView.findViewById(R.id.scan_main_gif);

        boostFab.setOnClickListener(this);
        junkLayout.setOnClickListener(this);
        coolLayout.setOnClickListener(this);
        antivirusLayout.setOnClickListener(this);
        scanGif.setOnClickListener(this);
        // The bottomtop animation plays once on the boost button each time the view is created.
        Animation bottomTop = AnimationUtils.loadAnimation(getContext(), R.anim.bottomtop);
        boostFab.startAnimation(bottomTop);

        return rootView;
    }

    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
