// Stand-in for the PullToRefreshView library view (not served by a registry): hands on to the
// support library's SwipeRefreshLayout under the names the app calls.
package lumenghz.com.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Refreshing shows SwipeRefreshLayout's circular spinner rather than the library's own drawn pull
 * animation.
 */
public class PullToRefreshView extends SwipeRefreshLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
