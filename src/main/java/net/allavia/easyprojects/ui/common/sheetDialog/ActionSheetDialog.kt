/*
 * Builds a bottom sheet with an optional title and a list of tappable actions, sizes it from the
 * item count and keeps it open. The constructor does all the work: it inflates the sheet, works
 * out its height, locks it in the expanded state and adds one row per item. show() only displays
 * it. Each row runs its item's action and then dismisses the sheet.
 */
package net.allavia.easyprojects.ui.common.sheetDialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import net.allavia.easyprojects.R

class ActionSheetDialog(context: Context, title: String?, private val items: List<ActionSheetItem>) {

    /**
     * Set once in the init block; rows and show() reach it through safe calls.
     */
    private var dialog: BottomSheetDialog? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.view_common_action_sheet_dialog, null)
        dialog = BottomSheetDialog(context)

        //Set dialog height
        val metrics = context.resources.displayMetrics
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val maxHeight = metrics.heightPixels / 2
        val titleHeight = context.resources.getDimension(R.dimen.common_action_sheet_dialog_title_height).toInt()

        //Resolve item height
        val itemHeightDimen = if (items.any { it.iconResourceId != null }) {
            R.dimen.common_action_sheet_dialog_item_with_icon_height
        } else {
            R.dimen.common_action_sheet_dialog_item_without_icon_height
        }
        val itemHeight = context.resources.getDimension(itemHeightDimen).toInt()
        // The estimate is rows times one row height plus the title. For example, 25 rows of 48px
        // plus a 56px title gives 1256px; on a 2000px screen that exceeds the 1000px cap and is
        // cut to it. The title height is counted even when the title is hidden.
        val totalHeight = (items.size * itemHeight) + titleHeight

        //Cap dialog height at half the screen if the items exceed it
        if (totalHeight > maxHeight) {
            // Otherwise the height stays WRAP_CONTENT, so short lists take only the space they
            // need.
            params.height = maxHeight
        }
        dialog?.setContentView(dialogView, params)

        //Expand dialog
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isHideable = false
        // Forces the sheet back to expanded from any other state, so dragging cannot collapse it;
        // with isHideable false it cannot be swiped away either.
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        val tvDialogTitle: TextView = dialogView.findViewById(R.id.tvDialogTitle)
        val vgItems: ViewGroup = dialogView.findViewById(R.id.llItems)

        //Set Title
        if (title == null) {
            tvDialogTitle.visibility = View.GONE
        } else {
            tvDialogTitle.visibility = View.VISIBLE
            tvDialogTitle.text = title
        }

        //Add each item
        items.forEach { item ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.view_common_action_sheet_dialog_item, null)
            itemView.findViewById<TextView>(R.id.tvDialogItemTitle).text = item.name
            val ivDialogItemIcon: ImageView = itemView.findViewById(R.id.ivDialogItemIcon)
            if(item.iconResourceId == null) {
                ivDialogItemIcon.visibility = View.GONE
            } else {
                ivDialogItemIcon.visibility = View.VISIBLE
                ivDialogItemIcon.setImageResource(item.iconResourceId!!)
            }
            // The item's action runs before the sheet is dismissed.
            itemView.setOnClickListener {
                item.action.invoke()
                dialog?.dismiss()
            }
            vgItems.addView(itemView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    fun show() {
        // An empty list never shows the sheet, even though it was fully built in the constructor.
        if (items.isNotEmpty()) {
            dialog?.show()
        }
    }
}
