/*
 * Shows a charging screen over the keyguard and keeps it in step with ACTION_BATTERY_CHANGED
 * broadcasts. The receiver built in onCreate is registered in onResume and unregistered in
 * onPause. Each broadcast sets the charging flag from the plug type and turns the raw level into a
 * percent. It then runs battery_level_charging to pick the charge phase, Battery_Lefts to write
 * the time-left text, and Battery_Update_Main to pick the battery drawable. The trickle phase
 * depends on the "trickle_start" flag in Pref_DB, set at 99 percent, and on minute ticks of the
 * shared trickleTimer. A right swipe, a ringing or answered call, or a "kill" extra of 1 closes
 * the screen.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Constant.Constant;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Adds;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity whose views, charging flag, batteryLevel and timeLeftText are shared between the
 * broadcast receiver, the timer tasks posted back to the main thread, and the phase and estimate
 * methods.
 */
public class LockScreenActivity extends SwipeBackActivity {
    LinearLayout mainLayout;
    TextView dateText, swipeText, timeLeftValue1,
            timeLeftValue2, timeLeftLabel;
    ImageView chargeCircle1, chargeCircle2, chargeCircle3, chargeCircleTint1, chargeCircleTint2, chargeCircleTint3;
    /**
     * Last computed time-left string. It stays unchanged whenever Battery_Lefts sets nothing, for
     * example while charging at 100 percent or after a caught parse failure.
     */
    String timeLeftText = "";
    TextView fastChargeText, fullChargeText, trickleChargeText;
    ImageView batteryMask, batteryMask1, batteryMask2, arrowImage;
    /**
     * Created by batteryLevelUpdater in onCreate, so it already exists when onResume registers it.
     */
    BroadcastReceiver batteryReceiver;
    SharedPreferences prefs;
    IntentFilter batteryFilter, powerDisconnectFilter;
    boolean charging;
    int batteryLevel;
    int lastLevel = -1;
    Timer trickleTimer;
    StateListener phoneStateListener;
    /**
     * Shared by both trickle tasks below. Each tick lowers it by one, and it is never reset
     * inside this class.
     */
    int trickleCountdown = 600000;
    NativeExpressAdView adView;

