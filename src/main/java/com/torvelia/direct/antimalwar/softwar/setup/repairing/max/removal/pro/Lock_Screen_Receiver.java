package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant.Constant;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ProcessManager.ProcessManager;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * On ACTION_USER_PRESENT, when Settings' "Screen lock boost" (SCREEN_LOCK_BOOST, default true) is
 * on, it shows a count of background processes and passes the process lists to Optimize_Kill.
 */
public class Lock_Screen_Receiver extends BroadcastReceiver {
    /**
     * These copy the list references from Utils when the class loads. They keep pointing at those
     * lists even if Utils later assigns new ones.
     */
    public static List<ProcessManager.Process> pmanager = Utils.pmanager;
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess = Utils.runningprocess;
    public static int killoptimizeCount = -1;
    public static ActivityManager manager;

    public void onReceive(Context context, Intent intent) {
        try {
            try {
                Utils.getProcess(context);
                Boolean screenLockBoost = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE).getBoolean(Constant.SCREEN_LOCK_BOOST, true);
                // Every action except ACTION_USER_PRESENT is ignored. A null action throws
                // NullPointerException, which the inner catch logs.
                if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                    Log.i("Check", "Action user present");
                    if (screenLockBoost) {
                        Optimize_Kill.optimizeKillProcess(context, manager, Utils.pmanager, Utils.runningprocess, killoptimizeCount);
                        // Shown once the kill has run. The count comes from Utils.pmanager when it
                        // is non-empty, otherwise from Utils.runningprocess.
                        Toast.makeText(context, Utils.pmanager.size() != 0 ? Utils.pmanager.size() + " Background process cleared" : Utils.runningprocess.size() + " Background process cleared", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (NullPointerException npe) {
                Log.e("Check", "Unlock clean failed", npe);
            }
        } catch (Exception e) {
            // Any exception other than NullPointerException shows a generic error toast instead of
            // crashing the receiver.
            Toast.makeText(context, "Some Thing Get Wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
