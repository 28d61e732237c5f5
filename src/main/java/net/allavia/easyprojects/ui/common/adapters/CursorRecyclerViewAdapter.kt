package net.allavia.easyprojects.ui.common.adapters

import android.database.Cursor

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over the rows of a cursor: one item per row. Subclasses bind a row from
 * the cursor they are given together with the position.
 */
abstract class CursorRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(private val cursor: Cursor?) :
    RecyclerView.Adapter<VH>() {

    abstract fun onBindViewHolder(viewHolder: VH, cursor: Cursor, position: Int)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val cursor = cursor ?: return
        if (cursor.moveToPosition(position)) {
            onBindViewHolder(holder, cursor, position)
        }
    }

    override fun getItemCount(): Int = cursor?.count ?: 0
}
