/*
 * Collects running processes, their app labels and memory use, and kills background processes
 * outside a stored whitelist, keeping every result in public static fields that other code reads.
 * getProcess fills runningprocess and pmanager on a background thread and then builds
 * applicationName; boostmobile and getAppName read those lists by index, so they must be filled
 * first. The versionkitKAT flag picks the list getAppName reads, while getVersion picks the list
 * boostmobile reads. The remaining methods are standalone helpers for RAM figures, byte
 * formatting, permissions and opening an app's settings screen.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Log;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ProcessManager.ProcessManager;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.TinyDB.TinyDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    /**
     * When true, getAppName reads runningprocess instead of pmanager.
     */
    public static boolean versionkitKAT;
    public static String battery_left = "";
    public static long freemem = 0;
    public static ActivityManager manager;
    /**
     * Labels built by getAppName, in the same order and count as the process list it read.
     */
    public static ArrayList<String> applicationName;
    public static List<ProcessManager.Process> pmanager;
    public static List<PackageInfo> packagess;
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess;
    public static ArrayList<String> appMemoryUsage;
    public static ArrayList<String> whitelistapps;
    public static String size;

    /**
     * True only when SDK_INT is JELLY_BEAN (16) or lower. This method does not set the static
     * versionkitKAT field.
     */
    public static boolean getVersion() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static void boostmobile(Context context) {
        manager = (ActivityManager) context
                .getSystemService(Activity.ACTIVITY_SERVICE);
        TinyDB tinyDB = new TinyDB(context);
        // This local list hides the static whitelistapps field; package names found in it are
        // skipped.
        ArrayList<String> whitelistapps = tinyDB.getListString("whitelist");

        if (!getVersion()) // API 17 and above
        {
            for (int i = 0; i < pmanager.size(); i++) {
                // Strips a ":" subprocess suffix, e.g. "com.example.app:remote" becomes
                // "com.example.app", so it can match a package name.
                String applicationName = pmanager.get(i).getPackageName()
                        .split(":")[0];

                if (whitelistapps.contains(applicationName)) {

                } else {
                    manager.killBackgroundProcesses(applicationName);
                }
            }
        } else// API 16 and below
        {
            // The API 16 and below path kills every listed process with no whitelist check.
            for (int i = 0; i < runningprocess.size(); i++)
                manager.killBackgroundProcesses(runningprocess.get(i).processName
                        .split(":")[0]);
        }
    }

    public static void getProcess(final Context context) {
        // Reset to empty so code reading pmanager before the task finishes sees no processes.
        pmanager = new ArrayList<>();
        new AsyncTask<Void, Void, List<ProcessManager.Process>>() {

            @Override
            protected List<ProcessManager.Process> doInBackground(Void... params) {
                // kitkat_runningprocess fills runningprocess and already runs getAppName once on
                // this worker thread; onPostExecute then stores the result in pmanager on the main
                // thread and runs getAppName again.
                kitkat_runningprocess(context);
                return ProcessManager.getRunningApps();
            }

            protected void onProcessesLoaded(List<ProcessManager.Process> processes) {
                pmanager = processes;

                getAppName(context);
            }

            @Override
            protected void onPostExecute(List<ProcessManager.Process> processes) {
                onProcessesLoaded(processes);
            }
        }.execute();
    }

    public static void getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        applicationName = new ArrayList<>();

        String s;
        int processes;
        if (applicationName.size() > 0) {
            applicationName.clear();
        }

        if (!versionkitKAT) {
            processes = pmanager.size();
        } else {
            processes = runningprocess.size();
        }

        for (int i = 0; i < processes; i++) {
            ApplicationInfo ai = null;

            try {
                if (!versionkitKAT) {
                    ai = pm.getApplicationInfo(pmanager.get(i)
                            .getPackageName().split(":")[0], 0);
                } else {
                    ai = pm.getApplicationInfo(runningprocess.get(i).processName
                            .split(":")[0], 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // A package that cannot be found still adds "(unknown)", keeping applicationName
            // aligned index by index with the source list.
            s = (ai != null) ? (String) pm.getApplicationLabel(ai) : "(unknown)";
            applicationName.add(s);

        }
        Log.e("TAG", Integer.toString(processes) + "  " + Integer.toString(applicationName.size()));
    }

    public static void kitkat_runningprocess(Context context) {

        manager = (ActivityManager) context
                .getSystemService(Activity.ACTIVITY_SERVICE);
        runningprocess = new ArrayList<>();
        // Takes a fresh snapshot on each call, then rebuilds applicationName from it.
        for (ActivityManager.RunningAppProcessInfo apps : manager.getRunningAppProcesses()) {

            runningprocess.add(apps);
        }
        getAppName(context);

    }


    public static void openSettings(Context context, String packagename) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packagename));
        context.startActivity(intent);
    }

    public static String formatShortFileSize(Context context, long bytes) {
        if (context == null) {
            return "";
        }

        int unit = R.string.byte_short;
        float s = bytes;

        // The 900 threshold switches units before 1024 is reached: 950 bytes becomes 950/1024 =
        // 0.93 KB, and 1,500,000 bytes goes to 1464.8 KB and then 1.43 MB.
        if (s > 900) {
            unit = R.string.kilo_byte_short;
            s /= 1024;
        }
        if (s > 900) {
            unit = R.string.mega_byte_short;
            s /= 1024;
        }
        if (s > 900) {
            unit = R.string.giga_byte_short;
            s /= 1024;
        }
        if (s > 900) {
            unit = R.string.tera_byte_short;
            s /= 1024;
        }
        if (s > 900) {
            unit = R.string.peta_byte_short;
            s /= 1024;
        }

        String result;
        // Fewer decimals as the value grows: two below 10, one below 100, none above;
        // String.format uses the default locale's decimal separator.
        if (s < 1) {
            result = String.format("%.2f", s);
        } else if (s < 10) {
            result = String.format("%.2f", s);
        } else if (s < 100) {
            result = String.format("%.1f", s);
        } else {
            result = String.format("%.0f", s);
        }
        // The clean_file_size_suffix resource joins the formatted number with the unit label.
        return context.getResources().getString(R.string.clean_file_size_suffix, result,
                context.getString(unit));
    }


    public static long RAM_Capacity(Context c) {
        ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    public static long free_RAM(Context c) {
        manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mi);
        // Also caches the value in freemem and the service in manager.
        freemem = mi.availMem;
        return freemem;
    }

    public static int ramUsagePercentage(Context c) {
        // Used share rounded toward zero: 1.5 GB free out of 4 GB gives 100 - 37.5 = 62.5,
        // returned as 62; memory info is queried twice.
        return (int) (100 - (double) Utils.free_RAM(c) / Utils.RAM_Capacity(c) * 100);
    }

    public static List<String> getAppPermissionsList(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        String[] permissions = null;
        // Stays null, not an empty list, when the package is missing or requests no permissions;
        // otherwise it is a fixed-size list backed by the array.
        List<String> permissionsList = null;
        PackageInfo pinfo;
        try {
            pinfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);


        } catch (PackageManager.NameNotFoundException e) {
            pinfo = null;
            e.printStackTrace();
        }
        if (pinfo != null) {
            permissions = pinfo.requestedPermissions;
        }
        if (permissions != null) {
            permissionsList = Arrays.asList(permissions);
        }
        return permissionsList;
    }

    public static void getProcessSize(Context context) {
        appMemoryUsage = new ArrayList<>();
        manager = (ActivityManager) context
                .getSystemService(Activity.ACTIVITY_SERVICE);

        // One-element array reused for every getProcessMemoryInfo call.
        int pid[] = new int[1];

        // packagess must be set before this runs. Every MemoryInfo returned in each pass adds one
        // entry. Each pass asks for the pid of the package's running process, or 0 when none runs.
        List<ActivityManager.RunningAppProcessInfo> running = manager.getRunningAppProcesses();
        for (int i = 0; i < packagess.size(); i++) {
            pid[0] = 0;
            for (ActivityManager.RunningAppProcessInfo process : running) {
                // If several processes of one package run, the last matching one in the list wins.
                if (process.processName.split(":")[0].equals(packagess.get(i).packageName)) {
                    pid[0] = process.pid;
                }
            }
            Debug.MemoryInfo[] memoryInfoArray = manager.getProcessMemoryInfo(pid);
            // getTotalPss is in kB; e.g. 12345 kB / 1024 = 12.0557, times 100 rounds to 1206,
            // giving "12.06".
            for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {
                // total PSS in MB, rounded to two decimals
                appMemoryUsage.add(Double.toString(Math.round(pidMemoryInfo.getTotalPss() / 1024.0 * 100) / 100.0));
            }
        }
    }

    public static void getwhitelistApps(Context context) {
        TinyDB tinyDB = new TinyDB(context);
        // Stores the list in the static field, unlike boostmobile, which reads it into a local.
        whitelistapps = tinyDB.getListString("whitelist");

    }

    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Values below one unit, negatives included, print as plain bytes.
        if (bytes < unit) return bytes + " B";
        // exp is the floor of the log in base unit: 1536 bytes in binary gives about 1.06, so exp
        // 1, prefix "Ki" and "1.5 KiB", or "1.5 kB" with si; the range of long keeps exp at 6 or
        // below, so the prefix index stays in range.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
                + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
