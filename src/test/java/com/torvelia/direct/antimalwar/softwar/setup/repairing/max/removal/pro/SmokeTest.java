package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.content.Intent;
import android.os.Looper;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.MainActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splash() {
        ActivityController<SplashScreen> c = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
