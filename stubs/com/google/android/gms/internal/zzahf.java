// Stand-in for the Google Mobile Ads internal helper that ToolsFragment calls: runs a Runnable
// on the main thread, at once when already there.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public final class zzahf {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
