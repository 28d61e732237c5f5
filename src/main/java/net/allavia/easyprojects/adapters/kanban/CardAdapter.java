/*
 * Shows the tasks of one kanban status as cards in a column, a page at a time. The first
 * countVisibleTasks tasks get card views, and a "load more" footer follows them while more tasks
 * remain. The constructor uses the status's task list as mItemList and sets the window with
 * getStartVisibleCountTask. getItemViewType, onCreateViewHolder and getUniqueItemId all treat
 * position countVisibleTasks as the footer. onBindViewHolder first lets the base class attach drag
 * state and callbacks, then fills in the title, comment badge, date, description icon and avatars.
 * loadMoreCards and showAllTasks widen the window and rebind every view.
 */
package net.allavia.easyprojects.adapters.kanban;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.fragments.kanban.utils.KanbanSizeUtil;
import net.allavia.easyprojects.model.kanban.Assignee;
import net.allavia.easyprojects.model.kanban.Status;
import net.allavia.easyprojects.model.kanban.Task;
import net.allavia.easyprojects.utils.ConventerSizeUtil;
import net.allavia.easyprojects.utils.FontManager;
import net.allavia.easyprojects.widgets.MyLeadingMarginSpan2;

/**
 * Adapter for cards in Kanban column.
 */
public class CardAdapter extends DragRecyclerViewAdapter<Task, RecyclerView.ViewHolder> {
    private static final int TYPE_TASK = 0;
    private static final int TYPE_FOOTER_LOAD_MORE = 1;

    /**
     * Card holder that uses R.id.card as the long-press drag handle and sets up the horizontal
     * avatar list once, when it is created.
     */
    private static class TaskViewHolder extends DragRecyclerViewAdapter.TaskViewHolder {
        private final TextView mTvNameOrCountAssignment;
        private final RecyclerView mRvAssigment;
        private final TextView mImgvCountComments;
        private final ImageView mImgvDescription;
        private final TextView mTitleCard;
        private final TextView mTvDateCard;

        TaskViewHolder(View itemView) {
            super(itemView, R.id.card);
            mTitleCard = itemView.findViewById(R.id.tvTitleCard);
            mTitleCard.setTypeface(FontManager.Companion.getRobotoMedium(itemView.getContext()));

            mTvDateCard = itemView.findViewById(R.id.tvDateCard);
            mTvDateCard.setTypeface(FontManager.Companion.getRobotoMedium(itemView.getContext()));

            mImgvCountComments = itemView.findViewById(R.id.imgvCountComments);
            mImgvCountComments.setTypeface(FontManager.Companion.getRobotoMedium(itemView.getContext()));

            mImgvDescription = itemView.findViewById(R.id.imgvDescription);

            mTvNameOrCountAssignment = itemView.findViewById(R.id.tvNameOrCountAssignment);
            mTvNameOrCountAssignment.setTypeface(FontManager.Companion.getRobotoMedium(itemView.getContext()));

            mRvAssigment = itemView.findViewById(R.id.rvAssigment);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRvAssigment.setLayoutManager(layoutManager);
            mRvAssigment.setHasFixedSize(true);
        }
    }

    private static class LoadMoreHolder extends DragRecyclerViewAdapter.LoadMoreHolder {
        private LoadMoreHolder(View itemView) {
            super(itemView);
            TextView mTvLoadMore = itemView.findViewById(R.id.tvLoadMore);
            mTvLoadMore.setTypeface(FontManager.Companion.getRobotoMedium(itemView.getContext()));
        }

        @Override
        public void onItemClicked(View view) {
            super.onItemClicked(view);
        }
    }

