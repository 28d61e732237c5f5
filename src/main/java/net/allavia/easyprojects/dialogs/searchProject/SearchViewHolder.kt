/*
 * Holds a list row whose root view must itself be a TextView, since the cast fails otherwise.
 */
package net.allavia.easyprojects.dialogs.searchProject

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val resultLabel: TextView
    init {
        resultLabel = itemView as TextView
    }
}
