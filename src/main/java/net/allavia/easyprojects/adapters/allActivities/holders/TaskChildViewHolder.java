/*
 * Renders one task row inside an expandable project group and turns taps into listener callbacks
 * and expand state. bind stores the task, then fills the name, the project/parent path and the
 * status/date row. The path and status/date widths are first reset, then adjusted after measuring
 * by a listener that runs once and removes itself. Dates arrive as strings in the sdf pattern and
 * are shown with or without a year depending on currentYear and on the other end of the range.
 * Clicks read the task from the last bind, so setOnItemClickListener and bind must both precede
 * any click.
 */
package net.allavia.easyprojects.adapters.allActivities.holders;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.events.AllActivitiesEvent;
import net.allavia.easyprojects.model.Task;
import net.allavia.easyprojects.utils.ConventerSizeUtil;

import org.greenrobot.eventbus.EventBus;

public class TaskChildViewHolder extends ChildViewHolder implements View.OnClickListener {

    /**
     * Captured once when the holder is created; dates in this year are shown without their year.
     */
    private final int currentYear;
    /**
     * Shape of the incoming start, end and completion strings; any other shape throws
     * ParseException, which getDate turns into an empty result.
     */
    private final SimpleDateFormat sdf;
    private final TextView tvNameTask, tvStatus, tvDate, tvPathProject, tvPathTask, tvPathParent;
    private final ImageView ivProjectTask, ivTaskSubtask;
    private final LinearLayout llStatusAndDate, llTaskPath;
    private final View divider;
    private OnItemClickListener onItemClickListener;
    /**
     * Task from the most recent bind; setDate, onClick and the path code read it, and onClick also
     * writes positions and the expandable flag into it.
     */
    private Task task;

    /**
     * Receives the row's two tap targets: the body tap with group position, child position and
     * task id, and the status tap with the whole task.
     */
    public interface OnItemClickListener {
        void onTaskClick(int parentPosition, int childPosition, long itemId);

        void onLoadStatusClick(Task task);
    }

    public TaskChildViewHolder(View itemView) {
        super(itemView);
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        llStatusAndDate = itemView.findViewById(R.id.llStatusAndDate);
        tvNameTask = itemView.findViewById(R.id.tvNameTask);
        tvStatus = itemView.findViewById(R.id.tvStatus);
        tvDate = itemView.findViewById(R.id.tvDate);
        ConstraintLayout constContainer = itemView.findViewById(R.id.constContainer);
        divider = itemView.findViewById(R.id.divider);
        llTaskPath = itemView.findViewById(R.id.llTaskPath);
        tvPathProject = itemView.findViewById(R.id.tvPathProject);
        ivProjectTask = itemView.findViewById(R.id.ivProjectTask);
        tvPathTask = itemView.findViewById(R.id.tvPathTask);
        ivTaskSubtask = itemView.findViewById(R.id.ivTaskSubtask);
        tvPathParent = itemView.findViewById(R.id.tvPathParent);
        tvStatus.setOnClickListener(this);
        constContainer.setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The holder may be recycled, so each view state is set on every path; the last child of a
     * group hides its divider with INVISIBLE so the row keeps its height.
     */
    public void bind(Task task, String update_lag, int update_mode, boolean isLastItem) {
        this.task = task;
        divider.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);

        if (!task.isLoading()) {
            taskNotLoading();
        } else {
            taskLoading(update_lag, update_mode);
        }

        updateTaskPath(task);
        updateDateAndStatus(task);
    }

    /**
     * Shows the status only for a non-null status with a non-empty name, fills the date, and hides
     * the whole row only when both are empty. The status is then reset to wrap_content with an
     * unlimited max width, so a cap left by a previously bound task does not carry over.
     */
    private void updateDateAndStatus(Task task) {
        if (task.getStatus() != null && !task.getStatus().getName().isEmpty()) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(task.getStatus() != null ? task.getStatus().getName() : "");
        } else {
            tvStatus.setVisibility(View.INVISIBLE);
        }

        setDate();


        if ((task.getStatus() == null || task.getStatus().getName().isEmpty())
                && (tvDate.getText() == null || tvDate.getText().toString().isEmpty())) {
            llStatusAndDate.setVisibility(View.INVISIBLE);
        } else {
            llStatusAndDate.setVisibility(View.VISIBLE);
        }

        TextView tvStatus = itemView.findViewById(R.id.tvStatus);
        TextView tvDate = itemView.findViewById(R.id.tvDate);
        LinearLayout llStatusAndDate = itemView.findViewById(R.id.llStatusAndDate);

        LinearLayout.LayoutParams paramsStatus = (LinearLayout.LayoutParams) tvStatus.getLayoutParams();
        LinearLayout.LayoutParams paramsDate = (LinearLayout.LayoutParams) tvDate.getLayoutParams();

        paramsStatus.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvStatus.setMaxWidth(Integer.MAX_VALUE);
        tvStatus.setLayoutParams(paramsStatus);

        paramsDate.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvDate.setLayoutParams(paramsDate);

