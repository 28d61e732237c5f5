/*
 * Slows only programmatic smooth scrolls. smoothScrollToPosition builds a LinearSmoothScroller
 * that takes more time per pixel and starts it. All other scrolling keeps LinearLayoutManager's
 * behaviour.
 */
package net.allavia.easyprojects.widgets;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager whose smoothScrollToPosition moves at a quarter of the default
 * speed.
 */
public class SlowScrollLayoutManager extends LinearLayoutManager {

    // LinearSmoothScroller's default is 25 ms per inch.
    private static final float MILLISECONDS_PER_INCH = 100f;

    public SlowScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The time per pixel is milliseconds per inch divided by pixels per inch. At 440
                // dpi this is 100/440, about 0.23 ms per pixel, four times the default of 25/440.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
