/*
 * Keeps a floating copy of a kanban card that follows the finger during a drag, together with the
 * drag's bookkeeping positions. startDrag shows the copy and fills it with the pressed card's
 * texts, visibility flags and assignee avatars. It then sizes the copy to the pressed card plus
 * margins and places it under the touch point. setPosition moves the copy on each touch move, and
 * endDrag animates it to the drop point through the X and Y setters. The start and current
 * position and column fields are read and written by DragRecyclerView. clearDragItem resets them
 * to -1 and hides the view.
 */
package net.allavia.easyprojects.fragments.kanban.item_view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.adapters.kanban.AvatarAdapter;
import net.allavia.easyprojects.model.kanban.Task;
import net.allavia.easyprojects.utils.FontManager;

@SuppressWarnings("unused")
public class DragItem {
    /**
     * Length in milliseconds of the drop animation run by endDrag.
     */
    private static final int ANIMATION_DURATION = 250;
    private final View mDragView;
    private final Context context;
    private Task card;
    /**
     * Horizontal distance from the card's left edge to the touch point, set in startDrag and
     * reused at drop, so the card stays grabbed at the same spot.
     */
    private float xDeltaTouchCard;
    /**
     * mPosX is the left edge of the floating view; mPosY is its vertical centre, because
     * updatePosition subtracts half the measured height.
     */
    private float mPosX, mPosY;
    /**
     * Subtracted from raw touch coordinates in setPosition; startDrag sets the x offset to the
     * grab offset and the y offset to 0, so the view's centre line tracks the finger.
     */
    private float mPosTouchDx, mPosTouchDy;
    private boolean mSnapToTouch = true;
    /**
     * While true, onAutoScrollPositionBy in DragRecyclerView stops auto-scrolling instead of
     * scrolling.
     */
    private boolean isFinishPositionForInsert = false;

    /**
     * -1 in these four fields means no drag; clearDragItem restores that value.
     */
    private int startPos = -1;
    private int startColumn = -1;
    private int currentPosDrag = -1;
    private int currentColumnDrag = -1;

    public DragItem(Context context) {
        this.context = context;
        // Inflated without a parent and hidden until a drag starts; its size comes from
        // onMeasureDragView.
        mDragView = View.inflate(context, R.layout.item_kanban_card, null);
        hide();
    }

    /**
     * Copies title, date, counts and their visibility from the pressed card into the floating
     * copy, so the copy matches the original at the moment of pickup.
     */
    public void onBindDragView(View clickedView, View dragView) {
        ((TextView) dragView.findViewById(R.id.tvTitleCard)).setTypeface(FontManager.Companion.getRobotoMedium(getDragItemView().getContext()));
        ((TextView) dragView.findViewById(R.id.tvDateCard)).setTypeface(FontManager.Companion.getRobotoMedium(getDragItemView().getContext()));
        TextView dragImagvCountComments = dragView.findViewById(R.id.imgvCountComments);
        TextView clickImagvCountComments = clickedView.findViewById(R.id.imgvCountComments);
        dragImagvCountComments.setTypeface(FontManager.Companion.getRobotoMedium(getDragItemView().getContext()));
        TextView dragTvCountAttachments = dragView.findViewById(R.id.tvNameOrCountAssignment);
        TextView clickTvCountAttachments = clickedView.findViewById(R.id.tvNameOrCountAssignment);
        dragTvCountAttachments.setTypeface(FontManager.Companion.getRobotoMedium(getDragItemView().getContext()));
        ((TextView) dragView.findViewById(R.id.tvTitleCard)).setText(((TextView) clickedView.findViewById(R.id.tvTitleCard)).getText());
        ((TextView) dragView.findViewById(R.id.tvDateCard)).setText(((TextView) clickedView.findViewById(R.id.tvDateCard)).getText());
        dragImagvCountComments.setText(clickImagvCountComments.getText());
        dragTvCountAttachments.setText(clickTvCountAttachments.getText());
        ((TextView) dragView.findViewById(R.id.tvDateCard)).setVisibility(clickedView.findViewById(R.id.tvDateCard).getVisibility());
        dragImagvCountComments.setVisibility(clickImagvCountComments.getVisibility());
        dragView.findViewById(R.id.imgvDescription).setVisibility(clickedView.findViewById(R.id.imgvDescription).getVisibility());
        dragTvCountAttachments.setVisibility(clickTvCountAttachments.getVisibility());
        dragView.findViewById(R.id.rvAssigment).setVisibility(clickedView.findViewById(R.id.rvAssigment).getVisibility());
        // Avatars are copied only when the pressed card's avatar list has an adapter; the copy
        // gets its own AvatarAdapter over the same assignee list and its own horizontal layout
        // manager.
        if (((RecyclerView) clickedView.findViewById(R.id.rvAssigment)).getAdapter() != null) {
            AvatarAdapter avatarAdapter = new AvatarAdapter(((AvatarAdapter) Objects.requireNonNull(((RecyclerView) clickedView.findViewById(R.id.rvAssigment)).getAdapter())).getAssignee());
            RecyclerView rv = dragView.findViewById(R.id.rvAssigment);
            rv.setAdapter(avatarAdapter);
            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv.setHasFixedSize(true);
        }
        // The selected-card background marks the copy as the card being dragged.
        dragView.findViewById(R.id.card_container).setBackgroundResource(R.drawable.card_selected);
    }

