/*
 * Turns a menu item or view into a trigger for a bottom sheet that offers to create an issue, a
 * request or a task. The constructor attaches a debounced click handler. The setters store
 * permissions, the available task types and a listener, and showSheetMenu reads them at click
 * time, so they only need to be set before the user clicks. A new sheet is built on each click,
 * with one row per matching task type, and the chosen type is passed to the listener.
 */
package net.allavia.easyprojects.ui.common.sheetDialog

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.lang.ref.WeakReference

import net.allavia.easyprojects.R
import net.allavia.easyprojects.model.kanban.TaskType

/**
 * Only a MenuItem or a View gets a click handler; for any other T the sheet can never be opened.
 */
class AddActivitySheetManager<T>(itemView: T, val context: Context,) {

    companion object {
        /**
         * These are compared exactly with TaskType.name to decide which rows appear.
         */
        const val ACTIVITY_TYPE_ISSUE = "Issue"
        const val ACTIVITY_TYPE_TASK = "Task"
        const val ACTIVITY_TYPE_REQUEST = "Request"
    }

    /**
     * Elapsed-realtime timestamp of the last accepted click, used for the one-second debounce.
     */
    private var lastClick: Long = 0
    private var canCreateProject: Boolean = false
    private var canCreateTasks: Boolean = false
    private var taskTypes: List<TaskType> = arrayListOf()
    private var listener: SheetListener? = null
    /**
     * Held weakly so this manager does not keep the trigger alive; showSheetMenu stops if it has
     * been collected.
     */
    private var weak: WeakReference<T>? = null
    private var preClickAction: (() -> Unit)? = null

    init {
        weak = WeakReference(itemView)
        if(itemView is MenuItem) {
            val weakInner = weak?.get() as MenuItem
            weakInner.setOnMenuItemClickListener {
                //Perform pre click action
                this.preClickAction?.invoke()

                // The pre-click action above runs even for clicks this check drops. A click at
                // 5000 ms after one at 4400 ms is 600 ms apart, so it is ignored and lastClick
                // stays at 4400. Returning true still marks the event as handled.
                if (SystemClock.elapsedRealtime() - lastClick < 1000) {
                    return@setOnMenuItemClickListener true
                }
                lastClick = SystemClock.elapsedRealtime()
                showSheetMenu()
                true
            }
        } else if(itemView is View) {
            val weakInner = weak?.get() as View
            weakInner.setOnClickListener {
                //Perform pre click action
                this.preClickAction?.invoke()

                // Same one-second debounce as the menu path; a dropped click leaves lastClick
                // unchanged.
                if (SystemClock.elapsedRealtime() - lastClick < 1000) {
                    return@setOnClickListener
                }
                lastClick = SystemClock.elapsedRealtime()
                showSheetMenu()
            }
        }
    }

    /**
     * Without a listener, tapping a row only dismisses the sheet.
     */
    fun setOnFabSheetListener(listener: SheetListener) {
        this.listener = listener
    }

    /**
     * Calling it with no argument or null clears the action.
     */
    fun setPreClickAction(preClickAction: (() -> Unit)? = null) {
        this.preClickAction = preClickAction
    }

    private fun showSheetMenu() {
        // Stops without building anything if the trigger menu item or view has been
        // garbage-collected.
        weak?.get() ?: return

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.view_dialog_create_activity, null)

        val dialog = BottomSheetDialog(context)
        dialog.setContentView(dialogView)

        //Expand dialog
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val clIssue: ConstraintLayout = dialogView.findViewById(R.id.clIssue)
        val clRequest: ConstraintLayout = dialogView.findViewById(R.id.clRequest)
        val clTask: ConstraintLayout = dialogView.findViewById(R.id.clTask)

        //Hide the layout to show depending on who can do it
        clIssue.visibility = View.GONE
        clRequest.visibility = View.GONE
        clTask.visibility = View.GONE

        // Becomes true only when at least one row is made visible. It stays false if
        // canCreateTasks is false or no task type name matches.
        var showDialog = false

        // For each of the three kinds, the first type in taskTypes with that exact name is used,
        // and any later duplicates are ignored.
        if (canCreateTasks) {
            //Show create issue
            taskTypes.firstOrNull { it.name == ACTIVITY_TYPE_ISSUE }?.let { issueType ->
                clIssue.visibility = View.VISIBLE
                dialogView.findViewById<ConstraintLayout>(R.id.clIssue).setOnClickListener {
                    // The type found when the sheet was built is passed when the row is
                    // clicked.
                    listener?.onSheetAddTask(issueType)
                    dialog.dismiss()
                }
                showDialog = true
            }

            //Show create requests
            taskTypes.firstOrNull { it.name == ACTIVITY_TYPE_REQUEST }?.let { requestType ->
                clRequest.visibility = View.VISIBLE
                dialogView.findViewById<ConstraintLayout>(R.id.clRequest).setOnClickListener {
                    listener?.onSheetAddTask(requestType)
                    dialog.dismiss()
                }
                showDialog = true
            }

            //Show create task
            taskTypes.firstOrNull { it.name == ACTIVITY_TYPE_TASK }?.let { taskType ->
                clTask.visibility = View.VISIBLE
                dialogView.findViewById<ConstraintLayout>(R.id.clTask).setOnClickListener {
                    listener?.onSheetAddTask(taskType)
                    dialog.dismiss()
                }
                showDialog = true
            }
        }

        //Show the dialog only if can create issues / requests / or tasks
        if (showDialog) {
            dialog.show()
        } else {
            // Nothing matched, so the built sheet is discarded without ever being shown.
            dialog.dismiss()
        }
    }

    /**
     * Interface implemented by clients.
     */
    interface SheetListener {
        /**
         * Called when a task type is picked from the sheet.
         */
        fun onSheetAddTask(activityType: TaskType)
    }

    fun setCanCreateProjects(canCreateProject: Boolean) {
        this.canCreateProject = canCreateProject
    }

    /**
     * Read on each click; while it is false the sheet never opens.
     */
    fun setCanCreateTasks(canCreateTasks: Boolean) {
        this.canCreateTasks = canCreateTasks
    }

    /**
     * Replaces the offered types; they are matched by name the next time the sheet is opened.
     */
    fun setTaskTypes(types: List<TaskType>) {
        this.taskTypes = types
    }
}
