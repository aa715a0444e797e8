/*
 * Runs a timed cooling screen: a fan rises, then spins while snow falls and the background fades
 * from red, and a worker thread counts the shown temperature down one degree every 2200 ms before
 * the screen switches to a completion sequence. Each stage starts from the end callback of the
 * stage before it, so the chain is fan rise, countdown, fan zoom-out, check mark and text, bottom
 * panel, then the suggestion cards sliding in. The worker thread only sleeps, writes a static
 * field and posts text updates to the main-thread handler, so view changes stay on the UI thread.
 * Two static fields record the starting temperature and that a cooled value was shown. onDestroy
 * stops the worker and drops its queued updates.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.jetradarmobile.snowfall.SnowfallView;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.AppTaskActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Adds;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.CardViewPreferences;

import java.text.DecimalFormat;

public class CoolingActivity extends AppCompatActivity {
    RelativeLayout  fanLayout,mainLayout,cardViewLayout,overlayLayout;
    ImageView fanImage,completeMarkImage;
    TextView coolingText,coolCompleteText,totalKilledText;
    Animation zoomInAnim,completeAnim,bottomTopAnim,shakeAnim,fanZoomOutAnim;
    float temperature;
    /**
     * Written by the countdown thread, off the UI thread, with the temperature it counts down
     * from.
     */
    public static float batteryTempAtStart=0;
    Toolbar toolbar;
    CardView screenLockCard,smartChargeCard,manageAppCard,boostCard;
    Button screenLockButton,smartChargeButton,manageAppButton,boostButton;
    LinearLayout bottomTopLayout;
    AdView bannerAdView;
    NativeExpressAdView largeAdView,mediumAdView;
    SnowfallView snowfallView;
    /**
     * Set to true by each temperature update the countdown shows. Nothing in this class resets it
     * to false.
     */
    public static boolean FLAG_BATTERY_COOLED=false;



    /**
     * Last stage of the sequence: slides the four suggestion cards in from the left, one after
     * another.
     */
    private void animateCards() {
        Animation centreAnim;
        int[] cardArr = {R.id.smart_charge_card,R.id.manage_app_card,R.id.boost_card, R.id.screen_lock_card};
        int delay=1;
        for (int idCard : cardArr) {
            // A fresh Animation is loaded for each card because each needs its own start offset.
            // One shared instance would give every card the last offset set.
            centreAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_center);
            centreAnim.setStartOffset(500 * delay++);
            // The cards slide in in array order at 500, 1000, 1500 and 2000 ms.
            findViewById(idCard).startAnimation(centreAnim);
        }
    }


    /**
     * Runs once the fan zoom-out ends. The check mark zooms in while the text shakes, and the
     * listeners below chain the remaining steps.
     */
    public void afterCoolingCompleteAnim() {
        completeMarkImage.setVisibility(View.VISIBLE);
        completeMarkImage.startAnimation(zoomInAnim);
        coolCompleteText.setText("Your CPU is Cool Down");
        coolCompleteText.setVisibility(View.VISIBLE);
        coolCompleteText.startAnimation(shakeAnim);

        // The listener is attached after startAnimation but in the same UI-thread pass, so it is
        // in place before the zoom-in can end.
        zoomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the mark has zoomed in, the text goes away, the mark plays its exit
                // animation and the bottom panel rises in.
                coolCompleteText.setVisibility(View.GONE);
                completeMarkImage.startAnimation(completeAnim);
                bottomTopLayout.setVisibility(View.VISIBLE);
                bottomTopLayout.startAnimation(bottomTopAnim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        completeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The card container is made visible before animateCards so that the cards being
                // animated can be seen.
                cardViewLayout.setVisibility(View.VISIBLE);
                totalKilledText.setText("Cpu Cooled");
                animateCards();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * Created when the activity is built on the main thread, so runnables posted to it run on the
     * UI thread and may touch views.
     */
    Handler handler=new Handler();
    /**
     * Assigned only when the fan's rise animation ends. It stays null if the activity is destroyed
     * earlier, which onDestroy checks for.
     */
    Thread countdownThread;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);
        toolbar=(Toolbar)findViewById(R.id.boost_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bottomTopLayout=(LinearLayout)findViewById(R.id.bottomTopLay);
        cardViewLayout=(RelativeLayout)findViewById(R.id.cardView_lay);
        overlayLayout=(RelativeLayout)findViewById(R.id.overlaymain_div);
        fanLayout=(RelativeLayout)findViewById(R.id.fan_div);
        mainLayout=(RelativeLayout)findViewById(R.id.main_div);
        fanImage=(ImageView)findViewById(R.id.fan_img);
        coolingText=(TextView)findViewById(R.id.cooling_txt);
        completeMarkImage=(ImageView)findViewById(R.id.complete_mark);
        coolCompleteText=(TextView)findViewById(R.id.cool_complete_txt);
        totalKilledText=(TextView)findViewById(R.id.total_killed_process);
        snowfallView=(SnowfallView)findViewById(R.id.snow_flake);

        // Read once here. The countdown reads HomeFragment.batteryTemp again on its own thread.
        temperature= HomeFragment.batteryTemp;
        // First stage: the fan rises into view. Everything after it starts from this animation's
        // end listener below.
        final Animation fanRotationAnim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_top_rotation);
        fanImage.setVisibility(View.VISIBLE);
        fanImage.startAnimation(fanRotationAnim);
        final Animation fanSpinAnim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_clockwise);
        fanZoomOutAnim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fan_zoom_out);
        shakeAnim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake);
        zoomInAnim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in_activity);
        completeAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottomtop_comlete);
        bottomTopAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottomtop);

        mediumAdView=(NativeExpressAdView)findViewById(R.id.NativeMedium);
        largeAdView=(NativeExpressAdView)findViewById(R.id.NativeLarge);
        bannerAdView=(AdView)findViewById(R.id.BannerAdd);

        Adds.BannerAdd(bannerAdView);
        Adds.NativeAddMedium(mediumAdView);
        Adds.NativeAddLarge(largeAdView);

        //card views
        smartChargeCard=(CardView)findViewById(R.id.smart_charge_card);
        screenLockCard=(CardView)findViewById(R.id.screen_lock_card);
        manageAppCard=(CardView)findViewById(R.id.manage_app_card);
        boostCard=(CardView)findViewById(R.id.boost_card);
        smartChargeButton=(Button)findViewById(R.id.enable_smart_charg_btn);
        screenLockButton=(Button)findViewById(R.id.enable_screen_lock_btn);
        boostButton=(Button)findViewById(R.id.boost_btn);
        manageAppButton=(Button)findViewById(R.id.manage_app_btn);

        // The two cards passed here are the same two that their own buttons hide below.
        CardViewPreferences.getCardPreference(getApplicationContext(),screenLockCard, smartChargeCard);

        manageAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent startManageApp=new Intent(getApplicationContext(), AppTaskActivity.class);
                startActivity(startManageApp);
            }
        });

        smartChargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the setting call returns, the card is hidden on this screen. The two cards
                // that open other screens stay visible.
                SettingsActivity.smartCharge(getApplicationContext());
                smartChargeCard.setVisibility(View.GONE);
            }
        });
        screenLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.screenLock(getApplicationContext());
                screenLockCard.setVisibility(View.GONE);
            }
        });

        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent boostIntent=new Intent(getApplicationContext(),BoostActivity.class);
               startActivity(boostIntent);
            }
        });


        fanRotationAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Second stage: snow appears and the fan starts spinning.
                snowfallView.setVisibility(View.VISIBLE);
                // Fill-after keeps the fan at its final spun angle when the spin ends, until
                // clearAnimation removes it later.
                fanSpinAnim.setFillAfter(true);
                fanImage.startAnimation(fanSpinAnim);
                ObjectAnimator colorFade = ObjectAnimator.ofObject(mainLayout, "backgroundColor", new ArgbEvaluator(),
                        getApplicationContext().getResources().getColor(R.color.redColor),
                        getApplicationContext().getResources().getColor(R.color.Colorbtn));
                // The colour runs from red at 0.3 s to the button colour at 10.3 s, while the
                // countdown is still running.
                colorFade.setDuration(10000);
                colorFade.setStartDelay(300);
                colorFade.start();

                countdownThread=new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // With 38.7 the loop starts at 38 and runs while the value is at least
                        // 33.7, showing 38 down to 34, five steps. With exactly 38.0 it shows 38
                        // down to 33, six steps.
                        batteryTempAtStart=HomeFragment.batteryTemp;
                        // count the shown temperature down by 5 degrees
                        for(int currentTemp=(int)batteryTempAtStart;currentTemp>=batteryTempAtStart-5;currentTemp--){
                           // A final copy is needed because the posted runnable captures the
                           // value, and currentTemp keeps changing.
                           final int displayedTemp=currentTemp;
                            // Each value is posted first and the thread sleeps afterwards. The
                            // last value therefore stays on screen for 2200 ms before the
                            // zoom-out, and five steps take 11 s in all.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The pattern applied to an int prints no decimals, so 37
                                    // shows as "37°C".
                                    DecimalFormat df=new DecimalFormat("##.##");
                                    coolingText.setText(df.format(displayedTemp)+"\u00b0"+"C");
                                    FLAG_BATTERY_COOLED=true;
                                }
                            });
                            try {
                                // If the interrupt arrives while the thread is posting rather than
                                // sleeping, the interrupt flag stays set and this sleep throws at
                                // once, so the thread still exits.
                                Thread.sleep(2200);
                            } catch (InterruptedException e) {
                                // onDestroy interrupts the countdown: the screen is gone.
                                return;
                            }
                        }
                        // Reached only when the loop finishes without an interrupt. It hands the
                        // zoom-out stage back to the UI thread.
                        CoolingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the filled spin first lets the zoom-out start from the
                                // view's own state rather than the held spin angle.
                                fanImage.clearAnimation();
                                fanImage.startAnimation(fanZoomOutAnim);

                                fanZoomOutAnim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The main layout is swapped for the overlay before the
                                        // completion animations run in it.
                                        mainLayout.setVisibility(View.GONE);
                                        overlayLayout.setVisibility(View.VISIBLE);
                                        afterCoolingCompleteAnim();
                                    }
                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        });

                    }
                });
                countdownThread.start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends the worker at its next sleep, so the zoom-out and completion stages
        // never start after the screen is gone.
        if(countdownThread!=null) countdownThread.interrupt();
        // The null token removes every callback and message on this handler, including temperature
        // updates that are queued but have not run yet.
        handler.removeCallbacksAndMessages(null);
    }
}
