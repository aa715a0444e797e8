/*
 * Shows a cache-cleaning result screen in stages. onCreate starts pulse and particle animations,
 * then a background thread posts a pair of installed-app icons to the UI thread about once a
 * second. When the icons run out, the scan views are cleared and an overlay slides across. Each
 * later stage starts from the previous animation's end callback: the overlay reveals the check
 * mark, its zoom brings up the bottom panel and the mark's completion animation, and that in turn
 * shows the toolbar, the cleaned size and the suggestion cards. onDestroy stops the icon loop and
 * drops posts still queued.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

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

import com.google.android.gms.ads.NativeExpressAdView;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.AppTaskActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Models.ListInstalledAppModel;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Adds;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.CardViewPreferences;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Utils;

import java.util.ArrayList;

public class SystemCacheActivity extends AppCompatActivity {
    Toolbar toolbar;

    RelativeLayout mainDiv, overlayMainDiv, overlayTopDiv, cardViewLayout;
    LinearLayout bottomTopLayout;
    TextView totalCacheText;


    Button enableSmartChargeBtn, enableScreenLockBtn, boostBtn, manageAppBtn;
    /**
     * installedApps is filled in onCreate before the threads start, and is read by index from the
     * UI-thread runnables the icon loop posts.
     */
    ArrayList<ListInstalledAppModel> installedApps;

    Animation zoomInAnim, bottomTopAnim, completeAnim;

    CardView smartChargeCard, screenLockCard, manageAppCard, boostCard;

    private ImageView first_left;
    private ImageView second_left;
    private ImageView third_left;
    private ImageView first_right;
    private ImageView second_right;
    private ImageView third_right;

    private ImageView app_icon_left;
    private ImageView app_icon_right;
    Thread iconThread;
    Thread animThread;
    int currentIndex;
    private ImageView complete_mark;

    /**
     * Created while the activity is constructed on the main thread, so this Handler runs its posts
     * on the UI thread; onDestroy passes null to remove every pending post at once.
     */
    Handler handler = new Handler();

    NativeExpressAdView nativeMediumAd, nativeLargeAd;


    /**
     * Hooks the check mark's zoom, which the caller has just started, to the next stage. When the
     * zoom ends, the bottom panel slides up and the mark plays completeAnim; when that ends, the
     * toolbar, the cleaned size and the cards appear. Both listeners are set in the same UI-thread
     * callback that started their animation, before a frame is drawn, so no end event is lost.
     */
    private void bottomTopDiv() {
        zoomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomTopLayout.setVisibility(View.VISIBLE);
                bottomTopLayout.startAnimation(bottomTopAnim);

                complete_mark.startAnimation(completeAnim);
                completeAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        toolbar.setVisibility(View.VISIBLE);

                        totalCacheText.setVisibility(View.VISIBLE);
                        // packageSize is read from CacheScanningActivity's static field at the
                        // moment this animation ends, so the text shows whatever value it holds
                        // then.
                        totalCacheText.setText(Utils.humanReadableByteCount(CacheScanningActivity.packageSize, true)+ "\nCache Cleaned");


                        // The cards only become visible here, and animateCards then slides them in.
                        cardViewLayout.setVisibility(View.VISIBLE);
                        animateCards();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the four cards in one after another. Each card gets its own loaded animation because
     * the start offset belongs to the animation object. With delay 1 to 4 the offsets are 500,
     * 1000, 1500 and 2000 ms, so smart charge moves first and screen lock last.
     */
    private void animateCards() {
        int[] cardViewId = {R.id.smart_charge_card, R.id.manage_app_card, R.id.boost_card, R.id.screen_lock_card};
        for (int delay = 1; delay <= cardViewId.length; ++delay) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_center);
            animation.setStartOffset(delay * 500);
            findViewById(cardViewId[delay - 1]).startAnimation(animation);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_cache);
        nativeMediumAd=(NativeExpressAdView)findViewById(R.id.NativeMedium);
        nativeLargeAd=(NativeExpressAdView)findViewById(R.id.NativeLarge);
        // Both ad views are handed to Adds right after the layout is set, before any animation
        // starts.
        Adds.NativeAddMedium(nativeMediumAd);
        Adds.NativeAddLarge(nativeLargeAd);

        installedApps = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.cache_clean_toolbar);
        // Closing from the toolbar finishes the activity, and onDestroy then stops the icon loop.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The same list object is passed here and later read by the icon loop, so it must hold the
        // apps before iconThread starts at the end of onCreate.
        AntiVirusMainActivity.initListInstalledApps(getApplicationContext(),installedApps);
        mainDiv = (RelativeLayout) findViewById(R.id.main_div);
        overlayMainDiv = (RelativeLayout) findViewById(R.id.overlaymain_div);
        overlayTopDiv = (RelativeLayout) findViewById(R.id.overlayTop);
        bottomTopLayout = (LinearLayout) findViewById(R.id.bottomTopLay);


        totalCacheText = (TextView) findViewById(R.id.total_cache_cleaned);
        ////////////////////////////////////Animation Start Here//////////////////////////////////////
        final Animation topLeftToCenterAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_left_to_center);
        final Animation topRightToCenterAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_right_to_center);
        final Animation centerToBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.center_to_bottom);
        final Animation secondRightToBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.second_right_to_bottom);
        final Animation secondLeftToBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.second_left_to_bottom);
        final Animation thirdLeftToBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.third_left_to_bottom);
        final Animation pulseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
        final Animation leftToBottomAppAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_bootom_app);
        final Animation rightToBottomAppAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_bottom_app);
        final Animation topBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.topbottom);
        zoomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        bottomTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop);
        completeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop_comlete);

        // The pulse and the six particle slides started here are cleared and cancelled together
        // once the icon loop ends.
        mainDiv.startAnimation(pulseAnim);

        first_left = (ImageView) findViewById(R.id.first_left);
        second_left = (ImageView) findViewById(R.id.second_left);
        third_left = (ImageView) findViewById(R.id.third_left);

        first_left.startAnimation(topLeftToCenterAnim);

        first_right = (ImageView) findViewById(R.id.first_right);
        second_right = (ImageView) findViewById(R.id.second_right);
        third_right = (ImageView) findViewById(R.id.third_right);

        complete_mark = (ImageView) findViewById(R.id.complete_mark);


        first_right.startAnimation(topRightToCenterAnim);
        second_left.startAnimation(secondLeftToBottomAnim);
        third_left.startAnimation(thirdLeftToBottomAnim);
        second_right.startAnimation(secondRightToBottomAnim);
        third_right.startAnimation(centerToBottomAnim);




        app_icon_left = (ImageView) findViewById(R.id.app_icon_left);
        app_icon_right = (ImageView) findViewById(R.id.app_icon_right);

        cardViewLayout = (RelativeLayout) findViewById(R.id.cardView_lay);
        smartChargeCard = (CardView) findViewById(R.id.smart_charge_card);
        screenLockCard = (CardView) findViewById(R.id.screen_lock_card);
        manageAppCard = (CardView) findViewById(R.id.manage_app_card);
        boostCard = (CardView) findViewById(R.id.boost_card);
        enableSmartChargeBtn = (Button) findViewById(R.id.enable_smart_charg_btn);
        enableScreenLockBtn = (Button) findViewById(R.id.enable_screen_lock_btn);
        boostBtn = (Button) findViewById(R.id.boost_btn);
        manageAppBtn = (Button) findViewById(R.id.manage_app_btn);

        // Only the screen lock and smart charge cards go to CardViewPreferences, the same two that
        // the enable buttons below hide.
        CardViewPreferences.getCardPreference(getApplicationContext(), screenLockCard, smartChargeCard);


        manageAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AppTaskActivity.class);
                startActivity(intent);
            }
        });

        enableSmartChargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the setting is switched on, GONE removes the card from the layout so the
                // remaining cards close the gap.
                SettingsActivity.smartCharge(getApplicationContext());
                smartChargeCard.setVisibility(View.GONE);
            }
        });
        enableScreenLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.screenLock(getApplicationContext());
                screenLockCard.setVisibility(View.GONE);
            }
        });
        boostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BoostActivity.class);
                startActivity(intent);
            }
        });
        // The outer thread only creates and starts animThread, so animThread can still be null if
        // the activity is destroyed first; onDestroy checks for that.
        iconThread = (new Thread(new Runnable() {
            @Override
            public void run() {
                animThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs size/2 + 1 passes, about 1 s each, while index i+2 is in the
                        // list. For example, 10 apps gives i = 0..5, which is 6 passes and roughly
                        // 6 s; 4 apps give 2 passes and 2 apps none. Each pass shows two icons, at
                        // indices i+1 and i+2.
                        for (int i = 0; i <= installedApps.size() / 2 && i + 2 < installedApps.size(); i++) {
                            currentIndex = i;
                            final int index = i;
                            // Views may only be touched on the UI thread, so each pass posts its
                            // icon swap through handler instead of setting the icons here.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // index is this pass's own copy, so a late run still shows
                                    // the icons of its pass.
                                    int a = index + 1;
                                    // a is index+1 and a+1 is index+2; the loop's i+2 < size test
                                    // keeps both inside the list.
                                    app_icon_left.setImageDrawable(installedApps.get(a).getIcon());
                                    app_icon_left.startAnimation(leftToBottomAppAnim);
                                    app_icon_right.setImageDrawable(installedApps.get(a + 1).getIcon());
                                    app_icon_right.startAnimation(rightToBottomAppAnim);
                                }
                            });
                            try {
                                // Sleeping after the post, not before, shows the first pair at
                                // once and puts each pause between two pairs.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // onDestroy interrupts the loop: the screen is gone.
                                return;
                            }
                        }
                        // Reached only when the loop runs out, not after an interrupt; the
                        // clean-up touches views, so it is sent to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The overlay's listener is set further down in this same
                                // runnable, before any frame runs, so its end still starts the
                                // check-mark stage.
                                overlayTopDiv.startAnimation(topBottomAnim);
                                overlayTopDiv.setVisibility(View.VISIBLE);

                                // Each view's animation is cleared and each animation cancelled
                                // before mainDiv is hidden, so the scan effects stop together with
                                // it.
                                mainDiv.clearAnimation();
                                first_left.clearAnimation();
                                second_left.clearAnimation();
                                third_left.clearAnimation();
                                first_right.clearAnimation();
                                second_right.clearAnimation();
                                third_right.clearAnimation();

                                app_icon_right.clearAnimation();
                                app_icon_left.clearAnimation();




                                pulseAnim.cancel();
                                topLeftToCenterAnim.cancel();
                                topRightToCenterAnim.cancel();
                                centerToBottomAnim.cancel();
                                leftToBottomAppAnim.cancel();
                                rightToBottomAppAnim.cancel();
                                secondRightToBottomAnim.cancel();
                                thirdLeftToBottomAnim.cancel();
                                secondLeftToBottomAnim.cancel();

                                mainDiv.setVisibility(View.GONE);


                                topBottomAnim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The sliding overlay is removed once its animation ends,
                                        // and overlayMainDiv is shown in its place.
                                        overlayTopDiv.setVisibility(View.GONE);

                                        overlayMainDiv.setVisibility(View.VISIBLE);

                                        complete_mark.setVisibility(View.VISIBLE);
                                        // bottomTopDiv attaches the zoom's listener right after
                                        // this start; it must be called here, since every
                                        // remaining result stage hangs off that listener.
                                        complete_mark.startAnimation(zoomInAnim);

                                        bottomTopDiv();


                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                            }
                        });


                    }
                });
                animThread.start();


            }
        }));

        iconThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt ends the icon loop at its sleep, which returns before the overlay stage.
        // Removing all handler posts drops icon swaps still queued.
        if (animThread != null) {
            animThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
