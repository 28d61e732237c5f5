/*
 * Shows a focusable popup menu on the activity-details screen and forwards taps on its timer item
 * and add-time-entry item to an OnMenuItemClickListener. bindMenuItems should run before show so
 * that item visibility and the timer label match the current state. It also stores the
 * taskTimerActive flag, which decides whether a timer tap means show or start. Taps are throttled
 * to one per second, and every accepted tap dismisses the popup.
 */
package net.allavia.easyprojects.ui.taskDetails.menu

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import net.allavia.easyprojects.R

/**
 * Popup window with menu for activity details
 */
class ActivityDetailsMenu(private var context: Context) {

    private var tvStartTimer: TextView
    private var tvAddTimeEntry: TextView
    private var lastClick: Long = 0
    private var onItemClickListener: OnMenuItemClickListener? = null
    /**
     * 240dp in pixels at the system display density, e.g. 720 px at density 3.
     */
    private val popupWidth = (240 * Resources.getSystem().displayMetrics.density).toInt()
    private var taskTimerActive: Boolean = false
    private var popupWindow: PopupWindow

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val menuView = inflater.inflate(R.layout.view_menu_task_details, null)
        menuView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        tvStartTimer = menuView.findViewById(R.id.tvStartTimer) as TextView
        tvAddTimeEntry = menuView.findViewById(R.id.tvAddTimeEntry) as TextView
        popupWindow = PopupWindow(menuView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isFocusable = true
        menuView.background = ContextCompat.getDrawable(this.context, R.drawable.window_menu_notifications)
        popupWindow.elevation = 4f
        tvStartTimer.setOnClickListener(::onMenuItemClick)
        tvAddTimeEntry.setOnClickListener(::onMenuItemClick)
        // The root shares the handler; a tap on it matches no id branch but still dismisses the
        // menu once the throttle allows.
        menuView.setOnClickListener(::onMenuItemClick)
    }

    fun setOnMenuItemClickListener(onItemClickListener: OnMenuItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Update displayed menu items - hide or show timer and time entry fields
     * @param isAddTimeEntryFieldExist if false - hide menu fields, show otherwise
     * @param activityTimerActive whether task timer is active
     */
    fun bindMenuItems(isAddTimeEntryFieldExist: Boolean, activityTimerActive: Boolean) {
        // Both items share one visibility, so the timer item is hidden whenever the time-entry
        // item is.
        val visibility = if (isAddTimeEntryFieldExist) View.VISIBLE else View.GONE
        tvStartTimer.visibility = visibility
        tvAddTimeEntry.visibility = visibility
        taskTimerActive = activityTimerActive
        tvStartTimer.text = context.resources.getString(if (activityTimerActive) R.string.show_timer else R.string.start_timer)
    }

    private fun onMenuItemClick(view: View) {
        if (checkCanHandleClick()) {
            when (view.id) {
                // The choice between show and start uses the flag saved by the last bindMenuItems
                // call.
                R.id.tvStartTimer -> if (taskTimerActive) {
                    onItemClickListener?.onShowTimerMenuClick()
                } else {
                    onItemClickListener?.onStartTimerMenuClick()
                }
                R.id.tvAddTimeEntry -> onItemClickListener?.onAddTimeEntryMenuClick()
            }
            dismiss()
        }
    }

    private fun checkCanHandleClick(): Boolean {
        // Uses elapsedRealtime so wall-clock changes do not affect throttling; since lastClick
        // starts at 0, the first tap passes, and later taps within 1000 ms are ignored.
        return if (SystemClock.elapsedRealtime() - lastClick >= 1000) {
            lastClick = SystemClock.elapsedRealtime()
            true
        } else {
            false
        }
    }

    /**
     * Show menu window
     * @param view the view on which to pin the popup window
     */
    fun show(view: View) {
        val margin = (16 * Resources.getSystem().displayMetrics.density).toInt()
        // The x offset puts the popup's right edge margin pixels inside the anchor's right edge,
        // e.g. anchor 1080, margin 32, popup 480 gives 568.
        val touchableArea = (view.width - margin - popupWidth)
        // The negative y offset lifts the popup from the anchor's bottom so its top sits margin
        // pixels below the anchor's top.
        popupWindow.showAsDropDown(view, touchableArea, -(view.height - margin))
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    interface OnMenuItemClickListener {

        fun onAddTimeEntryMenuClick()

        fun onStartTimerMenuClick()

        fun onShowTimerMenuClick()
    }
}
