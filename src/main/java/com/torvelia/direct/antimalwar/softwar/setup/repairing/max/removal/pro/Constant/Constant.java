/*
 * Holds the name of the private preferences file and the boolean flag keys that the boot and
 * screen receivers read from it.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant;

public class Constant {
    /**
     * Every receiver shown opens this file with MODE_PRIVATE before it reads any of the keys
     * below.
     */
    public static String MAIN_DB_PREFERENCE = "mainPref";
    public static String SCREEN_LOCK_BOOST = "screenLockBoostPref";
    public static String SHOW_RESULT_BOOST  = "showResultBoostPref";
    public static String SCAN_MEMORY_CACHE = "scanMemoryCachePref";
    public static String AUTO_CLEAN_CACHE  = "autoCleanCachePref";
    public static String ENABLE_SCREEN_LOCK = "enableScreenLockPref";
    public static String ENABLE_SMART_CHARGE = "enableSmartChargePref";
}
