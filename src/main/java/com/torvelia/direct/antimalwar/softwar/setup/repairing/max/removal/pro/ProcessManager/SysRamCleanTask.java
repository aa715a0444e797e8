/*
 * Runs one RAM-clean pass on a background thread and reports each stage to a callback. onBegin
 * runs before the work, then onProgress and Utils.boostmobile run on the worker thread, and
 * onFinish runs after the work completes.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ProcessManager;

import android.content.Context;
import android.os.AsyncTask;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.callback.ICleanCallback;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Utils;

public class SysRamCleanTask extends AsyncTask<Void, Void, Void> {
    private ICleanCallback mCallback;
    private Context ctx;
    public SysRamCleanTask(final ICleanCallback callback, Context ctx) {
        mCallback = callback;
        this.ctx=ctx;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Called straight from the worker thread rather than through publishProgress, so a
        // callback must not touch views here.
        mCallback.onProgress();

        Utils.boostmobile(ctx);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        mCallback.onFinish();
    }

    @Override
    protected void onPreExecute() {
        mCallback.onBegin();
    }


}
