/*
 * Binds one active-task row of a RecyclerView. bind copies task fields into data-binding variables
 * and picks an overdue, due-today or days-left label from the end date. It also wires the done
 * checkbox to the callback. After binding, it resets the status and date widths and registers a
 * one-shot pre-draw listener. Once the row is measured, that listener caps the status width so it
 * fits beside the date. updateTaskName can be called alone to refresh the checked state and
 * crossed-out name without a full rebind.
 */
package net.allavia.easyprojects.ui.myAssignments.pageActiveTasks.adapter

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemMyAssignmentTaskActiveBinding
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.utils.ConventerSizeUtil
import net.allavia.easyprojects.utils.CustomDateFormatter
import net.allavia.easyprojects.utils.formatCrossOutNameTask

/**
 * onDoneStateChange receives the tapped task and its adapter position; the click handler does not
 * set isChecked itself, updateTaskName does that.
 */
class TaskViewHolder(
        private val mBindingTask: ItemMyAssignmentTaskActiveBinding,
        private val onDoneStateChange: (taskForChangeItem: Task, position: Int) -> Unit
) : RecyclerView.ViewHolder(mBindingTask.root) {

    private val formatter=CustomDateFormatter()

    /**
     * isDisableFields and isDividerVisible only set binding flags; schedule is passed through to
     * the days-left count.
     */
    fun bind(task: Task, isVisibleIdTasks: Boolean, isDividerVisible: Boolean = false, isVisibleProjectName: Boolean = true
             , isDisableFields: Boolean = false, schedule: Schedule?
    ) {
        updateTaskName(task, task.isDoneForCurrentUser)
        mBindingTask.nameProject = task.projectName
        mBindingTask.idTask = task.id.toString()
        mBindingTask.isVisibleIdTask = isVisibleIdTasks
        mBindingTask.isNewMsgs = task.isHasNewMessages
        mBindingTask.statusTask = task.status?.name
        mBindingTask.isVisibleProjectName = isVisibleProjectName
        mBindingTask.isDisableFields = isDisableFields
        mBindingTask.isCanChangeStatus = task.isCanEdit
        mBindingTask.isVisibleBottomDivider = isDividerVisible
        mBindingTask.isCanDone = task.isAssignToCurrentUser
        // Editing needs both assignment to the current user and edit permission, while
        // isCanChangeStatus needs only permission.
        mBindingTask.isCanEdit = task.isAssignToCurrentUser && task.isCanEdit
        mBindingTask.checkBoxDone.setOnClickListener {
            // adapterPosition is read at click time rather than at bind, so a row that moved
            // reports its current position; NO_POSITION, as during removal, skips the callback.
            if (adapterPosition != RecyclerView.NO_POSITION)
                onDoneStateChange(task, adapterPosition)
        }
        updateTaskName(task, task.isDoneForCurrentUser)
        //Date
        val dateTask:String=when{
            // Branches are tried in order: an empty end date gives an empty label that hides the
            // date view, then overdue, then today, and only the last branch counts days left.
            task.endDate.isNullOrEmpty()->""
            formatter.isOverdue(task.endDate?:"")->{
                mBindingTask.isTodayDate=false
                mBindingTask.isOverdueDate=true
                mBindingTask.isOnlyEndDate=false
                itemView.context.resources.getString(R.string.overdue)
            }
            formatter.isToday(task.endDate?:"")->{
                mBindingTask.isTodayDate=true
                mBindingTask.isOverdueDate=false
                mBindingTask.isOnlyEndDate=false
                itemView.context.getString(R.string.due_today)
            }
            else -> {
                mBindingTask.isTodayDate=false
                mBindingTask.isOverdueDate=false
                mBindingTask.isOnlyEndDate=true
                // A null day count falls back to 0, which selects the zero quantity of the
                // days_left plural; 3 selects the form for three and formats 3 into it.
                val daysLeft=formatter.getEndDaysLeft(task.endDate?:"", schedule)?:0
                itemView.context.resources.getQuantityString(R.plurals.days_left,daysLeft,daysLeft)
            }
        }
        mBindingTask.dateTask=dateTask
        mBindingTask.isVisibleDate=dateTask.isNotEmpty()
        // Flushes bindings now so the status and date text are set before their widths are reset
        // below.
        mBindingTask.executePendingBindings()

        //resizing
        val paramsStatus = mBindingTask.tvStatus.layoutParams as LinearLayout.LayoutParams
        val paramsDate = mBindingTask.tvDate.layoutParams as LinearLayout.LayoutParams
        // Resets widths left by a previous row: status shrinks to its minWidth with no max cap and
        // the date wraps its content, so the date is measured at full size first.
        paramsStatus.width =  mBindingTask.tvStatus.minWidth
        mBindingTask.tvStatus.maxWidth= Integer.MAX_VALUE
        mBindingTask.tvStatus.layoutParams = paramsStatus
        paramsDate.width = LinearLayout.LayoutParams.WRAP_CONTENT
        mBindingTask.tvDate.layoutParams = paramsDate
        // The listener removes itself after one run, so each bind adds it again.
        mBindingTask.tvStatus.viewTreeObserver.addOnPreDrawListener(listener)
        mBindingTask.llStatusAndDate.invalidate()
        mBindingTask.llStatusAndDate.requestLayout()
    }


    /**
     * isDone is passed separately from the task so callers can show a toggled state before the
     * task itself is updated.
     */
    fun updateTaskName(task: Task, isDone: Boolean) {
        mBindingTask.isChecked = isDone
        mBindingTask.isDependency = task.hasUnfinishedMasterTasks
        mBindingTask.tvNameTask.text =
                if (isDone) formatCrossOutNameTask(task.name) else task.name
    }

    /**
     * Runs before the next draw, when the views have widths and tvDate has a text layout.
     */
    private val listener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            val tvStatus= mBindingTask.tvStatus
            val tvDate=mBindingTask.tvDate
            val llDate=mBindingTask.llDate
            val paramsStatus = tvStatus.layoutParams as LinearLayout.LayoutParams
            val paramsDate = tvDate.layoutParams as LinearLayout.LayoutParams
            // A null layout counts as zero ellipsized characters. Example: container 300px, date
            // block 120px, 8dp at density 2 is 16px, so status max width is 164px. If the date's
            // first line is ellipsized, the widths set in bind stay.
            if (tvDate.layout?.getEllipsisCount(0)?:0 == 0) {
                paramsDate.width = LinearLayout.LayoutParams.WRAP_CONTENT
                paramsStatus.width = LinearLayout.LayoutParams.WRAP_CONTENT
                tvStatus.maxWidth =
                        mBindingTask.llStatusAndDate.width - llDate.width - ConventerSizeUtil.dpToPx(8).toInt()
            }
            tvStatus.layoutParams = paramsStatus
            tvDate.layoutParams = paramsDate
            // Removing itself keeps the relayout requested below from running this again.
            mBindingTask.tvStatus.viewTreeObserver.removeOnPreDrawListener(this)
            mBindingTask.llStatusAndDate.invalidate()
            mBindingTask.llStatusAndDate.requestLayout()
            // Returning true lets the current frame draw.
            return true
        }
    }
}