    @Override
    public boolean dispatchKeyEvent(KeyEvent key) {
        // Only the home key is reported as handled
        return key.getKeyCode() != KeyEvent.KEYCODE_POWER && key.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN && key.getKeyCode() != KeyEvent.KEYCODE_POWER
                && key.getKeyCode() == KeyEvent.KEYCODE_HOME;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up and down, power, camera and home are reported as consumed. Every other key
        // returns false.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_POWER) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_CAMERA) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering it here delivers the
        // current battery state at once and fills the screen on every resume.
        registerReceiver(batteryReceiver, batteryFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two must stay balanced.
        unregisterReceiver(batteryReceiver);
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Closes the charging screen when the phone rings or a call goes off hook, so the call screen
     * is not covered. Idle changes nothing.
     */
    class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    finish();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("call Activity off hook");
                    finish();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }
        }
    }

    /**
     * Reloads the rotation on batteryMask2 each time it is called. Every plugged-in broadcast
     * calls it, which restarts the animation.
     */
    private void Battery_Main_Anim_Start() {
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.battery_widge_main);
        batteryMask2.clearAnimation();
        batteryMask2.setAnimation(rotation);
    }

    /**
     * Only clears the animation. The unplugged branch of the receiver hides batteryMask2
     * separately.
     */
    private void Battery_Main_Anim_Stop() {
        batteryMask2.clearAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void Battery_Update_Main(int percent) {

        // Picks one of eleven drawables by ten-point bands, where each band includes its upper
        // bound: 35 gives batt_40, 95 gives batt_95, and -1 from a missing extra falls into the 10
        // band. A value above 100 matches no branch and leaves the old drawable.
        if (percent <= 10) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_10_90deg));
        } else if (percent <= 20 && percent > 10) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_20_90deg));
        } else if (percent <= 30 && percent > 20) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_30_90deg));
        } else if (percent <= 40 && percent > 30) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_40_90deg));
        } else if (percent <= 50 && percent > 40) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_50_90deg));
        } else if (percent <= 60 && percent > 50) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_60_90deg));
        } else if (percent <= 70 && percent > 60) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_70_90deg));
        } else if (percent <= 80 && percent > 70) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_80_90deg));
        } else if (percent <= 90 && percent > 80) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_90_90deg));
        } else if (percent <= 99 && percent > 90) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_95_90deg));
        } else if (percent == 100) {
            batteryMask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_100_90deg));
        }
    }

    /**
     * Called by the receiver only at level 100. It either starts a trickle countdown task, shows
     * the finished state when the flag is off, or restores the time-left views when not charging.
     */
    private void Trickle_Update(boolean charging) {
        if (charging) {
            // "trickle_start" persists across activity instances. battery_level_charging sets it
            // at 99 percent, and the end of a countdown clears it.
            final Pref_DB db = new Pref_DB(this);
            Boolean val = db.getBoolean("trickle_start");
            if (val) {
                // Per-task tick counter, held in a one-element array so the anonymous Runnable can
                // change it. It goes up 60000 per tick until it equals 600000, so the eleventh
                // tick ends the phase.
                final int[] i = {0};

                final Handler handler = new Handler();
                // Reuses the Timer that battery_level_charging may have just created for the same
                // broadcast. Each level-100 broadcast with the flag set adds another task to it.
                if (trickleTimer == null) trickleTimer = new Timer();
                TimerTask doAsynchronousTask = new TimerTask() {

                    @Override
                    public void run() {

                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    // Ten ticks, 60000 to 600000, take this branch. The eleventh
                                    // tick, about eleven minutes after scheduling, takes the else
                                    // branch.
                                    if (!(i[0] == 600000)) {
                                        i[0] = i[0] + 60000;
                                        if (String.valueOf(trickleCountdown).length() == 1) {
                                            trickleCountdown = Integer.valueOf("0", trickleCountdown);
                                        }
                                        // Utils.battery_left gets the shared countdown as minutes,
                                        // while the on-screen view gets timeLeftText.
                                        Utils.battery_left = "00h " + trickleCountdown + "m";
                                        timeLeftValue1.setText(timeLeftText);
                                        Main_Style.Main_Time_Left1(LockScreenActivity.this, timeLeftValue1);
                                        trickleCountdown = (trickleCountdown - 1);

                                    } else {
                                        // Ending the phase hides the time-left label and value and
                                        // shows timeLeftValue2 in their place.
                                        timeLeftValue1.setVisibility(View.INVISIBLE);
                                        timeLeftLabel.setVisibility(View.INVISIBLE);
                                        timeLeftValue2.setVisibility(View.VISIBLE);
                                        // Only the first finishing task clears the flag and
                                        // cancels the Timer. Cancelling also discards any other
                                        // tasks still scheduled on it.
                                        if (trickleTimer != null) {
                                            db.putBoolean("trickle_start", false);
                                            trickleTimer.cancel();
                                            trickleTimer = null;
                                        }
                                    }
                                } catch (Exception e) {
                                }

                            }
                        });
                    }
                };

                // First tick after 60000 ms, then every 60000 ms, on the one Timer that
                // battery_level_charging or an earlier broadcast started; ending the phase or
                // onDestroy cancels it with all its tasks.
                trickleTimer.schedule(doAsynchronousTask, 60000, 60000);
            } else {
                // Charging at 100 percent with no trickle phase pending shows the finished layout
                // straight away.
                timeLeftValue1.setVisibility(View.INVISIBLE);
                timeLeftLabel.setVisibility(View.INVISIBLE);
                timeLeftValue2.setVisibility(View.VISIBLE);
            }
        } else {
            // Not charging: the time-left label and value return and timeLeftValue2 is hidden.
            timeLeftLabel.setVisibility(View.VISIBLE);
            timeLeftValue1.setVisibility(View.VISIBLE);
            timeLeftValue2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // The Timer is cancelled but not set to null. That does not matter here, because the
        // activity is finishing.
        if (trickleTimer != null) {
            trickleTimer.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window show above the lock screen and asks to dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.charging_overlay);
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        mainLayout = (LinearLayout) findViewById(R.id.on_charging_main_lay);
        swipeText = (TextView) findViewById(R.id.oncharging_swipetxt);
        timeLeftValue1 = (TextView) findViewById(R.id.oncharge_timeleft1);
        timeLeftValue2 = (TextView) findViewById(R.id.oncharge_timeleft2);
        timeLeftLabel = (TextView) findViewById(R.id.oncharge_timeleft);
        batteryMask = (ImageView) findViewById(R.id.charge_battery_mask);
        batteryMask1 = (ImageView) findViewById(R.id.charge_battery_mask1);
        batteryMask2 = (ImageView) findViewById(R.id.charge_battery_mask2);
        arrowImage = (ImageView) findViewById(R.id.oncharging_arrow1);
        dateText = (TextView) findViewById(R.id.onchargeing_date);
        // Any exception while finding or loading the ad view is swallowed, so a missing or failing
        // ad never stops the screen from being built.
        try {
            adView = (NativeExpressAdView) findViewById(R.id.NativeMedium);
            Adds.NativeAddMedium(adView);
        } catch (Exception e) {
            e.getMessage();
        }

        long timeInMiliseconds = System.currentTimeMillis();
        // The pattern uses the default locale, so the month abbreviation follows the device
        // language.
        SimpleDateFormat newDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        dateText.setText(newDateFormat.format(timeInMiliseconds));
        fastChargeText = (TextView) findViewById(R.id.charge_fast_txt);
        fullChargeText = (TextView) findViewById(R.id.charge_full_txt);
        trickleChargeText = (TextView) findViewById(R.id.charge_trickle_txt);

        chargeCircle1 = (ImageView) findViewById(R.id.circle_charge1);
        chargeCircle2 = (ImageView) findViewById(R.id.circle_charge2);
        chargeCircle3 = (ImageView) findViewById(R.id.circle_charge3);
        chargeCircleTint1 = (ImageView) findViewById(R.id.circle_charge1_1);
        chargeCircleTint2 = (ImageView) findViewById(R.id.circle_charge2_1);
        chargeCircleTint3 = (ImageView) findViewById(R.id.circle_charge3_1);


        batteryMask = (ImageView) findViewById(R.id.charge_battery_mask);
        batteryMask1 = (ImageView) findViewById(R.id.charge_battery_mask1);
        batteryMask2 = (ImageView) findViewById(R.id.charge_battery_mask2);
        RelativeLayout main_charge = (RelativeLayout) findViewById(R.id.smart_charge_main);
        prefs = getSharedPreferences(Constant.MAIN_DB_PREFERENCE, MODE_PRIVATE);
        // Smart charge is on by default. When it is off, the section keeps whatever visibility the
        // layout gives it.
        if (prefs.getBoolean(Constant.ENABLE_SMART_CHARGE, true)) {
            main_charge.setVisibility(View.VISIBLE);
        }
        // A right swipe on the main layout is the way the user closes this screen, since back does
        // nothing.
        mainLayout.setOnTouchListener(new On_Swipe(this) {
            public void onSwipeRight() {
                finish();
            }
        });

        // finish() does not return early, so the rest of onCreate still runs even when "kill" is
        // 1.
        if (getIntent() != null && (getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill") == 1)) {
            finish();
        }

        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        powerDisconnectFilter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
        // The arrow image must hold an AnimationDrawable, or this cast throws ClassCastException.
        AnimationDrawable arrowAnimation = (AnimationDrawable) arrowImage.getDrawable();
        arrowAnimation.start();
        // Must run before onResume registers batteryReceiver, or registerReceiver would get null.
        batteryLevelUpdater();
        phoneStateListener = new StateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Watches call state until onDestroy unregisters the listener.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Builds the receiver but does not register it. The order in onReceive matters: phase views
     * first, then the time-left text, then the battery drawable, and the trickle step last at
     * level 100.
     */
    private void batteryLevelUpdater() {
        batteryReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras default to -1, and the level stays -1 unless both values are
                // usable.
                int rawlevel = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                // AC and USB always count as charging. Wireless counts only above Jelly Bean. On
                // older releases no branch runs, so the charging flag keeps its previous value.
                int plugStatus = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                if (plugStatus == BatteryManager.BATTERY_PLUGGED_AC) {
                    batteryMask2.setVisibility(View.VISIBLE);
                    Battery_Main_Anim_Start();
                    charging = true;
                    timeLeftLabel.setText("Charging Left");
                } else if (plugStatus == BatteryManager.BATTERY_PLUGGED_USB) {
                    batteryMask2.setVisibility(View.VISIBLE);
                    Battery_Main_Anim_Start();
                    charging = true;
                    timeLeftLabel.setText("Charging Left");
                } else if (plugStatus == BatteryManager.BATTERY_PLUGGED_WIRELESS) {

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        batteryMask2.setVisibility(View.VISIBLE);
                        Battery_Main_Anim_Start();
                        charging = true;
                        timeLeftLabel.setText("Charging Left");
                    }
                } else {
                    // Any other plug value, including 0 when on battery or -1 when missing, is
                    // treated as discharging.
                    charging = false;
                    timeLeftLabel.setText("Time Left");
                    Battery_Main_Anim_Stop();
                    batteryMask2.setVisibility(View.GONE);
                }

                int level = -1;
                batteryLevel = -1;
                // Integer percent, rounded down: rawlevel 45 with scale 50 gives 90, and 199 of
                // 200 gives 99. A scale of 0 or below leaves -1.
                if (rawlevel >= 0 && scale > 0)
                    level = (rawlevel * 100) / scale;
                batteryLevel = level;
                // Uses the batteryLevel and charging fields set just above, so those fields must
                // be written first.
                battery_level_charging();
                Battery_Lefts(charging, level);
                Battery_Update_Main(level);
                // Level 99 does nothing extra here. battery_level_charging has already set the
                // trickle flag for it.
                if (level == 99) {

                } else if (level == 100) {
                    Trickle_Update(charging);

                }
            }
        };
    }

    /**
     * Builds the "HHh MMm" estimate into both timeLeftText and Utils.battery_left, then writes it
     * to timeLeftValue1. Charging uses 1.5 minutes per missing percent. Discharging uses a
     * per-percent rate adjusted for device settings.
     */
    public void Battery_Lefts(Boolean charging, int level) {
        int countdown = 0;
        int chargingcounter = 0;
        if (charging) {
            // At 100 percent while charging, nothing is computed and the previous timeLeftText is
            // shown again.
            if (level <= 99) {
                countdown = 100 - level;
                // Rounded half-up to whole minutes. Level 57 gives 43 times 1.5, which is 64.5,
                // then "65", shown as "01h 05m". Level -1 gives 151.5, then "152", shown as "02h
                // 32m".
                String chargeMinutes = String.format(Locale.US, "%.0f", 1.5 * countdown);
                chargingcounter = Integer.parseInt(chargeMinutes);
                if (chargingcounter >= 60) {

                    String hours = String.valueOf(chargingcounter / 60);
                    chargingcounter = chargingcounter % 60;
                    // An exact number of hours shows "00m". For example, level 20 gives 120
                    // minutes, shown as "02h 00m".
                    String minutes = String.valueOf(chargingcounter);
                    if (hours.length() == 1) {
                        hours = "0" + hours;
                    }
                    if (minutes.length() == 1) {
                        minutes = "0" + minutes;
                    }
                    Utils.battery_left = hours + "h " + minutes + "m";
                    timeLeftText = hours + "h " + minutes + "m";
                } else {
                    // Short estimates of 50 minutes or less get 10 minutes added. Level 99 gives
                    // 1.5, which rounds to "2", becomes 12, and shows as "00h 12m". Level 70 gives
                    // 45, which shows as "00h 55m".
                    if (Integer.valueOf(chargeMinutes) <= 50) {
                        chargeMinutes = String.valueOf((Integer.valueOf(chargeMinutes) + 10));
                    }
                    if (chargeMinutes.length() == 1) {
                        chargeMinutes = "0" + chargeMinutes;
                    }
                    Utils.battery_left = "00h " + chargeMinutes + "m";
                    timeLeftText = "00h " + chargeMinutes + "m";
                }

            }

        } else {
            if (charging) {

            } else {

                // Base rate is 14 minutes per percent above 20. It drops to 6.6 for 16–20, 7 for
                // 11–15, 3.8 for 6–10 and 3 for 5 or less. Level 8, for example, starts at 30.4
                // minutes.
                double minutesPerPercent = 14;
                double minutes1 = minutesPerPercent * level;
                if (level <= 15 && level > 10) {
                    minutesPerPercent = 7;
                    minutes1 = minutesPerPercent * level;
                } else if (level <= 20 && level > 15) {
                    minutesPerPercent = 6.6;
                    minutes1 = minutesPerPercent * level;
                } else if (level <= 10 && level > 5) {
                    minutesPerPercent = 3.8;
                    minutes1 = minutesPerPercent * level;
                } else if (level <= 5) {
                    minutesPerPercent = 3;
                    minutes1 = minutesPerPercent * level;
                }
                // An auto-brightness result of 1 adds minutes. The others below subtract, except
                // airplane mode above 20 percent, which adds 150. The bands are 6–10, 5 or less,
                // 11–20, and above 20.
                int AutoCheck = Battery_Left_Utils.AutoBrightnessCheck(this);
                if (AutoCheck == 1) {
                    double brightness = 0;
                    if (level <= 10 && level > 5) {
                        brightness = 2.5;
                        minutes1 = minutes1 + brightness;
                    } else if (level <= 5) {
                        brightness = 10;
                        minutes1 = minutes1 + brightness;
                    } else if (level <= 20 && level > 10) {
                        brightness = 50;
                        minutes1 = minutes1 + brightness;
                    } else {
                        brightness = 80;
                        minutes1 = minutes1 + brightness + 10;
                    }

                }
                // Wi-Fi, Bluetooth, GPS, mobile data and normal ringer mode each subtract a
                // band-dependent amount. Mobile data subtracts nothing at 5 percent or less.
                if (Battery_Left_Utils.WifiStatus(this)) {
                    double Wifi = 0;
                    if (level <= 10 && level > 5) {
                        Wifi = 3.5;
                        minutes1 = minutes1 - Wifi;
                    } else if (level <= 5) {
                        Wifi = 0.5;
                        minutes1 = minutes1 - Wifi;
                    } else if (level <= 20 && level > 10) {
                        Wifi = 4;
                        minutes1 = minutes1 - Wifi;
                    } else {
                        Wifi = 50;
                        minutes1 = minutes1 - Wifi;
                    }
                }
                if (Battery_Left_Utils.BluetoothStatus().isEnabled()) {
                    double blutooth = 0;
                    if (level <= 10 && level > 5) {
                        blutooth = 2.5;
                        minutes1 = minutes1 - blutooth;
                    } else if (level <= 5) {
                        blutooth = 0.5;
                        minutes1 = minutes1 - blutooth;
                    } else if (level <= 20 && level > 10) {
                        blutooth = 10;
                        minutes1 = minutes1 - blutooth;
                    } else {
                        blutooth = 30;
                        minutes1 = minutes1 - blutooth;
                    }
                }
                if (Battery_Left_Utils.GPSStatus(this).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    double gpsvalue = 0;
                    if (level <= 10 && level > 5) {
                        gpsvalue = 3.5;
                        minutes1 = minutes1 - gpsvalue;
                    } else if (level <= 5) {
                        gpsvalue = 0.5;
                        minutes1 = minutes1 - gpsvalue;
                    } else if (level <= 20 && level > 10) {
                        gpsvalue = 22;
                        minutes1 = minutes1 - gpsvalue;
                    } else {
                        gpsvalue = 107;
                        minutes1 = minutes1 - gpsvalue;
                    }
                }
                if (Battery_Left_Utils.isMobileDataEnable(this)) {
                    double mobiledata = 0;
                    if (level <= 10 && level > 5) {
                        mobiledata = 2.5;
                        minutes1 = minutes1 - mobiledata;
                    } else if (level <= 5) {

                    } else if (level <= 20 && level > 10) {
                        mobiledata = 32;
                        minutes1 = minutes1 - mobiledata;
                    } else {
                        mobiledata = 90;
                        minutes1 = minutes1 - mobiledata;
                    }
                }
                if (Battery_Left_Utils.AirPlaneModeStatus(this)) {
                    double airplane = 0;
                    if (level <= 10 && level > 5) {
                        airplane = 2.5;
                        minutes1 = minutes1 - airplane;
                    } else if (level <= 5) {
                        airplane = 0.5;
                        minutes1 = minutes1 - airplane;
                    } else if (level <= 20 && level > 10) {
                        airplane = 4;
                        minutes1 = minutes1 - airplane;
                    } else {
                        airplane = 150;
                        minutes1 = minutes1 + airplane;
                    }
                }
                // Only RINGER_MODE_NORMAL reduces the estimate. Silent and vibrate leave it
                // unchanged.
                if (Battery_Left_Utils.SoundModeStatus(this).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    double sound = 0;
                    if (level <= 10 && level > 5) {
                        sound = 2.0;
                        minutes1 = minutes1 - sound;
                    } else if (level <= 5) {
                        sound = 0.5;
                        minutes1 = minutes1 - sound;
                    } else if (level <= 20 && level > 10) {
                        sound = 12;
                        minutes1 = minutes1 - sound;
                    } else {
                        sound = 37;
                        minutes1 = minutes1 - sound;
                    }
                }
                // Drain values kept in Battery_Left_Utils apply at 20 percent and above. The
                // doubled counter applies only from 10 to 19.
                if (level >= 20) {
                    minutes1 = minutes1 - Battery_Left_Utils.timedrain - Battery_Left_Utils.heavyapp;
                }
                if (level >= 10) {
                    if (level < 20) {
                        minutes1 = minutes1 - (Battery_Left_Utils.counter * 2);
                    }
                }
                // Minutes become fractional hours with two decimals. 30.4 minutes gives 0.5066…,
                // formatted as "0.51", which becomes 51 times 60 / 100 = 30 minutes and shows as
                // "00h 30m".
                double hours = minutes1 / 60;
                int temp = 0;
                int minutes = 0;
                // Locale.US keeps the decimal point as ".", whatever the device language.
                String[] value = Battery_Left_Utils.size(String.format(Locale.US, "%.2f", hours));
                String min = null;
                String hrs = null;
                try {
                    if (!(value.length <= 1)) {
                        hrs = value[0];
                        min = value[1];
                        // value[1] is hundredths of an hour: "1.75" is 1 hour and 45 minutes.
                        minutes = Integer.parseInt(min) * 60 / 100;
                        min = String.valueOf(minutes);
                        temp = Integer.valueOf(hrs);
                    } else {
                        hrs = value[0];
                        min = "00";
                        minutes = 0;
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Minute parts of 60 or more would carry into hours; those read above stay
                    // under 60, so "1.75" is shown as "01h 45m".
                    if (minutes >= 60 && !(minutes == 0)) {

                        String hours2 = String.valueOf(minutes / 60);
                        minutes = minutes % 60;
                        temp = temp + Integer.valueOf(hours2);
                        Log.e("RemainingHours", String.valueOf(temp));
                        String minutes2 = String.valueOf(minutes);
                        hrs = String.valueOf(temp);
                        if (hrs.length() == 1) {
                            hrs = "0" + hrs;
                        }
                        if (minutes2.length() == 1) {
                            minutes2 = "0" + minutes2;
                        }
                        Log.e("RemainingMin", String.valueOf(minutes));
                        Utils.battery_left = hrs + "h " + minutes2 + "m";
                        timeLeftText = hrs + "h " + minutes2 + "m";
                    } else {
                        // Pads single digits, so hours 1 and minutes 5 give "01h 05m". If hrs or
                        // min is null here, the catch below leaves the previous text in place.
                        if (hrs.length() == 1) {
                            hrs = "0" + hrs;
                        }
                        if (min.length() == 1) {
                            min = "0" + min;
                        }
                        Utils.battery_left = hrs + "h " + min + "m";
                        timeLeftText = hrs + "h " + min + "m";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Runs on every path, including those that computed nothing, so the view always shows the
        // latest timeLeftText.
        timeLeftValue1.setText(timeLeftText);
        Main_Style.Main_Time_Left1(LockScreenActivity.this, timeLeftValue1);
    }

    /**
     * Chooses the charge phase from batteryLevel: up to 50 is fast, 51–99 is full (99 also opens
     * the trickle phase), and 100 is trickle or finished.
     */
    public void battery_level_charging() {

        if (charging) {
            timeLeftLabel.setText("Charging Left");
            if (batteryLevel <= 50) {

                // Level 50 and below, including -1 from a missing level, counts as the fast phase.
                showFastCharging();
                if (batteryLevel == 50) {

                }
            } else if (batteryLevel > 50 && batteryLevel <= 99) {

                // Tint 1 marks the fast phase as done while the full phase animates.
                showFullCharging();
                chargeCircleTint1.setColorFilter(getResources().getColor(R.color.blue_main));
                // Arms the trickle phase for the next level-100 broadcast. The flag is stored, so
                // it survives this activity being recreated.
                if (batteryLevel == 99) {
                    final Pref_DB db = new Pref_DB(getApplicationContext());
                    db.putBoolean("trickle_start", true);
                }
            } else if (batteryLevel == 100) {

                // Counter for this task only. Each scheduled task counts its own ticks but shares
                // trickleCountdown with the others.
                final int[] i = {0};
                final Pref_DB db = new Pref_DB(getApplicationContext());
                final Boolean val = db.getBoolean("trickle_start");
                // Always true here, because the outer branch already checked charging.
                if (charging) {
                    if (val) {
                        showTrickleCharging();
                        chargeCircleTint1.setColorFilter(getResources().getColor(R.color.blue_main));
                        chargeCircleTint2.setColorFilter(getResources().getColor(R.color.blue_main));
                        final Handler handler = new Handler();
                        // Creates the shared Timer only if none is running. Trickle_Update, called
                        // later for the same broadcast, reuses it.
                        if (trickleTimer == null) trickleTimer = new Timer();
                        TimerTask doAsynchronousTask = new TimerTask() {

                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    public void run() {
                                        try {
                                            // Same eleven-tick schedule as in Trickle_Update. This
                                            // task only counts down and changes the phase views
                                            // when it finishes.
                                            if (!(i[0] == 600000)) {
                                                i[0] = i[0] + 60000;
                                                if (String.valueOf(trickleCountdown).length() == 1) {
                                                    trickleCountdown = Integer.valueOf("0", trickleCountdown);
                                                }
                                                trickleCountdown = (trickleCountdown - 1);

                                            } else {
                                                // Finishing marks all three phases done, swaps the
                                                // time-left views, then clears the flag and cancels
                                                // the Timer once.
                                                showAllFinished();
                                                timeLeftLabel.setVisibility(View.INVISIBLE);
                                                timeLeftValue1.setVisibility(View.INVISIBLE);
                                                timeLeftValue2.setVisibility(View.VISIBLE);
                                                if (trickleTimer != null) {
                                                    db.putBoolean("trickle_start", false);
                                                    trickleTimer.cancel();
                                                    trickleTimer = null;
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        };

                        trickleTimer.schedule(doAsynchronousTask, 60000, 60000);

                    } else {
                        // At 100 percent with no trickle phase armed, the charge counts as
                        // finished at once.
                        showAllFinished();
                        timeLeftLabel.setVisibility(View.INVISIBLE);
                        timeLeftValue1.setVisibility(View.INVISIBLE);
                        timeLeftValue2.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Reached by values above 100. Only the time-left views are adjusted.
                timeLeftLabel.setVisibility(View.VISIBLE);
                timeLeftValue1.setVisibility(View.VISIBLE);
                timeLeftValue2.setVisibility(View.INVISIBLE);
            }
        } else {
            // Unplugging clears phase texts, animations, circle visibility and all three tints.
            resetChargeViews();
        }
    }

    /**
     * Starts the rotation on chargeCircle1 and hides the other two circles. It does not change
     * chargeCircle1's own visibility.
     */
    void showFastCharging() {
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        chargeCircle1.clearAnimation();
        chargeCircle1.setAnimation(rotation);
        fastChargeText.setText("Fast Charge\nOngoing");
        chargeCircle2.setVisibility(View.INVISIBLE);
        chargeCircle3.setVisibility(View.INVISIBLE);
    }

    /**
     * Marks the fast phase finished and moves the rotation to chargeCircle2.
     */
    void showFullCharging() {
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        chargeCircle2.clearAnimation();
        chargeCircle2.setAnimation(rotation);
        fastChargeText.setText("Fast Charge\nFinished");
        fullChargeText.setText("Full Charge\nOngoing");
        chargeCircle1.setVisibility(View.INVISIBLE);
        chargeCircle3.setVisibility(View.INVISIBLE);
    }

    /**
     * Marks fast and full phases finished and moves the rotation to chargeCircle3.
     */
    void showTrickleCharging() {
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        chargeCircle3.clearAnimation();
        chargeCircle3.setAnimation(rotation);
        fastChargeText.setText("Fast Charge\nFinished");
        fullChargeText.setText("Full Charge\nFinished");
        trickleChargeText.setText("Trickle Charge\nOngoing");
        chargeCircle1.setVisibility(View.INVISIBLE);
        chargeCircle2.setVisibility(View.INVISIBLE);
    }

    /**
     * Tints all three circles and hides them. No animation is cleared here, only visibility
     * changes.
     */
    void showAllFinished() {
        fastChargeText.setText("Fast Charge\nFinished");
        fullChargeText.setText("Full Charge\nFinished");
        trickleChargeText.setText("Trickle Charge\nFinished");
        chargeCircleTint1.setColorFilter(getResources().getColor(R.color.blue_main));
        chargeCircleTint2.setColorFilter(getResources().getColor(R.color.blue_main));
        chargeCircleTint3.setColorFilter(getResources().getColor(R.color.blue_main));
        chargeCircle3.setVisibility(View.INVISIBLE);
        chargeCircle1.setVisibility(View.INVISIBLE);
        chargeCircle2.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the plain phase labels. Removing the color filters undoes the tints set by the
     * phase methods.
     */
    void resetChargeViews() {
        fastChargeText.setText("Fast Charge");
        trickleChargeText.setText("Trickle Charge");
        fullChargeText.setText("Full Charge");
        chargeCircle1.clearAnimation();
        chargeCircle2.clearAnimation();
        chargeCircle3.clearAnimation();
        chargeCircle3.setVisibility(View.INVISIBLE);
        chargeCircle1.setVisibility(View.INVISIBLE);
        chargeCircle2.setVisibility(View.INVISIBLE);
        chargeCircleTint1.setColorFilter(null);
        chargeCircleTint2.setColorFilter(null);
        chargeCircleTint3.setColorFilter(null);
    }

}
