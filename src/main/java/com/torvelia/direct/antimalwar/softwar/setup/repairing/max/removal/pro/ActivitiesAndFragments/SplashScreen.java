/*
 * Plays a two-step intro and then hands off to MainActivity. The app name fades in first, and the
 * end of that fade reveals the description and fades it in. The end of the second fade starts
 * MainActivity and closes this screen. Each step is started from an animation listener, so the
 * order depends only on the animations ending, with no timers.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;

public class SplashScreen extends AppCompatActivity {
ImageView appIcon;
    TextView appNameText;
    TextView splashDescText;
    Button startButton;
    RelativeLayout buttonLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window changes come before setContentView because a window feature can no longer be
        // requested once content is set. The title bar is removed and the status bar hidden for
        // the whole splash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        appIcon=(ImageView)findViewById(R.id.appiconMain);
        appNameText=(TextView)findViewById(R.id.apname);
        splashDescText=(TextView)findViewById(R.id.splash_desc);
        buttonLayout=(RelativeLayout)findViewById(R.id.btnDiv);
        startButton=(Button)findViewById(R.id.btnStart);

        // anim and anim1 are separate loads of the same fade so each can carry its own listener.
        // If the description reused anim, its end would run the first listener again and restart
        // the description fade in a loop, never reaching MainActivity.
        final Animation anim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein);
        final Animation anim1= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein);
        final Animation anim2= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottomtop);


        appNameText.setVisibility(View.VISIBLE);
        appNameText.startAnimation(anim);
        // The listener is attached after the fade starts, but still inside onCreate before any
        // frame is drawn, so its end callback is not missed.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                splashDescText.setVisibility(View.VISIBLE);
                splashDescText.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent i=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(i);
                // finish removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }
}
