/*
 * A base activity that wraps its content so it can be swiped closed.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.support.v7.app.AppCompatActivity;

/**
 * An activity whose content sits in a SwipeBackLayout, so it can be dragged away to close.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    public void setContentView(int layoutResID) {
        swipeBackLayout = new SwipeBackLayout(this);
        // Inflates straight into the wrapper, so the layout becomes its only child.
        getLayoutInflater().inflate(layoutResID, swipeBackLayout);
        super.setContentView(swipeBackLayout);
    }

    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
        // Call this only after setContentView, which creates swipeBackLayout.
        swipeBackLayout.setDragEdge(dragEdge);
    }
}
