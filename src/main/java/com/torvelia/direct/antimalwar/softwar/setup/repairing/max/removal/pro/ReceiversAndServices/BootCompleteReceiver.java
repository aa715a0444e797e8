package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ReceiversAndServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant.Constant;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0);
        // Defaults to false, so the service starts after boot only if this flag was stored true;
        // ScreenOnOffReceiver reads the same key with a default of true.
        boolean isEnabled = prefs.getBoolean(Constant.ENABLE_SCREEN_LOCK,false);
        if(isEnabled)
        context.startService(new Intent(context, ScreenOnOffService.class));
    }
}