    /**
     * The window starts at min(task count, 20); for example, 45 tasks give 20 visible cards and 7
     * tasks give 7.
     */
    public CardAdapter(Status status) {
        this.mStatus = status;
        mItemList = status.getTasks();

        countVisibleTasks = getStartVisibleCountTask();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer appears only while part of the list is hidden. With 45 tasks and 20 visible,
        // position 20 is the footer and positions 0 to 19 are cards.
        if (countVisibleTasks != mItemList.size() && position == countVisibleTasks) {
            return TYPE_FOOTER_LOAD_MORE;
        } else {
            return TYPE_TASK;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_FOOTER_LOAD_MORE:
                View loadMoreView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_kanban_load_more, parent, false);

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) loadMoreView.getLayoutParams();
                // Sets the footer's margins here because the inflated layout's own margins are
                // replaced.
                layoutParams.topMargin = (int) ConventerSizeUtil.Companion.dpToPx(4);
                layoutParams.bottomMargin = (int) ConventerSizeUtil.Companion.dpToPx(8);
                loadMoreView.setLayoutParams(layoutParams);
                holder = new LoadMoreHolder(loadMoreView);
                break;
            case TYPE_TASK:
                View cardView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_kanban_card, parent, false);
                holder = new TaskViewHolder(cardView);
                break;
            default:
                return null;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // With a non-empty list, any window below 20 that does not cover the whole list is reset
        // to the start size. The count is the window plus one when tasks are hidden. For example,
        // 45 tasks with 20 visible give 21, and 7 tasks give 7.
        int count = 0;
        if (mItemList != null && mItemList.size() != 0) {
            if (countVisibleTasks != mItemList.size() && countVisibleTasks < PART_CARDS_IN_COLUMN) {
                countVisibleTasks = getStartVisibleCountTask();
            }
            if (countVisibleTasks == mItemList.size()) {
                countVisibleTasks = mItemList.size();
            }
            if (mItemList.size() > countVisibleTasks) {
                count = countVisibleTasks + 1;
            } else {
                count = countVisibleTasks;
            }
        }
        return count;
    }

    @Override
    protected boolean isDuplicateItem(Task item) {
        // Returns true for a null item or for any task whose id is already in the list, so addItem
        // rejects both cases.
        boolean isDuplicate = false;
        if (item != null) {
            for (Task task : mItemList) {
                if (task.getId() == item.getId()) {
                    isDuplicate = true;
                    break;
                }
            }
        } else {
            isDuplicate = true;
        }
        return isDuplicate;
    }

    @Override
    public boolean isLoadMoreBtn() {
        return (countVisibleTasks != mItemList.size());
    }

    @Override
    public void showAllTasks() {
        // Shows the whole list and rebinds every view; it does nothing when the whole list is
        // already visible.
        if (countVisibleTasks != mItemList.size() && countVisibleTasks < mItemList.size()) {
            countVisibleTasks = mItemList.size();
            notifyDataSetChanged();
        }
    }

    public void loadMoreCards() {
        // Widens the window by 20, capped at the list size. With 45 tasks, 20 becomes 40, then 40
        // + 20 ≥ 45 gives 45. The notify call below runs even when nothing changed.
        if (countVisibleTasks != mItemList.size() && countVisibleTasks < mItemList.size()) {
            if ((countVisibleTasks + PART_CARDS_IN_COLUMN) >= mItemList.size()) {
                countVisibleTasks = mItemList.size();
            } else {
                countVisibleTasks += PART_CARDS_IN_COLUMN;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Calls the base class first so the holder has its id, position, alpha, drag visibility
        // and callbacks before the card content is set.
        super.onBindViewHolder(holder, position);
        // The position check together with the view type check skips the footer, which has no task
        // behind it.
        if (position < mItemList.size() && holder.getItemViewType() == TYPE_TASK) {
            Task task = mItemList.get(position);
            ((TaskViewHolder) holder).itemView.setTag(mItemList.get(position));

            // An empty string means there are no new posts. In that case the badge is hidden and
            // the title is set without the margin span.
            String strCountComments = checkCountComments(mItemList.get(position).getNewPostsCount());
            String strTitle = mItemList.get(position).getName();

            if (!strCountComments.isEmpty()) {
                ((TaskViewHolder) holder).mImgvCountComments.setVisibility(View.VISIBLE);
                ((TaskViewHolder) holder).mImgvCountComments.setText(strCountComments);
                ((TaskViewHolder) holder).mTitleCard.setText(getSpannableString(((TaskViewHolder) holder).mImgvCountComments, strCountComments, strTitle));
            } else {
                ((TaskViewHolder) holder).mImgvCountComments.setVisibility(View.GONE);
                ((TaskViewHolder) holder).mTitleCard.setText(strTitle);
            }

            String endDate;
            // Cards in a completed status show the actual completion date; all other cards show
            // the planned end date.
            if (getStatus() != null && getStatus().isCompleted()) {
                endDate = task.getActualCompletionDate();
            } else {
                endDate = task.getEndDate();
            }
            if (endDate != null && !endDate.isEmpty()) {
                ((TaskViewHolder) holder).mTvDateCard.setVisibility(View.VISIBLE);
                ((TaskViewHolder) holder).mTvDateCard.setText(getEndDateCard(endDate));
            } else {
                ((TaskViewHolder) holder).mTvDateCard.setVisibility(View.GONE);
            }
            ((TaskViewHolder) holder).mImgvDescription.setVisibility(task.getHasDescription() ? View.VISIBLE : View.GONE);
            // At most the first three assignees become avatars, through a subList view of the
            // assignee list. The text next to them comes from checkCountAssignments. A new
            // AvatarAdapter is created on every bind.
            if (task.getAssignees() != null && task.getAssignees().size() != 0) {
                ((TaskViewHolder) holder).mRvAssigment.setVisibility(View.VISIBLE);
                ((TaskViewHolder) holder).mTvNameOrCountAssignment.setVisibility(View.VISIBLE);
                int countAssignment = task.getAssignees().size();

                List<Assignee> list = countAssignment > 3 ? task.getAssignees().subList(0, 3) : task.getAssignees();
                ((TaskViewHolder) holder).mRvAssigment.setAdapter(new AvatarAdapter(list));
                ((TaskViewHolder) holder).mTvNameOrCountAssignment.setText(checkCountAssignments(countAssignment, task.getAssignees()));
            } else {
                ((TaskViewHolder) holder).mRvAssigment.setVisibility(View.GONE);
                ((TaskViewHolder) holder).mTvNameOrCountAssignment.setVisibility(View.GONE);
            }

            // The height is read after layout, once the card has been measured. Only a positive
            // height that differs from the value stored in KanbanSizeUtil is saved.
            holder.itemView.post(() -> {
                int h = holder.itemView.getHeight();
                if (h > 0 && KanbanSizeUtil.getCardHeight() != h) {
                    KanbanSizeUtil.setCardHeight(h);
                }
            });
        }
    }

    /**
     * Parses the timestamp with the device locale and reformats it as "MMM dd, yyyy". Any
     * characters after the seconds are not parsed. Returns "" when the input is empty or cannot be
     * parsed.
     */
    private String getEndDateCard(String strLastUpdateDate) {
        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        if (!TextUtils.isEmpty(strLastUpdateDate)) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(Objects.requireNonNull(inSdf.parse(strLastUpdateDate)));
                return DateFormat.format("MMM dd, yyyy", cal.getTime()).toString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Measures the string in pixels with the view's paint, adds 8dp converted to pixels, and
     * converts the total with KanbanSizeUtil.pxToDp. A null string is measured as zero length.
     */
    private int getWidthText(TextView text, String strText) {
        TextPaint textPaint = text.getPaint();
        float textWidth = textPaint.measureText(strText, 0, strText != null ? strText.length() : 0);
        return KanbanSizeUtil.pxToDp(textWidth + ConventerSizeUtil.Companion.dpToPx(8));
    }

    private SpannableString getSpannableString(TextView textView, String strCountComments, String strTitle) {
        // The padding is the badge text's width from getWidthText plus the intrinsic width of the
        // badge's background. It is passed with 1 to a MyLeadingMarginSpan2 that covers the whole
        // title.
        int padding = getWidthText(textView, strCountComments) + textView.getBackground().getIntrinsicWidth();
        SpannableString result = new SpannableString(strTitle);
        result.setSpan(new MyLeadingMarginSpan2(1, padding),
                0, result.length(), 0);
        return result;
    }

    private String checkCountComments(int countComments) {
        if (countComments > 0) {
            // Both branches are boxed to an Object before String.valueOf, so 5 gives "5" and 150
            // gives "99+".
            return String.valueOf(countComments > 99 ? "99+" : countComments);
        }
        return "";
    }

    private String checkCountAssignments(int countAssignment, List<Assignee> assignmentList) {
        // One assignee gives that user's name, and a null user makes requireNonNull throw. Two or
        // three give "" because all of them appear as avatars. Five give "+2", the assignees not
        // shown among the three avatars.
        String name = "";
        if (countAssignment > 0) {
            if (countAssignment == 1) {
                name = Objects.requireNonNull(assignmentList.get(0).getUser()).getName();
            } else if (countAssignment > 3) {
                name = "+" + String.valueOf(countAssignment - 3);
            }
        }
        return name;
    }

    @Override
    public long getUniqueItemId(int position) {
        // Returns -1 for an empty list or for a position at or past getItemCount. Otherwise a
        // position inside the window returns the task's own id.
        if (mItemList != null && mItemList.size() != 0 && position < getItemCount()) {
            // the "load more" footer sits right after the last visible card
            if (position >= countVisibleTasks) {
                return ID_LOAD_MORE;
            }
            return mItemList.get(position).getId();
        } else {
            return -1;
        }
    }
}
