/*
 * Robolectric tests for the main screen and the screens it leads to: splash, tabs and pager, the
 * boost button, tool and about rows, settings switches, back handling and the permission request.
 * Most tests start MainActivity through startMain, pick a tab with showTab and click a row by id.
 * They then read the activity start the shadow recorded, or open it through TestSupport.startNext
 * to check its text. Main-looper idling follows each step because tab changes, fragment work and
 * broadcasts arrive as posted messages.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.AboutFragment;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.AboutUs;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.BoostActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.CompletedActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.DeviceInfoActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.HomeFragment;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.MainActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.SettingsActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.SplashScreen;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Adapters.AdapterPager;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant.Constant;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ReceiversAndServices.ScreenOnOffService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create through resume; idling afterwards lets the pager's fragments and any
     * posted startup work finish before a test looks up their views.
     */
    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Selecting through TabLayout exercises the tab-to-pager link; idling lets the page change
     * settle.
     */
    private void showTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After 3 seconds of looper time the splash must have finished and started MainActivity, whose
     * tab count and pager page count must both be 3.
     */
    @Test
    public void splashFadesInThenMainShowsThreeTabs() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        MainActivity main = TestSupport.startNext(splash, MainActivity.class);
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /**
     * Checks both directions: selecting a tab moves the pager, and moving the pager selects the
     * tab. Selected icons must carry a cardColor SRC_IN filter and the others tabIconColor,
     * compared through PorterDuffColorFilter equality.
     */
    @Test
    public void tabsAndPagerFollowEachOtherAndTintTheSelectedIcon() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.pager);

        showTab(main, 2);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((AdapterPager) pager.getAdapter()).getRegisteredFragment(2) instanceof AboutFragment);
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(main, R.color.cardColor), PorterDuff.Mode.SRC_IN),
                tabs.getTabAt(2).getIcon().getColorFilter());
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(main, R.color.tabIconColor), PorterDuff.Mode.SRC_IN),
                tabs.getTabAt(0).getIcon().getColorFilter());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /**
     * recreate destroys and rebuilds the activity; exactly one child in main_container means a
     * restored fragment and a freshly added one did not stack. The detach and attach round trip
     * then rebuilds the pager fragment's view, which must again contain fab_boost.
     */
    @Test
    public void recreatedMainAndReattachedPagerShowOnePagerWithItsPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.main_container)).getChildCount());

        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment pager = fragments.findFragmentById(R.id.main_container);
        fragments.beginTransaction().detach(pager).commitNow();
        fragments.beginTransaction().attach(pager).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.fab_boost));
    }

    /**
     * Temperature extras are tenths of a degree, so 355 must arrive as 35.5 in the static
     * HomeFragment.batteryTemp, compared within 0.001.
     */
    @Test
    public void batteryBroadcastSetsTheTemperatureHomeReads() {
        startMain();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 355));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(35.5f, HomeFragment.batteryTemp, 0.001f);
    }

    /**
     * The first tap opens BoostActivity; a second tap right after must open CompletedActivity
     * saying the phone is already boosted and clear the static HomeFragment.FLAG_BOOST.
     */
    @Test
    public void secondBoostTapWithinAMinuteOpensCompletedAndClearsItsFlag() {
        MainActivity main = startMain();
        main.findViewById(R.id.fab_boost).performClick();
        assertEquals(BoostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.fab_boost).performClick();
        CompletedActivity completed = TestSupport.startNext(main, CompletedActivity.class);
        assertEquals("Phone is already boosted", ((TextView) completed.findViewById(R.id.text)).getText().toString());
        assertFalse(HomeFragment.FLAG_BOOST);
    }

    @Test
    public void deviceInfoOpensOnlyWithThePermission() {
        MainActivity main = startMain();
        showTab(main, 1);
        // Drains any start recorded while opening the tab, so the null check below sees only the
        // row click.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.device_info_div).performClick();
        // Without DELETE_CACHE_FILES granted, the click must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.DELETE_CACHE_FILES);
        main.findViewById(R.id.device_info_div).performClick();
        DeviceInfoActivity info = TestSupport.startNext(main, DeviceInfoActivity.class);
        String shown = ((TextView) info.findViewById(R.id.text)).getText().toString();
        // The device info text must name the model and Android release and carry RAM and Storage
        // lines.
        assertTrue(shown, shown.contains(Build.MODEL) && shown.contains("Android " + Build.VERSION.RELEASE)
                && shown.contains("RAM: ") && shown.contains("Storage: "));
    }

    @Test
    public void boostSpaceAsksToViewImages() {
        MainActivity main = startMain();
        showTab(main, 1);
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.boost_space_div).performClick();
        // The storage row must fire a generic ACTION_VIEW for any image type rather than start a
        // named component.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
    }

    @Test
    public void eachSettingsRowFlipsItsFlagAndSwitch() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences db = app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0);
        // Each row holds the clickable row id, its switch id and the preference key it writes.
        Object[][] rows = {
                {R.id.screenlock_boost_div, R.id.screenlock_boost_Switch, Constant.SCREEN_LOCK_BOOST},
                {R.id.show_result_div, R.id.show_result_switch, Constant.SHOW_RESULT_BOOST},
                {R.id.scan_cache_div, R.id.scan_cache_Switch, Constant.SCAN_MEMORY_CACHE},
                {R.id.auto_clean_cache_div, R.id.auto_clean_cache_Switch, Constant.AUTO_CLEAN_CACHE},
                {R.id.screen_lock_Div, R.id.screen_lock_switch, Constant.ENABLE_SCREEN_LOCK},
                {R.id.smart_charge_div, R.id.smart_charge_switch, Constant.ENABLE_SMART_CHARGE}};
        // Every switch starts checked. One click must write false and uncheck it, and a second
        // must write true and check it again. The getBoolean defaults are the opposite of the
        // expected value, so a key that was never written fails.
        for (Object[] row : rows) {
            SwitchCompat rowSwitch = settings.findViewById((Integer) row[1]);
            assertTrue(rowSwitch.isChecked());
            settings.findViewById((Integer) row[0]).performClick();
            assertFalse(db.getBoolean((String) row[2], true));
            assertFalse(rowSwitch.isChecked());
            settings.findViewById((Integer) row[0]).performClick();
            assertTrue(db.getBoolean((String) row[2], false));
            assertTrue(rowSwitch.isChecked());
        }
        // The first recorded stop and the first recorded start after all the toggles must both
        // target ScreenOnOffService.
        assertEquals(ScreenOnOffService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ScreenOnOffService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aboutRowsOpenSettingsAboutShareAndFeedback() {
        MainActivity main = startMain();
        showTab(main, 2);
        // Drains any start recorded while opening tab 2, so each row's assertion reads only its
        // own start.
        shadowOf(main).getNextStartedActivity();

        main.findViewById(R.id.settings_div).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.about_div).performClick();
        AboutUs about = TestSupport.startNext(main, AboutUs.class);
        assertEquals("Security\nVersion 1.0", ((TextView) about.findViewById(R.id.text)).getText().toString());

        main.findViewById(R.id.share_div).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with a details?id= query for the app's own package, taken from
        // getPackageName rather than written out.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));

        main.findViewById(R.id.feedback_div).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        // ACTION_SENDTO with a mailto URI lets only mail apps answer; the subject must be
        // 'Security'.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Security", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * The first back press only shows 'Tap Again To Exit'; a second one right after must finish
     * the activity.
     */
    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals("Tap Again To Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startAsksForThePermissionsAndAGrantToasts() {
        MainActivity main = startMain();
        // Starting main also starts the screen service, checked before looking at the permission
        // request.
        assertEquals(ScreenOnOffService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.DELETE_CACHE_FILES));

        // Android sends an empty result array when a permission request is cancelled; it must show
        // no toast, while a single GRANTED result shows the permission toast.
        main.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST, asked, new int[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Getting your Device Permissions", ShadowToast.getTextOfLatestToast());
    }
}
