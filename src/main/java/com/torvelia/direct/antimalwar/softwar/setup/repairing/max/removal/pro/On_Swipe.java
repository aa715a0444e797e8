/*
 * A touch listener that feeds every event to a GestureDetector and reports only right swipes;
 * subclasses override onSwipeRight to act on them.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onSwipeRight on a mostly horizontal fling to the right.
 */
public class On_Swipe implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;
    private final GestureDetector gestureDetector;

    public On_Swipe(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                // Needs more than 100 px of rightward travel, more horizontal than vertical
                // travel, and more than 100 px/s. For example, dx 150 and dy 40 at 300 px/s fires;
                // dx 80 does not.
                if (dx > SWIPE_DISTANCE && Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && velocityX > SWIPE_VELOCITY) {
                    onSwipeRight();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onSwipeRight() {
    }
}
