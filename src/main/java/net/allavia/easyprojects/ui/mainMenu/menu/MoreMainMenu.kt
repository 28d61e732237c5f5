/*
 * Builds a fixed-width dropdown popup with help, settings and log-out entries, plus an indicator
 * for new Intercom messages, and forwards taps to one registered listener. The constructor
 * inflates and wires every view, so show, dismiss and setIsNewMsgsIntercom can be called right
 * after construction. All taps go through one handler, which first applies a one-second throttle.
 * It then dispatches on the view id and closes the popup.
 */
package net.allavia.easyprojects.ui.mainMenu.menu

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import net.allavia.easyprojects.R

class MoreMainMenu(context: Context) {
    /**
     * 206 dp turned into pixels with the system density, e.g. density 2.0 gives 412 px. show
     * reuses this width to right-align the popup.
     */
    private val popupWidth: Int = (206 * Resources.getSystem().displayMetrics.density).toInt()
    private lateinit var popupWindow: PopupWindow
    private lateinit var tvHelp: TextView
    private lateinit var tvSettings: TextView
    private lateinit var tvLogOut: TextView
    private lateinit var imgvIndicator: ImageView
    private var onItemClickListener: OnMenuItemClickListener? = null
    /**
     * Time of the last accepted click. Starting at 0 lets the first click through.
     */
    private var lastClick: Long = 0

    init {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.view_menu_main_more, null)
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)


        tvLogOut = popupView.findViewById(R.id.tvLogOut)
        tvHelp = popupView.findViewById(R.id.tvHelp)
        tvSettings = popupView.findViewById(R.id.tvSettings)
        imgvIndicator = popupView.findViewById(R.id.imgvIndicator)

        popupWindow =
            PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                .apply {
                    isFocusable = true
                }

        popupView.background = ContextCompat.getDrawable(context, R.drawable.window_menu_notifications)

        popupWindow.elevation = 4f

        tvHelp.setOnClickListener(this::onMenuItemClick)
        tvSettings.setOnClickListener(this::onMenuItemClick)
        tvLogOut.setOnClickListener(this::onMenuItemClick)
        // The background is also routed here. Its id matches no entry, so a tap on it only
        // dismisses the popup, still subject to the throttle.
        popupView.setOnClickListener(this::onMenuItemClick)
    }

    fun setOnMenuItemClickListener(onItemClickListener: OnMenuItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    private fun onMenuItemClick(v: View) {
        if (checkCanHandleClick()) {
            when (v.id) {
                R.id.tvLogOut -> onItemClickListener?.onLogOutClick()
                R.id.tvHelp -> onItemClickListener?.onHelpClick()
                R.id.tvSettings -> onItemClickListener?.onSettingsClick()
            }
            // Runs after any accepted click, even one with no listener set or an unmatched id.
            dismiss()
        }
    }

    fun setIsNewMsgsIntercom(isNewMsgs: Boolean) {
        if (isNewMsgs)
            imgvIndicator.visibility = View.VISIBLE
        else
            imgvIndicator.visibility = View.GONE
    }

    private fun checkCanHandleClick(): Boolean {
        // Clicks under 1000 ms after the last accepted one are dropped without moving lastClick.
        // E.g. with lastClick at 5000, a click at 5600 is ignored and one at 6000 is accepted.
        if (SystemClock.elapsedRealtime() - lastClick < 1000) {
            return false
        }
        lastClick = SystemClock.elapsedRealtime()
        return true
    }

    fun show(view: View) {
        val density = (Resources.getSystem().displayMetrics.density)
        // An x offset of anchor width minus popup width lines up the right edges, e.g. 48 - 412 =
        // -364 px. The y offset of minus the anchor height lifts the popup so it starts at the
        // anchor's top instead of below it.
        popupWindow.showAsDropDown(
            view,
            view.width - popupWidth,
            -view.height
        )
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    interface OnMenuItemClickListener {
        fun onLogOutClick()
        fun onHelpClick()
        fun onSettingsClick()
    }
}
