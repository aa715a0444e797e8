/*
 * Robolectric tests for the app's tools. They check that boosting kills the listed background
 * processes, that the junk scan sums package caches, that the cooler counts down from the battery
 * temperature, and that result cards switch settings on and open other screens. The process tests
 * spawn real processes through TestSupport, so they need a Linux host with setpriv and /proc.
 * Tests share app statics such as Utils.pmanager and SettingsActivity's fields, and the last test
 * clears the latter itself.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.BoostActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.CacheScanningActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.CoolingActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.MainActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.SettingsActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.SystemCacheActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant.Constant;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ProcessManager.ProcessManager;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ReceiversAndServices.ScreenOnOffService;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow records the last package passed to killBackgroundProcesses, which the boost tests
     * read back.
     */
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    /**
     * The view must be a TextView; any other view fails the cast.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void boostKillsTheRunningAppsAndShowsTheCount() throws Exception {
        // Uid 10123 lies in Android's app range, which starts at 10000. The ":remote" suffix makes
        // this a secondary process name.
        Process game = TestSupport.process("com.example.game:remote", 10123);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.fab_boost).performClick();
            final BoostActivity boost = TestSupport.startNext(main, BoostActivity.class);
            // The wait ends only once the result card is shown and the kill count has been
            // written.
            TestSupport.waitUntil(() -> boost.findViewById(R.id.cardView_lay).getVisibility() == View.VISIBLE
                    && !text(boost, R.id.total_killed_process).isEmpty());

            // The kill call gets the package without the ":remote" suffix, while Utils.pmanager
            // keeps the full process name.
            assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
            List<String> listed = new ArrayList<>();
            for (ProcessManager.Process process : Utils.pmanager) {
                listed.add(process.getPackageName());
            }
            assertTrue(listed.toString(), listed.contains("com.example.game:remote"));
            // Every listed process counts as killed. With two entries listed, the text would be
            // "\nApps Killed:2".
            assertEquals("\nApps Killed:" + listed.size(), text(boost, R.id.total_killed_process));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("RAM FREE"));
        } finally {
            game.destroy();
        }
    }

    @Test
    public void aWhitelistedAppIsNotKilled() throws Exception {
        // The whitelist is a JSON array string under the default preferences key "whitelist".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("whitelist", "[\"com.example.keep\"]").commit();
        Process keep = TestSupport.process("com.example.keep", 10123);
        try {
            // Utils.pmanager is filled here and boostmobile is called directly, skipping
            // BoostActivity and its screens.
            Utils.pmanager = ProcessManager.getRunningApps();
            assertTrue(Utils.pmanager.stream().anyMatch(process -> process.getPackageName().equals("com.example.keep")));
            Utils.boostmobile(app);
            assertNotEquals("com.example.keep", shadowOf(am).getBackgroundPackage());
        } finally {
            keep.destroy();
        }
    }

    @Test
    public void onlyProcessesUnderAppUidsAreListed() throws Exception {
        // Uid 1000 is Android's system uid, below the app range, so that process must be filtered
        // out while the uid 10123 one stays.
        Process system = TestSupport.process("com.example.system", 1000);
        Process user = TestSupport.process("com.example.user", 10123);
        try {
            List<String> listed = new ArrayList<>();
            for (ProcessManager.Process process : ProcessManager.getRunningApps()) {
                listed.add(process.getPackageName());
            }
            assertTrue(listed.toString(), listed.contains("com.example.user"));
            assertFalse(listed.toString(), listed.contains("com.example.system"));
        } finally {
            system.destroy();
            user.destroy();
        }
    }

    @Test
    public void sizesAreShownInTheirUnits() {
        // 500 stays in bytes, but 950 is already shown in KB (950 / 1024 ≈ 0.93), so the unit
        // steps up before 1024 is reached.
        assertEquals("500 B", Utils.formatShortFileSize(app, 500));
        assertEquals("0.93 KB", Utils.formatShortFileSize(app, 950));
        // 1500000 / 1048576 ≈ 1.43, shown with two decimals.
        assertEquals("1.43 MB", Utils.formatShortFileSize(app, 1500000));
        // With the SI flag the divisor is 1000 and one decimal is kept: 1536 / 1000 = 1.536 gives
        // "1.5 kB", and 999 stays in bytes.
        assertEquals("1.5 kB", Utils.humanReadableByteCount(1536, true));
        assertEquals("999 B", Utils.humanReadableByteCount(999, true));
    }

    /** Three apps with 1000 to 3000 bytes of cache: with this app, four icons for the junk result screen. */
    private void installThreeApps() {
        for (int i = 1; i <= 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
            PackageStats stats = new PackageStats(info.packageName);
            // The caches are 1000, 2000 and 3000 bytes, which gives the 6000 the junk test
            // expects.
            stats.cacheSize = i * 1000;
            // The shadow package manager returns these stats to package size queries.
            shadowOf(app.getPackageManager()).addPackage(info, stats);
        }
    }

    @Test
    public void junkCleanSumsTheCachesAndShowsTheCleanedSize() throws Exception {
        installThreeApps();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.junk_btn).performClick();
        final CacheScanningActivity scan = TestSupport.startNext(main, CacheScanningActivity.class);
        // The scan activity finishes itself once it has summed the caches and asked for the result
        // screen.
        TestSupport.waitUntil(scan::isFinishing);
        assertEquals(6000, CacheScanningActivity.packageSize);

        final SystemCacheActivity result = TestSupport.startNext(scan, SystemCacheActivity.class);
        TestSupport.waitUntil(() -> result.findViewById(R.id.cardView_lay).getVisibility() == View.VISIBLE);
        // 6000 bytes through the SI rule above: 6000 / 1000 = 6.0, hence "6.0 kB".
        assertEquals("6.0 kB\nCache Cleaned", text(result, R.id.total_cache_cleaned));
    }

    @Test
    public void coolerCountsDownFiveDegreesFromTheBatteryTemperature() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The temperature extra is in tenths of a degree, so 400 is the 40°C the countdown starts
        // from.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 400));
        main.findViewById(R.id.cool_btn).performClick();
        final CoolingActivity cooling = TestSupport.startNext(main, CoolingActivity.class);
        final List<String> shown = new ArrayList<>();
        TestSupport.waitUntil(() -> {
            String now = text(cooling, R.id.cooling_txt);
            // Each poll covers 100 ms of looper time, so one value can be seen on several polls.
            // Only changes are recorded.
            if (!now.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(now))) {
                shown.add(now);
            }
            // "Cpu Cooled" in the count field marks the end of the countdown.
            return text(cooling, R.id.total_killed_process).equals("Cpu Cooled");
        });
        // Five one-degree steps from 40 give six distinct readings.
        assertEquals("[40°C, 39°C, 38°C, 37°C, 36°C, 35°C]", shown.toString());
    }

    @Test
    public void resultCardsOpenToolsAndTurnSettingsOn() {
        // SettingsActivity is set up first so that its statics are set, which the next test undoes
        // on purpose.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.smart_charge_div).performClick();
        settings.findViewById(R.id.screen_lock_Div).performClick();

        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertEquals(View.VISIBLE, boost.findViewById(R.id.smart_charge_card).getVisibility());
        boost.findViewById(R.id.enable_smart_charg_btn).performClick();
        boost.findViewById(R.id.enable_screen_lock_btn).performClick();
        assertEquals(View.GONE, boost.findViewById(R.id.smart_charge_card).getVisibility());
        assertEquals(View.GONE, boost.findViewById(R.id.screen_lock_card).getVisibility());
        assertTrue(app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0).getBoolean(Constant.ENABLE_SMART_CHARGE, false));
        assertTrue(app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0).getBoolean(Constant.ENABLE_SCREEN_LOCK, false));

        boost.findViewById(R.id.manage_app_btn).performClick();
        // Manage apps opens AppTaskActivity, and the cooler's boost button opens BoostActivity.
        assertEquals(AppTaskActivity.class.getName(), shadowOf(boost).getNextStartedActivity().getComponent().getClassName());
        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        cooling.findViewById(R.id.boost_btn).performClick();
        assertEquals(BoostActivity.class.getName(), shadowOf(cooling).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultCardsTurnSettingsOnWhenSettingsWasNeverOpened() {
        // As in a new process, where SettingsActivity.onCreate has not set its statics.
        SettingsActivity.mainDb = null;
        SettingsActivity.screen_lock_switch = null;
        SettingsActivity.smart_charge_switch = null;
        SharedPreferences db = app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0);
        for (Class<? extends Activity> screen : Arrays.asList(BoostActivity.class, CoolingActivity.class, SystemCacheActivity.class)) {
            // The flags are reset on each pass so that every screen starts with both cards shown.
            db.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, false).putBoolean(Constant.ENABLE_SMART_CHARGE, false).commit();
            Activity result = Robolectric.buildActivity(screen).setup().get();
            assertEquals(View.VISIBLE, result.findViewById(R.id.screen_lock_card).getVisibility());
            assertEquals(View.VISIBLE, result.findViewById(R.id.smart_charge_card).getVisibility());
            // Earlier starts are cleared so that the next started service is the one this click
            // starts.
            shadowOf(app).clearStartedServices();

            result.findViewById(R.id.enable_screen_lock_btn).performClick();
            assertTrue(db.getBoolean(Constant.ENABLE_SCREEN_LOCK, false));
            assertEquals(View.GONE, result.findViewById(R.id.screen_lock_card).getVisibility());
            // Turning screen lock on also starts ScreenOnOffService.
            assertEquals(ScreenOnOffService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            result.findViewById(R.id.enable_smart_charg_btn).performClick();
            assertTrue(db.getBoolean(Constant.ENABLE_SMART_CHARGE, false));
            assertEquals(View.GONE, result.findViewById(R.id.smart_charge_card).getVisibility());
        }
    }
}
