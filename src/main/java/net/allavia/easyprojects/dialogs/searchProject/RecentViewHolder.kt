/*
 * Holds one recent-result row.
 */
package net.allavia.easyprojects.dialogs.searchProject

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class RecentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Throws ClassCastException unless the row layout's root is a TextView.
     */
    val resultLabel: TextView = itemView as TextView
}
