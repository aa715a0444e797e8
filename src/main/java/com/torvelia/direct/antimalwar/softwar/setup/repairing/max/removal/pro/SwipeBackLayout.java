/*
 * Uses a ViewDragHelper to move the first child horizontally. Touch events pass through the
 * helper, and after release computeScroll drives the settle animation frame by frame.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. Once a drag edge is set, the content can be dragged away from that
 * edge; let go past a third of the width it finishes the activity, else it settles back.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Only LEFT exists, and setDragEdge enables left-edge tracking.
     */
    public enum DragEdge {
        LEFT
    }

    private final Activity activity;
    private final ViewDragHelper dragHelper;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only a drag that starts at the edge moves the content.
                return false;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                // The first child is the content that SwipeBackActivity inflated.
                dragHelper.captureChildView(getChildAt(0), pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between 0 and the layout width. With a width of 1080, a left
                // of -20 becomes 0 and 1200 becomes 1080.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // With a width of 1080 the threshold is 360: released at 400, the activity
                // finishes; released at 300, the content slides back to 0.
                if (child.getLeft() > getWidth() / 3) {
                    SwipeBackLayout.this.activity.finish();
                } else if (dragHelper.settleCapturedViewAt(0, 0)) {
                    ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
                }
            }
        });
    }

    public void setDragEdge(DragEdge dragEdge) {
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the move and up events coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing each frame until the settle animation ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
