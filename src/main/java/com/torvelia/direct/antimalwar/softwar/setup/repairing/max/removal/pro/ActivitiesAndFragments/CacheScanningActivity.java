/*
 * Starts one asynchronous size request per installed package and counts the replies down in
 * pendingPackages. Every reply is posted to the UI thread, so the counter, packageSize and the
 * text only change on that one thread. The reply that brings the count to zero starts
 * SystemCacheActivity and finishes this screen.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;

import java.util.List;

/**
 * Asks PackageManager for each installed package's size, sums the cache sizes into packageSize,
 * clears those caches, then hands on to SystemCacheActivity.
 */
public class CacheScanningActivity extends AppCompatActivity {
    /**
     * Bytes of cache found by the latest scan. SystemCacheActivity shows it.
     */
    public static long packageSize = 0;
    TextView scanningText;
    /**
     * Created on the UI thread while the activity is constructed, so its posts run there.
     */
    Handler handler = new Handler();
    /**
     * Replies still awaited, one per package.
     */
    int pendingPackages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        scanningText = (TextView) findViewById(R.id.text);
        // Reset so a second scan does not add to the first one's total.
        packageSize = 0;

        final PackageManager pm = getPackageManager();
        List<ApplicationInfo> installedApps = pm.getInstalledApplications(0);
        pendingPackages = installedApps.size();
        for (ApplicationInfo app : installedApps) {
            // The observer is called on a binder thread, so the result is handed to the UI thread.
            pm.getPackageSizeInfo(app.packageName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(final PackageStats stats, final boolean succeeded) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (succeeded) {
                                scanningText.setText("Scanning\n" + stats.packageName);
                                // For example, three packages with caches of 0, 2048 and 4096
                                // bytes give 6144, and only the last two are cleared.
                                packageSize += stats.cacheSize;
                                if (stats.cacheSize > 0) {
                                    pm.deleteApplicationCacheFiles(stats.packageName, null);
                                }
                            }
                            // Failed replies count down too, so one failed package cannot stop the
                            // hand-off.
                            if (--pendingPackages == 0) {
                                startActivity(new Intent(getApplicationContext(), SystemCacheActivity.class));
                                finish();
                            }
                        }
                    });
                }
            });
        }
    }
}