        // Widths are only known after measuring, so the cap is computed in the one-shot pre-draw
        // listener below.
        tvStatus.getViewTreeObserver().addOnPreDrawListener(listenerStatusAndDate);
        llStatusAndDate.invalidate();
        llStatusAndDate.requestLayout();
    }

    /**
     * Runs once before the next draw. If the date fits without ellipsis, the status is capped to
     * row width minus date width minus an 8dp gap: a 300px row with a 90px date at 3x density (8dp
     * = 24px) leaves the status at most 186px. An ellipsized date leaves the widths as reset.
     */
    private final ViewTreeObserver.OnPreDrawListener listenerStatusAndDate = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            TextView tvStatus = itemView.findViewById(R.id.tvStatus);
            TextView tvDate = itemView.findViewById(R.id.tvDate);
            LinearLayout llStatusAndDate = itemView.findViewById(R.id.llStatusAndDate);

            LinearLayout.LayoutParams paramsStatus = (LinearLayout.LayoutParams) tvStatus.getLayoutParams();
            LinearLayout.LayoutParams paramsDate = (LinearLayout.LayoutParams) tvDate.getLayoutParams();

            // First-line ellipsis count, or 0 when the text has no layout or no lines yet, so an
            // unmeasured date counts as fitting.
            int dateEllipsisCount = tvDate.getLayout() != null
                    && tvDate.getLayout().getLineCount() != 0 ? tvDate.getLayout().getEllipsisCount(0) : 0;

            if (dateEllipsisCount == 0) {                                                                    // date without ellipsis
                paramsDate.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                paramsStatus.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int date = tvDate.getWidth();
                tvStatus.setMaxWidth(llStatusAndDate.getWidth() - date - (int) ConventerSizeUtil.Companion.dpToPx(8));
            }
            tvStatus.setLayoutParams(paramsStatus);
            tvDate.setLayoutParams(paramsDate);
            tvStatus.getViewTreeObserver().removeOnPreDrawListener(this);
            llStatusAndDate.invalidate();
            llStatusAndDate.requestLayout();
            return true;
        }
    };

    /**
     * The task segment and its arrow appear only when the task has a second parent, and the parent
     * arrow and name only for a non-empty parent name; empty parts are GONE. Both names start with
     * equal weight, each taking half the row, and the global-layout listener re-splits the space
     * after measuring.
     */
    private void updateTaskPath(Task task) {
        tvPathProject.setText(task.getProjectName());
        tvPathParent.setText(task.getParentName());

        ivProjectTask.setVisibility(task.getHasSecondParent() ? View.VISIBLE : View.GONE);
        ivTaskSubtask.setVisibility(!TextUtils.isEmpty(task.getParentName()) ? View.VISIBLE : View.GONE);
        tvPathTask.setVisibility(task.getHasSecondParent() ? View.VISIBLE : View.GONE);

        tvPathProject.setVisibility(!TextUtils.isEmpty(task.getProjectName()) ? View.VISIBLE : View.GONE);
        tvPathParent.setVisibility(!TextUtils.isEmpty(task.getParentName()) ? View.VISIBLE : View.GONE);

        LinearLayout.LayoutParams paramsPathProject = (LinearLayout.LayoutParams) tvPathProject.getLayoutParams();
        LinearLayout.LayoutParams paramsPathParent = (LinearLayout.LayoutParams) tvPathParent.getLayoutParams();
        paramsPathProject.width = ViewGroup.LayoutParams.MATCH_PARENT;
        paramsPathProject.weight = 1;
        tvPathProject.setLayoutParams(paramsPathProject);
        paramsPathParent.width = ViewGroup.LayoutParams.MATCH_PARENT;
        paramsPathParent.weight = 1;
        tvPathParent.setLayoutParams(paramsPathParent);

        llTaskPath.invalidate();
        llTaskPath.requestLayout();
        llTaskPath.getViewTreeObserver().addOnGlobalLayoutListener(listenerPathTask);
    }

    /**
     * Re-splits the path from the first-line ellipsis counts. If exactly one name is cut, the
     * project wraps its content and the parent fills the rest. If neither is cut, both wrap. If
     * both are cut, the equal halves stay. The listener then removes itself and requests a layout
     * with the new params.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener listenerPathTask = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LinearLayout.LayoutParams paramsPathProject = (LinearLayout.LayoutParams) tvPathProject.getLayoutParams();
            LinearLayout.LayoutParams paramsPathParent = (LinearLayout.LayoutParams) tvPathParent.getLayoutParams();

            int projectEllipsisCount = tvPathProject.getLayout() != null
                    && tvPathProject.getLayout().getLineCount() != 0 ? tvPathProject.getLayout().getEllipsisCount(0) : 0;
            int parentEllipsisCount = tvPathParent.getLayout() != null
                    && tvPathParent.getLayout().getLineCount() != 0 ? tvPathParent.getLayout().getEllipsisCount(0) : 0;

            if (projectEllipsisCount > 0 && parentEllipsisCount == 0) {                                                 // parent without ellipsis
                paramsPathProject.weight = 0;
                paramsPathParent.weight = 1;
                paramsPathProject.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                paramsPathParent.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (projectEllipsisCount == 0 && parentEllipsisCount > 0) {                                          // project without ellipsis
                paramsPathProject.weight = 0;
                paramsPathParent.weight = 1;
                paramsPathParent.width = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsPathProject.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (projectEllipsisCount == 0 && parentEllipsisCount == 0) {                                         // project and parent without ellipsis
                paramsPathProject.weight = 0;
                paramsPathParent.weight = 0;
                paramsPathProject.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                paramsPathParent.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            tvPathProject.setLayoutParams(paramsPathProject);
            tvPathParent.setLayoutParams(paramsPathParent);

            tvPathProject.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            tvPathParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            llTaskPath.invalidate();
            llTaskPath.requestLayout();
        }
    };

    /**
     * Without a partner, the year is shown only if date1 is outside currentYear; with date2 it is
     * omitted only when both dates fall in currentYear. So a range running from this year into the
     * next shows the year on both ends. An empty date1, or a parse failure of either string, gives
     * "".
     */
    private String getDate(String date1, String date2) {
        Calendar cal = Calendar.getInstance();
        String formatDate = "";
        if (!TextUtils.isEmpty(date1)) {
            try {
                cal.setTime(Objects.requireNonNull(sdf.parse(date1)));
                boolean compareYears = cal.get(Calendar.YEAR) != currentYear;

                if (!TextUtils.isEmpty(date2)) {
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(Objects.requireNonNull(sdf.parse(date2)));

                    compareYears = !(cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal.get(Calendar.YEAR) == currentYear);
                }

                formatDate = getFormatDate(cal, compareYears);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return formatDate;
    }

    /**
     * true selects the form with the year after a comma; false gives day and abbreviated month
     * only.
     */
    private String getFormatDate(Calendar cal, boolean compareYears) {
        String dateFormat;
        if (!compareYears) {
            dateFormat = (String) DateFormat.format("dd MMM", cal.getTime());
        } else {
            dateFormat = (String) DateFormat.format("dd MMM, yyyy", cal.getTime());
        }
        return dateFormat;
    }

    private void taskNotLoading() {
        tvStatus.setEnabled(false);
        tvNameTask.setText(task.getName());
        tvPathProject.setText(task.getProjectName());
    }

    /**
     * Loading rows make the status tappable only when the task is editable; non-loading rows
     * always disable it.
     */
    private void taskLoading(String update_lag, int update_mode) {
        tvStatus.setEnabled(task.isCanEdit());
        tvNameTask.setText(task.getName());
    }

    /**
     * The range end is the actual completion date when present, else the end date. Each side is
     * formatted with the other as partner, so both agree on the year. One non-empty side shows
     * alone, both show "start — end", and neither hides the date. Only start and end decide
     * whether to try, so a task with just a completion date shows no date.
     */
    private void setDate() {
        if ((task.getStartDate() != null && !TextUtils.isEmpty(task.getStartDate()))
                || (task.getEndDate() != null && !TextUtils.isEmpty(task.getEndDate()))) {
            tvDate.setVisibility(View.VISIBLE);
            String dateTmp = task.getEndDate();
            if (!TextUtils.isEmpty(task.getActualCompletionDate()))
                dateTmp = task.getActualCompletionDate();

            String formatDate1 = TextUtils.isEmpty(task.getStartDate()) ? "" : getDate(task.getStartDate(), dateTmp);
            String formatDate2 = TextUtils.isEmpty(dateTmp) ? "" : getDate(dateTmp, task.getStartDate());
            if (formatDate1.isEmpty() && !formatDate2.isEmpty()) {
                tvDate.setText(formatDate2);
            } else if (!formatDate1.isEmpty() && formatDate2.isEmpty()) {
                tvDate.setText(formatDate1);
            } else if (!formatDate1.isEmpty() && !formatDate2.isEmpty()) {
                tvDate.setText(formatDate1 + " \u2014 " + formatDate2);
            } else {
                tvDate.setVisibility(View.INVISIBLE);
            }
        } else {
            tvDate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Positions are copied into the task first so onLoadStatusClick receives them. Any tap other
     * than the status toggles the expandable flag; only expanding posts a scroll to the row's flat
     * adapter position through EventBus. onTaskClick fires only while both group and child
     * positions are valid.
     */
    @Override
    public void onClick(View v) {
        task.setParentPosition(getParentAdapterPosition());
        task.setChildPosition(getChildAdapterPosition());
        final int clickedPosition = getAdapterPosition();
        if (v.getId() == R.id.tvStatus) {
            onItemClickListener.onLoadStatusClick(task);
        } else {
            if (task.isExpandable()) {
                task.setExpandable(false);
            } else {
                task.setExpandable(true);
                EventBus.getDefault().post(new AllActivitiesEvent.SmoothToPosition(clickedPosition));
            }
            if (getParentAdapterPosition() != RecyclerView.NO_POSITION && getChildAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onTaskClick(getParentAdapterPosition(), getChildAdapterPosition(), task.getId());
            }
        }
    }

    @Override
    public int getParentAdapterPosition() {
        return super.getParentAdapterPosition();
    }

    @Override
    public int getChildAdapterPosition() {
        return super.getChildAdapterPosition();
    }

}
