/*
 * Reacts to screen and boot broadcasts. Screen-off opens LockScreenActivity when the lock flag
 * allows it, boot-completed opens it with no flag check, and screen-on starts a RAM clean when the
 * result flag allows it. For the clean, Execute gathers a process list and then executeNext runs
 * SysRamCleanTask. Used RAM is measured in onBegin and again in onFinish, and a toast shows the
 * difference and the size of Utils.pmanager.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ReceiversAndServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant.Constant;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.LockScreenActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ProcessManager.ProcessManager;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ProcessManager.SysRamCleanTask;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.callback.ICleanCallback;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Utils;

import java.util.List;

public class ScreenOnOffReceiver extends BroadcastReceiver {
    /**
     * Static, so the last screen state is shared by every instance of this receiver.
     */
    public static boolean screenOn;
    SharedPreferences prefs;
    Handler handler = new Handler();
    /**
     * Written by onBegin and read by onFinish of the same task; the ordering of AsyncTask
     * callbacks keeps the read after the write.
     */
    long ramUsedAtStart = 0;
    private void executeNext(final Context context) {

        new SysRamCleanTask(new ICleanCallback(){

            @Override
            public void onBegin() {
                // Used RAM is capacity minus free, for example 4000 minus 1200 gives 2800.
                ramUsedAtStart = Utils.RAM_Capacity(context)- Utils.free_RAM(context);
            }

            @Override
            public void onProgress() {

            }

            @Override
            public void onFinish() {
                long ramUsedAtend = Utils.RAM_Capacity(context)- Utils.free_RAM(context);
                // If used RAM is 2800 at the start and 2500 at the end, the toast shows 300 freed;
                // the value goes negative if usage grew during the clean.
                long ramFreed = ramUsedAtStart-ramUsedAtend;
                // The count is the size of whatever list Utils.pmanager held when the task
                // finished.
                Toast.makeText(context, "RAM FREE"+Utils.formatShortFileSize(context, ramFreed)+"\nApps Killed:"+Utils.pmanager.size(),Toast.LENGTH_LONG).show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 15000);

            }
        },context).execute();
    }
    public void Execute(final Context context) {
        // When Utils.getVersion() is true, the process work happens synchronously through
        // Utils.kitkat_runningprocess. Otherwise ProcessManager.getRunningApps runs on a worker
        // thread.
        if(Utils.getVersion()){
            Utils.kitkat_runningprocess(context);
            executeNext(context);
        }
        else {

            new AsyncTask<Void, Void, List<ProcessManager.Process>>() {

                @Override
                protected List<ProcessManager.Process> doInBackground(Void... voids) {
                    return ProcessManager.getRunningApps();
                }

                @Override
                protected void onPostExecute(List<ProcessManager.Process> processes) {
                    // The list is stored before executeNext starts, so the toast's count reflects
                    // this scan.
                    Utils.pmanager = processes;
                    executeNext(context);
                }
            }.execute();
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        prefs = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);

            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                screenOn = false;
                // A missing key counts as enabled, matching BootCompleteReceiver.
                if(prefs.getBoolean(Constant.ENABLE_SCREEN_LOCK,true)){
                    Intent lockIntent = new Intent(context, LockScreenActivity.class);
                    // This flag is needed because a receiver's context is not an activity.
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(lockIntent);
                }
            }
            else
            if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                screenOn = true;
                 // Defaults to true, so a boost runs on each screen-on unless the flag was stored
                 // false.
                 if(prefs.getBoolean(Constant.SHOW_RESULT_BOOST,true)) Execute(context);
            }
            else
            if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                // Unlike the screen-off branch, this one ignores ENABLE_SCREEN_LOCK.
                Intent myIntent = new Intent(context, LockScreenActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntent);
            }

    }

}
