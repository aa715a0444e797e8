/*
 * Follows the app's launch chain the way a device would and reports the screen it ends on, as a
 * tool run by hand rather than an assertion test.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity, then whatever it
 * starts, until the main screen shows. Prints that screen and saves it as target/main-screen.png.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Each step builds the named activity with the intent that started it. It then lets 3
        // seconds of main-looper time pass so delayed starts, such as a splash timer, fire, and
        // follows the next recorded start. The loop ends when an activity starts nothing, leaving
        // activity on the last one shown.
        while (intent != null && intent.getComponent() != null) {
            System.out.println("Started " + intent.getComponent().getShortClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View screen = activity.getWindow().getDecorView();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        System.out.println("Tabs: " + tabs.getTabCount() + ", selected " + tabs.getSelectedTabPosition());
        ViewPager pager = screen.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the page whose left edge equals the pager's scroll offset is on screen; the
            // others lie off to the sides.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                print(pager.getChildAt(i), "  ");
            }
        }

        // Drawing into a bitmap needs GraphicsMode NATIVE, set on the class; the target directory
        // must already exist or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    /**
     * Prints a view tree with two more spaces per level and skips hidden views along with their
     * whole subtree. It lists only views that carry an id or text, but still walks the children of
     * the others.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
