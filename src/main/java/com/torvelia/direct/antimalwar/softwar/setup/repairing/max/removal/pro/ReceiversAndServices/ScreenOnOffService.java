/*
 * A long-running service whose only job is to own a ScreenOnOffReceiver registered at run time.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ReceiversAndServices;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Screen on and off are only delivered to receivers registered at run time, so this service keeps
 * a ScreenOnOffReceiver registered while it runs.
 */
public class ScreenOnOffService extends Service {
    ScreenOnOffReceiver screenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        screenReceiver = new ScreenOnOffReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed, which registers the receiver
        // again through onCreate.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
