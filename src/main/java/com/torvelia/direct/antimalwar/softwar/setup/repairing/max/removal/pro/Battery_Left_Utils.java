/*
 * Static helpers that read device state. They return the location, audio and Bluetooth handles, or
 * read the Wi-Fi, mobile data, brightness mode and airplane mode settings. One more helper splits
 * a numeric text at its separator. Apart from three public static counters that any class can
 * change, the class keeps no state between calls.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class Battery_Left_Utils {

    public static int counter = 0;
    public static int timedrain = 0;
    public static int heavyapp = 0;

    /**
     * Returns the system service itself rather than an on/off status.
     */
    public static LocationManager GPSStatus(Context context)
    {
        return (LocationManager)context.getSystemService(Context.LOCATION_SERVICE );
    }

    public static AudioManager SoundModeStatus(Context context) {
        return (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns the Wi-Fi manager's enabled flag as a boxed value.
     */
    public static Boolean WifiStatus(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        return wifiManager.isWifiEnabled();
    }

    /**
     * Calls the hidden getMobileDataEnabled method of ConnectivityManager through reflection. Any
     * failure, such as the method being absent, leaves the result false, so false can mean either
     * off or unknown.
     */
    public static boolean isMobileDataEnable(Context context) {
        boolean mobileDataEnabled = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);  // Make the method callable
            // get the setting for "mobile data"

            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            // Some problem accessible private API
        }
        return mobileDataEnabled;
    }




    // Splits the text at "," or "." into at most two parts; the loop ends when the index runs out of range
    public static String[] size(String text)
    {

        String[] size = new String[2];
        try
        {
            if (text.contains(","))
            {
                String[] ar = text.split(Pattern.quote(","));
                int i = 0;
                while (ar.length>0)
                {
                    size[i] = ar[i];
                    i++;
                }

            }
            else
            {
                String[] ar = text.split(Pattern.quote("."));
                int i = 0;
                while (ar.length>0)
                {
                    size[i] = ar[i];
                    i++;
                }
            }

        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {

        }

        return size;
    }

    /**
     * Returns null on devices that have no Bluetooth hardware.
     */
    public static BluetoothAdapter BluetoothStatus() {


        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Returns the raw mode value. If the setting is absent, the automatic-mode constant comes
     * back, so an unset device counts as automatic.
     */
    public static int AutoBrightnessCheck(Context context) {

        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * True only when the stored value is 1. A missing setting reads as 0, which gives false.
     */
    public static boolean AirPlaneModeStatus(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

}
