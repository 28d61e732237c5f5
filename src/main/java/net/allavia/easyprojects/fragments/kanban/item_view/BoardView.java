/*
 * Shows a kanban board as a horizontal row of columns, each a vertical wrapper holding a title
 * header and a DragRecyclerView of cards, and lets the user pan it, zoom it between scale levels
 * and drag cards between columns. Touches go first through onInterceptTouchEvent, which picks a
 * column swipe, a free pan in zoomed-out mode or an ongoing card drag, and then through
 * onTouchEvent, which scrolls, flings, snaps to a column or feeds drag positions to the column
 * under the finger. Zoom is applied as scaleX/scaleY on the single root child with its pivot at
 * 0,0, so scroll offsets are in scaled pixels and list coordinates are scroll plus touch divided
 * by mScaleFactor. Data enters through setNewData or updateData, which rebuild the columns and
 * then apply an InitState saved for the project. Single taps are delayed by DelayClick so that a
 * second tap can turn into a zoom instead, and the static scale fields are shared by every
 * instance.
 */
package net.allavia.easyprojects.fragments.kanban.item_view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.adapters.kanban.AutoScroller;
import net.allavia.easyprojects.adapters.kanban.CardAdapter;
import net.allavia.easyprojects.adapters.kanban.DragRecyclerViewAdapter;
import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.fragments.kanban.utils.KanbanSizeUtil;
import net.allavia.easyprojects.fragments.kanban.utils.RecyclerViewUtil;
import net.allavia.easyprojects.fragments.kanban.utils.ScaleLevelsBoard;
import net.allavia.easyprojects.model.kanban.Board;
import net.allavia.easyprojects.model.kanban.Status;
import net.allavia.easyprojects.model.kanban.Task;
import net.allavia.easyprojects.model.kanban.TaskType;
import net.allavia.easyprojects.repository.SharedPreferencesRepository;
import net.allavia.easyprojects.utils.FontManager;

public class BoardView extends FrameLayout implements AutoScroller.AutoScrollListener {

    /**
     * Length in milliseconds of the Scroller animation that snaps the board to a column in
     * scrollToColumn.
     */
    private static final int DURATION_SCROLL_ANIMATION = 150;
    /**
     * Length in milliseconds of the zoom AnimatorSet and of each of its scale, X scroll and Y
     * scroll animators.
     */
    private static final int DURATION_SCALE_ANIMATION = 500;

    /**
     * Previous touch point, used to compute move deltas; onInterceptTouchEvent moves it forward
     * only once a move passes the slop, while onTouchEvent moves it on every move.
     */
    private float mLastTouchX;
    private float mLastTouchY;

    private FrameLayout mRootLayout;
    private LinearLayout mColumnLayout;
    private DragRecyclerView mCurrentRecyclerView;
    private AutoScroller mAutoScroller;
    private BoardListener mBoardListener;
    private DragItem mDragItem;

    /**
     * Latest touch point in view coordinates, written at the start of both touch handlers;
     * getListTouchX/Y and the drag edge scrolling read it.
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * mWidthColumn and mHeightColumn are unscaled sizes in list units; mCurrentColumn is the index
     * of the column the board last snapped to or was touched over.
     */
    private int mWidthColumn, mHeightColumn, mCurrentColumn;
    private int mMaximumVelocity, mMinimumVelocity;

    /**
     * Scaled touch slop in pixels; every comparison multiplies it by mScaleFactor, so the
     * threshold shrinks on screen when zoomed out.
     */
    private int mTouchSlop;

    /**
     * Set when a move at the default scale is mostly horizontal and beyond the slop; onTouchEvent
     * then scrolls horizontally and snaps to a column on release.
     */
    private boolean isSwipeColumns = false;
    /**
     * Set for any intercepted move in zoomed-out mode, where the board pans freely in both axes
     * and may fling; both flags are cleared on up and cancel.
     */
    private boolean isDraggingOverView = false;

    private boolean isScreenLandscape;
    /**
     * Guards against a second zoom starting while one runs; the animator listeners write the scale
     * and scroll only while it is true.
     */
    private boolean isAnimationScale = false;
    private VelocityTracker mVelocityTracker;

    /**
     * Static, so every BoardView and the static isDefaultLevelScale see the same value; it stays
     * -1 until setParams picks a level from mScaleLevels.
     */
    private static float mScaleFactor = -1f;
    /**
     * Start values for the zoom scroll animators; their update listeners overwrite them with the
     * current animated value, and the end handler resets the X value to the final scroll.
     */
    private int startXScrollAnimation;
    private int startYScrollAnimation;
    private Scroller mScroller;
    /**
     * Static like mScaleFactor; rebuilt by setParams from the orientation and the column count,
     * and set to null by destroyViewBoard.
     */
    private static ScaleLevelsBoard mScaleLevels;
    /**
     * Last restored saved state; setParams uses it, together with mInitState, to decide whether to
     * restore a position.
     */
    private SavedStateBoard mSavedStateBoard;
    /**
     * Pending position and zoom snapshot; setParams applies it once columns exist and then sets it
     * to null, so later saves take a fresh snapshot.
     */
    private InitState mInitState;
    /**
     * Both detectors are built anew on each move that onInterceptTouchEvent claims while zoomed
     * out, and then receive the later moves from onTouchEvent.
     */
    private ZoomOutMoveClickDetector mZoomOutSkipDetector;
    private ZoomLongClickDetector mZoomLongClickDetector;
    private ArrayList<TaskType> mTaskTypes;

    /**
     * Adapter position chosen for the next tap or zoom: -1 means none and -100 means the load-more
     * button; the long is compared through an int cast.
     */
    private long mSelectCardPosAnimate;
    /**
     * Cleared when a card is opened so a second tap can't open another one; only setCanClickOnCard
     * sets it back.
     */
    volatile boolean isCanClickOnCard = true;

    public BoardView(Context context) {
        super(context);
    }

