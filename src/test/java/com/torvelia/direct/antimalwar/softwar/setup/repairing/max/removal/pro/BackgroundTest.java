/*
 * Robolectric tests for the app's background side: the screen service, the boot, unlock and
 * screen-on receivers, and the charging lock screen. Each test drives components through real
 * framework calls, such as system broadcasts and touch events. It then reads what the shadows
 * recorded: started activities and services, toasts, the last package the ActivityManager was
 * asked to kill, and view contents. Broadcasts always go through broadcast(), which idles the main
 * looper so receivers have run before any assertion. Settings are changed through the same
 * shared-preferences file the app reads, so a stored value applies from the next broadcast on.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.MainActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.SettingsActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant.Constant;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ReceiversAndServices.ScreenOnOffService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * The single Robolectric application for the test; its shadow records every activity and
     * service start that the tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed ActivityManager; its getBackgroundPackage reports the last package passed to
     * killBackgroundProcesses, which is how the tests see what a cleanup killed.
     */
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Receivers are delivered on the main looper, which Robolectric's paused mode does not
        // advance by itself; without idling, the broadcast would still be queued when the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void store(String key, boolean value) {
        // Mode 0 is MODE_PRIVATE; commit writes before returning, so the next broadcast's receiver
        // reads the new value.
        app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0).edit().putBoolean(key, value).commit();
    }

    /**
     * Starts the service the way the app does, by letting MainActivity start it, then creates it
     * by hand from the recorded intent, since Robolectric only records startService calls.
     * Activity starts from MainActivity are cleared first so later getNextStartedActivity calls
     * see only what the test triggers. The START_STICKY check pins that the service asks to be
     * restarted after being killed.
     */
    private ServiceController<ScreenOnOffService> startServiceFromMain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ScreenOnOffService.class.getName(), start.getComponent().getClassName());
        ServiceController<ScreenOnOffService> service = Robolectric.buildService(ScreenOnOffService.class, start).create();
        assertEquals(Service.START_STICKY, service.get().onStartCommand(start, 0, 1));
        return service;
    }

    /**
     * Three phases: screen-off launches LockScreenActivity with FLAG_ACTIVITY_NEW_TASK, which a
     * start from a non-activity context needs. A stored ENABLE_SCREEN_LOCK of false then
     * suppresses it. After the service is destroyed, nothing reacts even with the flag back on.
     */
    @Test
    public void screenOffOpensTheLockScreenWhileTheServiceRuns() {
        ServiceController<ScreenOnOffService> service = startServiceFromMain();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        store(Constant.ENABLE_SCREEN_LOCK, false);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Restoring true before destroying isolates the cause: any silence after this can only
        // come from the destroyed service.
        store(Constant.ENABLE_SCREEN_LOCK, true);
        service.destroy();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenOnCleansTheRunningApps() throws Exception {
        startServiceFromMain();
        // TestSupport.process returns a java.lang.Process; destroying it in finally keeps it from
        // outliving the test even when an assertion fails.
        Process mail = TestSupport.process("com.example.mail", 10123);
        try {
            broadcast(new Intent(Intent.ACTION_SCREEN_ON));
            // The toast is awaited rather than read right after idle, so the test holds whether
            // the cleanup reports on the broadcast's own turn or later.
            TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // The pattern needs a line 'Apps Killed:' followed by a number with no leading zero,
            // so zero kills fails; (?s) lets '.*' span any line breaks in the RAM part.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("(?s)RAM FREE.*\nApps Killed:[1-9]\\d*"));
            assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());
        } finally {
            mail.destroy();
        }
    }

    /**
     * An unset preference counts as enabled, so the first boot starts the service; only an
     * explicitly stored false stops the second one.
     */
    @Test
    public void bootStartsTheServiceUnlessScreenLockIsStoredOff() {
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ScreenOnOffService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        store(Constant.ENABLE_SCREEN_LOCK, false);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Replaces the whole running-process list with one entry, so each unlock sees exactly one
     * candidate.
     */
    private void runningProcess(String name) {
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo();
        running.processName = name;
        shadowOf(am).setProcesses(Collections.singletonList(running));
    }

    @Test
    public void unlockCountsAndKillsTheBackgroundProcessesUnlessSwitchedOffInSettings() {
        // Any AsyncTask the unlock starts then runs inline on the calling thread, so its work and
        // toast finish inside broadcast() and can be asserted straight after.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        // The ':sync' suffix makes this a secondary process name; the assertions expect the kill
        // to use only the package part 'com.example.mail' and the toast to count one process.
        runningProcess("com.example.mail:sync");
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals("1 Background process cleared", ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());

        // Clicking this row turns SCREEN_LOCK_BOOST off, as MainScreenTest's settings rows show;
        // toasts are reset so a null below means this unlock showed none.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.screenlock_boost_div).performClick();
        ShadowToast.reset();
        runningProcess("com.example.news");
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Still mail, not news: no kill call happened for the second process.
        assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());
    }

    private static Intent battery(int level, int plugged) {
        // Scale 100 makes level equal to the percentage; temperature is in tenths of a degree, so
        // 300 is 30.0.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra("temperature", 300);
    }

    private static String text(LockScreenActivity lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    private static int batteryImage(LockScreenActivity lock) {
        // Compares the resource id the battery mask drawable was created from, so images are
        // matched by id rather than by pixels.
        return shadowOf(lock.findViewById(R.id.charge_battery_mask1).getBackground()).getCreatedFromResId();
    }

    /**
     * java.util.Timer names its threads 'Timer-N'; collecting the live ones lets the test find
     * timers an activity leaves running.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /**
     * The AC time-left expectations fit 1.5 minutes per missing percent: 60% leaves 40, giving 60
     * min; 20% leaves 80, giving 120; 30% leaves 70, giving 105 = 01h 45m. The USB case expects 55
     * minutes for the 30 missing at 70%, so plug type changes the figure. The test ends by
     * checking that destroying the activity stops every Timer thread it started.
     */
    @Test
    public void chargingScreenShowsLevelPhaseAndTimeLeft() throws Exception {
        // Snapshot taken before the activity exists, so threads left by other code do not count
        // against it.
        final Set<Thread> timersBefore = timerThreads();
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity lock = controller.get();
        // Expected value is today's date in the same pattern, formatted with the JVM's default
        // locale.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy").format(System.currentTimeMillis()), text(lock, R.id.onchargeing_date));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.smart_charge_main).getVisibility());

        broadcast(battery(60, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals("01h 00m", text(lock, R.id.oncharge_timeleft1));
        broadcast(battery(20, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals("02h 00m", text(lock, R.id.oncharge_timeleft1));

        // 30% on AC must select the 30% drawable and the fast phase; 70% on USB, the full phase;
        // 100% on AC, the trickle phase.
        broadcast(battery(30, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(R.drawable.batt_30_90deg, batteryImage(lock));
        assertEquals("Charging Left", text(lock, R.id.oncharge_timeleft));
        assertEquals("Fast Charge\nOngoing", text(lock, R.id.charge_fast_txt));
        assertEquals("01h 45m", text(lock, R.id.oncharge_timeleft1));

        broadcast(battery(70, BatteryManager.BATTERY_PLUGGED_USB));
        assertEquals(R.drawable.batt_70_90deg, batteryImage(lock));
        assertEquals("Full Charge\nOngoing", text(lock, R.id.charge_full_txt));
        assertEquals("00h 55m", text(lock, R.id.oncharge_timeleft1));

        broadcast(battery(99, BatteryManager.BATTERY_PLUGGED_AC));
        broadcast(battery(100, BatteryManager.BATTERY_PLUGGED_AC));
        broadcast(battery(100, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(R.drawable.batt_100_90deg, batteryImage(lock));
        assertEquals("Trickle Charge\nOngoing", text(lock, R.id.charge_trickle_txt));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is forced off first so the unplugged broadcast can be checked not to turn it back
        // on.
        wifi.setWifiEnabled(false);
        // Plugged 0 means running on battery: the labels switch to discharge wording, and time
        // left is checked only for its two-digit shape.
        broadcast(battery(60, 0));
        assertFalse(wifi.isWifiEnabled());
        assertEquals("Time Left", text(lock, R.id.oncharge_timeleft));
        assertEquals("Fast Charge", text(lock, R.id.charge_fast_txt));
        assertTrue(text(lock, R.id.oncharge_timeleft1).matches("\\d\\dh \\d\\dm"));

        controller.pause().stop().destroy();
        // The wait ends only once every live Timer thread was already there before setup; a timer
        // still running after destroy keeps it from ending.
        TestSupport.waitUntil(() -> timersBefore.containsAll(timerThreads()));
    }

    /** A touch along y = 200 through xs, stepMillis apart. */
    private static void drag(View view, int stepMillis, float... xs) {
        // All events share one down time; MOVE i is stamped stepMillis·i later and UP one step
        // after the last MOVE, so stepMillis sets the speed. For xs 100,150,200,250 at 10 ms, the
        // finger covers 150 px in 30 ms and lifts at 40 ms.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], 200, 0));
        for (int i = 1; i < xs.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + stepMillis * i, MotionEvent.ACTION_MOVE, xs[i], 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + stepMillis * xs.length, MotionEvent.ACTION_UP, xs[xs.length - 1], 200, 0));
    }

    /**
     * A 10 px drag must not close the screen, while a fast 150 px swipe does. A slow drag from the
     * edge at x = 5, at 200 ms per step, also closes it. A ringing call finishes the live screen
     * but not one already destroyed, so a destroyed screen no longer reacts to calls. A 'kill'
     * extra of 1 finishes it during setup.
     */
    @Test
    public void chargingScreenClosesOnSwipeEdgeDragCallAndKillExtra() {
        LockScreenActivity swiped = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        drag(swiped.getWindow().getDecorView(), 10, 100, 110);
        assertFalse(swiped.isFinishing());
        drag(swiped.getWindow().getDecorView(), 10, 100, 150, 200, 250);
        assertTrue(swiped.isFinishing());

        LockScreenActivity dragged = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        drag(dragged.getWindow().getDecorView(), 200, 5, 50, 150, 250, 250);
        assertTrue(dragged.isFinishing());

        ActivityController<LockScreenActivity> gone = Robolectric.buildActivity(LockScreenActivity.class).setup();
        gone.pause().stop().destroy();
        LockScreenActivity called = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertTrue(called.isFinishing());
        assertFalse(gone.get().isFinishing());

        assertTrue(Robolectric.buildActivity(LockScreenActivity.class, new Intent().putExtra("kill", 1)).setup().get().isFinishing());
    }
}
