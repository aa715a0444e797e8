package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ReceiversAndServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant.Constant;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to true, as in ScreenOnOffReceiver and Settings, so the service starts after boot
        // unless this flag was stored false.
        boolean isEnabled = prefs.getBoolean(Constant.ENABLE_SCREEN_LOCK,true);
        if(isEnabled)
        context.startService(new Intent(context, ScreenOnOffService.class));
    }
}