    public BoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All setup happens here and not in the constructors, so the view must be inflated from a
     * layout before any other method runs; it builds the tree this → mRootLayout → [mColumnLayout,
     * drag item view].
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // FrameLayout skips drawing by default; clearing the flag makes this view take part in
        // draw passes.
        this.setWillNotDraw(false);
        isScreenLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mWidthColumn = KanbanSizeUtil.getWidthColumn(getContext());
        mHeightColumn = KanbanSizeUtil.getHeightColumn(getContext());
        // One Scroller serves both the column snap (startScroll) and the zoomed-out fling;
        // computeScroll advances it each frame.
        mScroller = new Scroller(getContext(), new DecelerateInterpolator(1.1f));
        // Obtained once and cleared per gesture; destroyViewBoard recycles it.
        mVelocityTracker = VelocityTracker.obtain();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        // Init layouts
        mAutoScroller = new AutoScroller(getContext(), this);
        // In COLUMN mode the AutoScroller reports through onAutoScrollColumnBy, which moves the
        // board a whole column at a time during a drag.
        mAutoScroller.setAutoScrollMode(AutoScroller.AutoScrollMode.COLUMN);
        mDragItem = new DragItem(getContext());
        // mRootLayout is the view that getChild returns and that zoom scales; being clickable it
        // takes a DOWN no card takes, so the gesture keeps reaching this view.
        mRootLayout = new FrameLayout(getContext());
        mRootLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mRootLayout.setClickable(true);
        mColumnLayout = new LinearLayout(getContext());
        mColumnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mColumnLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only one pointer is sent to the columns, so a second finger can't start work in another
        // column.
        mColumnLayout.setMotionEventSplittingEnabled(false);
        mColumnLayout.setDividerDrawable(getResources().getDrawable(R.drawable.divider_column_kanban));
        mColumnLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mRootLayout.addView(mColumnLayout);
        // The drag item view must stay at index 1 of mRootLayout, because setCustomDragItem swaps
        // it with removeViewAt(1).
        mRootLayout.addView(mDragItem.getDragItemView());
        this.addView(mRootLayout);
    }


    /**
     * The root child keeps its unscaled bounds while drawn scaled, so the range is its right edge
     * times the scale; a right of 3000 at scale 0.5 gives 1500.
     */
    @Override
    protected int computeHorizontalScrollRange() {
        return (int) (getChild().getRight() * mScaleFactor);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return (int) (getChild().getBottom() * mScaleFactor);
    }

    /**
     * Keeps the restored InitState as pending; setParams applies it once setNewData or updateData
     * has built the columns.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedStateBoard savedStateBoard = (SavedStateBoard) state;
        super.onRestoreInstanceState(savedStateBoard.getSuperState());
        mSavedStateBoard = savedStateBoard;
        mInitState = savedStateBoard.state;
        requestLayout();
    }

    /**
     * If a snapshot is still pending it is saved unchanged, because saveStateForCurrentProject
     * only builds a new one when mInitState is null.
     */
    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        InitState savedState = saveStateForCurrentProject();
        return new SavedStateBoard(superState, savedState);
    }

    /**
     * Used when another project is loaded: a snapshot still pending is kept, otherwise the board
     * restarts at the first column top, and the zoom level is kept only as "at the minimum or
     * not".
     */
    private void saveStateForNewProject() {
        if (mInitState == null) {
            mInitState = new InitState();
            // With no scale levels yet the board is treated as at the default zoom.
            mInitState.initWithMinLevel = mScaleLevels == null || mScaleFactor == mScaleLevels.getMinLevel();
            mInitState.indexCurrentColumn = 0;
            mInitState.idCurrentColumn = -1;
            mInitState.initYPosition = 0;
            mInitState.initXPosition = 0;
            mInitState.offsetX = 0;
            mInitState.stateRV = null;
            mInitState.mapCountVisibleItems = null;
        }
    }

    /**
     * Builds the snapshot that updateData and onSaveInstanceState rely on; if one is already
     * pending it is returned unchanged. The early returns leave idCurrentColumn at -1 and stateRV
     * and the count map at null when the board has no usable column.
     */
    public InitState saveStateForCurrentProject() {

        if (mInitState == null) {
            mInitState = new InitState();
            mInitState.initWithMinLevel = mScaleLevels == null || mScaleFactor == mScaleLevels.getMinLevel();
            // getCurrentColumn compares against unscaled child bounds, so the scaled scroll is
            // divided by the scale first.
            mInitState.indexCurrentColumn = getCurrentColumn(getScrollX() / mScaleFactor);
            mInitState.initYPosition = getScrollY();
            mInitState.initXPosition = getScrollX();
            // Scroll distance into the current column, so setParams can rebuild X at a possibly
            // different scale.
            mInitState.offsetX = getOffsetXCurrentColumn(mInitState.indexCurrentColumn);

            DragRecyclerView recyclerView = getRecyclerView(mInitState.indexCurrentColumn);

            if (mColumnLayout.getChildCount() == 0
                    || !RecyclerViewUtil.checkRecyclerView(getRecyclerView(mInitState.indexCurrentColumn))
                    || recyclerView.getAdapter() == null
                    || ((DragRecyclerViewAdapter) recyclerView.getAdapter()).getStatus() == null)
                return mInitState;
            // The column is stored by status id as well, so addColumns can find it again when the
            // set of visible statuses changes.
            mInitState.idCurrentColumn = ((DragRecyclerViewAdapter) recyclerView.getAdapter()).getStatus().getId();

            if (getRecyclerView(mCurrentColumn) == null)
                return mInitState;
            if (getRecyclerView(mCurrentColumn).getLayoutManager() == null)
                return mInitState;
            // The list state is taken from mCurrentColumn, while the id and index above come from
            // the scroll position.
            mInitState.stateRV = Objects.requireNonNull(getRecyclerView(mCurrentColumn).getLayoutManager()).onSaveInstanceState();
            // Card counts per status id let setMapCountVisibleCard restore how far each column had
            // been expanded.
            mInitState.mapCountVisibleItems = getMapCountVisibleCard();
        }
        return mInitState;
    }

    /**
     * Scroll X minus the scaled start of the column; with width 300 and scale 0.5 column 2 starts
     * at 300, so a scroll X of 350 gives 50.
     */
    private int getOffsetXCurrentColumn(int currentColumn) {
        return getScrollX() - (int) (currentColumn * mWidthColumn * mScaleFactor);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Both dimensions are UNSPECIFIED, so the child takes its own size and may be larger than this
     * view, which then scrolls over it.
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Snaps to the column, expands its adapter with showAllTasks, re-applies scale and column
     * heights since the rows may have grown, clears any pending selection and then scrolls the
     * list inside the column to the card.
     */
    public void scrollToCard(int currentColumn, int indexCard) {
        mCurrentColumn = currentColumn;
        scrollToColumn(currentColumn, true);
        mCurrentRecyclerView = getRecyclerView(currentColumn);
        if (mCurrentRecyclerView != null && mCurrentRecyclerView.getAdapter() != null) {
            ((CardAdapter) mCurrentRecyclerView.getAdapter()).showAllTasks();
            setParamsChildView();
            mSelectCardPosAnimate = -1;
            mCurrentRecyclerView.scrollToPosition(indexCard);
        }
    }

    /**
     * FrameLayout measures children through here; only the margins are passed and the mode is
     * UNSPECIFIED, so each child is free to exceed this view in both directions.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        final int childWidthMeasureSpec =
                MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED);

        final int childHeightMeasureSpec =
                MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Returning true takes the gesture from the columns. During a card drag every event is claimed
     * and UP ends the drag. Otherwise UP is claimed only when it is the second tap of a double
     * tap, and MOVE only for a horizontal swipe at the default scale or for any move when zoomed
     * out.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no columns the board has nothing to scroll or drag, so every event goes to the
        // children.
        if (mColumnLayout.getChildCount() == 0)
            return false;
        mTouchX = ev.getX();
        mTouchY = ev.getY();

        if (isDraggingRecyclerView()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                actionUpWhenDrag();
            }
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A new touch stops any fling or snap still running, so the board halts under the
                // finger.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                mAutoScroller.stopAutoScroll();
                mLastTouchX = ev.getX();
                mLastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // startClick returns true only when a pending single tap is cancelled by this
                // second tap and the zoom path runs, so that tap is kept from the card.
                return mDelayClick.startClick(ev.getX(), ev.getY());
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                float dx = mLastTouchX - curX;
                float dy = mLastTouchY - curY;

                // At the default scale vertical moves stay with the column lists; only a mostly
                // horizontal move past the slop, e.g. dx 20 and dy 5 with slop 16 at scale 1,
                // turns into a column swipe.
                if (isDefaultLevelScale(mScaleFactor)) {
                    if ((Math.abs(dx) > mTouchSlop * mScaleFactor || Math.abs(dy) > mTouchSlop * mScaleFactor)) {
                        mLastTouchX = curX;
                        mLastTouchY = curY;
                        isSwipeColumns = false;
                        isDraggingOverView = false;
                        if (Math.abs(dy) < Math.abs(dx) && Math.abs(dx) > mTouchSlop * mScaleFactor) {
                            isSwipeColumns = true;
                            isDraggingOverView = false;
                            return true;
                        }
                    }
                } else {
                    // Zoomed out, the first move is claimed at once; the detectors start from the
                    // previous touch point, and the long-click one starts its long-press timer
                    // when built.
                    mZoomOutSkipDetector = new ZoomOutMoveClickDetector(mLastTouchX, mLastTouchY, mDelayClick);
                    mZoomOutSkipDetector.setEvent(ev);
                    mZoomLongClickDetector = new ZoomLongClickDetector(mLastTouchX, mLastTouchY);
                    mZoomLongClickDetector.setEvent(ev);
                    mLastTouchX = curX;
                    mLastTouchY = curY;
                    isDraggingOverView = true;
                    isSwipeColumns = false;
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * The view gets moves here after onInterceptTouchEvent has claimed them. During a drag it
     * scrolls near the edges and moves the card; otherwise it pans, flings or snaps. It returns
     * false except during a drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mColumnLayout.getChildCount() == 0)
            return false;

        mTouchX = ev.getX();
        mTouchY = ev.getY();

        if (isDraggingRecyclerView()) {
            // Any event during a drag marks the next tap as skipped, so lifting the finger after a
            // drop isn't read as a tap.
            mDelayClick.skipNextClickEvent();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!mScroller.isFinished()) {
                        mScroller.forceFinished(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    actionUpWhenDrag();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // scroll when you move by touch near the edge
                    if (mTouchX + getWidth() * 0.25f > getWidth()) {
                        Log.d("DragScroll", "scroll to right");
                        scrollBy(30, 0);
                    }
                    else if (mTouchX - getWidth() * 0.25f < 0) {
                        Log.d("DragScroll", "scroll to left");
                        scrollBy(-30, 0);
                    }
                    if (mTouchY + getHeight() * 0.25f > getHeight()) {
                        Log.d("DragScroll", "scroll bottom");
                        scrollBy(0, 30);
                    }
                    else if (mTouchY - getHeight() * 0.25f < 0) {
                        Log.d("DragScroll", "scroll to top");
                        scrollBy(0, -30);
                    }

                    // Runs after the edge scroll, so the card position is worked out against the
                    // new scroll values.
                    logicToDragItem();

                    break;
            }
            return true;
        }

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                mLastTouchX = ev.getX();
                mLastTouchY = ev.getY();

                mVelocityTracker.clear();
                mVelocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(ev);
                float curX = ev.getX();
                float curY = ev.getY();
                float dx = mLastTouchX - curX;
                float dy = mLastTouchY - curY;

                // At the default scale any move cancels the pending tap; zoomed out the detectors
                // decide from the distance moved since the start.
                if (isDefaultLevelScale(mScaleFactor)) {
                    mDelayClick.skipNextClickEvent();
                } else {
                    if (mZoomOutSkipDetector != null) {
                        mZoomOutSkipDetector.setEvent(ev);
                    }
                    if (mZoomLongClickDetector != null) {
                        mZoomLongClickDetector.setEvent(ev);
                    }
                }

                // Read as (default scale and swipe) or free pan, so a zoomed-out pan scrolls both
                // axes while a default swipe scrolls both axes only after a horizontal intercept.
                if (isDefaultLevelScale(mScaleFactor) && isSwipeColumns || isDraggingOverView) {
                    //скроллы
                    scrollBy((int) dx, (int) dy);
                }

                mLastTouchX = curX;
                mLastTouchY = curY;
                break;
            // There is no break after this case, so UP also runs the CANCEL code that snaps or
            // flings.
            case MotionEvent.ACTION_UP:
                if (mZoomOutSkipDetector != null) {
                    // The zoom-out detector exists only for gestures started while zoomed out; the
                    // card under the finger is kept for clickCard or the zoom to use.
                    mSelectCardPosAnimate = getClickedCardPosition(ev.getX(), ev.getY());
                }
                if (mZoomLongClickDetector != null) {
                    // Lifting the finger before the long-press delay ends cancels the zoomed-out
                    // drag start.
                    mZoomLongClickDetector.skip();
                }
                mDelayClick.startClick(ev.getX(), ev.getY());
            case MotionEvent.ACTION_CANCEL:
                // Compute the current velocity, capped at the maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int xVelocity = (int) mVelocityTracker.getXVelocity();
                int yVelocity = (int) mVelocityTracker.getYVelocity();

                if (isDefaultLevelScale(mScaleFactor) && isSwipeColumns) {
                    // The scroll X in list units moves by a third of a scaled column against the
                    // fling and the nearest column is chosen; with width 300, scale 1 and scroll X
                    // 620, a rightward fling gives 520.
                    int indexColumnToScroll = RecyclerViewUtil.nearestColumn((int) ((getScrollX() / mScaleFactor) + (xVelocity > 0 ? -mWidthColumn : mWidthColumn) * mScaleFactor / 3f), mColumnLayout);
                    scrollToColumn(mCurrentColumn = checkIndexColumn(indexColumnToScroll), true);
                } else {
                    // Without a swipe the current column is the one under the last touch point, in
                    // unscaled units.
                    mCurrentColumn = getCurrentColumn((getScrollX() + mLastTouchX) / mScaleFactor);
                    if (isDraggingOverView && !isDefaultLevelScale(mScaleFactor)
                            && (Math.abs(xVelocity) > mMinimumVelocity ||
                            Math.abs(yVelocity) > mMinimumVelocity)) {
                        // Velocities are negated because the content scrolls opposite to the
                        // finger.
                        fling(-xVelocity, -yVelocity);
                    }
                }

                isSwipeColumns = false;
                isDraggingOverView = false;
                mVelocityTracker.clear();
                break;
        }
        return false;
    }

    /**
     * Turns a touch into list units and returns the card index under it, -100 for the load-more
     * band or -1 for the title or nothing. With title 40, card 100, scroll Y 0, y 290 and scale
     * 0.5, the list Y is 580, minus 40 gives 540, so the card is 5.
     */
    private int getClickedCardPosition(float x, float y) {
        int positionCardToClick = -1;
        ZoomInYCalculator zoomInYCalculator = new ZoomInYCalculator(mScaleFactor);
        // The column comes from the scaled X; past the last column the current list is used.
        RecyclerView rv = getCurrentRecyclerView(x + getScrollX());
        int allLength = zoomInYCalculator.calculateAllContentLength(rv);

        if (rv.getAdapter() != null) {
            CardAdapter cardAdapter = (CardAdapter) rv.getAdapter();
            // Touches in the bottom load-more band, or below all content, take this branch; only
            // the band itself gives -100.
            if ((getScrollY() + y) / mScaleFactor > allLength - (cardAdapter.isLoadMoreBtn() ? KanbanSizeUtil.getLoadMoreHeight() : 0)) {
                // if it click on the load more btn
                float distanceToBottom = allLength - ((getScrollY() + y) / mScaleFactor);
                if (cardAdapter.isLoadMoreBtn() && distanceToBottom >= 0 && distanceToBottom < KanbanSizeUtil.getLoadMoreHeight()) {
                    positionCardToClick = -100;
                }
            } else {
                int yCoord = (int) ((getScrollY() + y) / mScaleFactor - KanbanSizeUtil.getTitleHeight());
                if (yCoord >= 0) {
                    yCoord = (int) Math.floor(yCoord / KanbanSizeUtil.getCardHeight());
                    int sizeAdapter = cardAdapter.getItemCount();
                    // The index is capped at the item count, or at the count minus one when the
                    // last item is the load-more button.
                    positionCardToClick = Math.min(cardAdapter.isLoadMoreBtn() ? sizeAdapter - 1 : sizeAdapter, yCoord);
                }
            }
        }

        return positionCardToClick;
    }

    /**
     * Starts a drag from a zoomed-out long press by letting the card's holder act as if
     * long-clicked; the holder must be attached, or requireNonNull throws.
     */
    private void initDragCard(float x, float y) {
        int positionCardToDrag = getClickedCardPosition(x, y);
        RecyclerView rv = getCurrentRecyclerView(x + getScrollX());
        if (positionCardToDrag >= 0) {
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(positionCardToDrag);
            ((DragRecyclerViewAdapter.TaskViewHolder) Objects.requireNonNull(vh)).imitateLongClick();
        }
    }

    /**
     * Ends a drag: stops auto scroll, picks the column nearest the scroll position and, at the
     * default scale, snaps back to the drop column before either placing the card or returning it.
     */
    private void actionUpWhenDrag() {
        mAutoScroller.stopAutoScroll();
        // checkIndexColumn caps at the column count itself, not at count minus one.
        mCurrentColumn = checkIndexColumn(RecyclerViewUtil.nearestColumn((int) (getScrollX() / mScaleFactor), mColumnLayout));
        if (!RecyclerViewUtil.checkRecyclerView(mCurrentRecyclerView)) return;
        mDragItem.setFinishPositionForInsert(true);
        if (isDefaultLevelScale(mScaleFactor)) {
            if (isScreenLandscape) {
                // In landscape the snap lands one column to the left of the drop column when the
                // board is elsewhere, so more than one column stays in view.
                scrollToStartColumn(getColumnOfList(mCurrentRecyclerView));
            } else {
                scrollToColumn(getColumnOfList(mCurrentRecyclerView), true);
            }
        }
        if (mCurrentRecyclerView != null && mCurrentRecyclerView.getAdapter() != null) {
            // return the card if the drop position is unknown or the column does not accept it
            if (mDragItem.getCurrentPosDrag() == -1 || mDragItem.getCurrentColumnDrag() == -1 ||
                    !RecyclerViewUtil.isCanInsertCardInColumn(mTaskTypes, Objects.requireNonNull(mDragItem.getCard().getTaskTypeId()), ((CardAdapter) mCurrentRecyclerView.getAdapter()).getStatus().getId())) {
                returnCardOnStartPosition();
            } else {
                requestPutCard();
            }
        }
    }

    /**
     * Reports the drop to the listener with one neighbour card: at position 0 the card is placed
     * before the item at 1, or -1 if the list holds only the dropped card; otherwise it goes after
     * the item just above, e.g. a drop at 3 names the item at 2.
     */
    private void requestPutCard() {
        if (mCurrentRecyclerView == null || mCurrentRecyclerView.getAdapter() == null) return;
        int idBaseStatusWithSetCard = ((DragRecyclerViewAdapter) mCurrentRecyclerView.getAdapter()).getStatus().getId();

        // Dropping in the same place, or with no card data, puts the card back instead of sending
        // a request.
        if (!isNewPositionCard() || mDragItem.getCard() == null) {
            returnCardOnStartPosition();
            return;
        }

        if (mDragItem.getCurrentPosDrag() == 0) {
            int nextTaskId = mCurrentRecyclerView.getAdapter().getItemCount() == 1 ? -1 : (int) mCurrentRecyclerView.getAdapter().getItemId(mDragItem.getCurrentPosDrag() + 1);
            mBoardListener.changePositionCard(mDragItem.getCard().getId(), nextTaskId, false, idBaseStatusWithSetCard);
        } else {
            int nextTaskId = (int) mCurrentRecyclerView.getAdapter().getItemId(mDragItem.getCurrentPosDrag() - 1);
            mBoardListener.changePositionCard(mDragItem.getCard().getId(), nextTaskId, true, idBaseStatusWithSetCard);
        }
    }

    /**
     * Callbacks to the hosting screen; most calls don't check for null, so a listener must be set
     * before data is loaded or a zoom runs.
     */
    public interface BoardListener {

        /**
         * Called when a dragged card is dropped at a new position.
         *
         * @param statusIdWhereDroppedCard      can be the same, if in current column drop changed.
         */
        void changePositionCard(int cardId, int neighbourTaskId, boolean isAfterNeighbour, int statusIdWhereDroppedCard);

        /**
         * Shows or hides the add button.
         */
        void setVisibleAddFloatButton(boolean show);

        /**
         * Return when click on tasks (see details or full screen)
         */
        void clickOnCardForOpenComments(Task task);

        /**
         * If snack bar needed show - call this.
         */
        void showSnackBarCallBack(String text);

    }

    /**
     * Runs after the double-tap timeout for a single tap. Position -100 loads more cards and
     * resizes the columns for the new height; any other position opens that card, unless opening
     * is blocked, and blocks further opening until setCanClickOnCard is called again.
     */
    private void clickCard(float x) {
        if ((int) mSelectCardPosAnimate == -100) {
            CardAdapter cardAdapter = (CardAdapter) Objects.requireNonNull(getCurrentRecyclerView(x + getScrollX()).getAdapter());
            cardAdapter.loadMoreCards();
            setParamsChildView();
            mSelectCardPosAnimate = -1;
        } else if ((int) mSelectCardPosAnimate != -1) {
            if (isCanClickOnCard) {
                RecyclerView rv = getCurrentRecyclerView(x + getScrollX());
                // The card is read from the column under the tap X, which may differ from the
                // column of the press if the board moved.
                if (RecyclerViewUtil.checkRecyclerView((DragRecyclerView) rv)) {
                    Task item = (Task) ((DragRecyclerViewAdapter) Objects.requireNonNull(rv.getAdapter())).getItemByPosition((int) mSelectCardPosAnimate);
                    if (item != null) {
                        setCanClickOnCard(false);
                        mBoardListener.clickOnCardForOpenComments(item);
                    }
                }
            }
            mSelectCardPosAnimate = -1;
        }
    }

    /** Whether the card was dropped in another column or at another position */
    private boolean isNewPositionCard() {
        // If the start column can no longer be checked, the drop counts as a move.
        DragRecyclerView startRecyclerView = getRecyclerView(mDragItem.getStartColumn());

        if (!RecyclerViewUtil.checkRecyclerView(startRecyclerView))
            return true;

        int startIndexColumn = ((DragRecyclerViewAdapter) Objects.requireNonNull(startRecyclerView.getAdapter())).getStatus().getId();

        int finishIndexColumn = ((DragRecyclerViewAdapter) Objects.requireNonNull(mCurrentRecyclerView.getAdapter())).getStatus().getId();

        int currentPosition = mDragItem.getCurrentPosDrag();
        int startPosition = mDragItem.getStartPos();

        // A different status or a different index is enough; moving a card within one column only
        // changes the index.
        return finishIndexColumn != startIndexColumn || currentPosition != startPosition;
    }

    /**
     * When the Scroller is idle this only pulls a negative scroll back to 0. While it runs, it
     * applies clamped positions, keeps the drag item under the finger during auto scroll, and asks
     * for another frame.
     */
    @Override
    public void computeScroll() {
        if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
            if (getScrollX() < 0 || getScrollY() < 0) {
                int scrollToX = Math.max(getScrollX(), 0);
                int scrollToY = Math.max(getScrollY(), 0);
                scrollTo(scrollToX, scrollToY);
            }
            return;
        }

        int oldX = getScrollX();
        int oldY = getScrollY();
        int x = mScroller.getCurrX();
        int y = mScroller.getCurrY();

        if (getChildCount() > 0) {
            int parseX = clampWidth(x);
            int parseY = clampHeight(y);
            if (parseX != oldX || parseY != oldY) {
                scrollTo(parseX, parseY);
            }
        }

        // Autoscroll
        if (mAutoScroller.isAutoScrolling()) {
            // The content moved under a still finger, so the drag item is placed again at the same
            // list coordinates.
            mDragItem.setPosition(getListTouchX(), getListTouchY());
        }

        // Asks for the next frame so the Scroller keeps advancing until it finishes.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * scrollBy, setScrollX and setScrollY all route through scrollTo, so every scroll of the board
     * is clamped to the content.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(clampWidth(x), clampHeight(y));

    }

    /**
     * During a drag the auto-scroll step scrolls the board; if no drag is running, the auto
     * scroller is stopped.
     */
    @Override
    public void onAutoScrollPositionBy(int dx, int dy) {
        if (isDraggingRecyclerView()) {
            scrollBy(dx, dy);
        } else {
            mAutoScroller.stopAutoScroll();
        }
    }

    /**
     * Moves by whole columns during a drag, e.g. from column 2 by 1 to column 3, if the target
     * exists; a step of 0 does nothing.
     */
    @Override
    public void onAutoScrollColumnBy(int columns) {
        if (isDraggingRecyclerView()) {
            int scrollToColumn = mCurrentColumn + columns;
            if (columns != 0 && (scrollToColumn >= 0) && scrollToColumn < mColumnLayout.getChildCount()) {
                scrollToColumn(scrollToColumn, true);
            }
        } else {
            mAutoScroller.stopAutoScroll();
        }
    }

    /**
     * When the finger enters another column the dragged item is moved there: removed from the old
     * list, or taken from mDragItem if that returns null, and added to the new list with a flag
     * saying whether its type is allowed there. The current list then gets the drag position in
     * list units.
     */
    private void logicToDragItem() {
        DragRecyclerView newCurrentRecyclerView = getCurrentRecyclerView(mTouchX + getScrollX());

        if (newCurrentRecyclerView != null && (CardAdapter) newCurrentRecyclerView.getAdapter() != null && mCurrentRecyclerView != newCurrentRecyclerView) {
            // transfer data about the card to the insert RecyclerView
            long itemId = mCurrentRecyclerView.getDragItemId();
            // The rule is checked before the move, so a column that refuses the card still shows
            // it, and the listener is told through the snack bar text.
            boolean isCan = RecyclerViewUtil.isCanInsertCardInColumn(mTaskTypes, mDragItem.getCard().getTaskTypeId(), ((CardAdapter) newCurrentRecyclerView.getAdapter()).getStatus().getId());
            Object item = mCurrentRecyclerView.removeDragItemAndEnd();
            if (item == null)
                item = mDragItem.getCard();

            mCurrentRecyclerView = newCurrentRecyclerView;
            mCurrentRecyclerView.addDragItemAndStart(getListTouchX(), getListTouchY(), item, itemId, isCan);
            if (mBoardListener != null) {
                if (!isCan)
                    mBoardListener.showSnackBarCallBack(getResources().getString(R.string.disable_insert_card));
            }
        }

        mCurrentRecyclerView.onDragging(getListTouchX(), getListTouchY());
    }

    /**
     * Finds a list by comparing status ids with each column, and returns 0 when none matches or
     * the list fails the check.
     */
    public int getColumnOfList(DragRecyclerView recyclerView) {
        for (int i = 0; i < mColumnLayout.getChildCount(); i++) {
            DragRecyclerView recyclerViewCompare = (DragRecyclerView) ((LinearLayout) mColumnLayout.getChildAt(i)).getChildAt(1);
            if (!RecyclerViewUtil.checkRecyclerView(recyclerViewCompare) || !RecyclerViewUtil.checkRecyclerView(recyclerView))
                continue;
            if (((DragRecyclerViewAdapter) recyclerViewCompare.getAdapter()).getStatus().getId() ==
                    ((DragRecyclerViewAdapter) Objects.requireNonNull(recyclerView.getAdapter())).getStatus().getId())
                return i;
        }
        return 0;
    }

    /**
     * Takes X in unscaled layout units and tests it against each column wrapper's own left and
     * right edges; returns 0 when X lies outside every column.
     */
    private int getCurrentColumn(float touchX) {
        for (int i = 0; i < mColumnLayout.getChildCount(); i++) {
            LinearLayout addView = (LinearLayout) mColumnLayout.getChildAt(i);
            DragRecyclerView columnRecyclerView = (DragRecyclerView) addView.getChildAt(1);
            View columnView = (View) columnRecyclerView.getParent();
            if (columnView.getLeft() <= touchX && columnView.getRight() > touchX) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Takes X in scaled board pixels and tests equal bands of mWidthColumn times the scale; with
     * width 300 at scale 0.5, an X of 400 falls in band 2, from 300 to 450.
     */
    private DragRecyclerView getCurrentRecyclerView(float touchX) {
        for (int i = 0; i < mColumnLayout.getChildCount(); i++) {
            if (i * mWidthColumn * mScaleFactor <= touchX && (i + 1) * mWidthColumn * mScaleFactor > touchX) {
                return getRecyclerView(i);
            }
        }
        return mCurrentRecyclerView;
    }

    /**
     * The list is child 1 of the wrapper, after the header; indexes outside the columns give null.
     */
    public DragRecyclerView getRecyclerView(int indexColumn) {
        int actualCountColumns = mColumnLayout.getChildCount();
        if (indexColumn < 0 || indexColumn >= actualCountColumns)
            return null;
        return (DragRecyclerView) ((LinearLayout) mColumnLayout.getChildAt(indexColumn)).getChildAt(1);
    }

    private View getChild() {
        return getChildAt(0);
    }

    /**
     * Touch plus scroll, divided by the scale, gives the point in unscaled content; a touch at 100
     * with scroll 500 at scale 0.5 gives 1200.
     */
    private float getListTouchX() {
        return (mTouchX + getScrollX()) / mScaleFactor;
    }

    private float getListTouchY() {
        return (mTouchY + getScrollY()) / mScaleFactor;
    }

    /**
     * @return the map of column's ID with the count of visible card
     */
    private Map<Integer, Integer> getMapCountVisibleCard() {
        Map<Integer, Integer> mapCountVisibleCard = new HashMap<>();
        for (int i = 0; i < mColumnLayout.getChildCount(); i++) {
            DragRecyclerView recyclerView = (DragRecyclerView) ((LinearLayout) mColumnLayout.getChildAt(i)).getChildAt(1);
            if (RecyclerViewUtil.checkRecyclerView(recyclerView)) {
                DragRecyclerViewAdapter adapter = (DragRecyclerViewAdapter) recyclerView.getAdapter();
                Integer idColumn = adapter.getStatus().getId();
                // the load more button is not counted as a card
                boolean hide = adapter.isLoadMoreBtn();
                int countVisibleItms = adapter.getItemCount();
                // The load-more button is an adapter item, so it is taken off the count.
                if (hide) countVisibleItms--;
                mapCountVisibleCard.put(idColumn, countVisibleItms);
            }
        }
        return mapCountVisibleCard.size() != 0 ? mapCountVisibleCard : null;
    }

    /**
     * Columns whose status id is missing from the map keep their own count.
     */
    private void setMapCountVisibleCard(Map<Integer, Integer> mapCountVisibleItems) {
        for (int i = 0; i < mColumnLayout.getChildCount(); i++) {
            DragRecyclerView recyclerView = (DragRecyclerView) ((LinearLayout) mColumnLayout.getChildAt(i)).getChildAt(1);
            if (RecyclerViewUtil.checkRecyclerView(recyclerView)) {
                DragRecyclerViewAdapter adapter = (DragRecyclerViewAdapter) recyclerView.getAdapter();
                if (mapCountVisibleItems.containsKey(adapter.getStatus().getId())) {
                    adapter.setCountVisibleTasks(mapCountVisibleItems.get(adapter.getStatus().getId()));
                }
            }
        }
    }

    /**
     * Builds the request body for a task added at the top of the current column: NextTaskId is the
     * first task's id or -1 for an empty column, and StatusId is -1 when the column fails the
     * check. It also points mCurrentRecyclerView at that column.
     */
    public JsonObject getParamsForNewTask() {
        JsonObject jsonObjectParam = new JsonObject();
        int nextTaskId = -1;
        int statusId = -1;
        mCurrentRecyclerView = getRecyclerView(mCurrentColumn);
        if (RecyclerViewUtil.checkRecyclerView(mCurrentRecyclerView)) {
            if ((Objects.requireNonNull(mCurrentRecyclerView.getAdapter()).getItemCount() != 0)
                    && ((DragRecyclerViewAdapter) mCurrentRecyclerView.getAdapter()).getAllItemsList() != null
                    && ((DragRecyclerViewAdapter) mCurrentRecyclerView.getAdapter()).getAllItemsList().size() != 0) {
                nextTaskId = ((Task) ((DragRecyclerViewAdapter) mCurrentRecyclerView.getAdapter()).getAllItemsList().get(0)).getId();
            }
            statusId = ((DragRecyclerViewAdapter) mCurrentRecyclerView.getAdapter()).getStatus().getId();
        }

        jsonObjectParam.add("NextTaskId", new Gson().toJsonTree(nextTaskId));
        jsonObjectParam.add("StatusId", new Gson().toJsonTree(statusId));
        return jsonObjectParam;
    }

    /**
     * If the current list fails the check, the column last dragged over is used instead; dimming
     * is cleared in every case.
     */
    public void endDragCard() {
        if (!RecyclerViewUtil.checkRecyclerView(mCurrentRecyclerView))
            if (mDragItem != null) mCurrentRecyclerView = getRecyclerView(mDragItem.getCurrentColumnDrag());

        if (RecyclerViewUtil.checkRecyclerView(mCurrentRecyclerView))
            mCurrentRecyclerView.onDragEnded(getListTouchX(), getListTouchY());

        isAccessDragColumns(true);
    }

    // Puts the dragged card back at its start position
    public void returnCardOnStartPosition() {
        // The touch point is taken before the lists change, so the card is put back where the
        // finger was.
        float x = getListTouchX();
        float y = getListTouchY();

        if (mDragItem != null && mDragItem.getStartColumn() != -1 && mDragItem.getStartPos() != -1) {
            if (!RecyclerViewUtil.checkRecyclerView(mCurrentRecyclerView))
                mCurrentRecyclerView = getRecyclerView(mDragItem.getCurrentColumnDrag());

            if (RecyclerViewUtil.checkRecyclerView(mCurrentRecyclerView)) {
                // The last column dragged over drops its placeholder at the drag position, and the
                // start column gets the card back through addCardInOldPosition.
                mCurrentRecyclerView.onEndDragWithoutInsertCard();
                mCurrentRecyclerView = getRecyclerView(mDragItem.getStartColumn());

                DragRecyclerView lastDragOverRecycler = getRecyclerView(mDragItem.getCurrentColumnDrag());
                if (RecyclerViewUtil.checkRecyclerView(lastDragOverRecycler))
                    ((DragRecyclerViewAdapter) lastDragOverRecycler.getAdapter()).removeItem(mDragItem.getCurrentPosDrag());

                if (RecyclerViewUtil.checkRecyclerView(mCurrentRecyclerView))
                    mCurrentRecyclerView.addCardInOldPosition(x, y);
            }
        }

        isAccessDragColumns(true);
    }

    /**
     * Zooms one step about the tapped column. Zooming out turns the list's own scroll into board
     * scroll and lays out full-height columns first; zooming in aims at the tapped card or the
     * load-more band. The scale and both scroll axes animate together, and the end handler hands
     * vertical scroll back to the list.
     */
    private void animationScale(float x, float y) {
        // A tap while a zoom runs is ignored, so only one AnimatorSet drives scale and scroll at a
        // time.
        if (isAnimationScale) {
            return;
        } else {
            isAnimationScale = true;
        }
        float finishScale = mScaleLevels.getNextLevel(mScaleFactor);
        DragRecyclerView recyclerView = getCurrentRecyclerView(x + getScrollX());
        int newCurrentColumn = getColumnOfList(recyclerView);
        mCurrentColumn = newCurrentColumn;
        startXScrollAnimation = getScrollX();
        if (isDefaultLevelScale(finishScale)) {
            startYScrollAnimation = getScrollY();
        } else {
            // The list's estimated scroll offset, times the scale, becomes the board's Y, because
            // once zoomed out the board and not the list scrolls vertically.
            startYScrollAnimation = (int) (offsetForVerticalScrolling(recyclerView) * mScaleFactor);
        }
        if (!isDefaultLevelScale(finishScale)) {
            // Columns are resized to the tallest list for the new scale before the animation
            // starts, so the content the animation scrolls to already exists.
            resizeChildViewSavePosition(finishScale, (int) (startYScrollAnimation * mScaleFactor));
        }
        // Ends with the tapped column's left edge at the view's left edge.
        int endXScroll = (int) (newCurrentColumn * mWidthColumn * finishScale);
        int endYScroll;
        if (isDefaultLevelScale(finishScale)) {
            ZoomInYCalculator zoomInYCalculator = new ZoomInYCalculator(finishScale);
            // A card picked by tap, through the adapter's select callback or clickCard, is centred
            // directly.
            if (mSelectCardPosAnimate >= 0) {  //If card click
                endYScroll = zoomInYCalculator.calculateEndYScroll((int) mSelectCardPosAnimate, recyclerView);
            } else {
                int allLength = zoomInYCalculator.calculateAllContentLength(recyclerView);
                // if it click on the load more btn
                if ((getScrollY() + y) / mScaleFactor > allLength - KanbanSizeUtil.getLoadMoreHeight()) {
                    CardAdapter cardAdapter = (CardAdapter) recyclerView.getAdapter();
                    if (!cardAdapter.isLoadMoreBtn()) {
                        endYScroll = zoomInYCalculator.calculateEndYScroll(cardAdapter.getItemCount() - 1, recyclerView);
                    } else {
                        // With a load-more button the last card is at count minus 2, and the
                        // button's height is added below it.
                        endYScroll = (int) (zoomInYCalculator.calculateEndYScroll(cardAdapter.getItemCount() - 2, recyclerView) + KanbanSizeUtil.getLoadMoreHeight() * finishScale);
                    }
                } else {
                    //get Y position in recycler
                    int yCoord = (int) ((getScrollY() + y) / mScaleFactor - KanbanSizeUtil.getTitleHeight());
                    if (yCoord >= 0) {
                        yCoord = (int) Math.floor(yCoord / KanbanSizeUtil.getCardHeight());
                        CardAdapter cardAdapter = (CardAdapter) recyclerView.getAdapter();
                        int sizeAdapter = cardAdapter.getItemCount();
                        //get position card by Y
                        yCoord = Math.min(cardAdapter.isLoadMoreBtn() ? sizeAdapter - 1 : sizeAdapter, yCoord);
                        // The card under the tap is stored so the end handler can scroll the list
                        // to it.
                        mSelectCardPosAnimate = yCoord;
                        //get Y position for scroll
                        endYScroll = zoomInYCalculator.calculateEndYScroll((int) mSelectCardPosAnimate, recyclerView);
                    } else {
                        mSelectCardPosAnimate = -1;
                        endYScroll = 0;
                    }
                }
            }
        } else {
            // Zooming out keeps the list's own offset scaled down; with a chosen card the card is
            // centred in the zoomed-out view.
            if (mSelectCardPosAnimate < 0) {
                endYScroll = (int) (recyclerView.computeVerticalScrollOffset() * finishScale);
            } else {
                int desiredCardPosition = (int) ((int) KanbanSizeUtil.calculateAboveCenterCard((int) mSelectCardPosAnimate)
                        - getHeight() / 2 / finishScale + KanbanSizeUtil.getTitleHeight());
                endYScroll = (int) (desiredCardPosition * finishScale);
            }
        }

        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION_SCALE_ANIMATION);
        set.setInterpolator(new FastOutLinearInInterpolator());

        ValueAnimator scaleAnimation = ValueAnimator.ofFloat(mScaleFactor, finishScale);
        scaleAnimation.setDuration(DURATION_SCALE_ANIMATION);
        scaleAnimation.setInterpolator(new FastOutLinearInInterpolator());
        // Each update sets the scale on the root child; pivot 0,0 from resizeChildView keeps the
        // top-left edge fixed.
        scaleAnimation.addUpdateListener(animation -> {
            if (isAnimationScale) {
                mScaleFactor = (float) animation.getAnimatedValue();
                getChild().setScaleX(mScaleFactor);
                getChild().setScaleY(mScaleFactor);
            }
        });

        ValueAnimator scrollAnimationX = ValueAnimator.ofInt(startXScrollAnimation, endXScroll);
        scrollAnimationX.setDuration(DURATION_SCALE_ANIMATION);
        scrollAnimationX.setInterpolator(new FastOutLinearInInterpolator());
        scrollAnimationX.addUpdateListener(animation -> {
            if (isAnimationScale) {
                startXScrollAnimation = (int) animation.getAnimatedValue();
                setScrollX(startXScrollAnimation);
            }
        });

        ValueAnimator scrollAnimationY = ValueAnimator.ofInt(startYScrollAnimation, endYScroll);
        scrollAnimationY.setDuration(DURATION_SCALE_ANIMATION);
        scrollAnimationY.setInterpolator(new FastOutLinearInInterpolator());
        scrollAnimationY.addUpdateListener(animation -> {
            if (isAnimationScale) {
                startYScrollAnimation = (int) animation.getAnimatedValue();
                setScrollY(startYScrollAnimation);
            }
        });

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The add button hides during the animation unless it starts at a non-default
                // scale, in portrait, with columns.
                mBoardListener.setVisibleAddFloatButton(!isDefaultLevelScale(mScaleFactor) && !isScreenLandscape && mColumnLayout.getChildCount() != 0);
                setEnableScrollBars(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                float previousScaleFactor = mScaleFactor;
                // The scale is set exactly to the target, since the last animated value may not
                // match it.
                mScaleFactor = finishScale;
                if (RecyclerViewUtil.checkRecyclerView(recyclerView)) {
                    if (mSelectCardPosAnimate == -1 || mSelectCardPosAnimate == -100) {
                        // With no chosen card, or the load-more button, the list is scrolled to
                        // its last item.
                        mSelectCardPosAnimate = recyclerView.getAdapter().getItemCount() - 1;
                    }
                    if (isDefaultLevelScale(mScaleFactor)) {
                        // Back at the default scale the columns shrink to the view height, so the
                        // lists scroll again on their own.
                        resizeChildViewSavePosition(mScaleFactor, 0);
                        // If the card is at or beyond the last attached child, a plain scroll to
                        // it is used; otherwise it is offset to keep its screen height.
                        if (recyclerView.getChildCount() != 0 && mSelectCardPosAnimate >= recyclerView.getChildCount() - 1 && recyclerView.getLayoutManager() != null) {
                             recyclerView.getLayoutManager().scrollToPosition(Integer.valueOf(String.valueOf(mSelectCardPosAnimate)));
                        } else {
                            // Offset that keeps the card near its old screen height; with view
                            // height 1000, title 40, card 100 and old scale 0.5 it is 500 − 20 −
                            // 25 = 455 px, divided by the new scale.
                            int newCardHeight = (int) (getHeight() / 2 - KanbanSizeUtil.getTitleHeight() * previousScaleFactor - KanbanSizeUtil.getCardHeight() / 2 * previousScaleFactor);
                            newCardHeight = (int) (newCardHeight / mScaleFactor);
                            if (recyclerView.getLayoutManager() != null)
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset((int) mSelectCardPosAnimate, newCardHeight);
                        }
                        setEnableScrollBars(true);
                    } else {
                        setEnableScrollBars(false);
                    }
                }
                mBoardListener.setVisibleAddFloatButton(isDefaultLevelScale(mScaleFactor) && !isScreenLandscape && mColumnLayout.getChildCount() != 0);
                // Zoom input is allowed again and the card choice is cleared only after the final
                // layout is done.
                isAnimationScale = false;
                mSelectCardPosAnimate = -1;
                startXScrollAnimation = getScrollX();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.playTogether(scaleAnimation, scrollAnimationX, scrollAnimationY);
        set.start();
    }

    /**
     * Estimates how far a list has scrolled: the hidden part of the first visible row plus one
     * card height per row above it; first visible row 3 with its top at −40 and cards of 100 gives
     * 340. The layout manager must be a LinearLayoutManager.
     */
    public int offsetForVerticalScrolling(RecyclerView recycler) {
        /* The first visible item may be partially hidden */
        RecyclerView.LayoutManager lm = recycler.getLayoutManager();
        int firstVisiblePosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();

        RecyclerView.ViewHolder firstHolder = recycler.findViewHolderForAdapterPosition(firstVisiblePosition);
        if (firstHolder == null) {
            return 0;
        }
        int offset = (int) firstHolder.itemView.getY();
        if (offset < 0) {
            offset = offset * (-1);
        }
        if (firstVisiblePosition == 0) {
            return offset;
        }
        for (int i = 0; i < firstVisiblePosition; i++) {
            offset += KanbanSizeUtil.getCardHeight();
        }
        return offset;
    }

    /**
     * Snaps to the given column if the board is already on it; otherwise to the one before it,
     * e.g. 3 becomes 2, while 0 stays 0.
     */
    private void scrollToStartColumn(int columnIndex) {

        if (mColumnLayout.getChildCount() <= columnIndex || columnIndex < 0)
            return;

        int startColumn = getCurrentColumn(getScrollX() / mScaleFactor);
        if (startColumn != columnIndex)
            columnIndex = columnIndex == 0 ? 0 : columnIndex - 1;
        scrollToColumn(columnIndex, true);
    }

    /**
     * Out-of-range indexes are ignored. The target is the column's scaled left edge, clamped, and
     * mCurrentColumn is updated even if the board is already there.
     */
    public void scrollToColumn(int indexColumn, boolean smooth) {
        if (mColumnLayout.getChildCount() <= indexColumn || indexColumn < 0)
            return;

        int x = clampWidth((int) (indexColumn * mWidthColumn * mScaleFactor));
        if (getScrollX() != x) {
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
            }

            if (smooth) {
                mVelocityTracker.clear();
                // Only X moves; the Y scroll is kept.
                mScroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), 0, DURATION_SCROLL_ANIMATION);
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                scrollTo(x, getScrollY());
            }
        }
        mCurrentColumn = indexColumn;
    }

    /**
     * The fling limits use the child's unscaled size, and scrollTo clamps again with the scaled
     * size on each frame.
     */
    private void fling(int velocityX, int velocityY) {
        if (getChildCount() > 0) {
            int height = getChildAt(0).getHeight();
            int width = getChildAt(0).getWidth();

            mScroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0,
                    Math.max(0, width - getWidth()), 0, Math.max(0, height - getHeight()));

            // invalidate starts a draw pass, which runs computeScroll and so drives the fling.
            invalidate();
        }
    }

    private void deleteAllColumns() {
        mColumnLayout.removeAllViews();
    }

    /**
     * Removes the columns, resets the pending state to the first column top and hides the add
     * button.
     */
    public void clearBoard() {
        deleteAllColumns();
        saveStateForNewProject();
        mBoardListener.setVisibleAddFloatButton(false);
    }

    private boolean isDraggingRecyclerView() {
        // A drag is running while the drag item has a start position other than -1.
        return mDragItem != null && mDragItem.getStartPos() != -1;
    }

    private boolean isAddTitleColumn(float scaleFactor) {
        // Column titles count in list height only when zoomed out.
        return !isDefaultLevelScale(scaleFactor);
    }

    /**
     * Static so other classes can ask about a scale; with no levels built yet, every scale counts
     * as default.
     */
    public static boolean isDefaultLevelScale(float scaleFactor) {
        return mScaleLevels == null || mScaleLevels.isMinimumLevel(scaleFactor);
    }

    public void setBoardListener(BoardListener listener) {
        this.mBoardListener = listener;
    }

    /**
     * Set custom DragItem for RecyclerViews
     *
     * @param dragItem custom DragItem
     */
    public void setCustomDragItem(DragItem dragItem) {
        if (dragItem == null) {
            dragItem = new DragItem(getContext());
        }
        dragItem.setSnapToTouch(mDragItem.isSnapToTouch());
        mDragItem = dragItem;
        mRootLayout.removeViewAt(1);
        mRootLayout.addView(mDragItem.getDragItemView());
    }

    /**
     * Height of the tallest list in list units, but at least the view height in list units; with
     * view height 1000 at scale 0.5 that is 2000.
     */
    private int getMaxHeightList(float scaleFactor) {
        if (mColumnLayout.getChildCount() == 0) return 0;
        int maxHeight = RecyclerViewUtil.sizeHeightRecyclerView(RecyclerViewUtil.getMaxCountRecyclerView(mColumnLayout), isAddTitleColumn(scaleFactor));
        return (maxHeight < getHeight() / scaleFactor) ? (int) (getHeight() / scaleFactor) : maxHeight;
    }

    private int getMaxHeightColumn() {
        // resizeChildView gives every column the same height, so the first one stands for all.
        if (mColumnLayout.getChildCount() != 0)
            return mColumnLayout.getChildAt(0).getLayoutParams().height;
        return 0;
    }

    /**
     * Builds one column: a DragRecyclerView with a linear layout manager and drag callbacks,
     * wrapped in a vertical layout after the header. Other methods read the list as child 1 of the
     * wrapper, so a header has to be given.
     */
    public void addColumnRecyclerView(DragRecyclerViewAdapter adapter, View customHeader) {
        @SuppressLint("InflateParams") final DragRecyclerView recyclerView = (DragRecyclerView) LayoutInflater
                .from(getContext()).inflate(R.layout.item_kanban_column, this, false);
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setScrollbarFadingEnabled(false);

        recyclerView.setDragItem(mDragItem);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setDragItemListener(new DragRecyclerView.DragItemListener() {
            @Override
            public void onDragStarted(int itemIndex, float x, float y) {
                // The start column and position are recorded here; a start position other than -1
                // is what marks a drag as running.
                mDragItem.setStartColumn(getColumnOfList(recyclerView));
                mDragItem.setStartPos(itemIndex);
                mDragItem.setFinishPositionForInsert(false);
                mCurrentRecyclerView = recyclerView;
                invalidate();
            }

            @Override
            public void onDragging(int itemIndex, float x, float y) {
                int currentColumn = getColumnOfList(recyclerView);
                mDragItem.setCurrentPosDrag(itemIndex);
                mDragItem.setCurrentColumnDrag(currentColumn);
            }

            @Override
            public void onDragEnded(int newItemIndex) {
                // Zoomed out the column height depends on the tallest list, so a drop that changes
                // a list's length needs a fresh size.
                if (!isDefaultLevelScale(mScaleFactor)) {
                    setParamsChildView();
                }
            }
        });
        // Nested scrolling is off so the list doesn't pass scroll to the board.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setAdapter(adapter);

        recyclerView.setDragEnabled();

        // Returns whether a drag starts. When offline or the card can't move, a message is shown
        // and the next tap is skipped so the release isn't read as a tap.
        adapter.setDragStartedListener((cardView, itemId) -> {
            if (!EPApplication.isNetworkStateConnection()) {
                mBoardListener.showSnackBarCallBack(getResources().getString(R.string.no_internet_kanban));
                mDelayClick.skipNextClickEvent();
                return false;
            }
            if (!recyclerView.isCanMoveCard(cardView)) {
                mBoardListener.showSnackBarCallBack(getResources().getString(R.string.disable_all_edit_card));
                mDelayClick.skipNextClickEvent();
                return false;
            }

            // The drag starts at the touch in list units, with the column's unscaled left edge as
            // X offset.
            boolean isAccessDrag = recyclerView.startDrag(cardView, itemId, getListTouchX(),
                    getListTouchY(), getColumnOfList(recyclerView) * mWidthColumn, getColumnOfList(recyclerView));
            if (isAccessDrag) {
                // Once a drag starts, columns that refuse this card's type are dimmed until the
                // drag ends.
                isAccessDragColumns(false);
            } else {
                mDelayClick.skipNextClickEvent();
            }
            return isAccessDrag;
        });

        // The adapter asks for a resize when its content height changes, and reports selected
        // cards so the zoom can aim at them.
        adapter.setmResizeCallbackListener(this::setParamsChildView);
        adapter.setmSelectCardCallbackListener((holder, adapterPosition, itemId) -> mSelectCardPosAnimate = adapterPosition);

        LinearLayout addColumnWrap = new LinearLayout(getContext());
        addColumnWrap.setOrientation(LinearLayout.VERTICAL);
        addColumnWrap.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (customHeader != null)
            addColumnWrap.addView(customHeader);

        addColumnWrap.addView(recyclerView);
        mColumnLayout.addView(addColumnWrap);
    }

    // Dims the columns that can't accept the dragged card, or clears the dimming
    public void isAccessDragColumns(boolean isClearState) {
        if (isClearState) {
            for (int i = 0; i < mColumnLayout.getChildCount(); i++) {
                ((DragRecyclerView) ((LinearLayout) mColumnLayout.getChildAt(i)).getChildAt(1)).setAlphaColumn(false);
            }
        } else {
            for (int i = 0; i < mColumnLayout.getChildCount(); i++) {
                DragRecyclerView dragRecyclerView = (DragRecyclerView) ((LinearLayout) mColumnLayout.getChildAt(i)).getChildAt(1);
                if (!RecyclerViewUtil.isCanInsertCardInColumn(mTaskTypes, Objects.requireNonNull(mDragItem.getCard().getTaskTypeId()),
                        ((CardAdapter) dragRecyclerView.getAdapter()).getStatus().getId()))
                    dragRecyclerView.setAlphaColumn(true);
            }
        }
    }

    /**
     * Limits an index to 0 through the column count; with 4 columns an index of 5 becomes 4.
     */
    private int checkIndexColumn(int indexColumn) {
        if (indexColumn > mColumnLayout.getChildCount()) {
            return mColumnLayout.getChildCount();
        } else if (indexColumn < 0) {
            return 0;
        }
        return indexColumn;
    }

    /**
     * Limits Y to 0 through the scaled column height minus the view height; height 2000 at scale
     * 0.5 with an 800 view gives at most 200.
     */
    private int clampHeight(int y) {
        int childHeight = (int) (getMaxHeightColumn() * mScaleFactor);
        int height = getHeight();
        if (y < 0) {
            return 0;
        } else if (childHeight < y + height) {
            return childHeight - height;
        }
        return y;
    }

    /**
     * Limits X the same way using the column count; 4 columns of 300 at scale 1 with a 1000 view
     * gives at most 200.
     */
    private int clampWidth(int x) {
        int childWidth = (int) (mColumnLayout.getChildCount() * mWidthColumn * mScaleFactor);
        int width = getWidth();
        if (x < 0) {
            return 0;
        } else if (childWidth < x + width) {
            return childWidth - width;
        }
        return x;
    }

    /**
     * Pins the layout size to the current size, but only once the view has been laid out.
     */
    private void setSize() {
        if (getWidth() != 0 && getHeight() != 0) {
            this.setLayoutParams(new LayoutParams(getWidth(), getHeight()));
        }
    }

    /**
     * Rebuilds scale levels for the current orientation and column count, then applies the pending
     * state once: zoom level, card counts and scroll position, or at the minimum level a snap to
     * the column and the list's own saved scroll. With no saved state the board opens at the
     * minimum level.
     */
    private void setParams() {
        mScaleLevels = new ScaleLevelsBoard(isScreenLandscape, mColumnLayout.getChildCount());
        mSelectCardPosAnimate = -1;
        if (mSavedStateBoard != null || mInitState != null) {
            if (mInitState.initWithMinLevel) {
                mScaleFactor = mScaleLevels.getMinLevel();
            } else {
                mScaleFactor = mScaleLevels.getMaxLevel();
            }

            if (mInitState.mapCountVisibleItems != null) {
                setMapCountVisibleCard(mInitState.mapCountVisibleItems);
            }

            if (mColumnLayout.getChildCount() == 0) {
                mInitState.idCurrentColumn = -1;
                mInitState.indexCurrentColumn = 0;
                mInitState.initXPosition = 0;
                mInitState.initYPosition = 0;
            } else {
                // X is rebuilt from the column index and the offset rather than the stored pixel
                // value, because the scale may differ now.
                mInitState.initXPosition = (int) (mInitState.indexCurrentColumn * mWidthColumn * mScaleFactor + mInitState.offsetX);
            }

            setParamsChildView();
            mBoardListener.setVisibleAddFloatButton(isDefaultLevelScale(mScaleFactor) && !isScreenLandscape && mColumnLayout.getChildCount() != 0);

            if (mInitState.initWithMinLevel) {
                scrollToColumn(mInitState.indexCurrentColumn, false);
                if (mInitState != null && mInitState.stateRV != null) {
                    if (RecyclerViewUtil.checkRecyclerView(getRecyclerView(mInitState.indexCurrentColumn)) && getRecyclerView(mInitState.indexCurrentColumn) != null && getRecyclerView(mInitState.indexCurrentColumn).getLayoutManager() != null) {
                        getRecyclerView(mInitState.indexCurrentColumn).getLayoutManager().onRestoreInstanceState(mInitState.stateRV);
                    }
                }
            } else {
                scrollTo(mInitState.initXPosition, mInitState.initYPosition);
            }
            // Clearing the pending state makes the next save take a fresh snapshot.
            mInitState = null;
        } else {
            mScaleFactor = mScaleLevels.getMinLevel();
            setParamsChildView();
            mBoardListener.setVisibleAddFloatButton(isDefaultLevelScale(mScaleFactor) && !isScreenLandscape && mColumnLayout.getChildCount() != 0);
        }
    }

    /**
     * Applies the current scale to the root child and sizes the columns for it.
     */
    private void setParamsChildView() {
        getChild().setScaleX(mScaleFactor);
        getChild().setScaleY(mScaleFactor);
        resizeChildView(mScaleFactor);
    }

    /**
     * Resizing can change scroll position, so X is saved and put back and Y is set to the given
     * value.
     */
    private void resizeChildViewSavePosition(float newScaleFactor, int scrollY) {
        int scrollXSave = getScrollX();
        resizeChildView(newScaleFactor);
        setScrollY(scrollY);
        setScrollX(scrollXSave);
    }

    private void resizeChildView(float newScaleFactor) {
        // Scaling about the top-left corner keeps content X and Y equal to (scroll + touch) /
        // scale, which every coordinate conversion here assumes.
        getChild().setPivotX(0f);
        getChild().setPivotY(0f);
        if (isDefaultLevelScale(newScaleFactor)) {
            // At the default scale a column fills the view in list units; view height 1000 at
            // scale 0.8 gives 1250.
            mHeightColumn = (int) (getHeight() / newScaleFactor);
        } else {
            mHeightColumn = getMaxHeightList(newScaleFactor);
        }
        for (int i = 0; i < mColumnLayout.getChildCount(); i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (mColumnLayout.getChildAt(i).getLayoutParams());
            params.height = mHeightColumn;
            // Each column gets a content width from KanbanSizeUtil for the column width.
            params.width = KanbanSizeUtil.getWidthContentColumn(mWidthColumn);
            mColumnLayout.getChildAt(i).setLayoutParams(params);
        }
    }

    private void setEnableScrollBars(boolean setEnableScroll) {
        if (mColumnLayout.getChildCount() != 0) {
            for (int i = 0; i < mColumnLayout.getChildCount(); i++) {
                ((DragRecyclerView) ((LinearLayout) mColumnLayout.getChildAt(i)).getChildAt(1)).setVerticalScrollBarEnabled(setEnableScroll);
            }
        }
    }

    // Task types decide which columns accept a dragged card
    private void setTaskTypes(ArrayList<TaskType> taskTypes) {
        mTaskTypes = taskTypes;
    }

    /**
     * Loads a different project: saving for a new project must come before building columns, since
     * addColumns and setParams read mInitState.
     */
    public void setNewData(Board board, ArrayList<TaskType> taskTypes) {
        Log.e("SaveStateKanban", "setNewData");
        saveStateForNewProject();
        deleteAllColumns();
        if (board != null) setDataBoard(board, taskTypes);
    }

    public void updateData(Board board, ArrayList<TaskType> taskTypes) {
        Log.e("SaveStateKanban", "updateData");
        // The snapshot is taken before the columns are removed, because it is read from them.
        saveStateForCurrentProject();
        deleteAllColumns();
        setDataBoard(board, taskTypes);
    }

    /**
     * Columns come first since setParams counts them for the scale levels, and task types are set
     * before any drag can check them.
     */
    private void setDataBoard(Board board, ArrayList<TaskType> taskTypes) {
        addColumns(board);
        setTaskTypes(taskTypes);
        setParams();
        setEnableScrollBars(isDefaultLevelScale(mScaleFactor));
        mBoardListener.setVisibleAddFloatButton(isDefaultLevelScale(mScaleFactor) && !isScreenLandscape && mColumnLayout.getChildCount() != 0);
        setSize();
    }

    /**
     * Add column recycler views
     */
    private void addColumns(Board board) {
        long[] statusIds = SharedPreferencesRepository.Companion.getIdsColumnStatuses();
        // display all status
        if (statusIds == null) {
            for (Status status : board.getStatuses()) {
                CardAdapter cardAdapter = new CardAdapter(status);
                @SuppressLint("InflateParams") View addColumnTitleView = View.inflate(getContext(),
                        R.layout.item_kanban_title_column, null);
                ((TextView) addColumnTitleView.findViewById(R.id.column_title))
                        .setTypeface(FontManager.Companion.getRobotoMedium(getContext()));
                ((TextView) addColumnTitleView.findViewById(R.id.column_title)).setText(status.getName());
                addColumnRecyclerView(cardAdapter, addColumnTitleView);
            }
        } else {
            // do not display all, only selected statuses
            if (statusIds.length == 0) {
                clearBoard();
            } else {
                ArrayList<Long> visibleStatusesIds = new ArrayList<>();
                for (long id : statusIds) {
                    visibleStatusesIds.add(id);
                }
                ArrayList<Status> copySetStatuses = new ArrayList<>(board.getStatuses());
                // adds only the selected columns
                boolean isFindMaxAllowedColumn = false;
                for (Status status : board.getStatuses()) {
                    // Found while walking the statuses: a hidden saved column falls back to the
                    // last visible one added so far, or 0; a visible one takes the number of
                    // columns added before it, which is its new index.
                    if (!isFindMaxAllowedColumn && mInitState != null && status.getId() == mInitState.idCurrentColumn) {
                        isFindMaxAllowedColumn = true;
                        if (!visibleStatusesIds.contains((long) status.getId())) {
                            if (mColumnLayout.getChildCount() < 2) {
                                mInitState.indexCurrentColumn = 0;
                                mInitState.idCurrentColumn = -1;
                            } else {
                                mInitState.indexCurrentColumn = mColumnLayout.getChildCount() - 1;
                                DragRecyclerView head = (DragRecyclerView) ((LinearLayout) mColumnLayout.getChildAt(mInitState.indexCurrentColumn)).getChildAt(1);
                                if (RecyclerViewUtil.checkRecyclerView(head))
                                    mInitState.idCurrentColumn = ((DragRecyclerViewAdapter) Objects.requireNonNull(head.getAdapter())).getStatus().getId();
                            }
                        } else {
                            mInitState.indexCurrentColumn = mColumnLayout.getChildCount();
                            mInitState.idCurrentColumn = -1;
                        }
                    }

                    if (visibleStatusesIds.contains((long) status.getId())) {
                        CardAdapter cardAdapter = new CardAdapter(status);
                        @SuppressLint("InflateParams") View addColumnTitleView = View.inflate(getContext(),
                                R.layout.item_kanban_title_column, null);
                        ((TextView) addColumnTitleView.findViewById(R.id.column_title))
                                .setTypeface(FontManager.Companion.getRobotoMedium(getContext()));
                        ((TextView) addColumnTitleView.findViewById(R.id.column_title)).setText(status.getName());
                        addColumnRecyclerView(cardAdapter, addColumnTitleView);
                    } else {
                        // Removal is done on a copy, because the loop is walking the original
                        // list.
                        copySetStatuses.remove(status);
                    }
                }
                board.setStatuses(copySetStatuses);
            }
        }
    }

    /**
     * Clears each adapter's items and detaches it, recycles the velocity tracker and drops all
     * references. mScaleLevels is static, so this also resets it for other instances.
     */
    public void destroyViewBoard() {
        if (mColumnLayout != null) {
            for (int i = 0; i < mColumnLayout.getChildCount(); i++) {
                DragRecyclerView recyclerView = (DragRecyclerView) ((LinearLayout) mColumnLayout.getChildAt(i)).getChildAt(1);
                DragRecyclerViewAdapter adapter = (DragRecyclerViewAdapter) recyclerView.getAdapter();
                Objects.requireNonNull(adapter).getAllItemsList().clear();
                recyclerView.setAdapter(null);
            }
        }
        mTaskTypes = null;
        mAutoScroller = null;
        mCurrentRecyclerView = null;
        mDragItem = null;
        mBoardListener = null;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = null;
        mSavedStateBoard = null;
        mInitState = null;
        mScaleLevels = null;
        mZoomOutSkipDetector = null;
        mZoomLongClickDetector = null;
        mDelayClick = null;
    }

    public void setCanClickOnCard(boolean isCanClickOnCard) {
        this.isCanClickOnCard = isCanClickOnCard;
    }

    /**
     * Returns the status id of mCurrentColumn's list, or -1 with no columns or no status.
     */
    public int getCurrentStatusId() {
        if (mCurrentColumn != -1 && mColumnLayout != null && mColumnLayout.getChildCount() != 0) {
            LinearLayout column = (LinearLayout) mColumnLayout.getChildAt(mCurrentColumn);
            if (column.getChildCount() != 0
                    && ((DragRecyclerView) column.getChildAt(1)).getAdapter() != null
                    && ((DragRecyclerViewAdapter) Objects.requireNonNull(((DragRecyclerView) column.getChildAt(1)).getAdapter())).getStatus() != null) {
                return ((DragRecyclerViewAdapter) Objects.requireNonNull(((DragRecyclerView) column.getChildAt(1)).getAdapter())).getStatus().getId();
            }
        }
        return -1;
    }

    /**
     * Wraps the framework's saved state together with the board's InitState.
     */
    public static class SavedStateBoard extends BaseSavedState {
        private SavedStateBoard(Parcel source) {
            super(source);
            state = source.readParcelable(InitState.class.getClassLoader());
        }

        SavedStateBoard(Parcelable superState, InitState savedState) {
            super(superState);
            this.state = savedState;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The flag tells the parcelable it is being written as a return value.
            out.writeParcelable(state, PARCELABLE_WRITE_RETURN_VALUE);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public InitState state;

        public static final Creator<SavedStateBoard> CREATOR = new Creator<SavedStateBoard>() {
            @Override
            public SavedStateBoard createFromParcel(Parcel source) {
                return new SavedStateBoard(source);
            }

            @Override
            public SavedStateBoard[] newArray(int size) {
                return new SavedStateBoard[size];
            }
        };
    }

    /**
     * Snapshot of zoom, scroll and list state kept across restores and data reloads; writeToParcel
     * and the Parcel constructor must keep the same field order.
     */
    static class InitState implements Parcelable {
        public static final Creator<InitState> CREATOR = new Creator<InitState>() {
            @Override
            public InitState createFromParcel(Parcel in) {
                return new InitState(in);
            }

            @Override
            public InitState[] newArray(int size) {
                return new InitState[size];
            }
        };

        /**
         * True when the board was at the minimum scale, in which case setParams snaps to
         * indexCurrentColumn instead of using the raw scroll.
         */
        boolean initWithMinLevel = true;
        int initXPosition = 0;
        int initYPosition = 0;
        int indexCurrentColumn = 0;
        int idCurrentColumn = -1;
        /**
         * Scroll into the current column, used to rebuild X when the scale changes.
         */
        int offsetX = 0;
        Map<Integer, Integer> mapCountVisibleItems = null;
        Parcelable stateRV = null;

        InitState() {
        }

        InitState(Parcel in) {
            initWithMinLevel = in.readByte() != 0;
            initXPosition = in.readInt();
            initYPosition = in.readInt();
            indexCurrentColumn = in.readInt();
            idCurrentColumn = in.readInt();
            offsetX = in.readInt();
            // The list's layout manager state is written as a nested parcelable.
            stateRV = in.readParcelable(getClass().getClassLoader());
            // readMap fills an existing map, so one is created first.
            if (mapCountVisibleItems == null) {
                mapCountVisibleItems = new HashMap<>();
            }
            in.readMap(mapCountVisibleItems, getClass().getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (initWithMinLevel ? 1 : 0));
            dest.writeInt(initXPosition);
            dest.writeInt(initYPosition);
            dest.writeInt(indexCurrentColumn);
            dest.writeInt(idCurrentColumn);
            dest.writeInt(offsetX);
            dest.writeParcelable(stateRV, 100);
            dest.writeMap(mapCountVisibleItems);
        }
    }

    /**
     * Handles single clicks on cards; a double click changes the zoom level.
     */
    private DelayClick mDelayClick = new DelayClick(ViewConfiguration.getDoubleTapTimeout()) {
        @Override
        public void clickCard(float x, float y) {
            BoardView.this.clickCard(x);
        }
    };

    /**
     * Holds at most one pending tap. A tap schedules clickCard after the delay on the main thread;
     * a second tap within that time cancels it and zooms instead; a skip flag swallows exactly one
     * following tap.
     */
    private abstract class DelayClick {
        private final long delayInMilliseconds;

        private Disposable mSubscriptionSingleClick;
        private boolean skipNextEvent;

        public DelayClick(long delay) {
            delayInMilliseconds = delay;
        }

        /**
         * If double click - skip single
         */
        private boolean startClick(float x, float y) {
            // The flag is reset here, so one skip covers one tap only.
            if (skipNextEvent) {
                skipNextEvent = false;
                return false;
            }

            if (mSubscriptionSingleClick != null && !mSubscriptionSingleClick.isDisposed()) {
                mSubscriptionSingleClick.dispose();
                //In case of double-click, the single click is not called, so you need to cancel
                if (!mScaleLevels.isOneStepScale()) {
                    animationScale(x, y);
                }
                return true;
            }
            // The tap point is delayed on RxJava's computation scheduler and delivered back on the
            // main thread.
            mSubscriptionSingleClick = Single.fromCallable(() -> {
                return new float[]{x, y};
            }).delay(delayInMilliseconds, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fs -> clickCard(fs[0], fs[1]), Throwable::printStackTrace);
            return false;
        }

        /**
         * Skip the next click event
         */
        private void skipNextClickEvent() {
            skipNextEvent = true;
        }

        /**
         * Cancel the pending click
         */
        private void skipSingleClick() {
            if (mSubscriptionSingleClick != null && !mSubscriptionSingleClick.isDisposed()) {
                mSubscriptionSingleClick.dispose();
            }
        }

        public abstract void clickCard(float x, float y);
    }

    /**
     * In zoomed-out mode, cancels the pending click once the touch moves beyond the touch slop
     */
    private class ZoomOutMoveClickDetector {
        private final float x;
        private final float y;
        private boolean isSkipMoveDetector = false;
        private final DelayClick mDelayClick;

        /**
         * For zoomOut mode
         */
        ZoomOutMoveClickDetector(float x, float y, DelayClick delayClick) {
            this.x = x;
            this.y = y;
            this.mDelayClick = delayClick;
        }

        /**
         *  Skips the next click when the move exceeds the touch slop * scale
         */
        private void setEvent(MotionEvent event) {
            if (isSkipMoveDetector) {
                return;
            }
            if (event.getAction() != MotionEvent.ACTION_MOVE) {
                // Only move events are expected; callers pass it only ACTION_MOVE events.
                throw new RuntimeException("No move");
            }
            float x = Math.abs(this.x - event.getX());
            float y = Math.abs(this.y - event.getY());
            float scaledTouchSlopWithScale = mTouchSlop * mScaleFactor;
            if (x > scaledTouchSlopWithScale || y > scaledTouchSlopWithScale) {
                if (mDelayClick != null){
                    mDelayClick.skipNextClickEvent();
                }
                isSkipMoveDetector = true;
            }
        }

    }

    /**
     * Turns a still, zoomed-out press into a card drag: its own DelayClick uses the long-press
     * timeout and starts counting when built, and when it fires it starts a drag from the card
     * under the press and gives haptic feedback. Moving past three times slop times scale, e.g. 24
     * px with slop 16 at scale 0.5, or lifting the finger cancels it.
     */
    private class ZoomLongClickDetector {

        private final float x;
        private final float y;
        private final DelayClick mDelayClick = new DelayClick(ViewConfiguration.getLongPressTimeout()) {
            @Override
            public void clickCard(float x, float y) {
                initDragCard(x, y);
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        };
        private boolean longClickSkiped = false;

        ZoomLongClickDetector(float x, float y) {
            this.x = x;
            this.y = y;
            mDelayClick.startClick(x, y);
        }

        /**
         * Cancels the long click once the move exceeds three times the scaled touch slop.
         */
        private void setEvent(MotionEvent event) {
            if (longClickSkiped) {
                return;
            }
            if (event.getAction() != MotionEvent.ACTION_MOVE) {
                throw new RuntimeException("No move");
            }
            float x = Math.abs(this.x - event.getX());
            float y = Math.abs(this.y - event.getY());
            float scaledTouchSlopWithScale = 3 * mTouchSlop * mScaleFactor;
            if (x > scaledTouchSlopWithScale || y > scaledTouchSlopWithScale) {
                longClickSkiped = true;
                mDelayClick.skipSingleClick();
            }
        }

        /**
         *  Cancels the pending long click.
         */
        private void skip() {
            mDelayClick.skipSingleClick();
        }
    }

    /**
     * Calculates the vertical scroll position when zooming in.
     */
    class ZoomInYCalculator {

        private final float finishScale;

        /**
         * For zoomIn mode
         */
        ZoomInYCalculator(float finishScale) {
            this.finishScale = finishScale;
        }

        /**
         * Normally A×s − H/2 + T×s, with A the card's center, s the scale, H the view height and T
         * the title height. Near the bottom it becomes L×s + T×s − H instead, bringing the
         * content's end to the view's bottom; with L 2000, T 40, s 1 and H 1000 that is 1040.
         * Content shorter than the view gives 0.
         */
        private int calculateEndYScroll(int index, RecyclerView recyclerView) {
            // allLength - full height card
            // endYScroll - Y position after scale card
            int allLength = calculateAllContentLength(recyclerView);
            int endYScroll;
            // less than half a screen remains below the card
            if ((int) ((allLength - (int) KanbanSizeUtil.calculateAboveCenterCard(index)) * finishScale) < getHeight() / 2) {
                // if the whole content is taller than the screen
                if (allLength * finishScale > getHeight()) {
                    endYScroll = (int) (((int) (((int) KanbanSizeUtil.calculateAboveCenterCard(index) - (getHeight() / 2) / finishScale) + KanbanSizeUtil
                            .getTitleHeight()) * finishScale)) - getHeight() / 2
                            //add the remaining part for scroll
                            + (int) ((allLength - (int) KanbanSizeUtil.calculateAboveCenterCard(index)) * finishScale);
                } else {
                    //if the whole content is shorter than the screen, you can not scroll
                    endYScroll = 0;
                }
            } else {
                endYScroll = (int) (((int) (((int) KanbanSizeUtil.calculateAboveCenterCard(index) - (getHeight() / 2) / finishScale) + KanbanSizeUtil
                        .getTitleHeight()) * finishScale));
            }
            return endYScroll;
        }

        /**
         * Counts attached row views, not adapter items, times the card height; with a load-more
         * button one card is swapped for the button, so 10 rows of 100 with a 60 button gives 960.
         */
        private int calculateAllContentLength(RecyclerView rv) {
            int allLength = KanbanSizeUtil.getCardHeight() * rv.getChildCount();
            if (RecyclerViewUtil.checkRecyclerView((DragRecyclerView) rv) && ((CardAdapter) Objects.requireNonNull(rv.getAdapter())).isLoadMoreBtn())
                return allLength + KanbanSizeUtil.getLoadMoreHeight() - KanbanSizeUtil.getCardHeight();
            else return allLength;
        }
    }
}
