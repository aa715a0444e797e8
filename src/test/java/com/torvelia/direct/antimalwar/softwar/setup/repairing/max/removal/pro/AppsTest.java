/*
 * Robolectric tests of the app-listing screens. Before each test, four apps are installed in the
 * shadow package manager: two ordinary apps with permissions, one with none, and a system app. The
 * tests walk from MainActivity through Manage apps and the antivirus scan. They check the rows
 * shown, the extras sent to AppDetailActivity, the trusted toggle and its store, pull-to-refresh
 * and the help dialog.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.AntiVirusMainActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.AppDetailActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.MainActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.TinyDB.SharedPreference;

import lumenghz.com.pullrefresh.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * requestedPermissions is null when none are given, as a real package reports it. The
     * installed flag is always added so the app is listed.
     */
    private void install(String pkg, String label, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Before
    public void installApps() {
        // Game and Chat are the user apps Manage apps should list. Plain asks for no permissions
        // and System UI is flagged as system, so both are expected only in the antivirus scan.
        install("com.example.game", "Game", 0, "android.permission.CAMERA", "android.permission.INTERNET");
        install("com.example.chat", "Chat", 0, "android.permission.READ_CONTACTS");
        install("com.example.plain", "Plain", 0);
        install("com.android.systemui", "System UI", ApplicationInfo.FLAG_SYSTEM, "android.permission.INTERNET");
    }

    /** Each row the list shows, as "name: count". */
    private static List<String> rows(ListView list) {
        // Each row is built fresh with a null convertView, so it reflects the current state rather
        // than a recycled view.
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.app_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.permissions_count)).getText());
        }
        return rows;
    }

    private AppTaskActivity openManageApps() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work MainActivity posted during setup before its button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.manage_app_div).performClick();
        return TestSupport.startNext(main, AppTaskActivity.class);
    }

    @Test
    public void manageAppsListsUserAppsThatAskForPermissions() {
        List<String> rows = rows((ListView) openManageApps().findViewById(R.id.recycle));
        // The counts follow the adapter's text, so one permission reads "1 permissions".
        assertTrue(rows.toString(), rows.contains("Game: 2 permissions") && rows.contains("Chat: 1 permissions"));
        assertFalse(rows.toString(), rows.toString().contains("Plain") || rows.toString().contains("System UI"));
    }

    @Test
    public void tapOpensTheDetailWithItsPermissionsAndSettings() {
        AppTaskActivity tasks = openManageApps();
        ListView list = tasks.findViewById(R.id.recycle);
        int game = rows(list).indexOf("Game: 2 permissions");
        // Position and id are both the row index.
        list.performItemClick(list.getAdapter().getView(game, null, list), game, game);
        // peek leaves the intent queued, unlike getNextStartedActivity below.
        Intent tap = shadowOf(tasks).peekNextStartedActivity();
        assertEquals("com.example.game", tap.getStringExtra("pkgName"));
        assertEquals("Game", tap.getStringExtra("appName"));
        assertEquals(2, tap.getIntExtra("totalPermissions", 0));

        AppDetailActivity detail = TestSupport.startNext(tasks, AppDetailActivity.class);
        // The title lines come straight from the three extras checked above.
        assertEquals("Game\ncom.example.game\n2 permissions", ((TextView) detail.findViewById(R.id.list_title)).getText().toString());
        ListView permissions = detail.findViewById(R.id.list);
        // Permissions appear in the order the package declared them.
        assertEquals("android.permission.CAMERA", permissions.getAdapter().getItem(0));
        assertEquals(2, permissions.getAdapter().getCount());
        detail.findViewById(R.id.list_button).performClick();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.game", settings.getDataString());
    }

    @Test
    public void longPressTrustsThenUntrustsAndTheMenuListsTheTrusted() {
        AppTaskActivity tasks = openManageApps();
        ListView list = tasks.findViewById(R.id.recycle);
        int game = rows(list).indexOf("Game: 2 permissions");
        View row = list.getAdapter().getView(game, null, list);
        // Nothing is trusted at the start, so the row shows grey.
        assertEquals("grey", row.findViewById(R.id.trustedIcon).getTag());

        // The long press flips the tag on this same row view and saves Game as trusted.
        list.getOnItemLongClickListener().onItemLongClick(list, row, game, game);
        assertEquals("green", row.findViewById(R.id.trustedIcon).getTag());
        assertEquals("com.example.game", new SharedPreference().getFavorites(app).get(0).getPkgName());
        // A freshly built row reads the store and agrees with the flipped one.
        assertEquals("green", list.getAdapter().getView(game, null, list).findViewById(R.id.trustedIcon).getTag());

        shadowOf(tasks).clickMenuItem(R.id.action_settings);
        TrustedAppsActivity trusted = TestSupport.startNext(tasks, TrustedAppsActivity.class);
        assertEquals("[Game: 2 permissions]", rows((ListView) trusted.findViewById(R.id.list)).toString());

        // A second long press on the same row removes Game again.
        list.getOnItemLongClickListener().onItemLongClick(list, row, game, game);
        assertTrue(new SharedPreference().getFavorites(app).isEmpty());
        // Untrusting does not change the row's text.
        assertEquals("Game: 2 permissions", rows(list).get(game));
        assertEquals("grey", list.getAdapter().getView(game, null, list).findViewById(R.id.trustedIcon).getTag());
    }

    /** The spinner's end is reported from a real draw, as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullToRefreshStopsAndQuickHelpShows() {
        // These are static shadow settings; the finally block resets them so later tests get the
        // defaults.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        try {
            AppTaskActivity tasks = openManageApps();
            PullToRefreshView pull = tasks.findViewById(R.id.pull_to_refresh);
            long down = SystemClock.uptimeMillis();
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
            // Twenty moves from 110 to 680 px in 30 px steps, then a release at 700, which is far
            // enough to trigger a refresh.
            for (int y = 110; y <= 700; y += 30) {
                pull.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, 100, 700, 0));
            assertTrue(pull.isRefreshing());
            // Advances the main looper two seconds of virtual time, by which the activity is
            // expected to have ended the refresh.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(pull.isRefreshing());

            tasks.findViewById(R.id.fabAppList).performClick();
            Dialog help = ShadowDialog.getLatestDialog();
            assertTrue(help.isShowing());
            // The floating button opens a help dialog whose message starts with "Tap an app".
            assertTrue(((TextView) help.findViewById(android.R.id.message)).getText().toString().startsWith("Tap an app"));
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    @Test
    public void antivirusScansEveryInstalledAppAndOpensItsDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.antivirus_btn).performClick();
        final AntiVirusMainActivity scan = TestSupport.startNext(main, AntiVirusMainActivity.class);
        final TextView title = scan.findViewById(R.id.list_title);
        // The scan runs on an AsyncTask, so the test polls until the title shows the final count.
        TestSupport.waitUntil(() -> title.getText().toString().endsWith("apps scanned"));

        // Read from the package manager rather than fixed at four, so the expectation holds
        // whatever else the package manager lists.
        int installed = app.getPackageManager().getInstalledApplications(0).size();
        assertEquals(installed + " apps scanned", title.getText().toString());
        ListView list = scan.findViewById(R.id.list);
        List<String> rows = rows(list);
        assertEquals(installed, rows.size());
        // Unlike Manage apps, the scan keeps apps with no permissions and system apps.
        assertTrue(rows.toString(), rows.contains("Plain: 0 permissions") && rows.contains("System UI: 1 permissions"));

        int chat = rows.indexOf("Chat: 1 permissions");
        list.performItemClick(list.getAdapter().getView(chat, null, list), chat, chat);
        Intent tap = shadowOf(scan).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.example.chat", tap.getStringExtra("pkgName"));
        assertEquals(1, tap.getIntExtra("totalPermissions", 0));
    }
}