    /**
     * Sizes the copy to the pressed card's measured size plus the inner card's margins, then
     * measures with EXACTLY specs so getMeasuredHeight is ready for updatePosition. Example: a
     * 300x120 card with margins of 8 on every side gives a 316x136 copy.
     */
    public void onMeasureDragView(View clickedView, View dragView) {
        View dragCard = dragView.findViewById(R.id.card);
        View clickedCard = clickedView.findViewById(R.id.card);
        // The inner card's layout params must be RecyclerView.LayoutParams, otherwise the cast
        // throws ClassCastException.
        RecyclerView.LayoutParams clikedCardLayoutParams = (RecyclerView.LayoutParams) clickedCard.getLayoutParams();
        int dragItemWidth = clickedView.getMeasuredWidth() + clikedCardLayoutParams.leftMargin + clikedCardLayoutParams.rightMargin;
        int dragItemHeight = clickedView.getMeasuredHeight() + clikedCardLayoutParams.topMargin + clikedCardLayoutParams.bottomMargin;
        FrameLayout.LayoutParams dragItemLayoutParams = new FrameLayout.LayoutParams(dragItemWidth, dragItemHeight);
        dragCard.setLayoutParams(dragItemLayoutParams);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(dragItemWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(dragItemHeight, View.MeasureSpec.EXACTLY);
        dragView.measure(widthSpec, heightSpec);
    }

    public boolean isSnapToTouch() {
        return mSnapToTouch;
    }

    public void setSnapToTouch(boolean snapToTouch) {
        mSnapToTouch = snapToTouch;
    }

    public View getDragItemView() {
        return mDragView;
    }

    private void show() {
        mDragView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mDragView.setVisibility(View.GONE);
    }

    /**
     * Show, bind and measure must run before setPosition, since vertical centring uses the
     * measured height. Example: touch at x 220 on a card whose x is 200 gives an offset of 20, so
     * the copy's left edge lands at 200.
     */
    public void startDrag(View clickedView, float clickedX, float clickedY, float clickedXCdard) {
        show();
        onBindDragView(clickedView, getDragItemView());
        onMeasureDragView(clickedView, getDragItemView());
        xDeltaTouchCard = clickedX - clickedXCdard;
        mPosTouchDx = xDeltaTouchCard;
        mPosTouchDy = 0;
        setPosition(clickedX, clickedY);
    }

    /**
     * Animates from the current position to where the copy's left edge and centre sit under the
     * drop point, decelerating over 250 ms. The animator drives setX and setY on this object
     * through the names X and Y. endAction runs when the animation finishes.
     */
    public void endDrag(float rawX, float rawY, AnimatorListenerAdapter endAction) {
        float newX = rawX - xDeltaTouchCard;
        float newY = rawY;
        PropertyValuesHolder positionXPropertyValuesHolder = PropertyValuesHolder.ofFloat("X", mPosX, newX);
        PropertyValuesHolder positionYPropertyValuesHolder = PropertyValuesHolder.ofFloat("Y", mPosY, newY);
        ObjectAnimator positionAnimator = ObjectAnimator.ofPropertyValuesHolder(this, positionXPropertyValuesHolder, positionYPropertyValuesHolder);
        positionAnimator.setInterpolator(new DecelerateInterpolator());
        positionAnimator.setDuration(ANIMATION_DURATION);
        positionAnimator.addListener(endAction);
        positionAnimator.start();
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public void setStartColumn(int startColumn) {
        this.startColumn = startColumn;
    }

    public int getCurrentPosDrag() {
        return currentPosDrag;
    }

    public void setCurrentPosDrag(int currentPosDrag) {
        this.currentPosDrag = currentPosDrag;
    }

    public int getCurrentColumnDrag() {
        return currentColumnDrag;
    }

    public void setCurrentColumnDrag(int currentColumnDrag) {
        this.currentColumnDrag = currentColumnDrag;
    }

    public boolean isFinishPositionForInsert() {
        return isFinishPositionForInsert;
    }

    public void setFinishPositionForInsert(boolean isFinish) {
        isFinishPositionForInsert = isFinish;
    }

    public void setCard(Task card) {
        this.card = card;
    }

    public Task getCard() {
        return card;
    }

    /**
     * Called by the drop animator on each frame; stores the value and re-applies the view
     * position.
     */
    @SuppressWarnings("unused")
    void setX(float x) {
        mPosX = x;
        updatePosition();
    }

    @SuppressWarnings("unused")
    void setY(float y) {
        mPosY = y;
        updatePosition();
    }

    public float getX() {
        return mPosX;
    }

    public float getY() {
        return mPosY;
    }

    /**
     * Example: rawX 220 with an x offset of 20 gives a left edge of 200; rawY passes through
     * unchanged because the y offset is 0.
     */
    public void setPosition(float rawX, float rawY) {
        mPosX = rawX - mPosTouchDx;
        mPosY = rawY - mPosTouchDy;
        updatePosition();
    }

    private void updatePosition() {
        mDragView.setX(mPosX);
        // Converts the stored centre to a top edge. Example: mPosY 500 with a measured height of
        // 136 gives a top of 432. The halving is integer division.
        mDragView.setY(mPosY - mDragView.getMeasuredHeight() / 2);
        mDragView.invalidate();
    }

    /**
     * Restores the no-drag state and hides the copy; the stored card is left as it is.
     */
    public void clearDragItem() {
        setStartColumn(-1);
        setStartPos(-1);
        setCurrentColumnDrag(-1);
        setCurrentPosDrag(-1);
        setFinishPositionForInsert(false);
        hide();
    }
}
