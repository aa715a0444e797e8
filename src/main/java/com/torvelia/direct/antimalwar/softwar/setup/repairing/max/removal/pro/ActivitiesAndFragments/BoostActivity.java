/*
 * Runs a RAM-boost screen that plays intro animations, cleans memory, then shows follow-up
 * suggestion cards. onCreate binds views, loads three ads, hides the boost card and wires the
 * smart-charge, screen-lock and manage-app buttons. After 6.7 s it calls Execute, which prepares
 * Utils.pmanager (directly or in an AsyncTask) and then runs SysRamCleanTask through executeNext.
 * That task's callback measures used RAM before and after and reports the freed amount plus the
 * size of Utils.pmanager. At the same moment the overlay replaces the main view and three chained
 * animations lead to animateCards and an interstitial ad.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.AppTaskActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ProcessManager.ProcessManager;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ProcessManager.SysRamCleanTask;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.callback.ICleanCallback;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Adds;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.CardViewPreferences;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Utils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class BoostActivity extends AppCompatActivity {

    /**
     * Used RAM (capacity minus free) measured when the clean finishes. It is static, so every
     * instance of this activity writes the same value.
     */
    public static long ram;
    Button enableScreenLockButton, enableSmartChargeButton, manageAppButton, boostButton;
    NativeExpressAdView nativeMediumAd, nativeLargeAd;
    AdView bannerAd;
    GifImageView boosterGif;
    ImageView completeMark;
    LinearLayout bottomTopLayout;
    Toolbar toolbar;
    TextView totalKilledText;
    RelativeLayout mainDiv, overlayMainDiv, cardViewLayout;
    CardView smartChargeCard, screenLockCard, manageAppCard, boostCard;


    /**
     * Created during field initialisation of the activity, so it is bound to the main thread's
     * looper.
     */
    Handler handler = new Handler();
    /**
     * Filled in onBegin and subtracted from the after-clean usage in onFinish to get the amount
     * freed.
     */
    long memoryUsedBeforeBoost = 0;

    /**
     * Execute calls this only after Utils.pmanager has been prepared, because onFinish reads that
     * list's size.
     */
    private void executeNext() {

        new SysRamCleanTask(new ICleanCallback() {

            @Override
            public void onBegin() {
                // Usage is total capacity minus free RAM. For example, a 3000 MB capacity with
                // 1200 MB free gives 1800 MB used.
                memoryUsedBeforeBoost = Utils.RAM_Capacity(getApplicationContext()) - Utils.free_RAM(getApplicationContext());
            }

            @Override
            public void onProgress() {

            }

            @Override
            public void onFinish() {

                // Freed memory is the before value minus this after value. For example, 1800 MB
                // before and 1500 MB after shows 300 MB in the toast.
                ram = Utils.RAM_Capacity(getApplicationContext()) - Utils.free_RAM(getApplicationContext());
                Toast.makeText(getApplicationContext(), "RAM FREE" + Utils.formatShortFileSize(getApplicationContext(), memoryUsedBeforeBoost - ram)
                        + "\nApps Killed:" + Utils.pmanager.size(), Toast.LENGTH_LONG).show();
                // The shown count is the size of Utils.pmanager as it was set before the clean
                // ran.
                totalKilledText.setText("\nApps Killed:" + Utils.pmanager.size());

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                    }
                }, 15 * 1000);

            }
        }, getApplicationContext()).execute();
    }

    /**
     * Each card gets its own freshly loaded animation, since setStartOffset changes the Animation
     * object. The offset grows by 500 ms per card: smart charge at 500, manage app at 1000, boost
     * at 1500 and screen lock at 2000. The loop counter i, not the loop variable, picks the id.
     */
    private void animateCards() {
        int[] cardList = {R.id.smart_charge_card, R.id.manage_app_card, R.id.boost_card, R.id.screen_lock_card};
        int i = 1;
        for (int card : cardList) {
            Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_center);
            fadeOut.setStartOffset(i * 500);
            findViewById(cardList[i - 1]).startAnimation(fadeOut);

            i++;
        }

        // startAnimation only schedules the animations, so the interstitial is requested as soon
        // as the cards are queued, not after they finish.
        Adds.InterstitialAdd(getApplicationContext());
    }

    /**
     * Utils.getVersion picks the branch. The true branch calls kitkat_runningprocess on the
     * calling thread, here the UI thread. Otherwise ProcessManager.getRunningApps runs in the
     * background and the result comes back on the main thread in onPostExecute. In both branches
     * executeNext runs last.
     */
    public void Execute() {

        if (Utils.getVersion()) {
            Utils.kitkat_runningprocess(getApplicationContext());
            executeNext();
        } else {
            new AsyncTask<Void, Void, List<ProcessManager.Process>>() {

                @Override
                protected List<ProcessManager.Process> doInBackground(Void... params) {
                    return ProcessManager.getRunningApps();
                }

                @Override
                protected void onPostExecute(List<ProcessManager.Process> processes) {
                    onRunningAppsLoaded(processes);
                }

                // Stores the list in the shared static Utils.pmanager before cleaning starts, so
                // the finish callback can count it.
                protected void onRunningAppsLoaded(List<ProcessManager.Process> processes) {
                    Utils.pmanager = processes;
                    executeNext();

                }

            }.execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        toolbar = (Toolbar) findViewById(R.id.boost_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        completeMark = (ImageView) findViewById(R.id.complete_mark);
        bottomTopLayout = (LinearLayout) findViewById(R.id.bottomTopLay);
        mainDiv = (RelativeLayout) findViewById(R.id.mainDiv);
        overlayMainDiv = (RelativeLayout) findViewById(R.id.overlaymain_div);
        cardViewLayout = (RelativeLayout) findViewById(R.id.cardView_lay);
        totalKilledText = (TextView) findViewById(R.id.total_killed_process);
        boosterGif = (GifImageView) findViewById(R.id.booster_gif);
        smartChargeCard = (CardView) findViewById(R.id.smart_charge_card);
        screenLockCard = (CardView) findViewById(R.id.screen_lock_card);
        manageAppCard = (CardView) findViewById(R.id.manage_app_card);
        boostCard = (CardView) findViewById(R.id.boost_card);

        enableSmartChargeButton = (Button) findViewById(R.id.enable_smart_charg_btn);
        enableScreenLockButton = (Button) findViewById(R.id.enable_screen_lock_btn);
        boostButton = (Button) findViewById(R.id.boost_btn);
        manageAppButton = (Button) findViewById(R.id.manage_app_btn);

        // The boost card stays GONE here, though animateCards still animates it by id.
        boostCard.setVisibility(View.GONE);

        CardViewPreferences.getCardPreference(getApplicationContext(), screenLockCard, smartChargeCard);

        manageAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AppTaskActivity.class);
                startActivity(intent);
            }
        });

        enableSmartChargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the feature is switched on through SettingsActivity, its card is hidden so
                // this screen stops offering it.
                SettingsActivity.smartCharge(getApplicationContext());
                smartChargeCard.setVisibility(View.GONE);
            }
        });

        enableScreenLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.screenLock(getApplicationContext());
                screenLockCard.setVisibility(View.GONE);
            }
        });

        nativeMediumAd = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        nativeLargeAd = (NativeExpressAdView) findViewById(R.id.NativeLarge);
        bannerAd = (AdView) findViewById(R.id.BannerAdd);

        Adds.BannerAdd(bannerAd);
        Adds.NativeAddMedium(nativeMediumAd);
        Adds.NativeAddLarge(nativeLargeAd);

        // Loaded once and declared final so the delayed runnable and the listeners below can use
        // them. They play in order: zoomInAnim, then completeAnim alongside bottomTopAnim.
        final Animation bottomTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop);
        final Animation zoomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        final Animation completeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop_comlete);

        // After 6700 ms the clean starts and the overlay with the check mark replaces mainDiv. The
        // delayed Handler posts from the main thread, so runOnUiThread runs its block right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Execute();
                        mainDiv.setVisibility(View.GONE);
                        overlayMainDiv.setVisibility(View.VISIBLE);
                        completeMark.setVisibility(View.VISIBLE);
                        completeMark.startAnimation(zoomInAnim);
                        // The listener is attached just after startAnimation. This still works
                        // because the animation only begins when the next frame is drawn.
                        zoomInAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // When the zoom ends, the check mark switches to the completion
                                // animation and the bottom layout slides up at the same time.
                                completeMark.startAnimation(completeAnim);
                                bottomTopLayout.setVisibility(View.VISIBLE);
                                bottomTopLayout.startAnimation(bottomTopAnim);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                });
            }
        }, 6700);

        // Attached during onCreate, well before completeAnim first plays after the delay and the
        // zoom. When it ends, the card layout becomes visible and the staggered card entrance
        // begins.
        completeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardViewLayout.setVisibility(View.VISIBLE);
                animateCards();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
