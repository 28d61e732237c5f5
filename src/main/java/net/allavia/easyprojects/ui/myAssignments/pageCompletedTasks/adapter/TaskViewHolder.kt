/*
 * Binds one completed-task row and then shares the width of the row that holds the add-time-entry
 * and spent-time labels. bind sets the data-binding variables, resets both label widths and
 * registers a one-shot pre-draw listener. When that listener runs after measurement, it caps the
 * add-entry label so that it fits beside the time text, unless the time text is already
 * ellipsized.
 */
package net.allavia.easyprojects.ui.myAssignments.pageCompletedTasks.adapter

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemMyAssignmentTaskCompletedBinding
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.utils.ConventerSizeUtil

class TaskViewHolder(private val mBindingTask: ItemMyAssignmentTaskCompletedBinding) : RecyclerView.ViewHolder(mBindingTask.root) {
    fun bind(task: Task, isVisibleIdTasks: Boolean, isDividerVisible: Boolean = false) {
        mBindingTask.nameTask = task.name
        mBindingTask.nameProject = task.projectName
        mBindingTask.idTask = task.id.toString()
        mBindingTask.isVisibleIdTask = isVisibleIdTasks
        mBindingTask.isNewMsgs = task.isHasNewMessages
        // A value like 2.5 keeps its decimal and shows "2.5"; 3.0 has no fraction and shows "3".
        val isFrictionalNumber = task.personalActualHours - task.personalActualHours.toInt() > 0
        mBindingTask.countTimeLogs = String.format(itemView.context.resources.getString(R.string.spent_h), if (isFrictionalNumber) task.personalActualHours.toString() else task.personalActualHours.toInt().toString())
        // The spent-time text is shown only for a positive number of hours.
        mBindingTask.isVisibleSpentTime = task.personalActualHours > 0
        mBindingTask.isVisibleBottomDivider = isDividerVisible
        mBindingTask.executePendingBindings()

        val lpAddTimeEntry = mBindingTask.tvAddTimeEntry.layoutParams as LinearLayout.LayoutParams
        val lpCountTimelogs = mBindingTask.tvCountTimelogs.layoutParams as LinearLayout.LayoutParams
        // The widths are reset on every bind because a recycled holder may still have the maxWidth
        // limit set by the listener in an earlier bind.
        lpAddTimeEntry.width = mBindingTask.tvAddTimeEntry.minWidth
        mBindingTask.tvAddTimeEntry.maxWidth = Int.MAX_VALUE
        mBindingTask.tvAddTimeEntry.layoutParams = lpAddTimeEntry
        lpCountTimelogs.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mBindingTask.tvCountTimelogs.layoutParams = lpCountTimelogs
        mBindingTask.tvAddTimeEntry.viewTreeObserver.addOnPreDrawListener(listener)
        mBindingTask.llAddTimeEntryAndSpent.invalidate()
        mBindingTask.llAddTimeEntryAndSpent.requestLayout()
    }

    private val listener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            val lpAddTimeEntry = mBindingTask.tvAddTimeEntry.layoutParams as LinearLayout.LayoutParams
            val lpCountTimelogs = mBindingTask.tvCountTimelogs.layoutParams as LinearLayout.LayoutParams
            // A missing text layout, which happens before the first layout pass, counts as not
            // ellipsized; only the first line is checked.
            val isTextNotEllipsized = (mBindingTask.tvCountTimelogs.layout?.getEllipsisCount(0) ?: 0) == 0
            if (isTextNotEllipsized) {
                lpCountTimelogs.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lpAddTimeEntry.width = LinearLayout.LayoutParams.WRAP_CONTENT
                // The cap is the container width minus the time text width minus an 8dp gap. For
                // example, with a 300px container, 100px of time text and dpToPx(8) giving 16, the
                // cap is 184px. If the text is ellipsized, the add-entry label keeps its min width
                // instead, leaving more room for the time text.
                mBindingTask.tvAddTimeEntry.maxWidth = mBindingTask.llAddTimeEntryAndSpent.width - mBindingTask.tvCountTimelogs.width - ConventerSizeUtil.dpToPx(8).toInt()
            }
            mBindingTask.tvAddTimeEntry.layoutParams = lpAddTimeEntry
            mBindingTask.tvCountTimelogs.layoutParams = lpCountTimelogs
            // Removing the listener keeps it to one adjustment per bind; left registered, it would
            // change the layout before every frame.
            mBindingTask.tvAddTimeEntry.viewTreeObserver.removeOnPreDrawListener(this) // Clean up, remove the listener
            mBindingTask.llAddTimeEntryAndSpent.invalidate()
            mBindingTask.llAddTimeEntryAndSpent.requestLayout()
            // Returning true lets the current frame draw; the layout request above applies the new
            // widths on the next pass.
            return true
        }
    }
}
