/*
 * A helper that ends other apps' background processes through ActivityManager.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.app.ActivityManager;
import android.content.Context;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ProcessManager.ProcessManager;

import java.util.ArrayList;
import java.util.List;

public class Optimize_Kill {

    /**
     * Kills the background processes of the listed packages: those of processes when it has
     * entries, else those of runningProcesses, as Lock_Screen_Receiver's toast counts them. A
     * null manager is replaced by the context's. killCount is not read; the caller passes -1.
     */
    public static void optimizeKillProcess(Context context, ActivityManager manager, List<ProcessManager.Process> processes,
                                           ArrayList<ActivityManager.RunningAppProcessInfo> runningProcesses, int killCount) {
        if (manager == null) {
            manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        // processes must not be null. runningProcesses is only read when processes is empty.
        if (processes.size() != 0) {
            for (ProcessManager.Process process : processes) {
                // Strips a service suffix, so "com.example.chat:push" becomes "com.example.chat".
                // The same package may be killed more than once when it runs several processes.
                manager.killBackgroundProcesses(process.getPackageName().split(":")[0]);
            }
        } else {
            for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
                manager.killBackgroundProcesses(info.processName.split(":")[0]);
            }
        }
    }
}
