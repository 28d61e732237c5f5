/*
 * Caches the pixel heights of the kanban board's task card, column title and load-more row in
 * static fields and derives scroll positions and column sizes from them. initHeightItemView
 * measures the title, load-more and inexact card heights by inflating their layouts off-screen,
 * while the exact task card height only arrives through setCardHeight. Until each is set, its
 * field holds -1, so the callers' totals depend on both calls having run first.
 */
package net.allavia.easyprojects.fragments.kanban.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.adapters.kanban.CardAdapter;
import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.fragments.kanban.item_view.DragRecyclerView;
import net.allavia.easyprojects.utils.ConventerSizeUtil;

public class KanbanSizeUtil {
    private static final int WIDTH_DECORATION_BETWEEN_COLUMNS = 2;
    /**
     * A value of -1 marks a height that has not been measured or set yet.
     */
    private static int HEIGHT_TASK_CARD_PX = -1;
    private static int HEIGHT_LOAD_MORE_CARD_PX = -1;
    private static int HEIGHT_TITLE_CARD_PX = -1;
    private static int INEXACT_HEIGHT_TITLE_CARD_PX = -1;
    public static final int LOAD_MORE_TOP_MARGIN_DP = 4;
    public static final int LOAD_MORE_BOTTOM_MARGIN_DP = 8;

    public static int getCardHeight() {
        // The measured inexact height is used only while the title height is not positive and the
        // inexact height is; otherwise the value from setCardHeight is returned.
        return HEIGHT_TITLE_CARD_PX > 0 || INEXACT_HEIGHT_TITLE_CARD_PX <= 0 ? HEIGHT_TASK_CARD_PX : INEXACT_HEIGHT_TITLE_CARD_PX;
    }

    public static int getTitleHeight() {
        return HEIGHT_TITLE_CARD_PX;
    }

    public static int getLoadMoreHeight() {
        return HEIGHT_LOAD_MORE_CARD_PX;
    }

    /**
     * Uses the system display density and rounds up, so 10px at density 3 gives 3.33 and then 4dp.
     */
    public static int pxToDp(float px) {
        return (int) Math.ceil(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static float getPosCardCenterScreen(int position, DragRecyclerView recyclerView, int heightScreen) {
        boolean readyMoreBtn = ((CardAdapter) recyclerView.getAdapter()).isLoadMoreBtn();
        float loadMoreHeight = readyMoreBtn ? HEIGHT_LOAD_MORE_CARD_PX : 0.0f;
        int taskHeight = HEIGHT_TASK_CARD_PX;
        // Scroll offset that puts the card just past the screen centre, for example position 2,
        // card 100, title 50, no load-more and screen 800 gives 200+50+0-400+100 = -50. That
        // result is clamped to 0. heightScreen / 2 is integer division.
        float pos = position * taskHeight + HEIGHT_TITLE_CARD_PX + loadMoreHeight - heightScreen / 2 + taskHeight;
        if (pos < 0.0f) {
            return 0.0f;
        }
        return pos;
    }

    public static float calculateAboveCenterCard(int position) {
        // Half the card height is truncated to an int before it is added to the card's top edge.
        int halfCard = (int) (HEIGHT_TASK_CARD_PX * 0.5d);
        return calculateTopOfCard(position) + halfCard;
    }

    private static float calculateTopOfCard(int position) {
        return position * HEIGHT_TASK_CARD_PX;
    }

    public static int getWidthColumn(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels + ConventerSizeUtil.Companion.dpToPx(2));
    }

    public static int getHeightColumn(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int getWidthContentColumn(int widthColumn) {
        // Subtracts the same 2dp that getWidthColumn adds to the screen width.
        return (int) (widthColumn - ConventerSizeUtil.Companion.dpToPx(2));
    }

    public static void initHeightItemView() {
        INEXACT_HEIGHT_TITLE_CARD_PX = calculateTaskHeight();
        HEIGHT_TITLE_CARD_PX = calculateTitleHeight();
        HEIGHT_LOAD_MORE_CARD_PX = calculateLoadMoreHeight();
    }

    public static void setCardHeight(int height) {
        HEIGHT_TASK_CARD_PX = height;
    }

    private static int calculateTaskHeight() {
        LinearLayout cardLayout = (LinearLayout) LayoutInflater.from(EPApplication.getInstance()).inflate(R.layout.item_kanban_card, null, false);
        cardLayout.measure(-1, -2);
        return cardLayout.getMeasuredHeight();
    }

    private static int calculateLoadMoreHeight() {
        View loadMore = LayoutInflater.from(EPApplication.getInstance()).inflate(R.layout.item_kanban_load_more, null, false);
        TextView loadMoreText = (TextView) loadMore.findViewById(R.id.tvLoadMore);
        loadMore.measure(-1, -2);
        // The extra 12dp equals LOAD_MORE_TOP_MARGIN_DP plus LOAD_MORE_BOTTOM_MARGIN_DP (4 + 8).
        return (int) (loadMore.getMeasuredHeight() + ConventerSizeUtil.Companion.dpToPx(12));
    }

    private static int calculateTitleHeight() {
        TextView columnTitle = (TextView) LayoutInflater.from(EPApplication.getInstance()).inflate(R.layout.item_kanban_title_column, null, false);
        columnTitle.measure(-1, -2);
        return columnTitle.getMeasuredHeight();
    }
}
