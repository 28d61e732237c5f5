package net.allavia.easyprojects.adapters.kanban;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Scrolls a kanban list or board step by step while a dragged card is held near an edge. The
 * listener does the scrolling; the scroller only says by how much, until it is stopped.
 */
public class AutoScroller {

    /**
     * POSITION scrolls by pixels every frame; COLUMN moves one column at a time.
     */
    public enum AutoScrollMode {
        POSITION, COLUMN
    }

    /**
     * The way the content moves: UP brings in what is below (positive dy, or the next column),
     * DOWN what is above (negative dy, or the previous column).
     */
    public enum ScrollDirection {
        UP, DOWN
    }

    public interface AutoScrollListener {
        void onAutoScrollPositionBy(int dx, int dy);

        void onAutoScrollColumnBy(int columns);
    }

    private static final int SCROLL_SPEED_DP = 8;
    private static final long POSITION_STEP_DELAY_MS = 12;
    private static final long COLUMN_STEP_DELAY_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AutoScrollListener mListener;
    private final int mScrollSpeed;
    private AutoScrollMode mAutoScrollMode = AutoScrollMode.POSITION;
    private ScrollDirection mDirection;
    private boolean mIsAutoScrolling;

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (!mIsAutoScrolling) {
                return;
            }
            int sign = mDirection == ScrollDirection.UP ? 1 : -1;
            if (mAutoScrollMode == AutoScrollMode.COLUMN) {
                mListener.onAutoScrollColumnBy(sign);
            } else {
                mListener.onAutoScrollPositionBy(0, sign * mScrollSpeed);
            }
            // The listener may have stopped the scroll from inside the callback.
            if (mIsAutoScrolling) {
                mHandler.postDelayed(this, stepDelay());
            }
        }
    };

    public AutoScroller(Context context, AutoScrollListener listener) {
        mListener = listener;
        mScrollSpeed = Math.round(SCROLL_SPEED_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setAutoScrollMode(AutoScrollMode autoScrollMode) {
        mAutoScrollMode = autoScrollMode;
    }

    public boolean isAutoScrolling() {
        return mIsAutoScrolling;
    }

    /**
     * Called on every move of the dragged card: an already running scroll only takes the new
     * direction and keeps its pace.
     */
    public void startAutoScroll(ScrollDirection direction) {
        mDirection = direction;
        if (!mIsAutoScrolling) {
            mIsAutoScrolling = true;
            mHandler.postDelayed(mScrollStep, stepDelay());
        }
    }

    public void stopAutoScroll() {
        mIsAutoScrolling = false;
        mHandler.removeCallbacks(mScrollStep);
    }

    private long stepDelay() {
        return mAutoScrollMode == AutoScrollMode.COLUMN ? COLUMN_STEP_DELAY_MS : POSITION_STEP_DELAY_MS;
    }
}
