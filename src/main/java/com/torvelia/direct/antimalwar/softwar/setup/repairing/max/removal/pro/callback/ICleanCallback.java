package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.callback;

/**
 * Callback listener during cleaning process
 *
 */
public interface ICleanCallback {
    /**
     * None of the three callbacks carries arguments or progress values.
     */
    void onBegin();
    void onProgress();
    void onFinish();
}
