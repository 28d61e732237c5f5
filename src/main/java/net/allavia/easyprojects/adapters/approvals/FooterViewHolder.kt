/*
 * Holds the footer row's history button, found once by id, and keeps the holder out of
 * RecyclerView's recycling.
 */
package net.allavia.easyprojects.adapters.approvals

import android.view.View
import android.widget.Button
import net.allavia.easyprojects.R

class FooterViewHolder internal constructor(itemView: View) : BaseViewHolder(itemView) {
    internal val btnShowHistory: Button

    init {
        setIsRecyclable(false)
        btnShowHistory = itemView.findViewById<View>(R.id.btnShowHistory) as Button
    }
}
